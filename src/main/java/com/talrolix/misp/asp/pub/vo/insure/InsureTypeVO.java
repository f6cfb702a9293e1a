/*
 * Describes one insurance type entry for signing: the type/subtype key, its SignVO list and a
 * base64 signature string, followed by the values mapped into the signing form. Those values cover
 * the insured's name, sex, certificate type, certificate code and age. They also cover flags for
 * whether a bank account, ID-card images and relation pictures are needed, together with the
 * matching account and URL fields, and the beneficiary names, types and count. Fields are
 * independent and can be set in any order; object fields start null, int fields 0 and boolean
 * flags false.
 */
package com.talrolix.misp.asp.pub.vo.insure;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class InsureTypeVO implements Serializable {
    /**
     * 父险种是英文名的父险种（险种.子险种）集合
     */
    private String insureTypeSubtype;
    /**
     * 签单要素
     */
    List<SignVO> signList;
    /**
     * 签名base64
     */
    private String faceBase64;

    /*************************以下用作填写签单映射字段*************************/

    /**
     * 被保人姓名
     */
    private String insureName;
    /**
     * 被保人性别
     */
    private String insureSex;
    /**
     * 被保人证件类型
     */
    private String certiType;
    /**
     * 被保人证件号码
     */
    private String certiCode;
    /**
     * 被保人年龄
     */
    private int age;
    /**
     * 是否需要录入银行账号
     */
    private boolean isNeedBank;
    /**
     * 之前录入的银行账号
     */
    private String bankAccount;
    /**
     * 是否需要录入正反面
     */
    private boolean isNeedIdcard;
    /**
     * 正面url地址
     */
    private String positiveIdCardUrl;
    /**
     * 反面url地址
     */
    private String negativeIdCardUrl;
    /**
     * 投被保人关系图片url
     */
    private List<String> hiRelaPicUrls;
    /**
     * A URL String kept apart from faceBase64; the class never derives one from the other, so
     * callers set each themselves.
     */
    private String facePicUrl;
    /**
     * 受益人关系图片url
     */
    private Map<String,List<String>> biRelaPicUrls;
    /**
     * 银行卡图片url
     */
    private String bankPicUrl;
    /**
     * 受益人姓名
     */
    private List<String> beneNames;
    
    /**
     * beneNames, beneTypes and beneCount come through three separate setters, and nothing here
     * checks that either list's size equals beneCount.
     */
    private List<String> beneTypes;

    public String getInsureName() {
        return insureName;
    }

    public void setInsureName(String insureName) {
        this.insureName = insureName;
    }

    public String getInsureSex() {
        return insureSex;
    }

    public void setInsureSex(String insureSex) {
        this.insureSex = insureSex;
    }

    public String getCertiType() {
        return certiType;
    }

    public void setCertiType(String certiType) {
        this.certiType = certiType;
    }

    public String getCertiCode() {
        return certiCode;
    }

    public void setCertiCode(String certiCode) {
        this.certiCode = certiCode;
    }

    /**
     * age is a primitive int, so an unset age reads 0 and cannot be told apart from an explicit 0.
     */
    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    /**
     * Under JavaBeans naming the field isNeedBank is exposed through isNeedBank/setNeedBank as
     * property needBank, and isNeedIdcard likewise becomes needIdcard, which matters to any tool
     * that maps by property name.
     */
    public boolean isNeedBank() {
        return isNeedBank;
    }

    public void setNeedBank(boolean isNeedBank) {
        this.isNeedBank = isNeedBank;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public boolean isNeedIdcard() {
        return isNeedIdcard;
    }

    public void setNeedIdcard(boolean isNeedIdcard) {
        this.isNeedIdcard = isNeedIdcard;
    }

    public String getInsureTypeSubtype() {
        return insureTypeSubtype;
    }

    public void setInsureTypeSubtype(String insureTypeSubtype) {
        this.insureTypeSubtype = insureTypeSubtype;
    }

    public List<SignVO> getSignList() {
        return signList;
    }

    public void setSignList(List<SignVO> signList) {
        this.signList = signList;
    }

    /**
     * Declared among the accessors rather than with the other fields; as primitive booleans both
     * start false.
     */
    private boolean needHolderInsuredRelation;
    private boolean needBeneInsuredRelation;

    public boolean isNeedHolderInsuredRelation() {
        return needHolderInsuredRelation;
    }

    public void setNeedHolderInsuredRelation(boolean needHolderInsuredRelation) {
        this.needHolderInsuredRelation = needHolderInsuredRelation;
    }

    public boolean isNeedBeneInsuredRelation() {
        return needBeneInsuredRelation;
    }

    public void setNeedBeneInsuredRelation(boolean needBeneInsuredRelation) {
        this.needBeneInsuredRelation = needBeneInsuredRelation;
    }


    /**
     * beneCount is declared below its accessors; it reads 0 until setBeneCount is called, whatever
     * beneNames holds.
     */
    public int getBeneCount() {
        return beneCount;
    }

    public void setBeneCount(int beneCount) {
        this.beneCount = beneCount;
    }

    public List<String> getBeneNames() {
        return beneNames;
    }

    public void setBeneNames(List<String> beneNames) {
        this.beneNames = beneNames;
    }

    /**
     * 受益人数量
     */
    private int beneCount;

    public String getFaceBase64() {
        return faceBase64;
    }

    public void setFaceBase64(String faceBase64) {
        this.faceBase64 = faceBase64;
    }

	public String getPositiveIdCardUrl() {
		return positiveIdCardUrl;
	}

	public void setPositiveIdCardUrl(String positiveIdCardUrl) {
		this.positiveIdCardUrl = positiveIdCardUrl;
	}

	public String getNegativeIdCardUrl() {
		return negativeIdCardUrl;
	}

	public void setNegativeIdCardUrl(String negativeIdCardUrl) {
		this.negativeIdCardUrl = negativeIdCardUrl;
	}

	public List<String> getHiRelaPicUrls() {
		return hiRelaPicUrls;
	}

	public void setHiRelaPicUrls(List<String> hiRelaPicUrls) {
		this.hiRelaPicUrls = hiRelaPicUrls;
	}

	public String getFacePicUrl() {
		return facePicUrl;
	}

	public void setFacePicUrl(String facePicUrl) {
		this.facePicUrl = facePicUrl;
	}


	public Map<String,List<String>> getBiRelaPicUrls() {
		return biRelaPicUrls;
	}

	/**
	 * The map and its inner lists are stored by reference, so changes a caller makes to them after
	 * this call show through getBiRelaPicUrls.
	 */
	public void setBiRelaPicUrls(Map<String,List<String>> biRelaPicUrls) {
		this.biRelaPicUrls = biRelaPicUrls;
	}


	public String getBankPicUrl() {
		return bankPicUrl;
	}

	public void setBankPicUrl(String bankPicUrl) {
		this.bankPicUrl = bankPicUrl;
	}

	public List<String> getBeneTypes() {
		return beneTypes;
	}

	public void setBeneTypes(List<String> beneTypes) {
		this.beneTypes = beneTypes;
	}
	
	
	

}
