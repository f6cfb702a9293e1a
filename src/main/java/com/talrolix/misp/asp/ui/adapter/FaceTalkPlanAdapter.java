/*
 * Renders a vertical timeline of interview records, one row per InterviewInfoVO. Each row shows
 * the interviewer name, an optional authorized name, the time, and a result line with a pass or
 * fail icon. The connector line above the first row and the lines below the last row are hidden,
 * so the timeline has clean ends. After each bind, a one-shot pre-draw listener stretches the left
 * column to the row's measured height so the connector spans the whole row. refresh swaps in a new
 * list and redraws.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.entry.InterviewInfoVO;

import java.util.List;

public class FaceTalkPlanAdapter extends BaseAdapter {

	private List<InterviewInfoVO> list;
	private Context context;

	public FaceTalkPlanAdapter(Context context, List<InterviewInfoVO> list) {
		this.context = context;
		this.list = list;
	}

	public void refresh(List<InterviewInfoVO> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? 0 : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return list == null ? 0 : position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.face_talk_plan_item,
					null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView
					.findViewById(R.id.face_talk_plan_name);
			holder.authorizedName = (TextView) convertView
					.findViewById(R.id.authorizedname);
			holder.time = (TextView) convertView
					.findViewById(R.id.face_talk_plan_time);
			holder.result = (TextView) convertView
					.findViewById(R.id.face_talk_plan_result);
			holder.isPass = (ImageView) convertView
					.findViewById(R.id.ispass_icon);
			holder.lineTop = convertView.findViewById(R.id.linetop);
			holder.lineBottom2 = convertView.findViewById(R.id.linebottom2);
			holder.lineBottom1 = convertView.findViewById(R.id.linebottom1);
			holder.leftLayout = (RelativeLayout) convertView
					.findViewById(R.id.left);
			holder.itemLayout = (RelativeLayout) convertView
					.findViewById(R.id.itemlayout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final InterviewInfoVO infoVO = list.get(position);
		holder.name.setText("  " + infoVO.getInterviewerName());
		// Each optional view is explicitly shown or hidden on every bind, because recycled rows
		// would otherwise keep the previous record's state.
		if (!TextUtils.isEmpty(infoVO.getAuthorizedName())) {
			holder.authorizedName.setVisibility(View.VISIBLE);
			holder.authorizedName.setText("（已授权："+ infoVO.getAuthorizedName()+"）");
		} else 	{
			holder.authorizedName.setVisibility(View.GONE);
		}
		if (TextUtils.isEmpty(infoVO.getInterviewTime())) {
			holder.time.setText("");
		} else {
			holder.time.setText(infoVO.getInterviewTime());
		}

		// Result codes: "1" shows the pass icon and 【通过】 plus the opinion, and "2" shows the fail
		// icon and 【淘汰】 plus the opinion. Any other non-null value appears in brackets with no
		// icon, e.g. "3" gives "【3】". A null result clears both the text and the icon.
		if (infoVO.getInterviewResult() == null) {
			holder.result.setText("");
			holder.isPass.setVisibility(View.GONE);
		} else {
			holder.isPass.setVisibility(View.VISIBLE);
			if ("1".equals(infoVO.getInterviewResult())) {
				holder.isPass
						.setImageResource(R.drawable.face_talk_pass);
				holder.result.setText("【通过】" + infoVO.getInterviewOpinion());
			} else if ("2".equals(infoVO.getInterviewResult())) {
				holder.isPass
						.setImageResource(R.drawable.face_talk_unpass);
				holder.result.setText("【淘汰】" + infoVO.getInterviewOpinion());
			} else {
				holder.result
						.setText("【" + infoVO.getInterviewResult() + "】");
				holder.isPass.setVisibility(View.GONE);
			}
		}

		// With three rows, only row 0 shows the top line, and only row 2 hides both bottom lines.
		if (position == 0) {
			holder.lineTop.setVisibility(View.VISIBLE);
		} else {
			holder.lineTop.setVisibility(View.GONE);
		}
		if (position == list.size() - 1) {
			holder.lineBottom2.setVisibility(View.GONE);
			holder.lineBottom1.setVisibility(View.GONE);
		} else {
			holder.lineBottom2.setVisibility(View.VISIBLE);
			holder.lineBottom1.setVisibility(View.VISIBLE);
		}

		final RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) holder.leftLayout
				.getLayoutParams(); // 取左侧布局当前的布局参数
		// A final copy, so the anonymous listener can reach this bind's holder.
		final ViewHolder holder1 = holder;
		// The listener runs before the next draw, once itemLayout has been measured. It removes
		// itself first so it fires once per bind, then copies the measured height into the left
		// column's params.
		holder.itemLayout.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {

					@Override
					public boolean onPreDraw() {
						holder1.itemLayout.getViewTreeObserver()
								.removeOnPreDrawListener(this);
						linearParams.height = holder1.itemLayout
								.getMeasuredHeight();
						holder1.leftLayout.setLayoutParams(linearParams);
						// Returning false cancels this draw pass, so the row is drawn again with
						// the left column at its new height.
						return false;
					}
				});

		return convertView;
	}

	/**
	 * Caches the row's child views so findViewById runs once per inflated row.
	 */
	class ViewHolder {
		private TextView name;
		private TextView authorizedName;
		private TextView time;
		private TextView result;
		private View lineTop;
		private View lineBottom2;
		private View lineBottom1;
		private ImageView isPass;
		private RelativeLayout leftLayout;
		private RelativeLayout itemLayout;

	}
}
