/*
 * View side of the audience picker: LiveForHelper fills it through setData and drives its header
 * checkbox through setHeaderCheckBox.
 */
package com.talrolix.misp.asp.widget.suixinbo.presenters.viewinface;

import com.talrolix.misp.asp.widget.suixinbo.model.LiveForOrgan;

import java.util.List;

/**
 * 直播对象选择界面
 */
public interface LiveForView extends MvpView {

	void setData(List<LiveForOrgan> organList);

	/** 全部机构都选中时勾上“全部”，否则取消 */
	void setHeaderCheckBox(boolean checked);
}
