/*
 * Home screen for a recruit after login, showing a grid of modules and routing each module tap to
 * a server request and then to the matching screen. onCreate reads the StudentLoginResponseVO from
 * the launching intent, then initView builds the title bar, the grid and its modules.
 * requestJumpPage takes a module name, shows a progress dialog and posts a request through
 * HttpClient with requestHandler. onServerMessage closes the dialog and picks the next screen from
 * the reply's type and content. A second back press within two seconds closes the screen.
 */
package com.talrolix.misp.asp.ui.recruits;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.StudentInfo;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.constants.ModuleConfig;
import com.talrolix.misp.asp.pub.vo.entry.DepositPayResponseVO;
import com.talrolix.misp.asp.pub.vo.entry.DepositePayRequestVO;
import com.talrolix.misp.asp.pub.vo.entry.InterviewInfoVO;
import com.talrolix.misp.asp.pub.vo.entry.InterviewPlanResponseVO;
import com.talrolix.misp.asp.pub.vo.entry.apply.TaskEntryResponseVO;
import com.talrolix.misp.asp.pub.vo.entry.information.InformationEntryRequestVO;
import com.talrolix.misp.asp.pub.vo.entry.information.InformationEntryResponseVO;
import com.talrolix.misp.asp.pub.vo.student.StudentLoginResponseVO;
import com.talrolix.misp.asp.ui.adapter.ShowModuleGridAdapter;
import com.talrolix.misp.asp.ui.recruits.applyjoin.ApplyjoinActivity;
import com.talrolix.misp.asp.ui.recruits.datainput.DataInputActivity;
import com.talrolix.misp.asp.ui.recruits.datainput.DataPhotoActivity;
import com.talrolix.misp.asp.ui.recruits.datainput.HealthInputActivity;
import com.talrolix.misp.asp.ui.recruits.facetalk.FaceTalkDetailsActivity;
import com.talrolix.misp.asp.ui.recruits.facetalk.FaceTalkSetRefererActivity;
import com.talrolix.misp.asp.ui.recruits.infochange.MyInfoChangeActivity;
import com.talrolix.misp.asp.ui.recruits.infochange.changelevel.ChangeLevelActivity;
import com.talrolix.misp.asp.ui.recruits.learn.RecruitsLearnActivity;
import com.talrolix.misp.asp.ui.recruits.more.RecruitsMoreActivity;
import com.talrolix.misp.asp.ui.recruits.paydeposit.PayDepositInfoActivity;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

import java.util.ArrayList;
import java.util.List;

public class RecruitsHomeActivity extends AbsActivity implements ShowModuleGridAdapter.RequestNetwork {

	/**
	 * keyCode and keyTime hold the last key press so onKeyDown can tell a second back press from a
	 * first one.
	 */
	private int keyCode;// 点击返回键的keyCode值
	private long keyTime;// 点击返回键的时间
	/**
	 * Window in milliseconds allowed for the second back press.
	 */
	private long waitTime = 2000;
	private StudentLoginResponseVO loginResponseVO;
	/**
	 * 显示模块列表
	 */
	private List<ModuleConfig> moduleList;

