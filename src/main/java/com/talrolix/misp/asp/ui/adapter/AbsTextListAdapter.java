/*
 * Base adapter that turns each list element into a title and an optional detail line. Subclasses
 * supply title and may override detail, and the whole list is swapped at once through replaceList,
 * which triggers a redraw. join is a shared helper that subclasses use to build those texts.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 文字列表的公共部分：每行一个标题和一行说明（R.layout.text_list_item），列表为 null 时没有行。
 */
public abstract class AbsTextListAdapter<T> extends BaseAdapter {
	protected final Context context;
	protected List<T> list;

	protected AbsTextListAdapter(Context context, List<T> list) {
		this.context = context;
		this.list = list;
	}

	/** 换成新的列表并刷新 */
	protected void replaceList(List<T> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view asks this adapter for no rows.
		return list == null ? 0 : list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change whenever the list is replaced and are not stable ids.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows keep their old text and visibility, which is why both texts and the
		// visibility are reset below on every call.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(com.talrolix.misp.asp.R.layout.text_list_item, parent,
					false);
		}
		TextView title = (TextView) convertView.findViewById(com.talrolix.misp.asp.R.id.item_title);
		TextView detail = (TextView) convertView.findViewById(com.talrolix.misp.asp.R.id.item_detail);
		T item = getItem(position);
		title.setText(title(item, position));
		CharSequence detailText = detail(item, position);
		detail.setText(detailText);
		// For example, a detail of null or "" sets GONE, so the row shrinks to the title alone.
		detail.setVisibility(detailText == null || detailText.length() == 0 ? View.GONE : View.VISIBLE);
		return convertView;
	}

	/** 行的标题 */
	protected abstract CharSequence title(T item, int position);

	/** 行的说明，为空时不显示 */
	protected CharSequence detail(T item, int position) {
		return null;
	}

	/** 把非空的几段文字用两个空格连起来 */
	protected static String join(Object... parts) {
		StringBuilder sb = new StringBuilder();
		for (Object part : parts) {
			// Skips null parts and parts whose toString is empty. join("09:00", null, "", "Visit")
			// gives "09:00  Visit", and input that is all empty gives an empty string.
			if (part != null && part.toString().length() > 0) {
				if (sb.length() > 0) {
					sb.append("  ");
				}
				sb.append(part);
			}
		}
		return sb.toString();
	}
}
