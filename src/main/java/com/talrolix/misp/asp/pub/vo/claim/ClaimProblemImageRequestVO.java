/*
 * Request payload with two identifier strings, acceptNo and inspectNo, and an ImageVO list, on top
 * of AbstractRequestVO. It has accessors only and no validation.
 */
package com.talrolix.misp.asp.pub.vo.claim;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

import java.util.List;

public class ClaimProblemImageRequestVO extends AbstractRequestVO{
    private static final long serialVersionUID = 1L;

    private String acceptNo;
    
    /**
     * ClaimProblemItemVO carries the same two String identifiers, so its values can be copied
     * straight into this request.
     */
    private String inspectNo;

    private List<ImageVO> imageList;

    public String getAcceptNo() {
        return acceptNo;
    }

    public void setAcceptNo(String acceptNo) {
        this.acceptNo = acceptNo;
    }

    public List<ImageVO> getImageList() {
        return imageList;
    }

    public void setImageList(List<ImageVO> imageList) {
        this.imageList = imageList;
    }

    public String getInspectNo() {
        return inspectNo;
    }

    public void setInspectNo(String inspectNo) {
        this.inspectNo = inspectNo;
    }


}
