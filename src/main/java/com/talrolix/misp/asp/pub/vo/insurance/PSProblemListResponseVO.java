/*
 * Response holding a list of PSProblemVO items on top of AbstractResponseVO, set and read through
 * one pair of accessors.
 */
package com.talrolix.misp.asp.pub.vo.insurance;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.util.List;

/**
 * 问题件列表
 *
 */
public class PSProblemListResponseVO extends AbstractResponseVO {
  
    /**
     * A fixed serialVersionUID keeps serialized forms compatible while it is unchanged.
     */
    private static final long serialVersionUID = 488000204368312145L;

    private List<PSProblemVO> problemListVO;

    public List<PSProblemVO> getProblemListVO() {
        return problemListVO;
    }

    public void setProblemListVO(List<PSProblemVO> problemListVO) {
        this.problemListVO = problemListVO;
    }

}
