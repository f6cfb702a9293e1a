/*
 * Inflates the hint layout without a parent view, so the root's own layout width and height
 * attributes are not applied. The fragment keeps no state of its own.
 */
package com.talrolix.misp.asp.ui.recruits.infochange.referrer;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.ui.sell.insure.AbsFragment;

/**
 * Shown by SetRefererActivity while the referrer can not be changed (it is being confirmed): only a
 * hint, no request.
 */
public class RefererHintFragment extends AbsFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_referer_hint, null);
	}

	@Override
	public void onServerMessage(Message msg) {

	}
}
