/*
 * Feeds a list view with a five-column plan table in which element 0 is drawn as a styled header
 * row and every later element as a numbered data row. getView reuses row views through a
 * ViewHolder kept as the view's tag and fixes each row at 32dp through dp2px. It then picks one of
 * two style branches by position and fills columns two to five from the same element getters in
 * both cases. refresh swaps in a new list and asks the list view to redraw.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.ui.sell.palminsure.TablePlanBean;

import java.util.List;

public class UniversalPlanAdapter extends BaseAdapter {
	private Context context;
	private List<TablePlanBean> list;
	/**
	 * Scratch slot for the paint of whichever TextView is being styled; getPaint returns that
	 * view's own paint, so setFakeBoldText changes the view directly.
	 */
	private TextPaint tp;
	/**
	 * Scratch slot for the row-number icon, reassigned on every data row.
	 */
	private Drawable draw;

	public UniversalPlanAdapter(Context context, List<TablePlanBean> list) {
		this.context = context;
		this.list = list;
	}

	public void refresh(List<TablePlanBean> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list and an empty list both give zero rows.
		return (list != null && list.size() > 0) ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null instead of an element when the list is null or empty.
		return (list != null && list.size() > 0) ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Row IDs are the positions themselves, with -1 only when there is no data.
		return (list != null && list.size() > 0) ? position : -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.insure_universal_item, null);
			holder.tv_one = (TextView) convertView.findViewById(R.id.tv_one);
			holder.tv_two = (TextView) convertView.findViewById(R.id.tv_two);
			holder.tv_three = (TextView) convertView.findViewById(R.id.tv_three);
			holder.tv_four = (TextView) convertView.findViewById(R.id.tv_four);
			holder.tv_five = (TextView) convertView.findViewById(R.id.tv_five);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every row, the header included, gets a fixed 32dp height; at density 2.0 that is 64
		// pixels.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, dp2px(context, 32));
		convertView.setLayoutParams(params);
		// Cleared before the branch so a view recycled from a data row does not carry its number
		// icon into the header row.
		holder.tv_one.setCompoundDrawables(null, null, null, null);
		// Position 0 is the header: its first column shows element 0's order value instead of a
		// row number.
		if (position == 0) {
			holder.tv_one.setText(list.get(position).getOrder());
			holder.tv_one.setBackgroundResource(R.drawable.shape_table_topright);
			holder.tv_one.setTextColor(Color.parseColor("#666666"));
			tp = holder.tv_one.getPaint();
			tp.setFakeBoldText(true);

			holder.tv_two
					.setBackgroundResource(R.drawable.shape_table_green_innertop);
			holder.tv_two.setTextColor(Color.parseColor("#8fc438"));
			tp = holder.tv_two.getPaint();
			tp.setFakeBoldText(true);

			holder.tv_three
					.setBackgroundResource(R.drawable.shape_table_red_innertop);
			holder.tv_three.setTextColor(Color.parseColor("#fc8320"));
			tp = holder.tv_three.getPaint();
			tp.setFakeBoldText(true);

			holder.tv_four
					.setBackgroundResource(R.drawable.shape_table_green_innertop);
			holder.tv_four.setTextColor(Color.parseColor("#8fc438"));
			tp = holder.tv_four.getPaint();
			tp.setFakeBoldText(true);

			holder.tv_five
					.setBackgroundResource(R.drawable.shape_table_red_innertop);
			holder.tv_five.setTextColor(Color.parseColor("#fc8320"));
			tp = holder.tv_five.getPaint();
			tp.setFakeBoldText(true);
		} else {
			// Data rows are numbered by position, so the first data row shows 1.
			holder.tv_one.setText(position + "");
			holder.tv_one.setBackgroundResource(R.drawable.shape_table_topright);
			holder.tv_one.setTextColor(Color.parseColor("#999999"));
			// The bold flag is set in both branches so a view recycled from the header does not
			// keep bold text where a data row wants plain.
			tp = holder.tv_one.getPaint();
			tp.setFakeBoldText(false);

			// Even and odd rows take different icons: row 2 gets insure_table_green and row 3 gets
			// insure_table_red.
			if (position % 2 == 0) {
				draw = context.getResources().getDrawable(
						R.drawable.insure_table_green);
			} else {
				draw = context.getResources().getDrawable(
						R.drawable.insure_table_red);
			}
			// setCompoundDrawables draws with the bounds as given, so they are set to the
			// drawable's minimum size first; otherwise they stay empty.
			draw.setBounds(0, 0, draw.getMinimumWidth(),
					draw.getMinimumHeight());
			holder.tv_one.setCompoundDrawables(draw, null, null, null);
			// The 20dp left padding is converted per screen, giving 40 pixels at density 2.0.
			holder.tv_one.setPadding(dp2px(context, 20), 0, 0, 0);

			holder.tv_two.setBackgroundResource(R.drawable.shape_table_topright);
			holder.tv_two.setTextColor(Color.parseColor("#65685e"));
			tp = holder.tv_two.getPaint();
			tp.setFakeBoldText(true);

			holder.tv_three
					.setBackgroundResource(R.drawable.shape_table_topright);
			holder.tv_three.setTextColor(Color.parseColor("#999999"));
			tp = holder.tv_three.getPaint();
			tp.setFakeBoldText(false);

			holder.tv_four
					.setBackgroundResource(R.drawable.shape_table_topright);
			holder.tv_four.setTextColor(Color.parseColor("#65685e"));
			tp = holder.tv_four.getPaint();
			tp.setFakeBoldText(true);

			holder.tv_five.setBackgroundResource(R.drawable.shape_table_top);
			holder.tv_five.setTextColor(Color.parseColor("#fc8320"));
			tp = holder.tv_five.getPaint();
			tp.setFakeBoldText(false);
		}
		// Both branches reach here, so the header row's text in these columns also comes from
		// element 0's fields.
		holder.tv_two.setText(list.get(position).getType());
		holder.tv_three.setText(list.get(position).getStartYear());
		holder.tv_four.setText(list.get(position).getEndYear());
		holder.tv_five.setText(list.get(position).getPremium());
		return convertView;
	}

	class ViewHolder {
		private TextView tv_one, tv_two, tv_three, tv_four, tv_five;
	}

	/**
	 * Converts dp to pixels with the screen's display metrics and truncates toward zero: 20dp at
	 * density 1.33 gives 26.6, returned as 26.
	 */
	public static int dp2px(Context context, float dpVal) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dpVal, context.getResources().getDisplayMetrics());
	}
}
