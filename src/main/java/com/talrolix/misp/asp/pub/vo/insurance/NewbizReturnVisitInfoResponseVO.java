/*
 * Response for online return-visit information, extending AbstractResponseVO and also declaring
 * Serializable. It holds a RowGroupVO work order, a list of strings, two boolean flags and a name
 * string, each with plain accessors.
 */
package com.talrolix.misp.asp.pub.vo.insurance;

import com.talrolix.misp.business.vo.row.RowGroupVO;
import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.io.Serializable;
import java.util.List;

/**
 * 在线回访信息
 *
 */
public class NewbizReturnVisitInfoResponseVO extends AbstractResponseVO implements Serializable{
	
	private RowGroupVO workorder;

    private List<String> cellList;
    
    /**
     * With the getter isDeal and setter setDeal, JavaBeans naming exposes this as the property
     * deal, not isDeal.
     */
    private boolean isDeal;
    
    /**
     * Likewise exposed as the property showFile; both flags are primitives that default to false.
     */
    private boolean isShowFile;

    private String transOrderName;
    
    public RowGroupVO getWorkorder() {
        return workorder;
    }

    public void setWorkorder(RowGroupVO workorder) {
        this.workorder = workorder;
    }
    
    /**
     * Returns the stored list itself, so caller edits change this response.
     */
    public List<String> getCellList() {
        return cellList;
    }

    public void setCellList(List<String> cellList) {
        this.cellList = cellList;
    }

    public boolean isDeal() {
        return isDeal;
    }

    public void setDeal(boolean isDeal) {
        this.isDeal = isDeal;
    }

    public boolean isShowFile() {
        return isShowFile;
    }

    public void setShowFile(boolean isShowFile) {
        this.isShowFile = isShowFile;
    }

    public String getTransOrderName() {
        return transOrderName;
    }

    public void setTransOrderName(String transOrderName) {
        this.transOrderName = transOrderName;
    }

}
