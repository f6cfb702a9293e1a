package com.talrolix.misp.asp.ui.sell.preservation;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talrolix.misp.asp.ui.sell.customer.CustomerItem;
import com.talrolix.misp.asp.ui.sell.customers.PolicyListActivity;

/**
 * 选中客户：打开该客户的保单列表，按保全类型（借款、还款、解约、部分领取）过滤
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

	private final PreservationListActivity activity;

	ItemClickListener(PreservationListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CustomerItem item = (CustomerItem) parent.getAdapter().getItem(position);
		Intent intent = new Intent(activity, PolicyListActivity.class);
		intent.putExtra("realName", item.getRealName());
		intent.putExtra("gender", item.getGender());
		intent.putExtra("birthday", item.getBirthday());
		intent.putExtra("certiType", item.getCertiType());
		intent.putExtra("certiCode", item.getCertiCode());
		intent.putExtra("putType", activity.type);
		intent.putExtra("termination", "termination".equals(activity.type));
		activity.startActivity(intent);
	}
}
