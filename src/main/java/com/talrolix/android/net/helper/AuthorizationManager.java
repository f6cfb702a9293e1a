/*
 * Keeps the app's authorization and login state in static fields, each mirrored in the storage
 * file named by ULIC_SHARED_FILE through SharedUtil. Getters load a field from storage on first
 * use and then return the cached copy. Setters update both the field and the stored entry, so the
 * two agree only while all writes go through this class. Most values are passed through
 * encryptSave before storage and decryptGet on load, both keyed by defaultKey. autoAuth sends
 * device details through authRequest and, when the server answers with code "200", hands the
 * returned token and key to saveAppTokenAndDesKey.
 */
package com.talrolix.android.net.helper;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.util.app.AppUtil;
import com.talrolix.android.util.app.SharedUtil;
import com.talrolix.android.util.app.SimCardUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ScreenManager;
import com.talrolix.android.util.secret.DES3D;
import com.talrolix.misp.business.vo.appManager.TokenResponseVO;
import com.talrolix.misp.business.vo.appManager.UserClientVO;

public class AuthorizationManager {

	/**
	 * 01-agent(中介)
	 *02-internal(内勤)
	 *03-student(学员)
	*/
	public static final String AGENT = "01";
	public static final String INTERNAL = "02";
	public static final String STUDENT = "03";

	private static final String tag = AuthorizationManager.class
			.getSimpleName();

	/**
	 * In-memory caches for the stored values; null means not loaded yet, so each getter reads
	 * storage only while its field is still null.
	 */
	private static String userName;
	private static String passWord;
	private static String userId;
	private static String shareToken;
	private static String appToken;
	private static String desKey;
	private static String reallName;
	private static Boolean isAutoLogin;
	/**
	 * Set through setIsThisLogin; when true, isLogin reports logged in whatever the auto-login
	 * flag and isChangePassword hold.
	 */
	private static boolean isThisLogin = false;
	/**
	 * Public flag read by isLogin; while it is true, a stored auto-login "Y" no longer counts as
	 * logged in.
	 */
	public static boolean isChangePassword = false;
	private static String palminsureCanUser;
	private static String md5Sign;
	private static String showModule;
	private static String angentCate;
	private static String loginChecked;

	public static String ULIC_SHARED_FILE = "ulic_shared";
	public static String ULIC_SHARED_APPTOKEN = "ulic_apptoken";
	public static String ULIC_SHARED_DESKEY = "ulic_deskey";
	public static String ULIC_SHARED_USER_NAME = "ulic_userName";
	public static String ULIC_SHARED_USER_ID = "ulic_userId";
	public static String ULIC_SHARED_PASS_WORD = "ulic_passWord";
	public static String ULIC_SHARED_AUTO_LOGIN = "ulic_auto_login";
	public static String ULIC_SHARED_REALLY_NAME = "ulic_really_name";
	public static String ULIC_SHARED_PALMINSURE_SWITCH = "ulic_palminsure_switch";
	public static String ULIC_SHARE_TOKEN = "ulic_share_token";
	public static String ULIC_MD5KEY = "ulic_md5key";
	public static String ULIC_SHOWMODULE = "ulic_showmodule";
	public static String ULIC_AGENTCATE = "ulic_agentcate";
	public static String ULIC_SHARE_LOGIN_CHECKED = "ulic_login_checked";

	/**
	 * Passed to DES3D by both encryptSave and decryptGet, so an encrypted entry can be read back
	 * only with this same value.
	 */
	public static String defaultKey = "123456789012345678901234567890";
	public static void setMd5Sign(Context context,String md5Sign) {
		// A null sign is ignored, which leaves both the cache and the stored entry unchanged.
		if(md5Sign!=null){
			AuthorizationManager.md5Sign = md5Sign;
			SharedUtil.putString(context, ULIC_SHARED_FILE, ULIC_MD5KEY,
					md5Sign);
		}
	}

	/**
	 * 获取所有模块显权限的md5码
	 * 
	 * @describe
	 * @param context
	 * @return
	 */
	public static String getMd5Sign(Context context) {
		// Unlike most getters here, this one also reloads when the cached value is empty; the sign
		// is stored as plain text, without encryptSave.
		if (AuthorizationManager.md5Sign == null || "".equals(AuthorizationManager.md5Sign)) {
			AuthorizationManager.md5Sign = SharedUtil.getString(context,
					ULIC_SHARED_FILE, ULIC_MD5KEY);
		}
		return AuthorizationManager.md5Sign;
	}
	
