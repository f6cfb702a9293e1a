package com.talrolix.misp.asp.ui.sell.preservation;

/**
 * 在子线程中从数据库读取投保过的客户，读完通知 PreservationHandler
 */
class LoadCustomersRunnable implements Runnable {

	private final PreservationListActivity activity;

	LoadCustomersRunnable(PreservationListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.policyCustomers = activity.loadPoliciesFromDb();
		activity.handler.sendEmptyMessage(PreservationHandler.MSG_DB_LOADED);
	}
}
