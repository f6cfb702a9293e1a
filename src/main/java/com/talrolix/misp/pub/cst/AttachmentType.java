package com.talrolix.misp.pub.cst;

/**
 * 从附件表中根据附件类型加载相应的介绍说明文件
 */
public class AttachmentType {

	/**
	 * 金融知识
	 */
	public static final String KNOWLEDGE = "01";
	/**
	 * 消费纠纷保险问答
	 */
	public static final String QUESTION = "02";
	/**
	 * 保险产品介绍
	 */
	public static final String PS = "03";

}
