/*
 * Holds one question's data together with the answers given to it on a policy for a customer, as a
 * Serializable bean made only of private fields and getter/setter pairs. The question part carries
 * ids, text, a category id and two ordering values. The answer part is two parallel blocks, holder
 * and insurant, each made of a yes/no String, twelve numbered fill Strings and a notes String.
 * Every field is a Long or a String, so each starts as null. No method reads any field but its
 * own, so there is no required call order.
 */
package com.talrolix.misp.asp.pub.vo.insure;

import java.io.Serializable;

public class EsTEQuestionAndAnswerVO implements Serializable {
    /**
     * Boxed Long like coreId, policyId and customerId, so it holds null until set; unboxing any of
     * them to long while null throws NullPointerException.
     */
    private Long questionId;//id,物理id

    /**
     * Any String is accepted here, including null or empty, and no length or content check is
     * made.
     */
    private String fullText;//题干

    /**
     * forApplicant and forInsurant are Strings, not booleans, so they accept any text; nothing in
     * this class reads them or checks them against the holder and insurant answer blocks.
     */
    private String forApplicant;//邦定投保人

    private String forInsurant;//邦定被保人

    /**
     * sortNum is text while sort is a Long: comparing sortNum as a String puts "10" before "2",
     * whereas sort compares numerically, so the two can order rows differently.
     */
    private String sortNum;//序号

    private Long cateId;//所属主题(分类)

    private Long sort;//排序

    /**
     * coreId is held next to questionId as a second, independent Long id; no method maps one to
     * the other.
     */
    private Long coreId;//核心问题id

    private Long policyId;//保单id

    private Long customerId;//客户id

    /**
     * Heads the holder answer block; as a String it takes any value, and it does not clear or gate
     * the fill slots that follow.
     */
    private String holderYesNo;//投保人是否

    /**
     * First of twelve separate holder slots, holderFill1 to holderFill12; they are plain fields
     * rather than an array, so adding a slot means a new field with its own getter and setter.
     */
    private String holderFill1;//投保人填项1

    private String holderFill2;//投保人填项2

    private String holderFill3;//投保人填项3

    private String holderFill4;//投保人填项4

    private String holderFill5;//投保人填项5

    private String holderFill6;//投保人填项6

    private String holderFill7;//投保人填项7

    private String holderFill8;//投保人填项8

    private String holderFill9;//投保人填项9

    private String holderFill10;//投保人填项10

    private String holderFill11;//投保人填项11

    private String holderFill12;//投保人填项12
    
    /**
     * The insurant block mirrors the holder block slot for slot by name, insurantFill1 to
     * insurantFill12 beside holderFill1 to holderFill12, and insurantNotes beside holderNotes.
     */
    private String insurantYesNo;//被保人是否
    
    private String insurantFill1;//被保人填项1

    private String insurantFill2;//被保人填项2

    private String insurantFill3;//被保人填项3

    private String insurantFill4;//被保人填项4

    private String insurantFill5;//被保人填项5

    private String insurantFill6;//被保人填项6

    private String insurantFill7;//被保人填项7

    private String insurantFill8;//被保人填项8

    private String insurantFill9;//被保人填项9

    private String insurantFill10;//被保人填项10

    private String insurantFill11;//被保人填项11

    private String insurantFill12;//被保人填项12
    
    /**
     * Free text kept apart from the twelve holder slots; setting it changes no other field.
     */
    private String holderNotes;
    
    private String insurantNotes;

    public Long getQuestionId() {
        return questionId;
    }

    /**
     * Every setter in this class stores the argument as given, null included, and touches no other
     * field, so fields can be set in any order.
     */
    public void setQuestionId(Long questionId) {
        this.questionId = questionId;
    }

    public String getFullText() {
        return fullText;
    }

    public void setFullText(String fullText) {
        this.fullText = fullText;
    }

    public String getForApplicant() {
        return forApplicant;
    }

    public void setForApplicant(String forApplicant) {
        this.forApplicant = forApplicant;
    }

    public String getForInsurant() {
        return forInsurant;
    }

    public void setForInsurant(String forInsurant) {
        this.forInsurant = forInsurant;
    }

    public String getSortNum() {
        return sortNum;
    }

    public void setSortNum(String sortNum) {
        this.sortNum = sortNum;
    }

    public Long getCateId() {
        return cateId;
    }

    public void setCateId(Long cateId) {
        this.cateId = cateId;
    }

    public Long getSort() {
        return sort;
    }

    public void setSort(Long sort) {
        this.sort = sort;
    }

    public Long getCoreId() {
        return coreId;
    }

    public void setCoreId(Long coreId) {
        this.coreId = coreId;
    }

    public Long getPolicyId() {
        return policyId;
    }

