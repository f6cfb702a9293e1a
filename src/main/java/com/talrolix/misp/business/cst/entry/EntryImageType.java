package com.talrolix.misp.business.cst.entry;

/**
 * Fixed slots 1 to 3 belong to the person's own certificate; letter codes vary by use.
 */
public class EntryImageType {
	//不固定：C-相机照片；X-日期；Y-证件附加图片id;
	//固定，为本人证件：1-身份证正面; 2-身份证反面; 3-面见照;
	//公用：4-学历证明；5-收入证明；6-授权书
	public static final String CERTI_FRONT = "1";
	/**
	 * Back side of the ID card.
	 */
	public static final String CERTI_VERSO = "2";
	/**
	 * Photo taken in person.
	 */
	public static final String CERTI_OTHER = "3";
	public static final String EDUCATION = "4";//学历证明
	public static final String SALARY = "5";//收入证明
	public static final String REGIST = "6";//授权书
	public static final String LIFE = "7";//生活照
	public static final String OTHER_PHOTO = "8";//人员照片
	public static final String MAN_CARD = "9";//工牌
	
	//本人：Y
	//配偶：P
	//子女：Z
	//父亲：F
	//母亲：M
	//兄弟姐妹：B
}
