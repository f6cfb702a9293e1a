/*
 * Loads every company organ from JobDao into the live-audience picker and keeps the picker's "all"
 * checkbox in step with the item checks. The caller works out whether every organ is checked and
 * passes that result in.
 */
package com.talrolix.misp.asp.widget.suixinbo.presenters;

import android.content.Context;

import com.talrolix.misp.asp.dao.JobDao;
import com.talrolix.misp.asp.widget.suixinbo.presenters.viewinface.LiveForView;

/**
 * 直播对象：读出全部机构交给界面，机构的勾选变化时同步“全部”勾选框
 */
public class LiveForHelper extends Presenter {
	private Context mContext;
	private LiveForView mView;

	public LiveForHelper(Context context, LiveForView view) {
		mContext = context;
		mView = view;
	}

	public void getOrgans() {
		// Unlike onCheckChanged this has no null check, so it must be called before onDestory.
		mView.setData(JobDao.getInstance(mContext).getCompanyOrgans());
	}

	/** @param allChecked 是否全部机构都已勾选 */
	public void onCheckChanged(boolean allChecked) {
		if (mView != null) {
			mView.setHeaderCheckBox(allChecked);
		}
	}

	@Override
	public void onDestory() {
		mContext = null;
		mView = null;
	}
}
