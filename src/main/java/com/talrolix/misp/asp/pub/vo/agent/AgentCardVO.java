/*
 * Serializable card profile for an agent. It holds identity (agentId, agentCode, agentName),
 * phone, email, serviceArea, two job lines, a signature and templateId, and a list of
 * AgentCardHonorVO entries. The head and QR-code pictures are held both as ids and as stream
 * strings. Getters and setters pass values straight through, so nothing keeps a picture id and its
 * matching stream in step.
 */
package com.talrolix.misp.asp.pub.vo.agent;

import java.io.Serializable;
import java.util.List;

public class AgentCardVO implements Serializable {

	/**
	 * This is a boxed Long, so null means unset, unlike the primitive picture ids below, which
	 * read 0 when unset.
	 */
	private Long agentId;
	private String agentCode;
	/**
	 * This list is kept by reference and is null until set, so callers iterating it must check for
	 * null first.
	 */
	private List<AgentCardHonorVO> honorList;
	private String job1;
	private String phone;
	private String serviceArea;
	private String signature;
	private String templateId;
	private String job2;
	private String email;
	/**
	 * headPicStream and qrCodePicStream are plain strings, and their encoding is whatever the
	 * producer stored.
	 */
	private String headPicStream;
	private String qrCodePicStream;
	/**
	 * headPicId and qrCodePicId are primitive longs, so an unset id and a stored 0 look the same.
	 */
	private long headPicId;
	private long qrCodePicId;
	private String agentName;

	public Long getAgentId() {
		return agentId;
	}

	public void setAgentId(Long agentId) {
		this.agentId = agentId;
	}

	public String getAgentCode() {
		return agentCode;
	}

	public void setAgentCode(String agentCode) {
		this.agentCode = agentCode;
	}

	public List<AgentCardHonorVO> getHonorList() {
		return honorList;
	}

	public void setHonorList(List<AgentCardHonorVO> honorList) {
		this.honorList = honorList;
	}

	public String getJob1() {
		return job1;
	}

	public void setJob1(String job1) {
		this.job1 = job1;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getServiceArea() {
		return serviceArea;
	}

	public void setServiceArea(String serviceArea) {
		this.serviceArea = serviceArea;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getTemplateId() {
		return templateId;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}

	public String getJob2() {
		return job2;
	}

	public void setJob2(String job2) {
		this.job2 = job2;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getHeadPicStream() {
		return headPicStream;
	}

	public void setHeadPicStream(String headPicStream) {
		this.headPicStream = headPicStream;
	}

	public String getQrCodePicStream() {
		return qrCodePicStream;
	}

	public void setQrCodePicStream(String qrCodePicStream) {
		this.qrCodePicStream = qrCodePicStream;
	}

	public long getHeadPicId() {
		return headPicId;
	}

	public void setHeadPicId(long headPicId) {
		this.headPicId = headPicId;
	}

	public long getQrCodePicId() {
		return qrCodePicId;
	}

	public void setQrCodePicId(long qrCodePicId) {
		this.qrCodePicId = qrCodePicId;
	}

	public String getAgentName() {
		return agentName;
	}

	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}

}