	/**
	 * 自动授权(用户登录之前的token)
	 * 
	 * @param context
	 * @param showProgressDialog
	 *            为true 显示授权进度框,授权失败会弹出错误提示框
	 */
	public static void autoAuth(final Context context,
			final boolean showProgressDialog) {
		// Screen metrics are set up first because authRequest reads them when it builds the device
		// report.
		initScreen(context);
		// Whenever onServerMessage runs, the reply handler closes the dialog opened below if
		// showProgressDialog is true. It then acts only on a TokenResponseVO: code "200" stores
		// the token and key, and any other code shows the server's message as a toast.
		Handler handler = new HttpHandler(context) {
			@Override
			public void onServerMessage(Message msg) {
				if (showProgressDialog) {
					ProgressDialogUtil.closeDefalutProgerss();
				}
				if (msg.obj != null && msg.obj instanceof TokenResponseVO) {
					TokenResponseVO tokenResponse = (TokenResponseVO) msg.obj;
					if ("200".equals(tokenResponse.getCode())) {
						saveAppTokenAndDesKey(context,
								tokenResponse.getAppToken(),
						tokenResponse.getKey());
					} else {
						Toast.makeText(context, tokenResponse.getShowMessage(),
								Toast.LENGTH_LONG).show();
					}
				}
			}
		};
		// 显示菊花圈
		if (showProgressDialog)
			ProgressDialogUtil.showStyle1Progerss(
					context,
					"正在授权,请稍候...");
		// The request is sent last, after the handler exists and the dialog is showing.
		authRequest(context, handler);
	}

	/**
	 * 判断是否显示某模块
	 * 
	 * @param context
	 * @param moduleCode
	 *            某个模块的类别代码
	 * @describe
	 *
	 * @return
	 */
	public static boolean checkModule(Context context, String moduleCode) {
		// The module list is loaded from storage once and then kept; setShowModule stores it
		// unencrypted.
		if (showModule == null) {
			showModule = SharedUtil.getString(context, ULIC_SHARED_FILE,
					ULIC_SHOWMODULE);
		}
		LogUtil.info(tag, showModule + " : " + showModule + "  moduleCode:" + moduleCode);
		// Visible is the default, so an empty or missing module list shows every module. The test
		// is a substring match on the whole stored string: with showModule "0102", code "10"
		// counts as present.
		boolean visible = true;
		if (!TextUtils.isEmpty(showModule)) {
			LogUtil.info(tag, showModule + " : " + moduleCode + " : " + showModule.contains(moduleCode));
			if (showModule.contains(moduleCode)) {
				visible = true;
			} else {
				visible = false;
			}
		}
		return visible;
	}

	public static void setShowModule(Context context,String showModule) {
		// A null list is ignored, which keeps the earlier cache and the stored entry.
		if(showModule!=null){
			AuthorizationManager.showModule = showModule;
			SharedUtil.putString(context, ULIC_SHARED_FILE,
					ULIC_SHOWMODULE, showModule);
		}
	}

	public static String getAngentCate(Context context) {
		// Loaded from storage once and then kept; saveAngentCate stores it as plain text and
		// ignores null.
		if (angentCate == null) {
			angentCate = SharedUtil.getString(context, ULIC_SHARED_FILE,
					ULIC_AGENTCATE);
		}
		return angentCate;
	}

	public static void saveAngentCate(Context context, String angentCate) {
		if (angentCate != null) {
			AuthorizationManager.angentCate = angentCate;
			SharedUtil.putString(context, ULIC_SHARED_FILE, ULIC_AGENTCATE,
					angentCate);
		}
	}

	/**
	 * @param context
	 * @param palminsureState
	 */
	public static void savePalminsureCanUse(Context context,
			String palminsureState) {
		// Stored without a null check and without encryption; checkPalminsureCanUser treats only
		// "Y" as enabled.
		AuthorizationManager.palminsureCanUser = palminsureState;
		SharedUtil.putString(context, ULIC_SHARED_FILE,
				ULIC_SHARED_PALMINSURE_SWITCH, palminsureState);
	}

