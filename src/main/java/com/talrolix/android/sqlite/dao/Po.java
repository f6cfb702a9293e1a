/*
 * Serializable contract for every persistent object stored through the DAOs.
 */
package com.talrolix.android.sqlite.dao;

import com.talrolix.android.sqlite.annotation.ATable;

import java.io.Serializable;

/**
 * 系统所有持久性PO实现类最基本的规约。
 * 1，必须提供各属性的get/set方法
 * 2，必须提供一个默认的public no-args constructor
 * ATable注释指定了与表之间的关联
 */
@ATable(tableName = "egName")
public interface Po extends Serializable {

    /**
     * Returns the name of the key field; AbstractDao reads the key's value through this name.
     */
    String getPK();
}
