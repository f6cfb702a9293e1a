/*
 * Carries the data for signing one archived document: the encrypted text to sign, an optional
 * second encrypted text and image for copying that signature, classification codes, and values
 * sent back to the front end such as a PDF path and page size. Every member is a plain field with
 * a getter and setter, so nothing here validates, parses or links the fields; callers fill and
 * read them. The copy fields (copyEncrptContent, copySignKeyWord, copyPicStr) sit beside their
 * signing counterparts and belong with the isNeedCopy flag.
 */
package com.talrolix.misp.asp.pub.vo.insure;

import java.io.Serializable;

public class SignVO implements Serializable
{
    private String fileId;//档⒎路径 全路径
    private String encrptContent;//当前要签名的密文，内容分全文和仅签名两种
    private String copyEncrptContent;//当前要复制的密文 一般指一次签名拷贝多次签名(多次投保)
    private String fileType;//档案分类  保监会：（01：银保通说明书 02健康告知） 行内：(03, 05投保单, 07计算书13投资连结产品风险揭示书)
    private String insureTypeSubType;//保险分类父类
    private String fileTypeName;//档案分类名称
    /**
     * Explicit false matches the Java default for boolean, so an object that never calls
     * setNeedCopy reports no copy.
     */
    private boolean isNeedCopy=false;        //是否需要复制
    private String productId;
    private String needCopyCharacter;//复制档案类型.在classId不为null时会对此两个字段进行解析
    private String signKeyWord;//签名关键字
    private String copySignKeyWord;//复制关键字
    private String classId;
    /**
     * Base64 image text is held as a String and is not transient, so it is part of the serialized
     * form of this object.
     */
    private String signPicStr;  //需要签字的档案图片(base64)
    private String copyPicStr;  //需要复制的档案图片(base64)
    private String mediaId;
    private String pdfLookUrl;    //返回给前端的pdf文件path
    /**
     * Kept as text; nothing here checks that it holds a number.
     */
    private String docPageSize;


    public String getDocPageSize() {
		return docPageSize;
	}
	public void setDocPageSize(String docPageSize) {
		this.docPageSize = docPageSize;
	}
	public String getPdfLookUrl() {
		return pdfLookUrl;
	}
	public void setPdfLookUrl(String pdfLookUrl) {
		this.pdfLookUrl = pdfLookUrl;
	}
	public String getMediaId() {
        return mediaId;
    }
    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }
    public String getSignPicStr() {
		return signPicStr;
	}
	public void setSignPicStr(String signPicStr) {
		this.signPicStr = signPicStr;
	}
	public String getCopyPicStr() {
		return copyPicStr;
	}
	public void setCopyPicStr(String copyPicStr) {
		this.copyPicStr = copyPicStr;
	}
	public String getClassId() {
        return classId;
    }
    public void setClassId(String classId) {
        this.classId = classId;
    }
    public String getProductId()
    {
        return productId;
    }
    public void setProductId(String productId)
    {
        this.productId = productId;
    }
    public String getNeedCopyCharacter()
    {
        return needCopyCharacter;
    }
    public void setNeedCopyCharacter(String needCopyCharacter)
    {
        this.needCopyCharacter = needCopyCharacter;
    }
    public String getSignKeyWord() {
        return signKeyWord;
    }
    public void setSignKeyWord(String signKeyWord) {
        this.signKeyWord = signKeyWord;
    }
    public String getCopySignKeyWord() {
        return copySignKeyWord;
    }
    public void setCopySignKeyWord(String copySignKeyWord) {
        this.copySignKeyWord = copySignKeyWord;
    }
    public String getFileId() {
        return fileId;
    }
    public void setFileId(String fileId) {
        this.fileId = fileId;
    }
    public String getEncrptContent() {
        return encrptContent;
    }
    public void setEncrptContent(String encrptContent) {
        this.encrptContent = encrptContent;
    }
    public String getCopyEncrptContent() {
        return copyEncrptContent;
    }
    public void setCopyEncrptContent(String copyEncrptContent) {
        this.copyEncrptContent = copyEncrptContent;
    }
    public String getFileType() {
        return fileType;
    }
    public void setFileType(String fileType) {
        this.fileType = fileType;
    }
    public String getInsureTypeSubType()
    {
        return insureTypeSubType;
    }
    public void setInsureTypeSubType(String insureTypeSubType)
    {
        this.insureTypeSubType = insureTypeSubType;
    }
    public String getFileTypeName() {
        return fileTypeName;
    }
    public void setFileTypeName(String fileTypeName) {
        this.fileTypeName = fileTypeName;
    }
    /**
     * Because the field name starts with is, the accessors are isNeedCopy and setNeedCopy, so
     * bean-based mapping exposes the property as needCopy while the field itself is named
     * isNeedCopy.
     */
    public boolean isNeedCopy() {
        return isNeedCopy;
    }
    public void setNeedCopy(boolean isNeedCopy) {
        this.isNeedCopy = isNeedCopy;
    }

}
