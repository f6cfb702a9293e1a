package com.talrolix.misp.pub.cst;

/**
 * 影像信息常量类
 */
public class ImageType {

	/**
	 * 身份证正面 01
	 */
	public static final String ID_POSITIVE = "01";
	/**
	 * 身份证反面 02
	 */
	public static final String ID_OBVERSE = "02";
	/**
	 * 头像 03
	 */
	public static final String HEAD_PORTRAIT = "03";
	/** 证件封皮 */
	public static final String ID_COVER = "04";
	/** 证件内页 */
	public static final String ID_INSIDE_PAGE = "05";
	/** 保单照片 */
	public static final String POLICY_IMAGE = "07";

	/** 证件人像 */
	public static final String ID_FACE_IMAGE = "06";
}
