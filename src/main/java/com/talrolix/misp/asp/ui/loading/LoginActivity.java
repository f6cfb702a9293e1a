/*
 * Runs a login screen for three identities (agent, internal staff and student), chosen with a
 * radio group, each with its own stored credentials, request and home screen. On creation it
 * ensures the app is authorized, wires the listeners, restores the last used identity and fills
 * the fields from stored data, logging in at once when a stored token allows it. Switching
 * identity saves the shown fields in an in-memory map keyed by identity code, clears them and
 * restores the new identity's entries. A login sends an identity-specific request through
 * HttpClient with requestHandler, and onServerMessage handles the reply: it stores the results and
 * opens the matching home screen, or sends a follow-up student request.
 */
package com.talrolix.misp.asp.ui.loading;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.net.helper.InternalInfo;
import com.talrolix.android.net.helper.StudentInfo;
import com.talrolix.android.net.push.XmppSDK;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.app.AppUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.dao.AgentDao;
import com.talrolix.misp.asp.po.AgentPo;
import com.talrolix.misp.asp.pub.vo.agent.AgentLoginRequestVO;
import com.talrolix.misp.asp.pub.vo.agent.AgentLoginResponseVO;
import com.talrolix.misp.asp.pub.vo.agent.AgentVO;
import com.talrolix.misp.asp.pub.vo.liveTelectcast.IndoorStaffRequestVO;
import com.talrolix.misp.asp.pub.vo.liveTelectcast.IndoorStaffResponseVO;
import com.talrolix.misp.asp.pub.vo.student.StudentLoginRequestVO;
import com.talrolix.misp.asp.pub.vo.student.StudentLoginResponseVO;
import com.talrolix.misp.asp.ui.HomeActivity;
import com.talrolix.misp.asp.ui.internalworker.InternalHomePage;
import com.talrolix.misp.asp.ui.recruits.RecruitsHomeActivity;
import com.talrolix.misp.asp.ui.recruits.login.RecruitsRetrievePWActivity;
import com.talrolix.misp.asp.ui.recruits.login.RegistRecruitsActivity;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("SdCardPath")
public class LoginActivity extends AbsActivity {
	private static final String tag = LoginActivity.class.getSimpleName();
	/**
	 * Placeholder shown in the password field when a stored token and name allow auto-login; in
	 * that state getPassWord sends the stored token, not this text.
	 */
	private static final String STARS_PASSWORD = "********";
	private EditText passwordTv;
	private EditText userNameTv;
	private Button login;
	private CommonTitleBar title;
	private TextView forgetPwd;
	private CheckBox checkBox;
	private ImageView userNameClear;
	private ImageView pwdClear;
	/**
	 * These three values are loaded by getSPSaveLoginData for the checked identity and reset by
	 * userNameClear and pwdClear; together they decide whether getPassWord and getUserName use
	 * stored values or field text.
	 */
	private String mSavedUserToken;
	private String mSavedUserName;
	private boolean mSavedIsAutoLogin;
	private RadioGroup rGroup;
	private RelativeLayout relCb;

