/*
 * Gathers what is needed to show one electronic policy: two customer records, the policy and its
 * products, beneficiaries, two agents, package data, job and area paths, certificate validity
 * timestamps, fees and a notice list. It only stores values; nothing here derives one field from
 * another, so totals, statuses and codes must be filled consistently by the caller. Accessors
 * return the stored objects themselves, so changes made through a returned list or Timestamp alter
 * this object's state.
 */
package com.talrolix.misp.asp.pub.vo.insure;

import com.talrolix.misp.asp.pub.po.insure.EsTEBene;
import com.talrolix.misp.asp.pub.po.insure.EsTECustomer;
import com.talrolix.misp.asp.pub.po.insure.EsTEPolicy;
import com.talrolix.misp.asp.pub.po.insure.EsTEPolicyProduct;
import com.talrolix.misp.asp.pub.po.insure.TProductPackage;
import com.talrolix.misp.asp.pub.vo.agent.AgentVO;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.List;

public class EpolicyVO implements Serializable {

	/**
	 * holder and insurant share one entity type, so which record is which depends only on the
	 * setter used.
	 */
	private EsTECustomer holder;
	
	private EsTECustomer insurant;
	
	private EsTEPolicy policy;
	
	private List<EsTEBene> bene;
	
	/**
	 * The h- and i-prefixed groups mirror each other: each has a job tree path, a partial path, a
	 * top job code and a validity timestamp, and each group is set on its own.
	 */
	private String hJobTreepath;
	private String hPartJobTreepath;
	private String hTopJobCode;
	/**
	 * Timestamp is mutable, so the object passed to the setter or returned by the getter is
	 * shared; calling setTime on it changes the value held here.
	 */
	private Timestamp hCertiValidityShow;
	
	private String iJobTreepath;
	private String iPartJobTreepath;
	private String iTopJobCode;
	private Timestamp iCertiValidityShow;
	
	/**
	 * Stands alone under the b prefix, with no job or area fields of its own.
	 */
	private Timestamp bCertiValidityShow;
	
	/**
	 * Two agent slots are kept side by side; either may be null, and nothing here orders or
	 * compares them.
	 */
	private AgentVO agent1;
	private AgentVO agent2;
	
	private EsTEPolicyPkgVO policyPkg;
	private TProductPackage productPkg;

	/**
	 * A Double wrapper, so null can mean not set, unlike the primitive prepayOffsetAmount below.
	 */
	private Double topUpFee;
	
	private String hContactAreaTreePath;
	private String hLiveAreaTreePath;
	private String iContactAreaTreePath;
	private String iLiveAreaTreePath;
	/**
	 * jobData and areaData are plain strings held next to the tree paths; no code here builds them
	 * from those paths.
	 */
	private String jobData;
	private String areaData;
	private List<EsTEPolicyProduct> policyProducts;
	private String policyStatusDesc;
	/**
	 * Stored apart from policy, so setting a new policy leaves this code unchanged until it is set
	 * as well.
	 */
	private String policyCode;
	/**
	 * Also a Double wrapper; nothing here sums it from policyProducts, so it can disagree with
	 * them unless the two are set together.
	 */
	private Double allPrem;
	private String feeStatus;
	/**
	 * Carried alongside the data; nothing here clears the other fields when it is set.
	 */
	private String errMsg;
	
	private String firstProduct;//首页需要标出第一险种保额
	/**
	 * A string flag, not a boolean, and it is not linked to prepayOffsetAmount, so each must be
	 * set to agree with the other.
	 */
	private String isPrepayOffset;//是否进行保费抵扣
	/**
	 * Primitive double, so it is 0.0 until set, and an amount that was never set reads the same as
	 * a real zero.
	 */
	private double prepayOffsetAmount;//抵扣金额
	
	private List<QuestionAnswerVO> noticeList;
	
