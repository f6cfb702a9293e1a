/*
 * Response object adding a vote description and a String-to-String map to AbstractResponseVO.
 */
package com.talrolix.misp.asp.pub.vo.newEntrance;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;
import java.util.Map;

public class NewEVoteResponseVO extends AbstractResponseVO {

	private String voteDesc;
	/**
	 * The setter keeps the caller's map, so later changes to it show through getMap.
	 */
	private Map<String, String> map;

	public String getVoteDesc() {
		return voteDesc;
	}

	public void setVoteDesc(String voteDesc) {
		this.voteDesc = voteDesc;
	}

	public Map<String, String> getMap() {
		return map;
	}

	public void setMap(Map<String, String> map) {
		this.map = map;
	}

}
