/*
 * Serializable summary of one product, as for a list entry: ids for the product and for a normal
 * and a large picture, name, two premium figures, slogan and the user's collected time. It shares
 * name, oldPrem, newPrem, picId and slogan with ProductDetailVO, but uses id where that class uses
 * productId.
 */
package com.talrolix.misp.asp.pub.vo.product;

import java.io.Serializable;

public class ProductVO implements Serializable {
    /**
     * id, picId and largePicId are primitive longs that read 0 until set.
     */
    private long id;
    private String name;
    private double oldPrem;
    private double newPrem;
    private long picId;
    private long largePicId;
    private String slogan;
    //用户的收藏时间
    private String collectedTime;

    /**
     * collectedTime is a String passed through unparsed, so its format is whatever the producer
     * writes.
     */
    public String getCollectedTime() {
        return collectedTime;
    }

    public void setCollectedTime(String collectedTime) {
        this.collectedTime = collectedTime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getOldPrem() {
        return oldPrem;
    }

    public void setOldPrem(double oldPrem) {
        this.oldPrem = oldPrem;
    }

    public double getNewPrem() {
        return newPrem;
    }

    public void setNewPrem(double newPrem) {
        this.newPrem = newPrem;
    }

    public long getPicId() {
        return picId;
    }

    public void setPicId(long picId) {
        this.picId = picId;
    }

    public long getLargePicId() {
        return largePicId;
    }

    public void setLargePicId(long largePicId) {
        this.largePicId = largePicId;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }
}
