/*
 * Feeds the list of past interviews, binding each PastInterviewInfoVO to a row of name, phone,
 * time, grade, authorization line, referrer, bundle mark and pass icon. Because views are
 * recycled, every optional element has its visibility set on each bind. Tapping the phone number
 * opens a confirm dialog whose positive button places the call.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolix.android.util.app.AppUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.entry.PastInterviewInfoVO;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;

import java.util.List;

/**
 * 已面谈列表界面Adapter
 */
public class AlreadyFaceTalkAdapter extends BaseAdapter {
	private Context context;
	private List<PastInterviewInfoVO> list;

	public AlreadyFaceTalkAdapter(Context context,
			List<PastInterviewInfoVO> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Replaces the list reference and redraws; the caller's list is not copied.
	 */
	public void refrsh(List<PastInterviewInfoVO> list) {
		this.list = list;
		this.notifyDataSetChanged();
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
	public View getView(int postiton, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// Inflated with no parent, so no layout params from the ListView are applied at inflation.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.eadd_face_talk_item,
					null);
			vh = new ViewHolder();
			vh.name = (TextView) convertView
					.findViewById(R.id.eadd_face_talk_name);
			vh.tell = (TextView) convertView
					.findViewById(R.id.eadd_face_talk_tell);
			vh.bundle = (TextView) convertView
					.findViewById(R.id.eadd_face_talk_bundle);
			vh.date = (TextView) convertView
					.findViewById(R.id.eadd_face_talk_date);
			vh.refererName = (TextView) convertView
					.findViewById(R.id.eadd_face_talk_referer);
			vh.jobrank = (TextView) convertView
					.findViewById(R.id.eadd_face_talk_jobrank);
			vh.isPass = (ImageView) convertView
					.findViewById(R.id.eadd_face_talk_ispass);
			vh.authorizedName = (TextView) convertView
					.findViewById(R.id.authorized_name);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// Declared final so the phone click listeners below can capture this row's record.
		final PastInterviewInfoVO info = list.get(postiton);
		vh.name.setText(info.getPreAgentName());
		vh.tell.setText(info.getCellPhone());
		vh.date.setText(info.getTurnTime());
		vh.jobrank.setText(info.getApplyGradeName());

		String authorizerNamePast = info.getAuthorizerName();
		String authorizerNameNow = info.getAuthorizedName();
		// Reset to visible first because a recycled view may have been hidden by an earlier bind.
		vh.authorizedName.setVisibility(View.VISIBLE);
		// The currently authorized name takes precedence over the original authorizer. Example:
		// authorized "A" with authorizer "B" shows only the authorized line; an empty authorized
		// name with authorizer "B" shows the original line; if both are empty the view is hidden.
		if (!TextUtils.isEmpty(authorizerNameNow)) {
			vh.authorizedName.setText("已授权：" + authorizerNameNow);
		} else if (!TextUtils.isEmpty(authorizerNamePast)) {
			vh.authorizedName.setText("原面谈人：" + authorizerNamePast);
		} else {
			vh.authorizedName.setVisibility(View.GONE);
		}

		if (TextUtils.isEmpty(info.getRecommendName())) {
			vh.refererName.setVisibility(View.GONE);
		} else {
			vh.refererName.setVisibility(View.VISIBLE);
			vh.refererName.setText(info.getRecommendName() + "推荐");
		}
		// Only the exact string "1" shows the bundle mark; null or any other value hides it.
		if ("1".equals(info.getBundlingFlag())) {
			vh.bundle.setVisibility(View.VISIBLE);
		} else {
			vh.bundle.setVisibility(View.GONE);
		}

		vh.isPass.setVisibility(View.VISIBLE);
		// "1" shows the pass image, "2" the fail image, and any other result hides the icon.
		if ("1".equals(info.getInterviewResult())) {
			vh.isPass.setImageResource(R.drawable.eadd_face_talk_pass);
		} else if ("2".equals(info.getInterviewResult())) {
			vh.isPass.setImageResource(R.drawable.eadd_face_talk_unpass);
		} else {
			vh.isPass.setVisibility(View.GONE);
		}
		// Set again on every bind so a recycled row dials the number of the record now shown. The
		// dialog's cancel action is given null.
		vh.tell.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				CusAlertDialogUtil.customerAlert(context, info.getCellPhone(),
						"呼叫", "取消", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								AppUtil.callPhone(context, info.getCellPhone());
							}
						}, null);
			}
		});
		return convertView;
	}

	class ViewHolder {
		private TextView name;
		private TextView tell;
		private TextView bundle;
		private TextView date;
		private TextView refererName;
		private TextView authorizedName;
		private TextView jobrank;
		private ImageView isPass;
	}

}
