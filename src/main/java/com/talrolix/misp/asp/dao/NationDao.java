/*
 * Looks up nationalities in T_NATION and province area codes in MS_T_AREA_CODE through one shared
 * SQLiteOpenHelper. It opens misp_top_job.db, the same file name JobDao opens. Each method runs
 * one query, copies the rows into NationPo, OriginPo or a string, and closes the cursor.
 * findCountryNameByCode and findCountryCodeByName are inverse lookups between NATION_CODE and
 * NATION_NAME, and each takes the first matching row.
 */
package com.talrolix.misp.asp.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.misp.asp.po.NationPo;
import com.talrolix.misp.asp.po.OriginPo;

import java.util.ArrayList;
import java.util.List;

public class NationDao extends SQLiteOpenHelper {

    private static NationDao dao;

    /**
     * Creates the helper on the first call with a fixed file name and version 1; later calls
     * return the same instance and ignore their context.
     */
    public static NationDao getInstance(Context context) {
        if (dao == null) {
            String nationDB = "misp_top_job.db";  // 国家数据库
            int nationDBVersion = 1;
            dao = new NationDao(context, nationDB, null, nationDBVersion);
        }
        return dao;
    }

    /**
     * The constructor is public, so a caller can build a separate helper for any file name;
     * getInstance is the shared path.
     */
    public NationDao(Context context, String name,
                     SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Both hooks are empty, so the helper creates no tables; T_NATION and MS_T_AREA_CODE must
     * already be in the file.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    // 查询所有国籍
    public List<NationPo> findAllCountry() {
        List<NationPo> list = new ArrayList<NationPo>();
        Cursor cursor = null;
        try {
            String sql = "select * from T_NATION";

            cursor = getWritableDatabase().rawQuery(sql, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String nationCode = cursor.getString(cursor.getColumnIndex("NATION_CODE"));
                    String countryName = cursor.getString(cursor.getColumnIndex("NATION_NAME"));
                    NationPo nationPo = new NationPo(nationCode, countryName);
                    list.add(nationPo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * 根据国籍代码查询国籍
     *
     * @return 国籍
     */
    public String findCountryNameByCode(String nationCode, Context context) {
        Cursor cursor = null;
        String nationName = null;
        if (!TextUtils.isEmpty(nationCode)) {
            try {
                String sql = "select NATION_NAME from T_NATION where NATION_CODE = ?";
                cursor = getWritableDatabase().rawQuery(sql, new String[]{nationCode});
                if (cursor != null && cursor.moveToFirst()) {
                    nationName = cursor.getString(cursor.getColumnIndex("NATION_NAME"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return nationName;
    }

    // 根据国籍查询代码
    public String findCountryCodeByName(String nationName, Context context) {
        Cursor cursor = null;
        String countryCode = null;

        if (!TextUtils.isEmpty(nationName)) {
            try {
                String sql = "select NATION_CODE from T_NATION where NATION_NAME = ?";
                cursor = getWritableDatabase().rawQuery(sql, new String[]{nationName});
                if (cursor != null && cursor.moveToFirst()) {
                    countryCode = cursor.getString(cursor.getColumnIndex("NATION_CODE"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return countryCode;
    }

    /**
     * Lists each distinct province once, carried in OriginPo's third slot with the code and area
     * slots left null.
     */
    public List<OriginPo> findProvincelist() {
        List<OriginPo> list = new ArrayList<OriginPo>();
        Cursor cursor = null;
        try {
            String sql = "select distinct province from MS_T_AREA_CODE";

            cursor = getWritableDatabase().rawQuery(sql, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String province = cursor.getString(cursor.getColumnIndex("PROVINCE"));
                    OriginPo originPo = new OriginPo(null, null, province);
                    list.add(originPo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * 获取某个省的城市
     */
    public List<OriginPo> findAllAreaandCodeByProvince(String province) {
        List<OriginPo> list = new ArrayList<OriginPo>();
        try {
            String sql = "select area_code,area from ms_t_area_code where province = ? order by province";
            String[] selection = new String[]{province};
            Cursor cursor = getWritableDatabase().rawQuery(sql, selection);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String area_code = cursor.getString(cursor.getColumnIndex("AREA_CODE"));
                    String area = cursor.getString(cursor.getColumnIndex("AREA"));
                    OriginPo originPo = new OriginPo(area_code, area, null);
                    list.add(originPo);
                }
                cursor.close();
            }
        } catch (Exception e) {
            LogUtil.error("数据库查询错误", "市，区=============");
        }
        return list;
    }
}
