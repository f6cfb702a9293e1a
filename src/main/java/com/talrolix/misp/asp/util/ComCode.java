/*
 * Shared integer codes, named for customer editing, job information and bank-card scanning.
 */
package com.talrolix.misp.asp.util;

public class ComCode {

    /**
     * 进入编辑页面
     */
    public static final int INPUT_OLDCUSTOMER = 100;
    /**
     * Each code is the previous one plus one, so the values run from INPUT_OLDCUSTOMER at 100 to
     * FINISH_ADDCUSTOMER at 109; inserting an entry into this chain shifts every value after it.
     */
    public static final int THREE_LEVEL_AREA = INPUT_OLDCUSTOMER + 1;
    public static final int COUNTRY = THREE_LEVEL_AREA + 1;
    public static final int NATION = COUNTRY + 1;
    public static final int ORIGIN = NATION + 1;
    public static final int CLASSIFY_JOB_CODE = ORIGIN + 1;

    public static final int LIVE_SELECT_OGRAN = CLASSIFY_JOB_CODE + 1;
    /**
     * 添加列表请求流水号编码
     */
    public static final int CUSTOMER_REQUEST_CODE = LIVE_SELECT_OGRAN + 1;
    public static final int ADD_SINGLE_CONTACT = CUSTOMER_REQUEST_CODE + 1;
    /**
     * 完成添加客户资料（重新获取客户列表）
     */
    public static final int FINISH_ADDCUSTOMER = ADD_SINGLE_CONTACT + 1;
    /**
     * 获取职业信息关联码
     */
    public static final int GET_JOBINFO_CODE = 630;
    /**
     * 获取职业信息关联码
     */
    public static final int GET_PJOBINFO_CODE = GET_JOBINFO_CODE + 10;
    /**************************************** 个险直销FNA **********************************************/
    /** 扫描识别银行卡 **/
    public static final int RECT_RECTCARD_CODE = 1205;
    /**
     * Like RECT_RECTCARD_CODE and the job-info codes, this is a fixed literal, so it keeps its
     * value when the chained codes change.
     */
    public static final int RECT_RECTCARD_BANKCODE = 1507589;
    /****************************************** 个险直销FNA ********************************************/
}
