/*
 * Response body for a welcome-page history query, carrying the history entries as a list of
 * LoadingHistoryVO on top of the shared response fields.
 */
package com.talrolix.misp.pub.loading.vo;

import com.talrolix.misp.pub.web.response.AbstractResponseVO;

import java.util.List;

/**
 *
 * 查询欢迎页历史响应数据
 */
public class LoadingHistoryResponseVO extends AbstractResponseVO{

    /**
     * Holds the list the caller set, and stays null until setLoadingHistorys is called.
     */
    private List<LoadingHistoryVO> loadingHistorys;

    public List<LoadingHistoryVO> getLoadingHistorys() {
        return loadingHistorys;
    }

    public void setLoadingHistorys(List<LoadingHistoryVO> loadingHistorys) {
        this.loadingHistorys = loadingHistorys;
    }
}
