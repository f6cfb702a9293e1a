package com.talrolix.misp.asp.ui.sell.preservation;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 保全选择客户：数据库读取完成后回到主线程，先显示缓存的投保客户，再向服务器请求最新客户列表（5074）
 */
class PreservationHandler extends Handler {

	static final int MSG_DB_LOADED = 1;

	private final PreservationListActivity activity;

	PreservationHandler(PreservationListActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == MSG_DB_LOADED) {
			activity.buildPolicyModelList();
			if (activity.policyCustomers != null && activity.policyCustomers.size() > 0) {
				activity.refreshModelList(activity.modelList);
			}
			activity.requestCustomers("5074");
		}
	}
}
