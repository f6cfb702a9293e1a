/*
 * Lists greeting-card drafts, each row a numbered draft name and a delete button. The button
 * carries its row position as an Integer tag, and a click passes the button view to DeleteBack,
 * which reads that tag to know which draft to delete. reFresh replaces the list and redraws.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.newEntrance.WeiCardEditVO;

import java.util.List;

/**
 * 贺卡草稿列表：每行一张草稿与“删除”按钮；按钮的 tag 是该行的位置（Integer），点删除交给 DeleteBack。
 */
public class CardAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * Not final because reFresh swaps in a new list; a null list counts as empty.
	 */
	private List<WeiCardEditVO> cardList;
	private final DeleteBack deleteBack;

	/** 删除回调：v.getTag() 为要删的草稿位置 */
	public interface DeleteBack {
		void click(View v);
	}

	public CardAdapter(Context context, List<WeiCardEditVO> cardList, DeleteBack deleteBack) {
		this.context = context;
		this.cardList = cardList;
		this.deleteBack = deleteBack;
	}

	public void reFresh(List<WeiCardEditVO> cardList) {
		this.cardList = cardList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return cardList == null ? 0 : cardList.size();
	}

	@Override
	public Object getItem(int position) {
		return cardList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are inflated only when no recycled view is given; every other line below rewrites
		// the recycled row.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.card_draft_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.card_draft_name)).setText("草稿 " + (position + 1));
		View delete = convertView.findViewById(R.id.card_draft_delete);
		// The tag must be reset on each bind, since a recycled button still holds the position of
		// the row it showed before.
		delete.setTag(position);
		// A fresh listener is set on every bind so a reused button never reports its old row.
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no callback given, clicks on delete do nothing.
				if (deleteBack != null) {
					deleteBack.click(v);
				}
			}
		});
		return convertView;
	}
}
