/*
 * Central claim case object. It ties a case code to the applicant, the accident person, the
 * accident details, the agent, the bank account and a per-policy ClaimPolicyVO breakdown, plus
 * three money amounts. The request and response objects for accident persons and beneficiaries
 * nest it, so whole cases pass through those calls. The nested objects are held by reference, so
 * editing one after setting it also changes the case.
 */
package com.talrolix.misp.asp.pub.vo.claim;

import com.talrolix.misp.asp.pub.vo.advance.BankItemVO;
import com.talrolix.misp.asp.pub.vo.agent.AgentVO;

import java.io.Serializable;
import java.util.List;

/**
 * 理赔案件信息视图层
 */
public class ClaimCaseInfoVO implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 赔案编号
	 */
	private String accountCode;
	/**
	 * 申请人信息
	 */
	private ApplyPersonInfoVO applyPersonInfoVO;
	/**
	 * 出险人信息
	 */
	private AccidentPersonInfoVO accidentPersonInfoVO;
	/**
	 * 事故信息视图层
	 */
	private AccidentInfoVO accidentInfoVO;
	/**
	 * 代理人信息视图层
	 */
	private AgentVO agentVO;
	
	/**
	 * 银行账号信息
	 */
	private BankItemVO bankItemVO;
	
	/** 分类型总理赔金额 */
	private double totalClaimAmount;
	
	/**可申请额度*/
	private double allowanceClaimAmout;
	
	/** 医疗费用 */
	private double medicalAmout;

	/**
	 * 险种理赔结构详细视图
	 */
	private List<ClaimPolicyVO> claimPolicyList;
	
	/**
	 * Returns the held list directly, and it is null until set.
	 */
	public List<ClaimPolicyVO> getClaimPolicyList() {
		return claimPolicyList;
	}

	public void setClaimPolicyList(List<ClaimPolicyVO> claimPolicyList) {
		this.claimPolicyList = claimPolicyList;
	}

	public String getAccountCode() {
		return accountCode;
	}

	public void setAccountCode(String accountCode) {
		this.accountCode = accountCode;
	}

	public AgentVO getAgentVO() {
		return agentVO;
	}

	public void setAgentVO(AgentVO agentVO) {
		this.agentVO = agentVO;
	}

	public AccidentPersonInfoVO getAccidentPersonInfoVO() {
		return accidentPersonInfoVO;
	}

	public void setAccidentPersonInfoVO(AccidentPersonInfoVO accidentPersonInfoVO) {
		this.accidentPersonInfoVO = accidentPersonInfoVO;
	}

	public ApplyPersonInfoVO getApplyPersonInfoVO() {
		return applyPersonInfoVO;
	}

	public void setApplyPersonInfoVO(ApplyPersonInfoVO applyPersonInfoVO) {
		this.applyPersonInfoVO = applyPersonInfoVO;
	}

	public AccidentInfoVO getAccidentInfoVO() {
		return accidentInfoVO;
	}

	public void setAccidentInfoVO(AccidentInfoVO accidentInfoVO) {
		this.accidentInfoVO = accidentInfoVO;
	}

	public BankItemVO getBankItemVO() {
		return bankItemVO;
	}

	public void setBankItemVO(BankItemVO bankItemVO) {
		this.bankItemVO = bankItemVO;
	}

	/**
	 * The three amounts are doubles, so repeated sums can carry binary rounding error; for
	 * example, 0.1 + 0.2 gives 0.30000000000000004. Unset amounts read 0.0.
	 */
	public double getTotalClaimAmount() {
		return totalClaimAmount;
	}
	
	public void setTotalClaimAmount(double totalClaimAmount) {
		this.totalClaimAmount = totalClaimAmount;
	}
	
	/**
	 * Per its field comment this is the amount still open to claim; nothing here checks it against
	 * totalClaimAmount.
	 */
	public double getAllowanceClaimAmout() {
		return allowanceClaimAmout;
	}

	public void setAllowanceClaimAmout(double allowanceClaimAmout) {
		this.allowanceClaimAmout = allowanceClaimAmout;
	}

	public double getMedicalAmout() {
		return medicalAmout;
	}

	public void setMedicalAmout(double medicalAmout) {
		this.medicalAmout = medicalAmout;
	}
	
}