	public EsTECustomer getHolder() {
		return holder;
	}
	public void setHolder(EsTECustomer holder) {
		this.holder = holder;
	}
	public EsTECustomer getInsurant() {
		return insurant;
	}
	public void setInsurant(EsTECustomer insurant) {
		this.insurant = insurant;
	}
	public EsTEPolicy getPolicy() {
		return policy;
	}
	public void setPolicy(EsTEPolicy policy) {
		this.policy = policy;
	}
	public List<EsTEBene> getBene() {
		return bene;
	}
	public void setBene(List<EsTEBene> bene) {
		this.bene = bene;
	}
	/**
	 * Accessor names keep the lowercase first letter, as in gethJobTreepath, so under JavaBeans
	 * rules the property name matches the field exactly; renaming a field means renaming its
	 * getter and setter the same way.
	 */
	public String gethJobTreepath() {
		return hJobTreepath;
	}
	public void sethJobTreepath(String hJobTreepath) {
		this.hJobTreepath = hJobTreepath;
	}
	public String gethPartJobTreepath() {
		return hPartJobTreepath;
	}
	public void sethPartJobTreepath(String hPartJobTreepath) {
		this.hPartJobTreepath = hPartJobTreepath;
	}
	public String gethTopJobCode() {
		return hTopJobCode;
	}
	public void sethTopJobCode(String hTopJobCode) {
		this.hTopJobCode = hTopJobCode;
	}
	public Timestamp gethCertiValidityShow() {
		return hCertiValidityShow;
	}
	public void sethCertiValidityShow(Timestamp hCertiValidityShow) {
		this.hCertiValidityShow = hCertiValidityShow;
	}
	public String getiJobTreepath() {
		return iJobTreepath;
	}
	public void setiJobTreepath(String iJobTreepath) {
		this.iJobTreepath = iJobTreepath;
	}
	public String getiPartJobTreepath() {
		return iPartJobTreepath;
	}
	public void setiPartJobTreepath(String iPartJobTreepath) {
		this.iPartJobTreepath = iPartJobTreepath;
	}
	public String getiTopJobCode() {
		return iTopJobCode;
	}
	public void setiTopJobCode(String iTopJobCode) {
		this.iTopJobCode = iTopJobCode;
	}
	public Timestamp getiCertiValidityShow() {
		return iCertiValidityShow;
	}
	public void setiCertiValidityShow(Timestamp iCertiValidityShow) {
		this.iCertiValidityShow = iCertiValidityShow;
	}
	public Timestamp getbCertiValidityShow() {
		return bCertiValidityShow;
	}
	public void setbCertiValidityShow(Timestamp bCertiValidityShow) {
		this.bCertiValidityShow = bCertiValidityShow;
	}
	public AgentVO getAgent1() {
		return agent1;
	}
	public void setAgent1(AgentVO agent1) {
		this.agent1 = agent1;
	}
	public AgentVO getAgent2() {
		return agent2;
	}
	public void setAgent2(AgentVO agent2) {
		this.agent2 = agent2;
	}
	public EsTEPolicyPkgVO getPolicyPkg() {
		return policyPkg;
	}
	public void setPolicyPkg(EsTEPolicyPkgVO policyPkg) {
		this.policyPkg = policyPkg;
	}
	public TProductPackage getProductPkg() {
		return productPkg;
	}
	public void setProductPkg(TProductPackage productPkg) {
		this.productPkg = productPkg;
	}
	public Double getTopUpFee() {
		return topUpFee;
	}
	public void setTopUpFee(Double topUpFee) {
		this.topUpFee = topUpFee;
	}
	public List<EsTEPolicyProduct> getPolicyProducts() {
		return policyProducts;
	}
	public void setPolicyProducts(List<EsTEPolicyProduct> policyProducts) {
		this.policyProducts = policyProducts;
	}
	public String getPolicyStatusDesc() {
		return policyStatusDesc;
	}
	public void setPolicyStatusDesc(String policyStatusDesc) {
		this.policyStatusDesc = policyStatusDesc;
	}
	public String getPolicyCode() {
		return policyCode;
	}
	public void setPolicyCode(String policyCode) {
		this.policyCode = policyCode;
	}
	public String gethContactAreaTreePath() {
		return hContactAreaTreePath;
	}
	public void sethContactAreaTreePath(String hContactAreaTreePath) {
		this.hContactAreaTreePath = hContactAreaTreePath;
	}
	public String gethLiveAreaTreePath() {
		return hLiveAreaTreePath;
	}
	public void sethLiveAreaTreePath(String hLiveAreaTreePath) {
		this.hLiveAreaTreePath = hLiveAreaTreePath;
	}
	public String getiContactAreaTreePath() {
		return iContactAreaTreePath;
	}
	public void setiContactAreaTreePath(String iContactAreaTreePath) {
		this.iContactAreaTreePath = iContactAreaTreePath;
	}
	public String getiLiveAreaTreePath() {
		return iLiveAreaTreePath;
	}
	public void setiLiveAreaTreePath(String iLiveAreaTreePath) {
		this.iLiveAreaTreePath = iLiveAreaTreePath;
	}
	public String getJobData() {
		return jobData;
	}
	public void setJobData(String jobData) {
		this.jobData = jobData;
	}
	public String getAreaData() {
		return areaData;
	}
	public void setAreaData(String areaData) {
		this.areaData = areaData;
	}
	public Double getAllPrem() {
		return allPrem;
	}
	public void setAllPrem(Double allPrem) {
		this.allPrem = allPrem;
	}
	public String getFeeStatus() {
		return feeStatus;
	}
	public void setFeeStatus(String feeStatus) {
		this.feeStatus = feeStatus;
	}
	public String getErrMsg() {
		return errMsg;
	}
	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}
	public String getFirstProduct() {
		return firstProduct;
	}
	public void setFirstProduct(String firstProduct) {
		this.firstProduct = firstProduct;
	}
	public String getIsPrepayOffset() {
		return isPrepayOffset;
	}
	public void setIsPrepayOffset(String isPrepayOffset) {
		this.isPrepayOffset = isPrepayOffset;
	}
	public double getPrepayOffsetAmount() {
		return prepayOffsetAmount;
	}
	public void setPrepayOffsetAmount(double prepayOffsetAmount) {
		this.prepayOffsetAmount = prepayOffsetAmount;
	}
	/**
	 * Returns the stored list itself, or null when it was never set.
	 */
	public List<QuestionAnswerVO> getNoticeList() {
		return noticeList;
	}
	public void setNoticeList(List<QuestionAnswerVO> noticeList) {
		this.noticeList = noticeList;
	}

}
