/*
 * Response payload that adds one list of advertising board entries to whatever AbstractResponseVO
 * carries; the getter and setter pass the list reference through unchanged.
 */
package com.talrolix.misp.asp.pub.vo.promotions.advertising;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.util.List;

/**
 * 广告板返回数据报文
 */
public class AdvertisingResponseVO extends AbstractResponseVO {
	
	/**
	 * 广告板集合 
	 */
	private List<AdvertisingVO> advertisingList;

	/**
	 * Returns null until setAdvertisingList has been called.
	 */
	public List<AdvertisingVO> getAdvertisingList() {
		return advertisingList;
	}

	public void setAdvertisingList(List<AdvertisingVO> advertisingList) {
		this.advertisingList = advertisingList;
	}

}
