/*
 * Shows the product name that the host activity's launching intent carries under the "productName"
 * extra.
 */
package com.talrolix.misp.asp.ui.sell.insure;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrolix.misp.asp.R;

/**
 * 快速转投（闪购）页：显示从入口带来的产品名称
 */
public class FastBuyFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fast_buy_frag, container, false);
		TextView productName = (TextView) view.findViewById(R.id.product_name);
		// Reads the host activity's intent, so the fragment must be attached; a missing extra
		// yields null and the label shows empty.
		productName.setText(getActivity().getIntent().getStringExtra("productName"));
		return view;
	}
}
