/*
 * Response payload for a policy detail query, built on AbstractResponseVO. It gathers the receipt
 * detail, the image records, five display sections held as RowGroupVO lists, and beneficiary,
 * product, payment and account lists. It also holds the holder's and insured's genders. Every
 * member is a field with a getter and setter that store and return references unchanged, with no
 * validation. Parts that are never set stay null, so a reader must check each one before use.
 */
package com.talrolix.misp.asp.pub.vo.insurance;

import com.talrolix.misp.asp.pub.vo.customer.AccountInfoVo;
import com.talrolix.misp.asp.pub.vo.policy.BeneficiaryVO;
import com.talrolix.misp.asp.pub.vo.policy.PaymentInfoVO;
import com.talrolix.misp.asp.pub.vo.policy.ProductInfoVO;
import com.talrolix.misp.business.vo.row.RowGroupVO;
import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.util.List;

public class InsuranceDetailResponseVO extends AbstractResponseVO {

	/**
	 * Same receipt type that InsurePolicyInfoResponseVO carries, so both responses can be filled
	 * from one PolicyReturnDetailVO.
	 */
	private PolicyReturnDetailVO returnDetailVO;
	
	/**
	 * Image records in list form (InsuranceImageVO), not the array-based ImageInfoVO.
	 */
	private List<InsuranceImageVO> insuranceImageVOList;

	
	
	public List<InsuranceImageVO> getInsuranceImageVOList() {
		return insuranceImageVOList;
	}

	public void setInsuranceImageVOList(
			List<InsuranceImageVO> insuranceImageVOList) {
		this.insuranceImageVOList = insuranceImageVOList;
	}

	public PolicyReturnDetailVO getReturnDetailVO() {
		return returnDetailVO;
	}

	public void setReturnDetailVO(PolicyReturnDetailVO returnDetailVO) {
		this.returnDetailVO = returnDetailVO;
	}

	/**
	 * The five RowGroupVO lists below each hold one section of the detail view. Their setters
	 * store the caller's list as is, so the order of entries is the caller's order.
	 */
	private List<RowGroupVO> baseInfoGroup;

	private List<RowGroupVO> insureDetail;

	private List<RowGroupVO> insureProduct;

	private List<RowGroupVO> holderDetail;

	private List<RowGroupVO> insuredDetail;

	public List<RowGroupVO> getBaseInfoGroup() {
		return baseInfoGroup;
	}

	public void setBaseInfoGroup(List<RowGroupVO> baseInfoGroup) {
		this.baseInfoGroup = baseInfoGroup;
	}

	public List<RowGroupVO> getInsureDetail() {
		return insureDetail;
	}

	public void setInsureDetail(List<RowGroupVO> insureDetail) {
		this.insureDetail = insureDetail;
	}

	public List<RowGroupVO> getInsureProduct() {
		return insureProduct;
	}

	public void setInsureProduct(List<RowGroupVO> insureProduct) {
		this.insureProduct = insureProduct;
	}

	public List<RowGroupVO> getHolderDetail() {
		return holderDetail;
	}

	public void setHolderDetail(List<RowGroupVO> holderDetail) {
		this.holderDetail = holderDetail;
	}

	public List<RowGroupVO> getInsuredDetail() {
		return insuredDetail;
	}

	public void setInsuredDetail(List<RowGroupVO> insuredDetail) {
		this.insuredDetail = insuredDetail;
	}

	
	private List<BeneficiaryVO> beneficiaryList;
	
	public List<BeneficiaryVO> getBeneficiaryList() {
		return beneficiaryList;
	}

	public void setBeneficiaryList(List<BeneficiaryVO> beneficiaryList) {
		this.beneficiaryList = beneficiaryList;
	}


	/**
	 * These two field names start with a capital letter. Bean-style tools see the properties
	 * through the accessor names (getProudctInfoList, getPaymentInfoList), so renaming a field
	 * alone does not change what is exposed.
	 */
	private List<ProductInfoVO> ProudctInfoList;

	private List<PaymentInfoVO> PaymentInfoList;
	
	private List<AccountInfoVo> accountInfoList;

	
	
	public List<ProductInfoVO> getProudctInfoList() {
		return ProudctInfoList;
	}

	public void setProudctInfoList(List<ProductInfoVO> proudctInfoList) {
		// The field differs from the parameter only in the case of its first letter, so the plain
		// assignment writes the field without needing this.
		ProudctInfoList = proudctInfoList;
	}

	public List<PaymentInfoVO> getPaymentInfoList() {
		return PaymentInfoList;
	}

	public void setPaymentInfoList(List<PaymentInfoVO> paymentInfoList) {
		// Same pattern as above: the capitalised field name keeps the assignment unambiguous
		// without this.
		PaymentInfoList = paymentInfoList;
	}

	public List<AccountInfoVo> getAccountInfoList() {
		return accountInfoList;
	}

	public void setAccountInfoList(List<AccountInfoVo> accountInfoList) {
		this.accountInfoList = accountInfoList;
	}


	/**
	 * Genders are raw strings; no set of allowed values is enforced here.
	 */
	private String holderGender;
	private String insuredGender;
	public String getHolderGender() {
		return holderGender;
	}



	public void setHolderGender(String holderGender) {
		this.holderGender = holderGender;
	}



	public String getInsuredGender() {
		return insuredGender;
	}



	public void setInsuredGender(String insuredGender) {
		this.insuredGender = insuredGender;
	}


}
