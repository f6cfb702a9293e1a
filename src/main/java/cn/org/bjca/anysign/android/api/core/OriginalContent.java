/*
 * Wraps a signing source document as a DataObj. The type code goes into Cid and into a new
 * PDFCrdRule's DocFormat, the bytes are stored Base64-encoded without line breaks in Data, and the
 * file name is kept for getSourceName. Both constructors return early when the content or name is
 * null or empty, or when ContextID.isTemplateTypeID rejects the type, and then assign none of Cid,
 * Data, PDFCrdRule or sourceName.
 */
package cn.org.bjca.anysign.android.api.core;

import android.util.Base64;

import cn.org.bjca.anysign.android.api.core.core.bean.signature.PDFCrdRule;
import cn.org.bjca.anysign.android.api.core.domain.ContextID;

public class OriginalContent extends DataObj {
	public static final int CONTENT_TYPE_XML = 10;
	public static final int CONTENT_TYPE_HTML = 11;
	public static final int CONTENT_TYPE_PDF = 12;
	public static final int CONTENT_TYPE_JSON = 13;
	
	/**
	 * 源文件的原始名称
	 */
	private String sourceName;
	protected final String getSourceName(){
		return this.sourceName;
	}
	
	/**
	 * @param type 原文类型，见{@link OriginalContent#CONTENT_TYPE_XML}等
	 * @param content 签名原文数据
	 * @param sourceName 原文文件名
	 */
	public OriginalContent(int type, byte[] content, String sourceName){
		if(null == content || content.length == 0 
				|| null == sourceName || sourceName.length() == 0
				|| !ContextID.isTemplateTypeID(type)) return;
		this.Cid = type;
		this.sourceName = sourceName;
		PDFCrdRule PDFCrdRule = new PDFCrdRule();
		PDFCrdRule.DocFormat = type;
		this.PDFCrdRule = PDFCrdRule;
		this.Data = android.util.Base64.encodeToString(content, android.util.Base64.NO_WRAP);
	}
	
	/**
	 * @param type 原文类型，见{@link OriginalContent#CONTENT_TYPE_XML}等
	 * @param content 签名原文数据
	 * @param sourceName 原文文件名
	 * @param DocStyleTid 仅XML和JSON原文使用
	 */
	public OriginalContent(int type, byte[] content, String sourceName, String DocStyleTid){
		if(null == content || content.length == 0 
				|| null == sourceName || sourceName.length() == 0
				|| !ContextID.isTemplateTypeID(type)) return;
		this.Cid = type;
		this.sourceName = sourceName;
		PDFCrdRule PDFCrdRule = new PDFCrdRule();
		// Only XML (10) and JSON (13) keep the style template id; for HTML or PDF it is left unset
		// even when one is passed.
		if(CONTENT_TYPE_XML == type || CONTENT_TYPE_JSON == type) PDFCrdRule.DocStyleTid = DocStyleTid;
		PDFCrdRule.DocFormat = type;
		this.PDFCrdRule = PDFCrdRule;
		this.Data = Base64.encodeToString(content, Base64.NO_WRAP);
	}
}
