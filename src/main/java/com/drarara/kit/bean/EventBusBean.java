/*
 * Carries one event through an event bus: an EventType saying what happened plus whichever payload
 * fits it, such as a generic object, a list of beans, tips, a product, a transaction or a network
 * type. Constructors set only the type and/or the object. Every other payload is filled through
 * its setter, and receivers read the fields that matter for the type.
 */
package com.drarara.kit.bean;

import com.xjf.repository.base.BaseBean;
import com.xjf.repository.utils.NetworkUtils;
import com.drarara.kit.bean.basicConfig.ProductBean;
import com.drarara.kit.type.EventType;

import java.util.List;

public class EventBusBean extends BaseBean {
    private EventType eventBusType;
    private Object object;
    private List<ShowTipsBean> showTipsBeen;
    private ProductBean productBean;
    private TransactionBean transactionBean;
    private NetworkUtils.NetworkType networkType;
    /**
     * The wildcard element type lets a list of any BaseBean subtype be set, but reading it gives
     * elements only as BaseBean.
     */
    private List<? extends BaseBean> list;

    public ProductBean getProductBean() {
        return productBean;
    }

    public void setProductBean(ProductBean productBean) {
        this.productBean = productBean;
    }

    public NetworkUtils.NetworkType getNetworkType() {
        return networkType;
    }

    public void setNetworkType(NetworkUtils.NetworkType networkType) {
        this.networkType = networkType;
    }

    public TransactionBean getTransactionBean() {
        return transactionBean;
    }

    public void setTransactionBean(TransactionBean transactionBean) {
        this.transactionBean = transactionBean;
    }

    public List<ShowTipsBean> getShowTipsBeen() {
        return showTipsBeen;
    }

    public void setShowTipsBeen(List<ShowTipsBean> showTipsBeen) {
        this.showTipsBeen = showTipsBeen;
    }

    public List<? extends BaseBean> getList() {
        return list;
    }

    public void setList(List<? extends BaseBean> list) {
        this.list = list;
    }

    public EventBusBean() {
    }

    public EventBusBean(EventType type, Object object) {
        eventBusType = type;
        this.object = object;
    }

    public EventBusBean(EventType type) {
        eventBusType = type;
    }

    /**
     * Leaves eventBusType null, so receivers that switch on the type must handle a missing one.
     */
    public EventBusBean(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public EventType getEventBusType() {
        return eventBusType;
    }

    public void setEventBusType(EventType eventBusType) {
        this.eventBusType = eventBusType;
    }
}
