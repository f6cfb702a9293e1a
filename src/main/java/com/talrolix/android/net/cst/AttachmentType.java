/*
 * String codes that tag an attachment with the kind of record it belongs to.
 */
package com.talrolix.android.net.cst;

public class AttachmentType {

	public static final String KNOWLEDGE = "01";// 知识库
	public static final String PROBLEM = "02";// 问题上传及回复
	public static final String NEWBIZ_RETURN_VISIT_PROBLEM = "10";//新契约客户回访
}