    public void setPolicyId(Long policyId) {
        this.policyId = policyId;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public String getHolderYesNo() {
        return holderYesNo;
    }

    public void setHolderYesNo(String holderYesNo) {
        this.holderYesNo = holderYesNo;
    }

    public String getHolderFill1() {
        return holderFill1;
    }

    /**
     * Fill setters write only their own slot; a value set here is not copied to insurantFill1 or
     * to any other slot.
     */
    public void setHolderFill1(String holderFill1) {
        this.holderFill1 = holderFill1;
    }

    public String getHolderFill2() {
        return holderFill2;
    }

    public void setHolderFill2(String holderFill2) {
        this.holderFill2 = holderFill2;
    }

    public String getHolderFill3() {
        return holderFill3;
    }

    public void setHolderFill3(String holderFill3) {
        this.holderFill3 = holderFill3;
    }

    public String getHolderFill4() {
        return holderFill4;
    }

    public void setHolderFill4(String holderFill4) {
        this.holderFill4 = holderFill4;
    }

    public String getHolderFill5() {
        return holderFill5;
    }

    public void setHolderFill5(String holderFill5) {
        this.holderFill5 = holderFill5;
    }

    public String getHolderFill6() {
        return holderFill6;
    }

    public void setHolderFill6(String holderFill6) {
        this.holderFill6 = holderFill6;
    }

    public String getHolderFill7() {
        return holderFill7;
    }

    public void setHolderFill7(String holderFill7) {
        this.holderFill7 = holderFill7;
    }

    public String getHolderFill8() {
        return holderFill8;
    }

    public void setHolderFill8(String holderFill8) {
        this.holderFill8 = holderFill8;
    }

    public String getHolderFill9() {
        return holderFill9;
    }

    public void setHolderFill9(String holderFill9) {
        this.holderFill9 = holderFill9;
    }

    public String getHolderFill10() {
        return holderFill10;
    }

    public void setHolderFill10(String holderFill10) {
        this.holderFill10 = holderFill10;
    }

    public String getHolderFill11() {
        return holderFill11;
    }

    public void setHolderFill11(String holderFill11) {
        this.holderFill11 = holderFill11;
    }

    public String getHolderFill12() {
        return holderFill12;
    }

    public void setHolderFill12(String holderFill12) {
        this.holderFill12 = holderFill12;
    }

	public String getInsurantYesNo() {
		return insurantYesNo;
	}

	public void setInsurantYesNo(String insurantYesNo) {
		this.insurantYesNo = insurantYesNo;
	}

	public String getInsurantFill1() {
		return insurantFill1;
	}

	public void setInsurantFill1(String insurantFill1) {
		this.insurantFill1 = insurantFill1;
	}

	public String getInsurantFill2() {
		return insurantFill2;
	}

	public void setInsurantFill2(String insurantFill2) {
		this.insurantFill2 = insurantFill2;
	}

	public String getInsurantFill3() {
		return insurantFill3;
	}

	public void setInsurantFill3(String insurantFill3) {
		this.insurantFill3 = insurantFill3;
	}

	public String getInsurantFill4() {
		return insurantFill4;
	}

	public void setInsurantFill4(String insurantFill4) {
		this.insurantFill4 = insurantFill4;
	}

	public String getInsurantFill5() {
		return insurantFill5;
	}

	public void setInsurantFill5(String insurantFill5) {
		this.insurantFill5 = insurantFill5;
	}

	public String getInsurantFill6() {
		return insurantFill6;
	}

	public void setInsurantFill6(String insurantFill6) {
		this.insurantFill6 = insurantFill6;
	}

	public String getInsurantFill7() {
		return insurantFill7;
	}

	public void setInsurantFill7(String insurantFill7) {
		this.insurantFill7 = insurantFill7;
	}

	public String getInsurantFill8() {
		return insurantFill8;
	}

	public void setInsurantFill8(String insurantFill8) {
		this.insurantFill8 = insurantFill8;
	}

	public String getInsurantFill9() {
		return insurantFill9;
	}

	public void setInsurantFill9(String insurantFill9) {
		this.insurantFill9 = insurantFill9;
	}

	public String getInsurantFill10() {
		return insurantFill10;
	}

	public void setInsurantFill10(String insurantFill10) {
		this.insurantFill10 = insurantFill10;
	}

	public String getInsurantFill11() {
		return insurantFill11;
	}

	public void setInsurantFill11(String insurantFill11) {
		this.insurantFill11 = insurantFill11;
	}

	public String getInsurantFill12() {
		return insurantFill12;
	}

	public void setInsurantFill12(String insurantFill12) {
		this.insurantFill12 = insurantFill12;
	}

	public String getHolderNotes() {
		return holderNotes;
	}

	public void setHolderNotes(String holderNotes) {
		this.holderNotes = holderNotes;
	}

	public String getInsurantNotes() {
		return insurantNotes;
	}

	public void setInsurantNotes(String insurantNotes) {
		this.insurantNotes = insurantNotes;
	}
}
