/*
 * Lists applications for signing, titled by the application id, with insurance type and signing
 * state as detail.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;

import com.talrolix.misp.asp.pub.vo.insure.SignedVO;

import java.util.List;

/**
 * 投保单的签名列表：投保单号、险种类别与签名状态。
 */
public class SignatureAdapter extends AbsTextListAdapter<SignedVO> {

	public SignatureAdapter(Context context, List<SignedVO> list) {
		super(context, list);
	}

	public void refrsh(List<SignedVO> list) {
		replaceList(list);
	}

	@Override
	protected CharSequence title(SignedVO item, int position) {
		return "投保单 " + item.getPolicyId();
	}

	@Override
	protected CharSequence detail(SignedVO item, int position) {
		// The insurance type comes before the state in the joined detail.
		return join(item.getInsureType(), item.getState());
	}
}
