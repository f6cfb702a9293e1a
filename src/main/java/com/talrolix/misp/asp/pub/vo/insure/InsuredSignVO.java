/*
 * Holds the policy-level state of a signing: policy and organ ids, a send code, the insure type
 * name, two boolean flags and a list of InsureTypeVO entries. It also holds String values for
 * status, date, source, the authorization results, error messages, image type and a save flag. It
 * is a Serializable bean whose only logic is reading and writing its own fields, and
 * InsuredSignRequestVO and InsuredSignResponseVO each carry one instance.
 */
package com.talrolix.misp.asp.pub.vo.insure;

import java.io.Serializable;
import java.util.List;

public class InsuredSignVO implements Serializable{
    /**保单id*/
    private String policyId;
    /**机构*/
    private String organId;
    /**签单推送推送标识码*/
    private String sendCode;
    /**是否为不需要投被保人确认信息的产品*/
    private boolean isToBenePage = false;
    /**险种名称*/
    private String insureType;
    /**是否为投被保人同一人*/
    private boolean isSamePerson;
    /**多被保人多受益人*/
    List<InsureTypeVO> insureTypeList;
    /**是否防篡改*/
    private String ocrFlag;
    /**保单当前状态*/
    private String policyState;
    /**签名时间*/
    private String signDate;
    /**签单终端*/
    private String signSource;
    /**签单远程评估*/
    private String authorize;
    /**微信授权标识*/
    private String wxAuthentication;
    /**签单远程评估失败信息*/
    private String remoteSignErroMess;
    /**微信授权失败信息*/
    private String wxAuthErroMess;
    /**微信分享图片格式*/
    private String wxShareImageType;
    /**保存签单标志*/
    private String saveSignFlag;


    /**
     * signDate is kept as a plain String; no date format is parsed or checked here.
     */
    public String getSignDate() {
        return signDate;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }

    public String getInsureType() {
        return insureType;
    }

    public void setInsureType(String insureType) {
        this.insureType = insureType;
    }

    /**
     * Bean property samePerson, read through isSamePerson and written through setSamePerson; the
     * primitive field starts false.
     */
    public boolean isSamePerson() {
        return isSamePerson;
    }

    public void setSamePerson(boolean isSamePerson) {
        this.isSamePerson = isSamePerson;
    }

    public String getPolicyId() {
        return policyId;
    }

    /**
     * policyId is a String here, while EsTEQuestionAndAnswerVO and PcAgentRequestVO use Long and
     * OlderPromoteVO uses long, so passing the id between them needs a parse or toString.
     */
    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    public String getOrganId() {
        return organId;
    }

    public void setOrganId(String organId) {
        this.organId = organId;
    }

    public String getSendCode() {
        return sendCode;
    }

    public void setSendCode(String sendCode) {
        this.sendCode = sendCode;
    }

    /**
     * isToBenePage is initialized to false explicitly, the same value a boolean field gets by
     * default; its bean property name is toBenePage.
     */
    public boolean isToBenePage() {
        return isToBenePage;
    }

    public void setToBenePage(boolean isToBenePage) {
        this.isToBenePage = isToBenePage;
    }

    public List<InsureTypeVO> getInsureTypeList() {
        return insureTypeList;
    }

    /**
     * insureTypeList has package access, so same-package code can reach it without this setter;
     * the list is stored by reference, not copied.
     */
    public void setInsureTypeList(List<InsureTypeVO> insureTypeList) {
        this.insureTypeList = insureTypeList;
    }

    public String getOcrFlag() {
        return ocrFlag;
    }

    public void setOcrFlag(String ocrFlag) {
        this.ocrFlag = ocrFlag;
    }

    public String getPolicyState() {
        return policyState;
    }

    public void setPolicyState(String policyState) {
        this.policyState = policyState;
    }

    public String getSignSource() {
        return signSource;
    }

    public void setSignSource(String signSource) {
        this.signSource = signSource;
    }

    public String getAuthorize() {
        return authorize;
    }

    public void setAuthorize(String authorize) {
        this.authorize = authorize;
    }

    public String getWxAuthentication() {
        return wxAuthentication;
    }

    public void setWxAuthentication(String wxAuthentication) {
        this.wxAuthentication = wxAuthentication;
    }

    public String getRemoteSignErroMess() {
        return remoteSignErroMess;
    }

    /**
     * The error message Strings are independent of authorize and wxAuthentication; setting a
     * message changes no flag, and no flag clears a message.
     */
    public void setRemoteSignErroMess(String remoteSignErroMess) {
        this.remoteSignErroMess = remoteSignErroMess;
    }

    public String getWxAuthErroMess() {
        return wxAuthErroMess;
    }

    public void setWxAuthErroMess(String wxAuthErroMess) {
        this.wxAuthErroMess = wxAuthErroMess;
    }

    public String getWxShareImageType() {
        return wxShareImageType;
    }

    public void setWxShareImageType(String wxShareImageType) {
        this.wxShareImageType = wxShareImageType;
    }

	public String getSaveSignFlag() {
		return saveSignFlag;
	}

	public void setSaveSignFlag(String saveSignFlag) {
		this.saveSignFlag = saveSignFlag;
	}
    
}