	/**
	 * 是否打开掌保模块
	 * 
	 * @param context
	 * @return
	 */
	public static boolean checkPalminsureCanUser(Context context) {
		LogUtil.debug("checkPalminsureCanUser=====", "=====" + palminsureCanUser);
		boolean flag = false;
		// A non-empty cached value wins. Otherwise storage is read on every call without filling
		// the cache, and anything but "Y", including a missing value, gives false.
		if (!TextUtils.isEmpty(palminsureCanUser)) {
			flag = palminsureCanUser.equals("Y") ? true : false;
		} else {
			String canUse = SharedUtil.getString(context, ULIC_SHARED_FILE,
					ULIC_SHARED_PALMINSURE_SWITCH);
			if (!TextUtils.isEmpty(canUse)) {
				flag = canUse.equals("Y") ? true : false;
			}
		}
		return flag;
	}

	/**
	 * 发送授权请求(上传设备信息获取token)
	 * 
	 * @param context
	 * @param autoAuthRequestHandler
	 *            这个handler 怎么返回看你们用 类似于普通请求返回的信息
	 */
	public static void authRequest(final Context context,
			Handler autoAuthRequestHandler) {
		// ScreenManager is initialized here as well because the height, width and density below
		// come from it.
		initScreen(context);
		UserClientVO userClientVO = new UserClientVO();
		userClientVO.setDeviceNo(AppUtil.getDeviceId(context));// 设备号
		userClientVO
				.setClientType("01");
		userClientVO.setSimOperator(SimCardUtil.getProvidersName(context));
		// Height and width are converted to Long through their text form.
		userClientVO.setScreenHeight(Long.parseLong(ScreenManager
				.getScreenHeight() + ""));
		userClientVO.setScreenWidth(Long.parseLong(ScreenManager
				.getScreenWidth() + ""));
		userClientVO.setSysVersion(AppUtil.getAndroidSDKVersion() + "");
		userClientVO.setScreenSize(ScreenManager.getDensityDpi() + "");
		userClientVO.setFactoryOwner(AppUtil.getFactoryOwner());
		userClientVO.setPhoneModel(AppUtil.getPhoneModel());
		// The request goes out unauthorized, and its reply is delivered to the handler the caller
		// supplied.
		HttpClient.requestTextUnAuthorize(context, autoAuthRequestHandler,
				"0000", userClientVO);
	}

	/**
	 * 是否授权过
	 * @param context
	 * @return
	 */
	public static boolean isAuthorization(Context context) {
		// Reads storage on every call instead of the appToken cache, so the result reflects
		// whatever saveAppTokenAndDesKey last persisted.
		String apptoken = decryptGet(SharedUtil.getString(context, ULIC_SHARED_FILE, ULIC_SHARED_APPTOKEN));
		if (TextUtils.isEmpty(apptoken)) {
			return false;
		} else {
			return true;
		}
	}

	public static void setIsThisLogin(boolean login) {
		isThisLogin = login;
	}

	public static String getAppToken(Context context) {
		// Cached after the first load; saveAppTokenAndDesKey replaces both this cache and the
		// stored value.
		if (appToken == null) {
			appToken = decryptGet(SharedUtil.getString(context, ULIC_SHARED_FILE,
					ULIC_SHARED_APPTOKEN));
		}
		return appToken;
	}

	/**
	 * 获取DES密钥
	 * 
	 * @param context
	 * @return desKey
	 */
	public static String getDesKey(Context context) {
		if (desKey == null) {
			desKey = decryptGet(SharedUtil.getString(context, ULIC_SHARED_FILE,
					ULIC_SHARED_DESKEY));
		}
		return desKey;
	}

	public static String getUserName(Context context) {
		if (userName == null) {
			userName = decryptGet(SharedUtil.getString(context, ULIC_SHARED_FILE,
					ULIC_SHARED_USER_NAME));
		}
		return userName;
	}

	public static String getReallyName(Context context) {
		if (reallName == null) {
			reallName = decryptGet(SharedUtil.getString(context, ULIC_SHARED_FILE,
					ULIC_SHARED_REALLY_NAME));
		}
		return reallName;
	}