	@Override
	public void onServerMessage(Message msg) {
		// Replies are told apart by their class, and for MapResponseVO and TaskEntryResponseVO
		// also by getServerCode; every branch closes the progress dialog opened in
		// requestJumpPage.
		if (msg.obj == null) {
			ProgressDialogUtil.closeDefalutProgerss();
		} else if (msg.obj instanceof DepositPayResponseVO) {
			ProgressDialogUtil.closeDefalutProgerss();
			DepositPayResponseVO depositPayResponseVo = (DepositPayResponseVO) msg.obj;
			if (!"200".equals(depositPayResponseVo.getCode())) {
				ToastUtil.showShortToast(this,
						depositPayResponseVo.getMessage());
			}

			// Navigation here depends only on the deposit flag, not on the code checked above: "Y"
			// opens PayDepositInfoActivity with the whole reply, and any other value shows the
			// message.
			String canJump = depositPayResponseVo.getDepositFlag();
			if ("Y".equals(canJump)) {
				Intent intent = new Intent(this, PayDepositInfoActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("responseVO", depositPayResponseVo);
				intent.putExtras(bundle);
				startActivity(intent);
			} else {
				ToastUtil.showShortToast(this,
						depositPayResponseVo.getMessage());
			}
		} else if (msg.obj instanceof MapResponseVO) {
			MapResponseVO mapResponseVO = (MapResponseVO) msg.obj;
			ProgressDialogUtil.closeDefalutProgerss();
			// Only the reply to request "7071" is acted on; on "200" the whole reply goes to
			// ChangeLevelActivity under the key "7071".
			if ("7071".equals(mapResponseVO.getServerCode())) {
				if (!"200".equals(mapResponseVO.getCode())) {
					ToastUtil.showLongToast(this, mapResponseVO.getMessage());
				} else {
					Intent intent = new Intent(this, ChangeLevelActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("7071", mapResponseVO);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		} else if (msg.obj instanceof TaskEntryResponseVO) {
			ProgressDialogUtil.closeDefalutProgerss();
			TaskEntryResponseVO taskEntryResponseVO = (TaskEntryResponseVO) msg.obj;
			if ("7074".equals(taskEntryResponseVO.getServerCode())) {
				if (!"200".equals(taskEntryResponseVO.getCode())) {
					ToastUtil.showLongToast(this,
							taskEntryResponseVO.getMessage());
				} else {
					String enterApplyStatus = taskEntryResponseVO
							.getEnterApplyStatus();
					// Status "1" only shows an alert; any status other than -1, 0, 1, 2 and 3 does
					// nothing.
					if ("-1".equals(enterApplyStatus)
							|| "0".equals(enterApplyStatus)
							|| "2".equals(enterApplyStatus)
							|| "3".equals(enterApplyStatus)) {// -1：生成申请（需要跳到录入页面做申请）;
																// 0：录入申请成功;2：重新申请 入司申请被拒绝，需要重新去申请；3：录入申请成功
						Intent intent = new Intent(this,
								ApplyjoinActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("TaskEntryResponseVO",
								taskEntryResponseVO);
						intent.putExtras(bundle);
						startActivity(intent);
					} else if ("1".equals(enterApplyStatus)) {
						CusAlertDialogUtil.longTextAlert(this, "已提交入司申请", null);
					}
				}
			}
		} else if (msg.obj instanceof InterviewPlanResponseVO) {
			ProgressDialogUtil.closeDefalutProgerss();
			InterviewPlanResponseVO responseVO = (InterviewPlanResponseVO) msg.obj;
			if (responseVO != null) {
				if ("200".equals(responseVO.getCode())) {
					List<InterviewInfoVO> interviewInfoVOs = responseVO.getInterviewInfoVOs();
					// Worked cases: "N" with at least one interview opens the details screen, "N"
					// with none opens the referrer screen with flag "1", "Y" opens it with flag
					// "0", and any other value opens nothing.
					if ("N".equals(responseVO.getIsAddRecommend())) {
						// 跳到面谈详情页面
						if (interviewInfoVOs != null && interviewInfoVOs.size() > 0) {
							Intent intent = new Intent(this, FaceTalkDetailsActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("responseVO", responseVO);
							intent.putExtras(bundle);
							startActivity(intent);
						} else {
							Intent intent = new Intent(this, FaceTalkSetRefererActivity.class);
							intent.putExtra("flag", "1");
							startActivity(intent);
						}
					} else if ("Y".equals(responseVO.getIsAddRecommend())) {// 跳到添加面谈推荐人
						Intent intent = new Intent(this, FaceTalkSetRefererActivity.class);
						intent.putExtra("flag", "0");
						startActivity(intent);
					}
				} else {
					ToastUtil.showLongToast(this, responseVO.getMessage());
				}
			}
		} else if (msg.obj instanceof InformationEntryResponseVO) {
			ProgressDialogUtil.closeDefalutProgerss();
			InformationEntryResponseVO informationEntryResponseVO = (InformationEntryResponseVO) msg.obj;
			if ("200".equals(informationEntryResponseVO.getCode())) {
				List<String> callNumList = informationEntryResponseVO.getCallNumList();
				if (callNumList != null && callNumList.size() > 0) {
					// The checks run in order, so the lowest listed step wins: ["2","3"] opens
					// HealthInputActivity with CAN_INPUT_DATA true, ["3"] opens DataPhotoActivity,
					// and a non-empty list holding none of "1", "2" or "3" opens nothing.
					if (callNumList.contains("1")) {
						Intent intent = new Intent(this, DataInputActivity.class);
						intent.putExtra("responseVO", informationEntryResponseVO);
						startActivity(intent);
					} else if (callNumList.contains("2")) {
						Intent intent = new Intent(this, HealthInputActivity.class);
						intent.putExtra("CAN_INPUT_DATA", callNumList.contains("3"));
						startActivity(intent);
					} else if (callNumList.contains("3")) {
						Intent intent = new Intent(this, DataPhotoActivity.class);
						startActivity(intent);
					}
				} else {
					ToastUtil.showLongToast(this, "您的信息暂时不可修改");
				}
			} else {
				ToastUtil.showLongToast(this, informationEntryResponseVO.getMessage());
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.e_in_our_activity);
		fromData();
		initView();
	}

	/**
	 * @describe 获取数据
	 */
	private void fromData() {
		// The login reply must be present under this key, because both this method and initView
		// dereference it.
		loginResponseVO = (StudentLoginResponseVO) getIntent().getSerializableExtra("recruitsLoginResponseVO");
		if (!TextUtils.isEmpty(loginResponseVO.getRecommendMsg())) {
			CusAlertDialogUtil.longTextAlert(this, loginResponseVO.getRecommendMsg(), null);
		}
	}

	/**
	 * @describe 初始化界面控件
	 */
	private void initView() {
		CommonTitleBar title = (CommonTitleBar) findViewById(R.id.e_inour_titlebar);
		title.setRightImage(R.drawable.home_more_bt);
		title.setTitleName("e入司");
		// The title gains a marker for the "test" and "dev" environments; any other value keeps
		// the plain title.
		String enviroment = HttpClient.getHttpEnv(this);
		if (enviroment.equals("test")) {
			title.setTitleName("e入司  (测试环境)");
		} else if (enviroment.equals("dev")) {
			title.setTitleName("e入司  (开发环境)");
		}
		title.setRightImageClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RecruitsHomeActivity.this, RecruitsMoreActivity.class);
				startActivity(intent);
			}
		});

		GridView gridview = (GridView) findViewById(R.id.e_inour_gridview);
		TextView einOurHomeHint = (TextView) findViewById(R.id.ein_our_home_hint);

		if ("Y".equals(loginResponseVO.getIsReminder())) {
			CusAlertDialogUtil.longTextAlert(this, loginResponseVO.getReminder());
		}

		// An approved agent sees only the hint, with the agent code and initial password, and the
		// grid is hidden; otherwise the grid shows and the hint is hidden.
		if ("Y".equals(loginResponseVO.getAgentStatus())) {
			String hintContent = "恭喜您，您的入职申请已审批通过，请使用营销员入口登录e合众，用户名："
					+ loginResponseVO.getAgentCode() + "，初始密码："
					+ loginResponseVO.getPassWord() + "。";
			gridview.setVisibility(View.GONE);
			einOurHomeHint.setVisibility(View.VISIBLE);
			einOurHomeHint.setText(hintContent);
		} else {
			gridview.setVisibility(View.VISIBLE);
			einOurHomeHint.setVisibility(View.GONE);
		}

		// requestJumpPage matches modules by these display names, so renaming one here stops its
		// request unless that method is changed to match.
		moduleList = new ArrayList<ModuleConfig>();

		ModuleConfig moduleConfig4 = new ModuleConfig("面谈管理",
				R.drawable.selector_interview_management, "Y",
				FaceTalkDetailsActivity.class.getName());
		moduleList.add(moduleConfig4);

		ModuleConfig moduleConfig1 = new ModuleConfig("培训管理",
				R.drawable.selector_training_management, "",
				RecruitsLearnActivity.class.getName());
		moduleList.add(moduleConfig1);

		ModuleConfig moduleConfig2 = new ModuleConfig("资料录入",
				R.drawable.selector_data_input, "Y",
				DataInputActivity.class.getName());
		moduleList.add(moduleConfig2);

		ModuleConfig moduleConfig3 = new ModuleConfig("押金缴费",
				R.drawable.selector_deposit_payment, "Y",
				PayDepositInfoActivity.class.getName());
		moduleList.add(moduleConfig3);

		ModuleConfig moduleConfig5 = new ModuleConfig("入司申请",
				R.drawable.selector_application_incorporation, "Y",
				RecruitsLearnActivity.class.getName());
		moduleList.add(moduleConfig5);

		ModuleConfig moduleConfig6 = new ModuleConfig("个人信息修改",
				R.drawable.selector_infochange, "",
				MyInfoChangeActivity.class.getName());
		moduleList.add(moduleConfig6);

		// This activity is also handed to the adapter as its RequestNetwork callback.
		gridview.setAdapter(new ShowModuleGridAdapter(this, moduleList, this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back presses are consumed. With waitTime 2000, presses at 1000 ms and 2500 ms differ by
		// 1500 and finish the screen. A second press at 3500 ms differs by 2500, so it shows the
		// toast again and restarts the window.
		boolean flag = true;
		// 判断是否2次点击的事件相同，且在等待时间内
		if (keyCode == this.keyCode && keyCode == KeyEvent.KEYCODE_BACK
				&& System.currentTimeMillis() - keyTime < waitTime) {
			// 销毁程序
			finish();
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			ToastUtil.showShortToast(this, "再按一次退出应用");
			this.keyCode = keyCode;
			keyTime = System.currentTimeMillis();
		} else {
			// Any other key is also recorded, so a back press after it counts as a first press;
			// the event then goes to the default handling.
			this.keyCode = keyCode;
			keyTime = System.currentTimeMillis();
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;

	}

	@Override
	public void requestJumpPage(String modulename) {
		// The name checks below are independent, but a name can match at most one of them, so a
		// tap sends at most one request.
		ProgressDialogUtil.showStyle1Progerss(this, null);
		// 资料录入
		if ("资料录入".equals(modulename)) {
			ProgressDialogUtil.showStyle1Progerss(
					this, null);
			InformationEntryRequestVO informationEntryRequestVO = new InformationEntryRequestVO();
			HttpClient.requestTextSetUser(this, requestHandler,
					"7078", informationEntryRequestVO);

		}
		// 押金缴费
		if ("押金缴费".equals(modulename)) {
			// The deposit, application and rank-change requests carry the user id from
			// StudentInfo; the "7078" and "7056" requests send objects with no fields set here.
			DepositePayRequestVO depositePayRequestVo = new DepositePayRequestVO();
			depositePayRequestVo.setUserId(StudentInfo
					.getUserId(this));
			HttpClient.requestTextSetUser(this, requestHandler,
					"7062", depositePayRequestVo);
		}
		// 面谈管理
		if ("面谈管理".equals(modulename)) {
			MapRequestVO requestVO = new MapRequestVO();
			HttpClient.requestTextSetUser(this, requestHandler,
					"7056", requestVO);
		}
		// 入司申请
		if ("入司申请".equals(modulename)) {
			MapRequestVO mapRequestVO = new MapRequestVO();
			mapRequestVO.put("studentId", "" + StudentInfo.getUserId(this));
			HttpClient.requestTextSetUser(this, requestHandler,
					"7074", mapRequestVO);
		}
		// 点击申请职级变更
		if ("申请职级变更".equals(modulename)) {
			MapRequestVO mapRequestVO = new MapRequestVO();
			mapRequestVO.put("userId", "" + StudentInfo.getUserId(this));
			HttpClient.requestTextSetUser(this, requestHandler,
					"7071", mapRequestVO);
		}
	}
}
