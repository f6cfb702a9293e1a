/*
 * Response holding an AgentInfoVo and three lists of AgentDetailInfo rows. The constructor starts
 * all three lists as empty ArrayLists, so callers can add rows at once without a null check,
 * unless a setter later replaces a list with null.
 */
package com.talrolix.misp.asp.pub.vo.agent;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * FYP维度信息封装类
 */
public class AgentDetailInfoResponseVo extends AbstractResponseVO implements Serializable {

	private AgentInfoVo agentVo;
	
	private List<AgentDetailInfo> list;

	private List<AgentDetailInfo> listSort;
	
	private List<AgentDetailInfo> listSort2;

	/**
	 * The setters store the caller's list object itself, so later changes to that list show
	 * through this response.
	 */
	public AgentDetailInfoResponseVo() {
		list= new ArrayList<AgentDetailInfo>();
		listSort = new ArrayList<AgentDetailInfo>();
		listSort2 = new ArrayList<AgentDetailInfo>();
	}
	
	public List<AgentDetailInfo> getListSort2() {
		return listSort2;
	}

	public void setListSort2(List<AgentDetailInfo> listSort2) {
		this.listSort2 = listSort2;
	}
	
	public AgentInfoVo getAgentVo() {
		return agentVo;
	}

	public void setAgentVo(AgentInfoVo agentVo) {
		this.agentVo = agentVo;
	}

	public List<AgentDetailInfo> getList() {
		return list;
	}

	public void setList(List<AgentDetailInfo> list) {
		this.list = list;
	}

	public List<AgentDetailInfo> getListSort() {
		return listSort;
	}

	public void setListSort(List<AgentDetailInfo> listSort) {
		this.listSort = listSort;
	}

	@Override
	public String toString() {
		// Prints agentVo and list only; listSort and listSort2 are left out.
		return "AgentDetailInfoResponseVo [agentVo=" + agentVo + ", list="
				+ list + "]";
	}

}