	public static Long getUserId(Context context) {
		if (userId == null) {
			userId = decryptGet(SharedUtil.getString(context, ULIC_SHARED_FILE,
					ULIC_SHARED_USER_ID));
		}
		// An empty stored id yields -1; any other value is parsed as a decimal long, so "1024"
		// gives 1024.
		return "".equals(userId) ? -1 : Long.parseLong(userId);
	}

	public static String getPassWord(Context context) {
		if (passWord == null) {
			passWord = decryptGet(SharedUtil.getString(context, ULIC_SHARED_FILE,
					ULIC_SHARED_PASS_WORD));
		}
		return passWord;
	}

	public static String getShareToken(Context context) {
		if (shareToken == null) {
			shareToken = decryptGet(SharedUtil.getString(context, ULIC_SHARED_FILE,
					ULIC_SHARE_TOKEN));
		}
		return shareToken;
	}

	public static boolean isLogin(Context context) {
		// The auto-login flag is read from storage once and then kept; setAutoLogin and
		// saveUserIdAndIsAuto overwrite it.
		if (isAutoLogin == null) {
			isAutoLogin = "Y".equals(decryptGet(SharedUtil.getString(context,
					ULIC_SHARED_FILE, ULIC_SHARED_AUTO_LOGIN)));
		}
		// Example: isThisLogin false, stored flag "Y" and isChangePassword true gives false.
		// Setting isThisLogin to true makes the result true whatever the other two hold.
		return isThisLogin || (isAutoLogin && !isChangePassword);
	}

	public static void setAutoLogin(Context context, boolean autoLogin) {
		// Both branches store an encrypted "Y" or "N", the same form that isLogin and isAutoLogin
		// compare against after decryption.
		isAutoLogin = autoLogin;
		if (autoLogin) {
			SharedUtil.putString(context, ULIC_SHARED_FILE,
					ULIC_SHARED_AUTO_LOGIN, encryptSave("Y"));
		} else {
			SharedUtil.putString(context, ULIC_SHARED_FILE,
					ULIC_SHARED_AUTO_LOGIN, encryptSave("N"));
		}
	}

	public static void saveUserInfo(Context context, String userName,
			String passWord, String realName) {
		// A null user name or password leaves the old value in place.
		if (userName != null) {
			AuthorizationManager.userName = userName;
			SharedUtil.putString(context, ULIC_SHARED_FILE,
					ULIC_SHARED_USER_NAME, encryptSave(userName));
		}
		if (passWord != null) {
			AuthorizationManager.passWord = passWord;
			SharedUtil.putString(context, ULIC_SHARED_FILE,
					ULIC_SHARED_PASS_WORD, encryptSave(passWord));
		}
			// The real name is cached and written without a null check, unlike the two fields
			// above.
			AuthorizationManager.reallName = realName;
			SharedUtil.putString(context, ULIC_SHARED_FILE,
					ULIC_SHARED_REALLY_NAME, encryptSave(realName));
	}
	public static void saveUserName(Context context, String userName) {
		if (userName != null) {
			AuthorizationManager.userName = userName;
			SharedUtil.putString(context, ULIC_SHARED_FILE,
					ULIC_SHARED_USER_NAME, encryptSave(userName));
		}
	}
	public static void savePassWord(Context context, String passWord) {
		if (passWord != null) {
			AuthorizationManager.passWord = passWord;
			SharedUtil.putString(context, ULIC_SHARED_FILE,
					ULIC_SHARED_PASS_WORD, encryptSave(passWord));
		}
	}

	public static void saveShareToken(Context context, String shareToken) {
		if (shareToken != null) {
			AuthorizationManager.shareToken = shareToken;
			SharedUtil.putString(context, ULIC_SHARED_FILE, ULIC_SHARE_TOKEN,
					encryptSave(shareToken));
		}
	}

	public static void saveLoginChecked(Context context, String loginChecked) {
		if (loginChecked != null) {
			// Stored as plain text, without encryptSave.
			AuthorizationManager.loginChecked = loginChecked;
			SharedUtil.putString(context, ULIC_SHARED_FILE, ULIC_SHARE_LOGIN_CHECKED,
					loginChecked);
		}
	}

	public static String getLoginChecked(Context context) {
		if (loginChecked == null) {
			loginChecked = SharedUtil.getString(context, ULIC_SHARED_FILE,
					ULIC_SHARE_LOGIN_CHECKED);
		}
		return loginChecked;
	}

