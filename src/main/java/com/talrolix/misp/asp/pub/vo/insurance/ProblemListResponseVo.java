/*
 * Holds one list of problem items, each a ProblemDetailVo, on a response that extends
 * PagedResponseVO. The getter returns the stored list itself, which is null until set.
 */
package com.talrolix.misp.asp.pub.vo.insurance;

import com.talrolix.misp.pub.vo.httpservice.PagedResponseVO;

import java.util.List;

/**
 * @动作(Action) ：问题件列表
 * @名词(Noun) ：问题件
 * @时态(Tense) ：现在时
 */
public class ProblemListResponseVo extends PagedResponseVO {
	private List<ProblemDetailVo> troublePieceList;

	public List<ProblemDetailVo> getTroublePieceList() {
		return troublePieceList;
	}

	public void setTroublePieceList(List<ProblemDetailVo> troublePieceList) {
		this.troublePieceList = troublePieceList;
	}
	
}
