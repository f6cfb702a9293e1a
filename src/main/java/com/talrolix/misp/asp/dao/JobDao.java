/*
 * Reads reference data from one SQLite file through a single shared helper: jobs filtered by age,
 * a three-level occupation hierarchy with a fuzzy search and underwriting levels, administrative
 * areas and zip codes, fee-collection areas, company organs and agent categories. Each query
 * method opens the database with getWritableDatabase and runs one SQL statement. It copies every
 * cursor row into a plain object list or a string, closes the cursor and returns. Province lists
 * are then reordered by sort, which ranks names through PinyinComparator and moves special area
 * ids to the ends. onCreate and onUpgrade build nothing, so every table read here must already
 * exist in the file.
 */
package com.talrolix.misp.asp.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.misp.asp.po.AddressPo;
import com.talrolix.misp.asp.po.AgentCatePo;
import com.talrolix.misp.asp.po.ClassifyJobPo;
import com.talrolix.misp.asp.po.JobLeverPo;
import com.talrolix.misp.asp.po.JobPo;
import com.talrolix.misp.asp.util.PingYinUtil;
import com.talrolix.misp.asp.widget.suixinbo.model.LiveForOrgan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Extends SQLiteOpenHelper only to open the database file; besides the shared instance it keeps no
 * state of its own.
 */
public class JobDao extends SQLiteOpenHelper {
    
    /**
     * The one instance handed out by getInstance, created on the first call and kept for the life
     * of the process.
     */
    private static JobDao dao;
    /**
     * The three CLASS_ constants serve both as level selectors for getThreeLevelTopJob and as
     * column names of t_job_category, because they are concatenated into SQL and passed to
     * getColumnIndex.
     */
    public static final String CLASS_1 = "CLASS_1"; // 行业
    public static final String CLASS_2 = "CLASS_2"; // 职业大类
    public static final String CLASS_3 = "CLASS_3"; // 职业

    /**
     * Name and version passed to SQLiteOpenHelper; since onUpgrade is empty, raising the version
     * alters no tables.
     */
    private static String JOB_DB_NAME = "misp_top_job.db";    //数据库名
    private static int JOB_DB_VERSION = 1;            //数据库版本号

    /**
     * getInstance
     *
     * @param context Context
     * @return JobDao
     */
    public static JobDao getInstance(Context context) {
        // Lazy creation: the first caller's context builds the helper, and later calls ignore
        // their context argument.
        if (dao == null) {
            dao = new JobDao(context);
        }
        return dao;
    }

