/*
 * Request object carrying a paging index and size plus a LivePersonnelVO, on top of
 * AbstractRequestVO's fields.
 */
package com.talrolix.misp.asp.pub.vo.liveTelectcast;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

public class OnDemandListRequestVO extends AbstractRequestVO {

	/**
	 * index and size are primitive ints that default to 0, so an unset value cannot be told apart
	 * from an explicit 0.
	 */
	private int index;
	private int size;
	private LivePersonnelVO livePersonnel;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public LivePersonnelVO getLivePersonnel() {
		return livePersonnel;
	}

	public void setLivePersonnel(LivePersonnelVO livePersonnel) {
		this.livePersonnel = livePersonnel;
	}

}
