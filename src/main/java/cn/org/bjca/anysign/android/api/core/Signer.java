/*
 * Signer identity holding a name, an ID number and an ID type code. Both constructors store these
 * only when name and number are non-empty, and the three-argument one maps the card-type enum to
 * the codes "1" to "4".
 */
package cn.org.bjca.anysign.android.api.core;

import java.io.Serializable;

import com.google.gson.annotations.Expose;

/**
 * 签名者类
 */
public class Signer {

	/**
	 * 证件类型枚举值
	 */
	public static enum SignerCardType implements Serializable {
		
		/** 身份证 */
		TYPE_IDENTITY_CARD,

		/** 军官证 */
		TYPE_OFFICER_CARD,

		/** 护照 */
		TYPE_PASSPORT_CARD,

		/** 户口本 */
		TYPE_RESIDENT_CARD, 
		
		
	};
	
	/**
	 * 构造方法（证件类型默认为身份证）
	 * @param UName 		签名者姓名
	 * @param IDNumber		签名者证件号
	 */
	public Signer(String UName, String IDNumber){
		// On a null or empty argument the constructor returns early, leaving UName and IDNumber
		// null and IDType at its field default "1".
		if(UName == null || UName.length() == 0 || IDNumber == null || IDNumber.length() == 0){
			return;
		}
		this.UName = UName;
		this.IDNumber = IDNumber;
		this.IDType = "1";
	}
	
	/**
	 * 构造方法
	 * @param UName			签名者姓名
	 * @param IDNumber		签名者证件号
	 * @param enumCardType	证件类型
	 */
	public Signer(String UName, String IDNumber, SignerCardType enumCardType){		
		if(UName == null || UName.length() == 0 || IDNumber == null || IDNumber.length() == 0){
			return;
		}
		this.UName = UName;
		this.IDNumber = IDNumber;
		// The switch runs only after the name and number guard, so a null enumCardType throws
		// NullPointerException only when both are valid.
		switch (enumCardType) {
			case TYPE_IDENTITY_CARD:
				this.IDType = "1";
				break;
			case TYPE_OFFICER_CARD:
				this.IDType = "2";
				break;
			case TYPE_PASSPORT_CARD:
				this.IDType = "3";
				break;
			case TYPE_RESIDENT_CARD:
				this.IDType = "4";
				break;
			default:
				this.IDType = "1";
				break;
		}
	}


	/**
	 * 签名者证件号
	 */
	@Expose
	protected String IDNumber; 

	/**
	 * 签名者证件类型
	 */
	@Expose
	protected String IDType = "1";

	/**
	 * 签名者名字
	 */	
	@Expose
	protected String UName; 

}
