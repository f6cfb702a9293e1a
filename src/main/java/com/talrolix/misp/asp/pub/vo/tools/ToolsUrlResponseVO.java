/*
 * Response listing tool entries as ToolsUrlVO items, on top of the common response fields.
 */
package com.talrolix.misp.asp.pub.vo.tools;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.util.List;

public class ToolsUrlResponseVO extends AbstractResponseVO {

	/**
	 * Fixed serialization id for this response type.
	 */
	private static final long serialVersionUID = 1L;
		
	private List<ToolsUrlVO> toolsUrlList;

	public List<ToolsUrlVO> getToolsUrlList() {
		return toolsUrlList;
	}

	public void setToolsUrlList(List<ToolsUrlVO> toolsUrlList) {
		this.toolsUrlList = toolsUrlList;
	}	
	
	
}
