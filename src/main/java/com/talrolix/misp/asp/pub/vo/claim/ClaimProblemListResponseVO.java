/*
 * Paged response carrying a list of ClaimProblemItemVO rows on top of PagedResponseVO. The list is
 * stored and returned by reference without copying, and it is null until set.
 */
package com.talrolix.misp.asp.pub.vo.claim;

import com.talrolix.misp.pub.vo.httpservice.PagedResponseVO;

import java.util.List;

public class ClaimProblemListResponseVO extends PagedResponseVO {
    private static final long serialVersionUID = 1L;

    private List<ClaimProblemItemVO> problemItemList;

    public List<ClaimProblemItemVO> getProblemItemList() {
        return problemItemList;
    }

    public void setProblemItemList(List<ClaimProblemItemVO> problemItemList) {
        this.problemItemList = problemItemList;
    }

}
