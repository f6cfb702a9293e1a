/*
 * DAO whose database name, version and table classes come from the JSON asset sqlite.con.
 * getInstance runs prepare to fill the static settings before the first construction.
 */
package com.talrolix.android.sqlite.dao;

import android.content.Context;

import com.talrolix.android.util.app.AppUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 要使用SQLite的话，必须在assets中放一个sqlite.con文件。里面初始化数据库基本信息，定义自己的表类
 *
 */
public class UserDao extends AbstractDao {
    private static UserDao userDao;
    private static String databaseName;
    private static int version;
    private static Class<? extends Po>[] classes;

    public static UserDao getInstance(Context c) {
        // prepare runs on every call and overwrites the static fields, but once the instance
        // exists it is returned unchanged, so later changes to the asset have no effect on it.
        prepare(c);
        if (userDao == null)
            userDao = new UserDao(c);
        return userDao;
    }

    @SuppressWarnings("unchecked")
    private static void prepare(Context c) {
        try {
            String dataStr = AppUtil.getAssetsFileContent(c.getResources(), "sqlite.con");
            if (dataStr != null) {
                JSONObject jsonObj = new JSONObject(dataStr);
                databaseName = jsonObj.getString("databaseName");
                version = jsonObj.getInt("databaseVerison");
                JSONArray jsonArray = jsonObj.getJSONArray("tables");
                classes = new Class[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    classes[i] = (Class<? extends Po>) Class.forName(jsonArray.getString(i));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the static fields, so prepare has to run first, as getInstance makes sure.
     */
    public UserDao(Context c) {
        super(c, databaseName, version, classes);
    }
}
