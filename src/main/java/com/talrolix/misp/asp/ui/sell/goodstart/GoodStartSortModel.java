/*
 * Extends SortModel with each customer's list of CustomerLabelPo labels, held by reference; sort
 * order and the other customer fields come from SortModel.
 */
package com.talrolix.misp.asp.ui.sell.goodstart;

import com.talrolix.misp.asp.po.CustomerLabelPo;
import com.talrolix.misp.asp.ui.sell.customers.SortModel;

import java.util.List;

/**
 * 推荐客户排序模型
 * goodStart带有 labelList
 */

public class GoodStartSortModel extends SortModel {

    /**
     * Stays null until setLabelList is called.
     */
    private List<CustomerLabelPo> labelList;


    public List<CustomerLabelPo> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<CustomerLabelPo> labelList) {
        this.labelList = labelList;
    }
}
