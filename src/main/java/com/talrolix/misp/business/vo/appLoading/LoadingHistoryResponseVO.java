/*
 * Response for the loading-history call, carrying a list of LoadingHistoryVO entries on top of the
 * inherited response fields.
 */
package com.talrolix.misp.business.vo.appLoading;

import com.talrolix.misp.pub.loading.vo.LoadingHistoryVO;
import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.util.List;

public class LoadingHistoryResponseVO extends AbstractResponseVO {

	/**
	 * Null until setLoadingHistorys is called; the setter keeps a reference to the caller's own
	 * list, so later changes to that list show here.
	 */
	private List<LoadingHistoryVO> loadingHistorys;

	public List<LoadingHistoryVO> getLoadingHistorys() {
		return loadingHistorys;
	}

	public void setLoadingHistorys(List<LoadingHistoryVO> loadingHistorys) {
		this.loadingHistorys = loadingHistorys;
	}


	


	
	

}
