/*
 * Fills a four-column table of TableBenefitBean rows (age, then low, middle and high), each row a
 * fixed 32dp tall. Position 0 is styled as the header with bold coloured titles. Later rows get
 * lighter text and a small marker drawable before the first column, alternating by position. Each
 * call restyles every cell, since a recycled view may have been styled for a different position.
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
import com.talrolix.misp.asp.ui.sell.palminsure.TableBenefitBean;

import java.util.List;

public class UniversalBenefitAdapter extends BaseAdapter {

	private Context context;
	private List<TableBenefitBean> list;
	private Drawable draw;
	/**
	 * Scratch reference to whichever cell's paint is being set bold or not.
	 */
	private TextPaint tp;


	public UniversalBenefitAdapter(Context context, List<TableBenefitBean> list) {
		super();
		this.context = context;
		this.list = list;
	}

	public void refresh(List<TableBenefitBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Null and empty lists both count as zero rows.
		return list != null && list.size() > 0 ? list.size() : 0;
	}

	@Override
	public Object getItem(int i) {
		return list != null && list.size() > 0 ? list.get(i) : null;
	}

	@Override
	public long getItemId(int i) {
		// The position serves as the id, or -1 when there is no data.
		return list != null && list.size() > 0 ? i : -1;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.insure_universal_benefititem, null);
			holder.tv_one = (TextView) view.findViewById(R.id.tv_one);
			holder.tv_two = (TextView) view.findViewById(R.id.tv_two);
			holder.tv_three = (TextView) view.findViewById(R.id.tv_three);
			holder.tv_four = (TextView) view.findViewById(R.id.tv_four);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// 设置每条的宽高
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, dp2px(context, 32));
		// Height is fixed at 32dp converted to pixels; width fills the parent.
		view.setLayoutParams(layoutParams);

		// Clears any marker left from an earlier binding, since row 0 sets none.
		holder.tv_one.setCompoundDrawables(null, null, null, null);
		// 设置样式和数据
		switch (i) {
		// 第0行比较特殊
		case 0:
			holder.tv_one.setBackgroundResource(R.drawable.shape_table_topright);
			holder.tv_one.setTextColor(Color.parseColor("#666666"));
			tp = holder.tv_one.getPaint();
			tp.setFakeBoldText(true);

			holder.tv_two.setBackgroundResource(R.drawable.shape_table_green_innertop);
			holder.tv_two.setTextColor(Color.parseColor("#8fc438"));
			tp = holder.tv_two.getPaint(); 
			tp.setFakeBoldText(true); 
			
			holder.tv_three.setBackgroundResource(R.drawable.shape_table_red_innertop);
			holder.tv_three.setTextColor(Color.parseColor("#fc8320"));
			tp = holder.tv_three.getPaint(); 
			tp.setFakeBoldText(true); 
			
			holder.tv_four.setBackgroundResource(R.drawable.shape_table_green_innertop);
			holder.tv_four.setTextColor(Color.parseColor("#8fc438"));
			tp = holder.tv_four.getPaint(); 
			tp.setFakeBoldText(true); 

			break;
		default:
			holder.tv_one.setBackgroundResource(R.drawable.shape_table_topright);
			holder.tv_one.setTextColor(Color.parseColor("#999999"));
			tp = holder.tv_one.getPaint();
			tp.setFakeBoldText(false);

			// 给第一列的前面的加背景图片
			if (i % 2 == 0) {// 偶数显示绿色小线框
				// Even positions 2, 4 and so on get the green marker and odd ones the red;
				// position 0 never reaches here.
				draw = context.getResources().getDrawable(R.drawable.insure_table_green);
				// setCompoundDrawables draws only within bounds already set, so the bounds are set
				// to the drawable's minimum size first.
				draw.setBounds(0, 0, draw.getMinimumWidth(),draw.getMinimumHeight());
				holder.tv_one.setCompoundDrawables(draw, null, null, null);
			} else {
				draw = context.getResources().getDrawable(R.drawable.insure_table_red);
				draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
				holder.tv_one.setCompoundDrawables(draw, null, null, null);
			}

			// Data rows get 20dp of left padding.
			holder.tv_one.setPadding(dp2px(context, 20), 0, 0, 0);

			holder.tv_two.setBackgroundResource(R.drawable.shape_table_topright);
			holder.tv_two.setTextColor(Color.parseColor("#65685e"));
			tp = holder.tv_two.getPaint(); 
			tp.setFakeBoldText(true); 

			holder.tv_three.setBackgroundResource(R.drawable.shape_table_topright);
			holder.tv_three.setTextColor(Color.parseColor("#999999"));
			tp = holder.tv_three.getPaint(); 
			tp.setFakeBoldText(false); 
			
			holder.tv_four.setBackgroundResource(R.drawable.shape_table_top);
			holder.tv_four.setTextColor(Color.parseColor("#65685e"));
			tp = holder.tv_four.getPaint(); 
			tp.setFakeBoldText(true); 

			break;
		}

		holder.tv_one.setText(list.get(i).getAge());
		holder.tv_two.setText(list.get(i).getLow()); 
		holder.tv_three.setText(list.get(i).getMiddle()); 
		holder.tv_four.setText(list.get(i).getHigh()); 

		return view;
	}

	class ViewHolder {
		private TextView tv_one;
		private TextView tv_two;
		private TextView tv_three;
		private TextView tv_four;
	}

	/**
	 * Converts dp to pixels with the display density and truncates; 32dp at density 2.0 gives 64,
	 * and at 1.5 gives 48.
	 */
	public static int dp2px(Context context, float dpVal) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dpVal, context.getResources().getDisplayMetrics());
	}

}
