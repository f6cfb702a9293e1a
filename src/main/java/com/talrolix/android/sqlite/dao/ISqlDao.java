/*
 * Declares the table operations shared by the DAOs: each method takes a Po class or instance and
 * works on the table mapped from it, and AbstractDao provides the implementation.
 */
package com.talrolix.android.sqlite.dao;

import android.database.Cursor;

import java.util.List;

/**
 * 数据库操作接口
 *
 */
public interface ISqlDao {

    //清空表格
    <T extends Po> boolean clearTable(Class<T> c);

    //查询某一个表
    <T extends Po> List<T> findBySql(Class<T> clazz, String whereSql, String[] selectionArgs);

    //查询某一个表
    <T extends Po> List<T> findBySqlDistinct(Class<T> c, String[] columns, String selection, String[] selectionArgs);

    <T extends Po> List<T> findListBySql(Class<T> clazz, String sql, String[] selectionArgs);

    /**
     * Unlike the other queries, this returns the open cursor itself, which the caller must close.
     */
    Cursor findBySql(String sql, String[] selectionArgs);

    //返回指定表的记录数
    <T extends Po> Integer getCount(Class<T> c);

    //返回指定列去重后的值的个数
    <T extends Po> Integer getDistinctCountByColumn(Class<T> c, String columnName);

    <T extends Po> Integer getCountBySql(String sql, String[] selectionArgs);

    //返回指定表的记录集
    <T extends Po> List<T> getList(Class<T> c);

    //根据主键返回一个表的一条记录
    <T extends Po> T getByPk(Class<T> c, Object pkValue);

    //插入一条数据到数据库
    <T extends Po> boolean insert(T t);

    //插入或更新一条数据到数据库
    <T extends Po> boolean insertOrUpdate(T t);

    //在一个事务中插入或更新一个list
    <T extends Po> void insertOpenTransaction(List<T> list);

    //根据主键删除一条数据
    <T extends Po> boolean remove(T t);

    //根据条件删除数据
    <T extends Po> boolean remove(Class<T> clazz, String whereSql, Object[] selectionArgs);

    //更新一条数据到数据库
    <T extends Po> void update(T t);

    //更新一条数据的指定字段到数据库
    <T extends Po> void update(T t, String[] fieldNames);

}
