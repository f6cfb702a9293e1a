/*
 * Lists PreInterviewInfoVO entries, one row per element, each showing name, phone, time and grade
 * plus optional labels for authorization, referrer and bundling. getView reuses row views through
 * a ViewHolder tag and sets the visibility of every optional label on each bind, because a
 * recycled view keeps whatever state the previous row left. Tapping the phone number opens a
 * confirmation dialog whose confirm action calls that number through AppUtil.callPhone. refrsh
 * replaces the list and triggers a redraw.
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
import com.talrolix.misp.asp.pub.vo.entry.PreInterviewInfoVO;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;

import java.util.List;

public class WaitFaceTalkAdapter extends BaseAdapter {
	
	private List<PreInterviewInfoVO> list ;
	private Context context;
	public WaitFaceTalkAdapter(Context context ,List<PreInterviewInfoVO> list){
		this.context = context;
		this.list = list;
	}
	public void refrsh(List<PreInterviewInfoVO> list){
		this.list =list;
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// A null list shows no rows.
		return list == null?0:list.size();
	}

	@Override
	public Object getItem(int position) {
		// With a null list this returns the Integer 0 instead of an element.
		return list== null?0:list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return list ==null?0:position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			convertView = View.inflate(context, R.layout.eadd_face_talk_item, null);
			holder = new ViewHolder();
			holder.name =(TextView) convertView.findViewById(R.id.eadd_face_talk_name);
			holder.tell =(TextView) convertView.findViewById(R.id.eadd_face_talk_tell);
			holder.bundle =(TextView) convertView.findViewById(R.id.eadd_face_talk_bundle);
			holder.date =(TextView) convertView.findViewById(R.id.eadd_face_talk_date);
			holder.refererName =(TextView) convertView.findViewById(R.id.eadd_face_talk_referer);
			holder.jobrank =(TextView) convertView.findViewById(R.id.eadd_face_talk_jobrank);
			holder.isPass =(ImageView) convertView.findViewById(R.id.eadd_face_talk_ispass);
			holder.authorizedName =(TextView) convertView.findViewById(R.id.authorized_name);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Declared final so the click listeners below can capture this row's entry.
		final PreInterviewInfoVO info = list.get(position);
		holder.name.setText(info.getPreAgentName());
		holder.tell.setText(info.getCellPhone());
		holder.date.setText(info.getTurnTime());
		holder.jobrank.setText(info.getApplyGradeName());
		String authorizerName = info.getAuthorizerName();//原面谈人
		String authorizedName = info.getAuthorizedName() ;//授权人
		// Made visible first and hidden only when neither name is present, so a row recycled from
		// a hidden state shows the label again.
		holder.authorizedName.setVisibility(View.VISIBLE);
		// An authorized name takes priority, and the authorizer name is shown only when there is
		// none.
		if(!TextUtils.isEmpty(authorizedName)){
			holder.authorizedName.setText("已授权："+authorizedName );
		}else if(!TextUtils.isEmpty(authorizerName)){
			holder.authorizedName.setText("原面谈人："+authorizerName );
		}else{
			holder.authorizedName.setVisibility(View.GONE);
		}
		// TextUtils.isEmpty treats null and "" alike, so either one hides the referrer label.
		if(!TextUtils.isEmpty(info.getRecommendName())){
			holder.refererName.setVisibility(View.VISIBLE);
			holder.refererName.setText(info.getRecommendName()+"推荐");
		}else{
			holder.refererName.setVisibility(View.GONE);
		}
		// Only the exact string "1" shows the bundle label, and any other value, including null,
		// hides it; calling equals on the literal avoids a null dereference.
		if("1".equals(info.getBundlingFlag())){
			holder.bundle.setVisibility(View.VISIBLE);
		}else{
			holder.bundle.setVisibility(View.GONE);
		}
		// A new listener is set on every bind, replacing the one from the view's previous row, so
		// the dialog always uses this row's phone number.
		holder.tell.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Passes the phone number, two button labels, a listener that dials the number,
				// and null as the second listener.
				CusAlertDialogUtil.customerAlert(context, info.getCellPhone(), "呼叫", "取消", new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						AppUtil.callPhone(context, info.getCellPhone());
					}
				}, null);
			}
		});
		return convertView;
	}
	class  ViewHolder{
		private TextView name;
		private TextView tell;
		private TextView bundle;
		private TextView date;
		private TextView refererName;
		private TextView jobrank;
		private ImageView isPass;
		private TextView authorizedName;
	}

}