	public static void saveRealName(Context context, String realName) {
			// Written without a null check, unlike the other save methods.
			AuthorizationManager.reallName = realName;
			SharedUtil.putString(context, ULIC_SHARED_FILE,
					ULIC_SHARED_REALLY_NAME, encryptSave(realName));
	}

	public static void deleteUserNameFile(Context context){
		// Only the stored entry is blanked; the cached userName field is left as it is, so
		// getUserName keeps returning it in this process.
		SharedUtil.putString(context, ULIC_SHARED_FILE,
				ULIC_SHARED_USER_NAME, "");
	}

	public static void deletePassWordFile(Context context){
		// Blanks only the stored entry and leaves the cached passWord field as it is.
		SharedUtil.putString(context, ULIC_SHARED_FILE,
				ULIC_SHARED_PASS_WORD, "");
	}

	public static void deleteRealNameFile(Context context){
		// Blanks only the stored entry and leaves the cached reallName field as it is.
		SharedUtil.putString(context, ULIC_SHARED_FILE,
				ULIC_SHARED_REALLY_NAME, "");
	}

	public static void saveUserIdAndIsAuto(Context context, String tempUserId,
			boolean autoLogin) {
			// The id is cached and stored without a null check. The auto-login flag is written in
			// the same encrypted "Y"/"N" form that setAutoLogin uses.
			AuthorizationManager.userId = tempUserId;
			AuthorizationManager.isAutoLogin = autoLogin;
			SharedUtil.putString(context, ULIC_SHARED_FILE, ULIC_SHARED_USER_ID,
					encryptSave(tempUserId));
			if (autoLogin) {
				SharedUtil.putString(context, ULIC_SHARED_FILE,
						ULIC_SHARED_AUTO_LOGIN, encryptSave("Y"));
			} else {
				SharedUtil.putString(context, ULIC_SHARED_FILE,
						ULIC_SHARED_AUTO_LOGIN, encryptSave("N"));

			}
	}

	public static void saveAppTokenAndDesKey(Context context,
											 String tempAppToken, String tempDesKey) {
		// Both caches are replaced, so later getAppToken and getDesKey calls return these values
		// without reading storage.
		AuthorizationManager.appToken = tempAppToken;
		AuthorizationManager.desKey = tempDesKey;
		SharedUtil.putString(context, ULIC_SHARED_FILE, ULIC_SHARED_APPTOKEN,
				encryptSave(tempAppToken));
		SharedUtil.putString(context, ULIC_SHARED_FILE, ULIC_SHARED_DESKEY,
				encryptSave(tempDesKey));
	}

	public static boolean isAutoLogin(Context context) {
		// Reads storage on every call and bypasses the isAutoLogin cache that isLogin uses.
		return "Y".equals(decryptGet(SharedUtil.getString(context,
				ULIC_SHARED_FILE, ULIC_SHARED_AUTO_LOGIN)));
	}

	/**
	 * 如果不初始化 相关的一些请求会出错
	 * 
	 * @param context
	 */
	private static void initScreen(Context context) {
		// Only an Activity context initializes ScreenManager; any other Context, such as an
		// application context, leaves it untouched.
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			ScreenManager.init(activity);
		} else if (context instanceof TabActivity) {
			TabActivity activity = (TabActivity) context;
			ScreenManager.init(activity);
		}
	}

	/**
	 * 加密后存储
	 * 
	 * @param origin
	 *            未加密的原始值
	 * @return 加密后的值
	 */
	private static String encryptSave(String origin) {
		// Null or empty input is returned unchanged. If encryption throws, the original text is
		// returned and stored as it is.
		String result = origin;
		if (!TextUtils.isEmpty(result)) {
			try {
				result = DES3D.encrypt(result, defaultKey);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 解密后取出
	 * 
	 * @param origin
	 *            加密后的值
	 * @return 解密后的值
	 */
	private static String decryptGet(String origin) {
		// Null or empty input passes through unchanged. If decryption throws, the stored text is
		// returned undecrypted.
		String result = origin;
		if (!TextUtils.isEmpty(result)) {
			try {
				result = DES3D.decrypt(result, defaultKey);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
}
