/*
 * Response that returns a list of NewbizProblemListVO groups on top of AbstractResponseVO; each
 * group is a category holding its own problems.
 */
package com.talrolix.misp.asp.pub.vo.insurance;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.util.List;

/**
 * 问题件列表
 *
 */
public class NewbizProblemListResponseVO extends AbstractResponseVO {
  
    /**
     * A fixed serialVersionUID keeps the serialized form stable while this value stays the same.
     */
    private static final long serialVersionUID = -8757078681219560721L;
    
    private List<NewbizProblemListVO> problemListVO;

    public List<NewbizProblemListVO> getProblemListVO() {
        return problemListVO;
    }

    public void setProblemListVO(List<NewbizProblemListVO> problemListVO) {
        this.problemListVO = problemListVO;
    }

}
