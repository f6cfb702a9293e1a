/*
 * Lists greeting-card activity, with the friend's nickname and behaviour in the title and the
 * option text and time in the detail.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;

import com.talrolix.misp.asp.pub.vo.newEntrance.NewELogVO;

import java.util.List;

/**
 * 贺卡动态：好友昵称、行为与时间。
 */
public class CardFriendAdapter extends AbsTextListAdapter<NewELogVO> {

	public CardFriendAdapter(Context context, List<NewELogVO> list) {
		super(context, list);
	}

	public void reFresh(List<NewELogVO> list) {
		replaceList(list);
	}

	@Override
	protected CharSequence title(NewELogVO item, int position) {
		return join(item.getNickName(), item.getBehavior());
	}

	@Override
	protected CharSequence detail(NewELogVO item, int position) {
		return join(item.getOptionDes(), item.getInsertTime());
	}
}
