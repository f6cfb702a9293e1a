/*
 * Response carrying a list of ProgressVO entries beside the fields of AbstractResponseVO. The list
 * is null until set.
 */
package com.talrolix.misp.asp.pub.vo.student.attendance;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;
import java.util.List;

public class QueryProgressResponseVO extends AbstractResponseVO {

	private List<ProgressVO> progressList;

	public List<ProgressVO> getProgressList() {
		return progressList;
	}

	public void setProgressList(List<ProgressVO> progressList) {
		this.progressList = progressList;
	}

}