	/**
	 * Holds the fields typed for each identity code before the user switched away; a null value
	 * means the name was empty, so setThisCheckedLoginInfo falls back to stored data.
	 */
	private Map<String, IdentityLoginInfo> identityChangeMap = new HashMap<String, LoginActivity.IdentityLoginInfo>();
	/**
	 * Code of the identity whose fields are on screen; it must still name the old identity when
	 * saveLastCheckedLoginInfo runs during a switch.
	 */
	private String LAST_CHECKED_TAG;
	private List<RadioButton> rbList = new ArrayList<RadioButton>();
	/**
	 * Identity codes used as map keys and persisted through saveLoginChecked; UNCHECKED matches
	 * none of the identity branches below.
	 */
	private final String AGENT = "01";
	private final String INTERNAL = "02";
	private final String STUDENT = "03";
	private final String UNCHECKED = "UNCHECKED";
	private CheckBox eye;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The order matters: views must exist before listeners, and listeners before
		// initIdentityChecked, whose rGroup.check fires the group listener when it changes the
		// selection, loading stored data that initLoginViewData then uses.
		authorizationApp();
		setContentView(R.layout.login_activity_new);
		initView();
		setViewListener();
		initIdentityChecked();
		initLoginViewData();
	}

	/**
	 * Starts automatic authorization only when the app is not yet authorized; the retry button in
	 * isAuthorizationed calls it again.
	 */
	private void authorizationApp() {
		if (!AuthorizationManager.isAuthorization(this)) {
			AuthorizationManager.autoAuth(this, true);
		}
	}

	private void initView() {
		eye = (CheckBox) findViewById(R.id.eye);
		title = (CommonTitleBar) findViewById(R.id.tv_title);
		title.setTitleName("e合众帐号登录");
		userNameTv = (EditText) findViewById(R.id.login_user_editext);
		userNameClear = (ImageView) findViewById(R.id.login_user_clear);
		passwordTv = (EditText) findViewById(R.id.login_password_editext);
		pwdClear = (ImageView) findViewById(R.id.login_pwd_clear);
		forgetPwd = (TextView) findViewById(R.id.forget_pwd);
		login = (Button) findViewById(R.id.goto_home);
		relCb = (RelativeLayout) findViewById(R.id.rel_cb);
		checkBox = (CheckBox) findViewById(R.id.login_checkBox);
		// Remember-login defaults to on; initLoginViewData and identity switches set it again.
		checkBox.setChecked(true);
		rGroup = (RadioGroup) findViewById(R.id.rg_choice);

		RadioButton internalRB = (RadioButton) findViewById(R.id.rb_internal);
		RadioButton studentRB = (RadioButton) findViewById(R.id.rb_student);
		RadioButton agentRB = (RadioButton) findViewById(R.id.rb_agent);

		rbList.add(internalRB);
		rbList.add(agentRB);
		rbList.add(studentRB);
	}

	/** 学员身份 密码显示 隐藏 */
	private void setPwdIsAppear() {
		// The password is shown only when the eye box is checked and the student identity is
		// selected; every other case masks it, and the cursor is put back at the end of the text
		// after the input type changes.
		String rbChecked = getCheckedIdentity();
		if (eye.isChecked() && STUDENT.equals(rbChecked)) {
			// 显示密码
			passwordTv.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
			Editable etable = passwordTv.getText();
			Selection.setSelection(etable, etable.length());
		} else {
			// 隐藏密码
			passwordTv.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			Editable etable = passwordTv.getText();
			Selection.setSelection(etable, etable.length());
		}
	}

	private void setViewListener() {
		eye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				setPwdIsAppear();
			}

		});

		rGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				// Steps run in this order: load stored data for the new identity, style buttons
				// and hints, save the fields under LAST_CHECKED_TAG (still the old identity),
				// clear them, update the tag, then restore the new identity's fields; updating the
				// tag before saving would file the old text under the new identity.
				LogUtil.debug(LoginActivity.this, "onCheckedChanged--------" + getCheckedIdentity());
				getSPSaveLoginData();
				setRbCheckedState(checkedId);
				setStudentLayout(checkedId);
				saveLastCheckedLoginInfo();
				clearLoginTextViewInfo();
				setLastCheckedTag();
				setThisCheckedLoginInfo();
			}
		});

		// The register link clears the typed and stored password before opening registration, so
		// returning to this screen cannot auto-login with the old token.
		title.setRightTextClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 清除密码文件
				pwdClear();
				// 注册
				Intent toRegRecruitsIntent = new Intent(LoginActivity.this, RegistRecruitsActivity.class);
				toRegRecruitsIntent.putExtra("jump_from", "RecruitsLoginActivity");
				startActivity(toRegRecruitsIntent);
			}
		});

		setOnTouch(userNameTv);
		setOnTouch(passwordTv);

		setEditTextChangeListener(userNameTv);
		setEditTextChangeListener(passwordTv);

		userNameClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				userNameClear();
			}
		});
		pwdClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pwdClear();
			}
		});

		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				buttonClickLogin();
			}
		});
	}

	private void setOnTouch(final EditText editText) {
		editText.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Resets the red error colours set by buttonClickLogin once the field is touched;
				// returning false lets normal touch handling such as focus and cursor placement
				// continue.
				editText.setTextColor(0xff666666);
				editText.setHintTextColor(0xffcccccc);
				return false;
			}
		});
	}

	private void setEditTextChangeListener(final EditText editText) {
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (editText.getId() == userNameTv.getId()) {
					LogUtil.debug(LoginActivity.this, "onTextChanged-------------\n " + "CharSequence----" + s + "\n"
							+ " start------" + start + "\n" + " befure-------" + before + "\n" + " count----------"
							+ count);
				}
				// When one character of a user name is replaced or deleted and more than four
				// remain (deleting from "123456789" leaves eight), the typed and stored password
				// and auto-login are cleared, so a stored token is not sent for an edited name.
				// pwdClear rewrites the name with setText, which moves the cursor, so it is put
				// back at the end; that rewrite fires this watcher again with before equal to the
				// full length, so it does not repeat.
				if (before == 1 && editText.getId() == userNameTv.getId() && !TextUtils.isEmpty(s) && s.length() > 4) {
					// 清空密码
					pwdClear();

					// 光标放在文字最右边
					Editable etable = userNameTv.getText();
					Selection.setSelection(etable, etable.length());
				}
				// The login button is enabled only while both trimmed fields are non-empty;
				// buttonClickLogin still checks the password length.
				if (TextUtils.isEmpty(userNameTv.getText().toString().trim())
						|| TextUtils.isEmpty(passwordTv.getText().toString().trim())) {

					login.setBackgroundResource(R.drawable.common_cant_clickbtbg);
					login.setFocusable(false);
					login.setClickable(false);
				} else {

					login.setBackgroundResource(R.drawable.comman_orange_btbg);
					login.setClickable(true);
					login.setFocusable(true);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/** 登陆之前--判断选中状态 */
	private void initIdentityChecked() {
		// Reads the persisted identity code; an empty or unknown value falls back to agent.
		// LAST_CHECKED_TAG is set before check() so that the listener's save step files the
		// initial fields under it.
		String initChecked = AuthorizationManager.getLoginChecked(LoginActivity.this);
		LogUtil.debug(this, "initIdentityChecked-------" + initChecked);
		if (!TextUtils.isEmpty(initChecked)) {
			LAST_CHECKED_TAG = initChecked;
			if (AGENT.equals(initChecked)) {
				rGroup.check(R.id.rb_agent);
			} else if (INTERNAL.equals(initChecked)) {
				rGroup.check(R.id.rb_internal);
			} else if (STUDENT.equals(initChecked)) {
				rGroup.check(R.id.rb_student);
			} else {
				LAST_CHECKED_TAG = AGENT;
				rGroup.check(R.id.rb_agent);
			}
		} else {
			LAST_CHECKED_TAG = AGENT;
			rGroup.check(R.id.rb_agent);
		}
	}

	/** 登陆之前--初始化登录数据 */
	private void initLoginViewData() {
		// An agent outside the "pro" environment goes through agentTestLoginData, which fills
		// preset values when nothing is stored; both paths may start an automatic login. The final
		// save records the initial fields so switching away and back restores them.
		String enviroment = HttpClient.getHttpEnv(this);
		String rbChecked = getCheckedIdentity();
		if (AGENT.equals(rbChecked) && !enviroment.equals("pro")) {
			agentTestLoginData();
		} else {
			commonLoginData();
		}
		saveLastCheckedLoginInfo();
	}

	@Override
	public void onServerMessage(android.os.Message msg) {
		// Closes the progress dialog opened by login for every reply, then dispatches on the reply
		// type; a code other than "200" shows the message and keeps this screen.
		ProgressDialogUtil.closeDefalutProgerss();
		if (msg.obj != null) {
			Intent intent = null;
			if (msg.obj instanceof AgentLoginResponseVO) {
				AgentLoginResponseVO agentLoginResponseVO = (AgentLoginResponseVO) msg.obj;
				if (!"200".equals(agentLoginResponseVO.getCode())) {
					ToastUtil.showLongToast(this, agentLoginResponseVO.getShowMessage());
					return;
				}
				// Persists the currently checked identity code so the next launch selects it again
				// in initIdentityChecked.
				saveLoginChecked();
				saveAuthorizationInfo(agentLoginResponseVO);
				saveShowModuleInfo(agentLoginResponseVO);
				saveResponseAgentInfo(agentLoginResponseVO);
				intent = new Intent(this, HomeActivity.class);
			} else if (msg.obj instanceof StudentLoginResponseVO) {
				StudentLoginResponseVO recruitsLoginResponseVO = (StudentLoginResponseVO) msg.obj;
				if (!"200".equals(recruitsLoginResponseVO.getCode())) {
					ToastUtil.showLongToast(this, recruitsLoginResponseVO.getShowMessage());
					return;
				}
				saveLoginChecked();
				saveStudentInfo(recruitsLoginResponseVO);
				intent = new Intent(this, RecruitsHomeActivity.class);
				intent.putExtra("recruitsLoginResponseVO", recruitsLoginResponseVO);
			} else if (msg.obj instanceof IndoorStaffResponseVO) {
				IndoorStaffResponseVO indoorStaffResponseVO = (IndoorStaffResponseVO) msg.obj;
				if (!"200".equals(indoorStaffResponseVO.getCode())) {
					ToastUtil.showLongToast(this, indoorStaffResponseVO.getMessage());
					return;
				}
				saveLoginChecked();
				saveInternalInfo(indoorStaffResponseVO);
				intent = new Intent(this, InternalHomePage.class);
				String imgPath = indoorStaffResponseVO.getUmImgPath();
				String umName = indoorStaffResponseVO.getUmName();
				intent.putExtra("IMG_PATH", imgPath);
				intent.putExtra("umName", umName);
				intent.putExtra("token", indoorStaffResponseVO.getUserTicket());
			} else if (msg.obj instanceof MapResponseVO) {
				MapResponseVO responseVO = (MapResponseVO) msg.obj;
				if (!"200".equals(responseVO.getCode())) {
					ToastUtil.showLongToast(LoginActivity.this, responseVO.getMessage());
					return;
				}
				// When the reply marks a first login with "Y", a confirmation dialog shows its
				// message and only the confirm button sends requestStudentLogin; the other button
				// has no listener. This branch leaves intent null, so the screen stays open.
				if ("Y".equals(responseVO.get("isFirstLogin"))) {
					CusAlertDialogUtil.customerAlert(this, "" + responseVO.get("isFirstLoginMsg"), "是", "否",
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									requestStudentLogin();
								}
							}, null);
				} else {
					requestStudentLogin();
				}
			}

			if (intent != null) {
				// CLEAR_TOP plus finish() removes this screen so back does not return to the login
				// form.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		}
	}

	/**
	 * Stores the user name from getUserName, a fixed id "0" with auto flag true, and an empty
	 * password, so internal staff never keep a password; getSPSaveLoginData likewise clears their
	 * token.
	 */
	private void saveInternalInfo(IndoorStaffResponseVO indoorStaffResponseVO) {
		if (indoorStaffResponseVO == null) {
			LogUtil.debug(this, "saveInternalInfo------------error");
		} else {
			String userName = getUserName();
			InternalInfo.saveUserIdAndIsAuto(this, "0", true);
			String realName = indoorStaffResponseVO.getUmName();
			InternalInfo.saveRealName(this, realName);
			InternalInfo.savePassWord(this, "");
			InternalInfo.saveUserName(this, userName);
		}
	}

	private void saveLoginChecked() {
		String rbChecked = getCheckedIdentity();
		AuthorizationManager.saveLoginChecked(this, rbChecked);
	}

	/**
	 * Stores the student id with the remember flag, the trimmed typed name and the returned token;
	 * with remember off the password file is deleted, so the token is not reused next time.
	 */
	private void saveStudentInfo(StudentLoginResponseVO recruitsLoginResponseVO) {
		boolean isCheck = checkBox.isChecked();
		String userNameStr = userNameTv.getText().toString().trim();
		String userToken = recruitsLoginResponseVO.getStudentToken();
		StudentInfo.saveUserIdAndIsAuto(this, recruitsLoginResponseVO.getStudentId() + "", isCheck);
		StudentInfo.saveUserInfo(this, userNameStr, userToken, "");
		StudentInfo.setIsThisLogin(true);
		if (!isCheck) {
			StudentInfo.deletePassWordFile(this);
		}
	}

	/**
	 * Insurance flag is saved first; the rest needs the AgentVO and is skipped when it is null.
	 * The user token stands in as the password for later auto-login unless the remember box is
	 * unchecked.
	 */
	private void saveAuthorizationInfo(AgentLoginResponseVO agentLoginResponseVO) {
		// 保单提示
		String palminsureCanUser = agentLoginResponseVO.getWhetherInsurance();
		com.talrolix.android.net.helper.AuthorizationManager.savePalminsureCanUse(this, palminsureCanUser);

		// 职业信息
		AgentVO agentVO = agentLoginResponseVO.getAgentVO();
		if (agentVO != null) {
			String userToken = agentVO.getUserToken();
			boolean isChecked = checkBox.isChecked();
			String agentCate = agentVO.getAgentCate();

			com.talrolix.android.net.helper.AuthorizationManager.saveAngentCate(this, agentCate);
			com.talrolix.android.net.helper.AuthorizationManager.setIsThisLogin(true);
			com.talrolix.android.net.helper.AuthorizationManager.saveUserIdAndIsAuto(this, agentVO.getAgentId() + "",
					isChecked);
			com.talrolix.android.net.helper.AuthorizationManager.saveShareToken(this, agentVO.getShareToken());
			com.talrolix.android.net.helper.AuthorizationManager.saveUserInfo(this, userNameTv.getText().toString(),
					userToken, agentVO.getAgentRealName());
			if (!isChecked) {
				com.talrolix.android.net.helper.AuthorizationManager.deletePassWordFile(this);
			}

			LogUtil.debug(getClass(), "realName--------" + agentVO.getAgentRealName());
		}
	}

	private void saveShowModuleInfo(AgentLoginResponseVO agentLoginResponseVO) {
		LogUtil.info(tag, agentLoginResponseVO.getShowModule());
		AuthorizationManager.setShowModule(this, agentLoginResponseVO.getShowModule());
	}

	/**
	 * Copies the agent profile into an AgentPo and writes it through AgentDao's insertOrUpdate;
	 * nothing is written when the reply carries no AgentVO.
	 */
	private void saveResponseAgentInfo(AgentLoginResponseVO agentLoginResponseVO) {
		AgentVO agentVO = agentLoginResponseVO.getAgentVO();
		if (agentVO != null) {
			AgentPo t = new AgentPo();
			t.setAgentId(agentVO.getAgentId());
			t.setAgentCode(agentVO.getAgentCode());
			t.setAgentRealName(agentVO.getAgentRealName());
			t.setCertiCode(agentVO.getCertiCode());
			t.setCertiType(agentVO.getCertiType());
			t.setDeptId(agentVO.getDeptId());
			t.setBirthdayStr(agentVO.getBirthdayStr());
			t.setEmail(agentVO.getEmail());
			t.setGender(agentVO.getGender());
			t.setOrganId(agentVO.getOrganId());
			t.setPhone(agentVO.getPhone());
			t.setQualificationId(agentVO.getQualificationId());
			t.setSharedToken(agentVO.getShareToken());
			AgentDao.getInstance(this).insertOrUpdate(t);
		}
	}

	/**
	 * Three cases: a stored token, name and auto flag show the placeholder and log in at once;
	 * only a stored name fills the name; nothing stored fills preset values.
	 */
	private void agentTestLoginData() {
		setAutoCheckBox(true);
		if (!TextUtils.isEmpty(mSavedUserToken) && !TextUtils.isEmpty(mSavedUserName) && mSavedIsAutoLogin) {
			setLoginInfo(mSavedUserName, STARS_PASSWORD);
			login();
		} else if (!TextUtils.isEmpty(mSavedUserName)) {
			setLoginInfo(mSavedUserName, "");
		} else {
			setLoginInfo("0000000000000", "TEST_PASSWORD");
		}
	}

	/**
	 * Same as agentTestLoginData but leaves the fields as they are when nothing is stored.
	 */
	private void commonLoginData() {
		setAutoCheckBox(true);
		if (!TextUtils.isEmpty(mSavedUserToken) && !TextUtils.isEmpty(mSavedUserName) && mSavedIsAutoLogin) {
			setLoginInfo(mSavedUserName, STARS_PASSWORD);
			login();
		} else if (!TextUtils.isEmpty(mSavedUserName)) {
			setLoginInfo(mSavedUserName, "");
		}
	}

	private void setAutoCheckBox(boolean isChecked) {
		checkBox.setChecked(isChecked);
	}

	private void setLoginInfo(String userName, String password) {
		userNameTv.setText(userName);
		passwordTv.setText(password);
	}

	/** 保存上次选中状态下的登陆数据 */
	private void saveLastCheckedLoginInfo() {
		String userName = userNameTv.getText().toString().trim();
		if (TextUtils.isEmpty(userName)) {
			identityChangeMap.put(LAST_CHECKED_TAG, null);
		} else {
			IdentityLoginInfo identityLoginInfo = new IdentityLoginInfo();
			identityLoginInfo.userName = userName;
			identityLoginInfo.password = passwordTv.getText().toString().trim();
			identityLoginInfo.isAutoLogin = checkBox.isChecked();
			identityChangeMap.put(LAST_CHECKED_TAG, identityLoginInfo);
		}
	}

	/** 切换之前， 清除文本框输入 */
	private void clearLoginTextViewInfo() {
		setLoginInfo("", "");
	}

	/** 设置改变之后的选中项 */
	private void setLastCheckedTag() {
		LAST_CHECKED_TAG = getCheckedIdentity();
	}

	/** 切换之后， 设置当前状态下输入 */
	private void setThisCheckedLoginInfo() {
		String rbChecked = getCheckedIdentity();
		IdentityLoginInfo identityLoginInfo = identityChangeMap.get(rbChecked);
		if (identityLoginInfo != null) {
			setLoginInfo(identityLoginInfo.userName, identityLoginInfo.password);
			setAutoCheckBox(identityLoginInfo.isAutoLogin);
		} else {
			setAutoCheckBox(true);
			if (!TextUtils.isEmpty(mSavedUserToken) && !TextUtils.isEmpty(mSavedUserName) && mSavedIsAutoLogin) {
				setLoginInfo(mSavedUserName, STARS_PASSWORD);
			} else if (!TextUtils.isEmpty(mSavedUserName)) {
				setLoginInfo(mSavedUserName, "");
			}
		}
	}

	/**
	 * Snapshot of one identity's login fields, kept in identityChangeMap.
	 */
	private class IdentityLoginInfo {
		public String userName;
		public String password;
		public boolean isAutoLogin;
	}

	/**
	 * Only the student identity shows the register link and the forgot-password text.
	 */
	private void setStudentLayout(int checkedId) {
		if (R.id.rb_student == checkedId) {
			title.setRightText("注册");
			forgetPwd.setVisibility(View.VISIBLE);
		} else {
			title.setRightTextGone();
			forgetPwd.setVisibility(View.GONE);
		}
	}

	/**
	 * Checked and unchecked buttons get different text styles. The checkbox row is shown and the
	 * eye hidden first, then each identity adjusts them; internal staff get INVISIBLE, which hides
	 * the remember box but keeps its space. setPwdIsAppear is called here so leaving the student
	 * identity masks the password.
	 */
	private void setRbCheckedState(int checkedId) {
		if (rbList == null) {
			LogUtil.error(this, "rbList == null");
			return;
		}
		for (RadioButton radioButton : rbList) {
			if (radioButton.getId() == checkedId) {
				radioButton.setTextAppearance(this, R.style.login_text_checked);
			} else {
				radioButton.setTextAppearance(this, R.style.login_text_unchecked);
			}
		}
		String rbChecked = getCheckedIdentity();
		relCb.setVisibility(View.VISIBLE);
		eye.setVisibility(View.GONE);
		setPwdIsAppear();
		if (AGENT.equals(rbChecked)) {
			userNameTv.setInputType(InputType.TYPE_CLASS_NUMBER);
			userNameTv.setHint("请输入e合众外勤帐号");
		} else if (INTERNAL.equals(rbChecked)) {
			userNameTv.setInputType(InputType.TYPE_CLASS_TEXT);
			userNameTv.setHint("请输入e合众内勤帐号");
			relCb.setVisibility(View.INVISIBLE);
		} else if (STUDENT.equals(rbChecked)) {
			eye.setVisibility(View.VISIBLE);
			userNameTv.setInputType(InputType.TYPE_CLASS_NUMBER);
			userNameTv.setHint("请输入预留的手机号");
		}
	}

	// 取本地存储
	private void getSPSaveLoginData() {
		// Agent and student reload the stored token, name and auto-login flag. Internal staff
		// reload only the user name and clear the token and auto-login flag.
		String rbChecked = getCheckedIdentity();
		if (AGENT.equals(rbChecked)) {
			mSavedUserToken = com.talrolix.android.net.helper.AuthorizationManager.getPassWord(this);
			mSavedUserName = com.talrolix.android.net.helper.AuthorizationManager.getUserName(this);
			mSavedIsAutoLogin = com.talrolix.android.net.helper.AuthorizationManager.isAutoLogin(this);
		} else if (INTERNAL.equals(rbChecked)) {
			mSavedUserName = InternalInfo.getUserName(this);
			mSavedUserToken = "";
			mSavedIsAutoLogin = false;
		} else if (STUDENT.equals(rbChecked)) {
			mSavedUserToken = StudentInfo.getPassWord(this);
			mSavedUserName = StudentInfo.getUserName(this);
			mSavedIsAutoLogin = StudentInfo.isAutoLogin(this);
		}
		// Logs only whether a token exists, never its value; with UNCHECKED none of the branches
		// run and the previous values stay.
		LogUtil.debug(this, "mSavedUserToken----" + (TextUtils.isEmpty(mSavedUserToken) ? "empty" : "set"));
		LogUtil.debug(this, "mSavedUserName----" + mSavedUserName);
		LogUtil.debug(this, "mSavedIsAutoLogin----" + mSavedIsAutoLogin);
	}

	private void login() {
		// Without an app token a dialog is shown and no request is sent; the user must tap login
		// again after retrying authorization.
		if (!isAuthorizationed())
			return;
		ProgressDialogUtil.showStyle1Progerss(this, "正在登录,请稍候...");
		String rbChecked = getCheckedIdentity();
		if (AGENT.equals(rbChecked)) {
			agentLogin();
		} else if (INTERNAL.equals(rbChecked)) {
			internalLogin();
		} else if (STUDENT.equals(rbChecked)) {
			studentLogin();
		}
	}

	private String getPassWord() {
		// Returns the stored token only when auto-login is on and both the token and name are
		// stored; otherwise the trimmed field text. For example, with a stored name and token and
		// auto-login on, the token is sent even though the field shows stars.
		String password = null;
		password = (!mSavedIsAutoLogin || TextUtils.isEmpty(mSavedUserToken) || TextUtils.isEmpty(mSavedUserName)) ? passwordTv
				.getText().toString().trim() : mSavedUserToken;
		return password;
	}

	private String getUserName() {
		String userName = null;
		// Uses the same three-way condition as getPassWord, so the name and password always come
		// from the same source.
		userName = (!mSavedIsAutoLogin || TextUtils.isEmpty(mSavedUserToken) || TextUtils.isEmpty(mSavedUserName)) ? userNameTv
				.getText().toString().trim() : mSavedUserName;

		return userName;
	}

	private void internalLogin() {
		IndoorStaffRequestVO internalReqVO = new IndoorStaffRequestVO();
		// The password is set through both setPwd and setPassword, and the user id is fixed at 0.
		internalReqVO.setPwd(getPassWord());
		internalReqVO.setUserName(getUserName());
		internalReqVO.setUserId(0L);
		internalReqVO.setPassword(getPassWord());
		HttpClient.requestText(this, requestHandler, "7099", internalReqVO);
	}

	/**
	 * Sends the same request body as requestStudentLogin but with a different service code.
	 */
	private void studentLogin() {
		StudentLoginRequestVO recruitsLoginRequestVO = new StudentLoginRequestVO();
		recruitsLoginRequestVO.setPassword(getPassWord());
		recruitsLoginRequestVO.setMobile(getUserName());
		recruitsLoginRequestVO.setDeviceNo(AppUtil.getDeviceId(this));
		HttpClient.requestText(this, requestHandler, "7135", recruitsLoginRequestVO);
	}

	/**
	 * Sent after a MapResponseVO reply, either at once or from the confirm button of the
	 * first-login dialog.
	 */
	private void requestStudentLogin() {
		StudentLoginRequestVO recruitsLoginRequestVO = new StudentLoginRequestVO();
		recruitsLoginRequestVO.setPassword(getPassWord());
		recruitsLoginRequestVO.setMobile(getUserName());
		recruitsLoginRequestVO.setDeviceNo(AppUtil.getDeviceId(this));
		HttpClient.requestText(LoginActivity.this, requestHandler, "6000", recruitsLoginRequestVO);
	}

	private void agentLogin() {
		AgentLoginRequestVO agentLoginRequestVO = new AgentLoginRequestVO();
		// The device key comes from the push SDK registration and is sent with the agent
		// credentials.
		agentLoginRequestVO.setDeviceKey(XmppSDK.getRegDeviceKey(this));
		LogUtil.info(tag, "deviceKey:" + XmppSDK.getRegDeviceKey(this));
		agentLoginRequestVO.setPassword(getPassWord());
		agentLoginRequestVO.setUserName(getUserName());
		HttpClient.requestText(this, requestHandler, "5001", agentLoginRequestVO);
	}

	private boolean isAuthorizationed() {
		boolean isTrue = true;
		// An empty app token counts as unauthorized; the dialog offers a retry through
		// authorizationApp or closes the screen.
		if ("".equals(AuthorizationManager.getAppToken(this))) {
			CusAlertDialogUtil.customerAlert(this, "e合众未成功授权!\n请检查网络权限是否开启!", "重新授权", "退出", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					authorizationApp();
				}
			}, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			isTrue = false;
		}
		return isTrue;
	}

	private void buttonClickLogin() {
		boolean isTrue = true;
		// Both checks always run, so both fields can be marked red at once; the name is not
		// trimmed here, and a password of five characters such as "abc12" fails while the
		// eight-character placeholder passes.
		if (TextUtils.isEmpty(userNameTv.getText().toString())) {
			userNameTv.setTextColor(0xfffe0000);
			userNameTv.setHintTextColor(0xfffe0000);
			isTrue = false;
		}
		if (passwordTv.getText().toString().length() < 6) {
			passwordTv.setTextColor(0xfffe0000);
			passwordTv.setHintTextColor(0xfffe0000);
			isTrue = false;
		}
		if (isTrue) {
			login();
		}

	}

	/**
	 * Clears both fields, the shared saved values and the persisted name, token, id and auto flag
	 * of the checked identity, so nothing can auto-login until new data is saved.
	 */
	private void userNameClear() {
		setLoginInfo("", "");
		String rbChecked = getCheckedIdentity();
		mSavedUserToken = "";
		mSavedUserName = "";
		mSavedIsAutoLogin = false;
		if (AGENT.equals(rbChecked)) {
			com.talrolix.android.net.helper.AuthorizationManager.saveUserInfo(this, "", "", "");
			com.talrolix.android.net.helper.AuthorizationManager.saveUserIdAndIsAuto(this, "", false);
		} else if (INTERNAL.equals(rbChecked)) {
			// 内勤不存token
			InternalInfo.saveUserInfo(this, "", "", "");
			InternalInfo.saveUserIdAndIsAuto(this, "", false);
		} else if (STUDENT.equals(rbChecked)) {
			StudentInfo.saveUserInfo(this, "", "", "");
			StudentInfo.saveUserIdAndIsAuto(this, "", false);
		}
	}

	/**
	 * Keeps the trimmed name but clears the typed and stored password and the auto-login flag;
	 * afterwards getPassWord always uses the field text.
	 */
	private void pwdClear() {
		setLoginInfo(userNameTv.getText().toString().trim(), "");
		String rbChecked = getCheckedIdentity();
		mSavedUserToken = "";
		mSavedIsAutoLogin = false;
		if (AGENT.equals(rbChecked)) {
			com.talrolix.android.net.helper.AuthorizationManager.setAutoLogin(this, false);
			com.talrolix.android.net.helper.AuthorizationManager.savePassWord(this, "");
		} else if (INTERNAL.equals(rbChecked)) {
			// 内勤不存token
			InternalInfo.setAutoLogin(this, false);
			InternalInfo.savePassWord(this, "");
		} else if (STUDENT.equals(rbChecked)) {
			StudentInfo.setAutoLogin(this, false);
			StudentInfo.savePassWord(this, "");
		}
	}

	private String getCheckedIdentity() {
		String belongsTeam = null;
		// Maps the checked radio button id to its identity code, or UNCHECKED when no button or an
		// unknown id is checked.
		int checkRbId = rGroup.getCheckedRadioButtonId();
		belongsTeam = checkRbId == R.id.rb_agent ? AGENT : checkRbId == R.id.rb_internal ? INTERNAL : checkRbId == R.id.rb_student ? STUDENT : UNCHECKED;
		return belongsTeam;
	}

	/**
	 * Takes a View so it can serve as a click handler; it clears the password before opening the
	 * password-retrieval screen.
	 */
	public void forgetPW(View view) {
		pwdClear();
		Intent retrievePWIntent = new Intent(this, RecruitsRetrievePWActivity.class);
		startActivity(retrievePWIntent);
	}
}
