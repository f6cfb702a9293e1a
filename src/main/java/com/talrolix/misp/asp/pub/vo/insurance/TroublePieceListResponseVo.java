/*
 * Adds a list of TroublePieceDetailVo entries to the paging response base class, so one response
 * carries one page of problem cases.
 */
package com.talrolix.misp.asp.pub.vo.insurance;

import com.talrolix.misp.pub.web.response.PagedResponseVO;

import java.util.List;

/**
 * Response Vo  问题件列表明细
 */
public class TroublePieceListResponseVo extends PagedResponseVO {

	private List<TroublePieceDetailVo> troublePieceList;

	public List<TroublePieceDetailVo> getTroublePieceList() {
		return troublePieceList;
	}

	public void setTroublePieceList(List<TroublePieceDetailVo> troublePieceList) {
		this.troublePieceList = troublePieceList;
	}
	

}
