/*
 * Assembles the full view of one policy: a base-info row group; lists of insured-product and
 * payment row groups; beneficiaries, product info and account info; and the holder's and insured's
 * genders and detail groups. Most sections are RowGroupVO blocks filled elsewhere. The class only
 * stores references, so callers share the same list instances it holds.
 */
package com.talrolix.misp.asp.pub.vo.policy;

import com.talrolix.misp.asp.pub.vo.customer.AccountInfoVo;
import com.talrolix.misp.business.vo.row.RowGroupVO;
import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.util.List;

public class PolicyDetailResponseVO extends AbstractResponseVO {

	private RowGroupVO baseInfoGroup;
	private List<RowGroupVO> insureProduct;
	private List<BeneficiaryVO> beneficiaryList;
	/**
	 * The capitalized field names do not change the bean property names, which come from the
	 * accessors: proudctInfoList and paymentInfoList.
	 */
	private List<ProductInfoVO> ProudctInfoList;
	private List<RowGroupVO> PaymentInfoList;
	private List<AccountInfoVo> accountInfoList;

	/**
	 * The genders are plain strings kept beside the detail groups, and nothing here keeps them in
	 * step with holderDetail or insuredDetail.
	 */
	private String holderGender;
	private String insuredGender;

	// 投保人详情信息
	private RowGroupVO holderDetail;

	// 被保人详情信息
	private RowGroupVO insuredDetail;

	public RowGroupVO getBaseInfoGroup() {
		return baseInfoGroup;
	}

	public void setBaseInfoGroup(RowGroupVO baseInfoGroup) {
		this.baseInfoGroup = baseInfoGroup;
	}

	public List<RowGroupVO> getInsureProduct() {
		return insureProduct;
	}

	public void setInsureProduct(List<RowGroupVO> insureProduct) {
		this.insureProduct = insureProduct;
	}

	public List<BeneficiaryVO> getBeneficiaryList() {
		return beneficiaryList;
	}

	public void setBeneficiaryList(List<BeneficiaryVO> beneficiaryList) {
		this.beneficiaryList = beneficiaryList;
	}

	public List<ProductInfoVO> getProudctInfoList() {
		return ProudctInfoList;
	}

	/**
	 * The parameter differs from the field only in case, so the assignment works without this.
	 * Renaming either one to match the other would turn it into a self-assignment.
	 */
	public void setProudctInfoList(List<ProductInfoVO> proudctInfoList) {
		ProudctInfoList = proudctInfoList;
	}

	public List<RowGroupVO> getPaymentInfoList() {
		return PaymentInfoList;
	}

	public void setPaymentInfoList(List<RowGroupVO> paymentInfoList) {
		PaymentInfoList = paymentInfoList;
	}

	public List<AccountInfoVo> getAccountInfoList() {
		return accountInfoList;
	}

	public void setAccountInfoList(List<AccountInfoVo> accountInfoList) {
		this.accountInfoList = accountInfoList;
	}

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

	public RowGroupVO getHolderDetail() {
		return holderDetail;
	}

	public void setHolderDetail(RowGroupVO holderDetail) {
		this.holderDetail = holderDetail;
	}

	public RowGroupVO getInsuredDetail() {
		return insuredDetail;
	}

	public void setInsuredDetail(RowGroupVO insuredDetail) {
		this.insuredDetail = insuredDetail;
	}

}