    /**
     * 单例，仅通过 getInstance 创建
     *
     * @param context Context
     */
    private JobDao(Context context) {
        super(context, JOB_DB_NAME, null, JOB_DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns the jobs whose age band contains age, with both bounds inclusive, in LIST_ORDER. For
     * example, age 30 matches a row with MIN_AGE 18 and MAX_AGE 60 but not one with MIN_AGE 31. If
     * no band fits, the list is empty.
     */
    public List<JobPo> getTopJob(int age) {
        LogUtil.info("JobDao", "age: "+age);
        List<JobPo> list = new ArrayList<JobPo>();
        String sql = "select * from T_TOP_JOB t where  ? >= t.[MIN_AGE] and ? <= t.[MAX_AGE] order by LIST_ORDER asc";
        // The age is bound twice as a string, once for each placeholder.
        Cursor cursor = getWritableDatabase().rawQuery(sql, new String[]{""+age,""+age});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String job_desc = cursor.getString(cursor.getColumnIndex("JOB_DESC"));
                String job_code = cursor.getString(cursor.getColumnIndex("JOB_CODE"));
                JobPo po = new JobPo(job_code, job_desc);
                list.add(po);
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Returns the description from the first row matching jobCode. It returns an empty string when
     * the code is null or empty, when no row matches, or when the query throws.
     */
    public String getJobDescByJobCode(String jobCode) {
        if (!TextUtils.isEmpty(jobCode)) {//防止空异常
            try {
                String sql = "select distinct t.job_desc from t_top_job t where t.job_code = ?";
                Cursor jobCursor = getWritableDatabase().rawQuery(sql, new String[]{jobCode});
                if (jobCursor.moveToNext()) {//判断是否移动成功
                    String jobDesc = jobCursor.getString(jobCursor.getColumnIndex("JOB_DESC"));
                    jobCursor.close();
                    return jobDesc;
                }
                jobCursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }
    /**
     * 
     * @param classify 本次所要查询的项目
     * @param jobLevelDesc 所要查询项
     * @return
     */
    public List<ClassifyJobPo> getThreeLevelTopJob(String classify, String jobLevelDesc) {
        LogUtil.info("JobDao", "classify---- "+classify+"\n"+"column-----"+jobLevelDesc);
        List<ClassifyJobPo> list = new ArrayList<ClassifyJobPo>();
        if (!TextUtils.isEmpty(classify)) {
            String sql = "";
            String[] jobStringArray = null;
            // 当不传入时，查询表中所有的行业（所有不重复的CLASS_1）
            if (CLASS_1.equals(classify)) {
                // classify is concatenated into the SQL as a column name, so it must be one of the
                // three constants; only jobLevelDesc is bound as a parameter.
                sql = "select distinct job."+classify+" from t_job_category job";
                // An empty argument array matches the statement's zero placeholders.
                jobStringArray = new String[0];
            // 传入CLASS_1时，查询职业大类
            } else if (CLASS_2.equals(classify)) {
                if (TextUtils.isEmpty(jobLevelDesc)) {
                    return list;
                }
                sql = "select distinct job."+classify+" from t_job_category job where job.class_1 = ?";
                jobStringArray = new String[]{jobLevelDesc};
            // 传入CLASS_2时，查询职业杂项
            } else if (CLASS_3.equals(classify)) {
                if (TextUtils.isEmpty(jobLevelDesc)) {
                    return list;
                }
                sql = "select * from t_job_category job where job.class_2 = ?";
                jobStringArray = new String[]{jobLevelDesc};
            }
            Cursor cursor = getWritableDatabase().rawQuery(sql, jobStringArray);
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        ClassifyJobPo classifyJobPo = new ClassifyJobPo();
                        // Reads the column named by classify, which is the same column the
                        // statement above selected; for level 3 it comes from the whole row.
                        String classDesc = cursor.getString(cursor.getColumnIndex(classify));
                        classifyJobPo.setClassDesc(classDesc);
                        // Only the level-3 query selects whole rows, so only then are JOB_CODE and
                        // JOB_CATE_ID present.
                        if (CLASS_3.equals(classify)) {
                            String jobCode = cursor.getString(cursor.getColumnIndex("JOB_CODE"));
                            classifyJobPo.setJobCode(jobCode);
                            String jobCateId = cursor.getString(cursor.getColumnIndex("JOB_CATE_ID"));
                            classifyJobPo.setJobCateId(jobCateId);
                        }
                        list.add(classifyJobPo);
                    }
                    cursor.close();
                } catch (Exception e) {
                    cursor.close();
                }
            }
        }
        return list;
    }
    /**
     * 根据字样查找职业的大类和杂类
     * @param vagueJob
     * @return
     */
    public List<ClassifyJobPo> getVagueJob(String vagueJob) {
        List<ClassifyJobPo> list = new ArrayList<ClassifyJobPo>();
        try {
            String sql = "Select * From t_job_category where CLASS_3 LIKE ?"; 
            String[] jobStringArray = new String[]{ "%"+ vagueJob + "%"};
            Cursor cursor = getWritableDatabase().rawQuery(sql, jobStringArray);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    ClassifyJobPo classifyJobPo = new ClassifyJobPo();
                    String class1 = cursor.getString(cursor.getColumnIndex(CLASS_1));
                    String class2 = cursor.getString(cursor.getColumnIndex(CLASS_2));
                    String class3 = cursor.getString(cursor.getColumnIndex(CLASS_3));
                    String classDesc = class1 + " - " + class2 + " - " + class3;
                    classifyJobPo.setClassDesc(classDesc);
                    String jobCode = cursor.getString(cursor.getColumnIndex("JOB_CODE"));
                    classifyJobPo.setJobCode(jobCode);
                    String jobCateId = cursor.getString(cursor.getColumnIndex("JOB_CATE_ID"));
                    classifyJobPo.setJobCateId(jobCateId);
                    list.add(classifyJobPo);
                }
                cursor.close();
            }
        } catch (Exception e) {
        }
        return list;
    }
    /**
     * 获取职业等级
     * @param jobCateId
     * @return
     */
    public List<JobLeverPo> getLeverJob(String jobCateId) {
        List<JobLeverPo> list = new ArrayList<JobLeverPo>();
        try {
            String sql = "Select * From T_JOB_UNDERWRITE where JOB_CATE_ID = ?"; 
            String[] jobStringArray = new String[]{ jobCateId };
            Cursor cursor = getWritableDatabase().rawQuery(sql, jobStringArray);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    JobLeverPo jobLeverPo = new JobLeverPo();
                    String underWriteJob = cursor.getString(cursor.getColumnIndex("UNDERWRITE_JOB"));
                    String jobCate = cursor.getString(cursor.getColumnIndex("JOB_CATE"));
                    jobLeverPo.setUnDerwriteJob(underWriteJob);
                    jobLeverPo.setJobCate(jobCate);
                    list.add(jobLeverPo);
                }
                cursor.close();
            }
        } catch (Exception e) {
        }
        return list;
    }

    /**  获取全部的省、市、自治区 */
    public List<AddressPo> findNewAreaAllProvinces() {
        List<AddressPo> list = new ArrayList<AddressPo>();
        try {
            String sql = "select * from ul_t_new_area t where (t.parent_id is null or t.parent_id is '') and class_id  = 1 and area_id not in (710000,810000,820000)  order by t.area_id";
            Cursor cursor = getWritableDatabase().rawQuery(sql, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String area_id = cursor.getString(cursor.getColumnIndex("AREA_ID"));
                    String area_name = cursor.getString(cursor.getColumnIndex("AREA_NAME"));
                    int class_id = cursor.getInt(cursor.getColumnIndex("CLASS_ID"));
                    AddressPo addressPo = new AddressPo(null, area_id, area_name, null, class_id);
                    list.add(addressPo);
                }
                sort(list);
                cursor.close();
            }
        } catch (Exception e) {
            LogUtil.error("数据库查询错误", "省=============");
        }

        return list;

    }

    /**  获取大部分省、市、自治区 */
    public List<AddressPo> findNewAreaPartProvinces() {
        List<AddressPo> list = new ArrayList<AddressPo>();
        try {
            String sql = "select * from ul_t_new_area t where class_id  = 1 and area_id not in (710000,810000,820000,999999,999998)  order by t.area_id";
            Cursor cursor = getWritableDatabase().rawQuery(sql, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String area_id = cursor.getString(cursor.getColumnIndex("AREA_ID"));
                    String area_name = cursor.getString(cursor.getColumnIndex("AREA_NAME"));
                    int class_id = cursor.getInt(cursor.getColumnIndex("CLASS_ID"));
                    AddressPo addressPo = new AddressPo(null, area_id, area_name, null, class_id);
                    list.add(addressPo);
                }
                sort(list);
                cursor.close();
            }
        } catch (Exception e) {
            LogUtil.error("数据库查询错误", "省=============");
        }

        return list;

    }

    /**  根据省获取市、区 */
    public List<AddressPo> findAllCityOrCountyById(String parent_id) {
        LogUtil.error("数据库查询市，区内容====", "市，区parentId=============" + parent_id);
        List<AddressPo> list = new ArrayList<AddressPo>();
        try {
            String sql = "select * from ul_t_new_area t where t.parent_id = ? order by t.area_id";
            String[] selection = new String[]{parent_id};
            Cursor cursor = getWritableDatabase().rawQuery(sql, selection);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String area_id = cursor.getString(cursor.getColumnIndex("AREA_ID"));
                    String area_name = cursor.getString(cursor.getColumnIndex("AREA_NAME"));
                    int class_id = cursor.getInt(cursor.getColumnIndex("CLASS_ID"));
                    AddressPo addressPo = new AddressPo(parent_id, area_id, area_name, null, class_id);
                    list.add(addressPo);
                }
                cursor.close();
            }
        } catch (Exception e) {
            LogUtil.error("数据库查询错误", "市，区=============");
        }
        return list;
    }

    /**  根据区获取邮编 */
    public String findAddressPost(String area_id) {
        String post = "";
        List<AddressPo> list = new ArrayList<AddressPo>();
        String sql = "select t.* from es_t_zip_code t where t.area_id = ?";

        try {
            Cursor cursor = getWritableDatabase().rawQuery(sql, new String[]{area_id});
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    post = cursor.getString(cursor.getColumnIndex("ZIP"));
                    cursor.close();
                } else {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            LogUtil.error("数据库查询错误", "邮编=============");
        }

        return post;
    }

    /**  根据省获取市（收费用）*/
    public List<AddressPo> findAllPayAreaCitysByProvinceId(String parent_areaId) {
        List<AddressPo> list = new ArrayList<AddressPo>();
        String sql = "select * from ul_t_pay_area t where t.parent_id = ? order by t.area_id";
        String[] selection = new String[]{parent_areaId};
        Cursor cursor = getWritableDatabase().rawQuery(sql, selection);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String area_id = cursor.getString(cursor.getColumnIndex("AREA_ID"));
                String area_name = cursor.getString(cursor.getColumnIndex("AREA_NAME"));
                int class_id = cursor.getInt(cursor.getColumnIndex("CLASS_ID"));
                String bank_area = cursor.getString(cursor.getColumnIndex("BANK_AREA"));
                AddressPo addressPo = new AddressPo(parent_areaId, area_id, area_name, bank_area, class_id);
                list.add(addressPo);
            }
            cursor.close();
        }
        return list;
    }

    /**  获取全部的省、市、自治区(收费使用) */
    public List<AddressPo> findAllPayAreaProvinces() {
        List<AddressPo> list = new ArrayList<AddressPo>();
        String sql = "select * from UL_T_PAY_AREA t where (t.parent_id is null or t.parent_id is '') and class_id  = 1 and area_id not in (710000,810000,820000)  order by t.area_id";

        Cursor cursor = getWritableDatabase().rawQuery(sql, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String area_id = cursor.getString(cursor.getColumnIndex("AREA_ID"));
                String area_name = cursor.getString(cursor.getColumnIndex("AREA_NAME"));
                String bank_area = cursor.getString(cursor.getColumnIndex("BANK_AREA"));
                int class_id = cursor.getInt(cursor.getColumnIndex("CLASS_ID"));
                AddressPo addressPo = new AddressPo(null, area_id, area_name, bank_area, class_id);
                list.add(addressPo);
            }
            cursor.close();
            sort(list);
        }
        return list;
    }

    /**  获取全部的组织机构 */
    public List<LiveForOrgan> getCompanyOrgans() {
        List<LiveForOrgan> list = new ArrayList<LiveForOrgan>();
        String sql = "select * from T_COMPANY_ORGAN t order by t.ORGAN_ID";

        Cursor cursor = getWritableDatabase().rawQuery(sql, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String organName = cursor.getString(cursor.getColumnIndex("ABBR_NAME"));
                String organCode = cursor.getString(cursor.getColumnIndex("ORGAN_ID"));
                LiveForOrgan liveForOrgan = new LiveForOrgan();
                liveForOrgan.setOrganCode(organCode);
                liveForOrgan.setOrganName(organName);
                list.add(liveForOrgan);
            }
            cursor.close();
        }
        return list;
    }
    /**
     * 查询所有的         展业方式
     * @return
     */
    public List<AgentCatePo> getAgentCateList() {
        List<AgentCatePo> list = new ArrayList<AgentCatePo>();
        String sql = "select * from t_agent_cate t order by t.AGENT_CATE";

        Cursor cursor = getWritableDatabase().rawQuery(sql, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String agent_cate = cursor.getString(cursor.getColumnIndex("AGENT_CATE"));
                String cate_name = cursor.getString(cursor.getColumnIndex("CATE_NAME"));
                String insider = cursor.getString(cursor.getColumnIndex("INSIDER"));
                String code_type = cursor.getString(cursor.getColumnIndex("CODE_TYPE"));
                AgentCatePo agentCatePo = new AgentCatePo(agent_cate, cate_name, insider, code_type);
                list.add(agentCatePo);
            }
            cursor.close();
        }
        return list;
    }

    /**
     * 对地址集合进行排序（按拼音排序），同时将直辖市放在集合最前，编码为999998、999999的项放在集合最后
     */
    public void sort(List<AddressPo> list) {
        if (list != null && list.size() > 0) {
            Collections.sort(list, new PinyinComparator());
            Object[] oo = list.toArray();
            AddressPo ap1 = null, ap2 = null, ap3 = null;
            list.clear();
            for (int i = 0; i < oo.length; i++) {
                AddressPo po = (AddressPo) oo[i];
                String name = po.getAreaName();
                // Only entries carrying one of these three ids are held aside; among them, the
                // name rather than the id selects the front slot.
                if (po.getAreaId().equals("000000") || po.getAreaId().equals("999998") || po.getAreaId().equals("999999")) {
                    if (name.equals("直辖市")) {//直辖市
                        ap1 = po;
                    } else if (po.getAreaId().equals("999998")) {
                        ap2 = po;
                    } else if (po.getAreaId().equals("999999")) {
                        ap3 = po;
                    }
                } else {
                    list.add(po);
                }
            }
            if (ap1 != null) {
                list.add(0, ap1);
            }
            if (ap2 != null) {
                // Appending 999998 before 999999 fixes their order at the tail, whatever their
                // pinyin order was.
                list.add(list.size(), ap2);
            }
            if (ap3 != null) {
                list.add(list.size(), ap3);
            }
        }
    }

    /**
     * Orders AddressPo items with String.compareTo on the pinyin form of their area names, so the
     * order follows the converted text rather than the Chinese characters. Every element must be
     * an AddressPo for the casts to succeed.
     */
    class PinyinComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            AddressPo a1 = (AddressPo) o1;
            AddressPo a2 = (AddressPo) o2;
            String s1 = PingYinUtil.getPingYin(a1.getAreaName());
            String s2 = PingYinUtil.getPingYin(a2.getAreaName());
            return s1.compareTo(s2);
        }
    }


}
