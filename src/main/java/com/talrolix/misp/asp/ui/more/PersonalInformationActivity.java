/*
 * Shows the signed-in user's profile as read from the server. onCreate binds thirteen TextViews,
 * then shows a progress dialog and requests service "5002" with the userId from
 * AuthorizationManager. onServerMessage closes the dialog and, on code "200", copies each agent
 * field from the reply into its view; otherwise it shows the server's message in a long toast. The
 * views must be bound before the request is sent, because the reply handler writes into them.
 */
package com.talrolix.misp.asp.ui.more;

import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.java.DateUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.agent.AgentInfoResponseVO;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

/**
 * 
 * @Description 个人信息
 */
public class PersonalInformationActivity extends AbsActivity {
	private TextView name;// 姓名
	private TextView id;// 工号
	private TextView sex;// 性别

	private TextView age;// 年龄
	private TextView phoneNumber;// 手机号码
	private TextView email;// 邮箱

	private TextView institutions;// 机构
	private TextView department;// 营服
	private TextView departmentid;// 营服id

	private TextView businessDepartmaent;// 营业部
	private TextView userState;// 状态
	private TextView entryDate;// 入职公司时间
	private TextView grade;// 职级

	@Override
	public void onServerMessage(Message msg) {
		// Runs for every reply, including one with a null msg.obj, so the dialog opened in
		// onCreate does not stay on screen.
		ProgressDialogUtil.closeDefalutProgerss();
		if (msg.obj != null) {
			AgentInfoResponseVO agentInfoResponseVO = (AgentInfoResponseVO) msg.obj;
			if ("200".equals(agentInfoResponseVO.getCode())) {
				// Every value comes from the same getAgentVO() result; apart from the age, each
				// field is shown exactly as the server sends it.
				name.setText(agentInfoResponseVO.getAgentVO().getAgentRealName());
				id.setText(agentInfoResponseVO.getAgentVO().getAgentCode());
				sex.setText(agentInfoResponseVO.getAgentVO().getGenderName());
				// Prefixing with an empty string turns the age into text; if getAge returns a
				// number, passing it straight to setText would pick the overload that reads a
				// resource id.
				age.setText("" + DateUtil.getAge(agentInfoResponseVO
						.getAgentVO().getBirthday(), null));
				phoneNumber.setText(agentInfoResponseVO.getAgentVO().getPhone());
				email.setText(agentInfoResponseVO.getAgentVO().getEmail());
				institutions
						.setText(agentInfoResponseVO.getAgentVO().getOrganName());
				department.setText(agentInfoResponseVO.getAgentVO().getYingFu());
				departmentid
						.setText(agentInfoResponseVO.getAgentVO().getYingFuId());
				businessDepartmaent
						.setText(agentInfoResponseVO.getAgentVO().getYingYeBu());
				userState
						.setText(agentInfoResponseVO.getAgentVO().getState());
				entryDate
						.setText(agentInfoResponseVO.getAgentVO().getEntryCompanyDate());
				grade
						.setText(agentInfoResponseVO.getAgentVO().getGradeId());
			} else {
				ToastUtil.showLongToast(this,
						agentInfoResponseVO.getShowMessage());
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_information_activity);
		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_title);
		titleBar.setTitleName("个人信息");
		titleBar.setBackBtnVisible();
		name = ((TextView) findViewById(R.id.name));
		id = ((TextView) findViewById(R.id.id));
		sex = ((TextView) findViewById(R.id.sex));
		age = ((TextView) findViewById(R.id.age));
		phoneNumber = ((TextView) findViewById(R.id.phone_number));
		email = ((TextView) findViewById(R.id.email));
		institutions = ((TextView) findViewById(R.id.institutions));
		department = ((TextView) findViewById(R.id.department));
		departmentid = ((TextView) findViewById(R.id.departmentid));
		businessDepartmaent = ((TextView) findViewById(R.id.business_department));
		userState = ((TextView) findViewById(R.id.user_state));
		grade = ((TextView) findViewById(R.id.grade_id));
		entryDate = ((TextView) findViewById(R.id.entry_date));

		// Sent only after all views are bound, since onServerMessage writes into them.
		ProgressDialogUtil.showStyle1Progerss(this, null);
		MapRequestVO mapRequestVO = new MapRequestVO();
		// The request carries just the logged-in userId; everything displayed comes from the
		// reply.
		mapRequestVO.put("userId", AuthorizationManager.getUserId(this));
		HttpClient.requestTextSetUser(this, requestHandler, "5002",
				mapRequestVO);
	}
}
