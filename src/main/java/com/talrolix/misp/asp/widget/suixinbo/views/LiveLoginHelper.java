/*
 * Static helpers for logging into the live SDK in two stages. liveLoginReq sends request "7100"
 * with the user's type, account and SDK app id, plus the password for user type "02", and the
 * reply goes to the caller's handler. saveLiveLoginInfo and iLiveLogin both take that
 * LiveUserLoginResponseVO. The first stores its credentials in the MySelfInfo singleton, and the
 * second logs into ILiveLoginManager with the returned account and signature and reports through
 * LiveSdkLoginListener. iLiveLogout logs out and clears MySelfInfo's cache on success.
 */
package com.talrolix.misp.asp.widget.suixinbo.views;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.net.helper.InternalInfo;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.misp.asp.pub.vo.liveTelectcast.LivePersonnelVO;
import com.talrolix.misp.asp.pub.vo.liveTelectcast.LiveUserLoginRequestVO;
import com.talrolix.misp.asp.pub.vo.liveTelectcast.LiveUserLoginResponseVO;
import com.talrolix.misp.asp.widget.suixinbo.model.MySelfInfo;

/**
 * im登录
 */
public class LiveLoginHelper {
    private static String TAG = LiveLoginHelper.class.getSimpleName();


    public static void liveLoginReq(Context context, Handler requestHandler) {
        // This class never closes the dialog opened here; the code that handles the reply has to
        // close it.
        ProgressDialogUtil.showStyle1Progerss(context, "正在加载，请您稍候。。。");
        LiveUserLoginRequestVO liveUserLoginRequestVO = new LiveUserLoginRequestVO();
        LivePersonnelVO livePersonnelVO = new LivePersonnelVO();
        String userType = AuthorizationManager.getLoginChecked(context);
        livePersonnelVO.setUserType(userType);
        // The account comes from userAccount, so an unknown user type sends an empty string.
        livePersonnelVO.setLoginAccount(userAccount(context));
        if ("02".equals(userType)) {
            livePersonnelVO.setPwd(InternalInfo.getPassWord(context));
        }
        livePersonnelVO.setSdkAppId(HttpClient.getLiveSdkAppid(context));
        liveUserLoginRequestVO.setLivePersonnel(livePersonnelVO);
        HttpClient.requestTextSetUser(context, requestHandler, "7100", liveUserLoginRequestVO);
    }

    public static String userAccount(Context context) {
        // Starts empty, so any userType other than "01" or "02" returns "". The + "" turns the
        // stored name into a String.
        String account = "";
        String userType = AuthorizationManager.getLoginChecked(context);
        if ("01".equals(userType)) {
            account = AuthorizationManager.getUserName(context) + "";
        } else if ("02".equals(userType)) {
            account = InternalInfo.getUserName(context) + "";
        }
        return account;
    }

    /**
     * 视频直播登录
     *
     * @param liveUserLoginResponseVO
     */
    public static void iLiveLogin(final Context context, LiveUserLoginResponseVO liveUserLoginResponseVO, final LiveSdkLoginListener listener) {
        // A missing response is reported as a failed login right away, without calling the SDK.
        if (liveUserLoginResponseVO == null) {
            listener.loginLiveResult(false);
            return;
        }
        LivePersonnelVO livePersonnel = liveUserLoginResponseVO.getLivePersonnel();
        String sig = livePersonnel.getUserSig();
        String id = livePersonnel.getUserAccount();
        // The listener is called from the SDK callback and receives only a boolean; the module,
        // error code and message of a failure are not passed on.
        ILiveLoginManager.getInstance().iLiveLogin(id, sig, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                LogUtil.error(context, "直播Login------------------successfull");
                listener.loginLiveResult(true);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                LogUtil.error(context, "直播Login------------------Faild");
                listener.loginLiveResult(false);
            }
        });

    }

    //存储登录需要的信息
    public static void saveLiveLoginInfo(Context context, LiveUserLoginResponseVO liveUserLoginResponseVO) {
        if (liveUserLoginResponseVO == null) {
            LogUtil.error(TAG, "saveLiveLoginInfo---------------error");
            return;
        }
        MySelfInfo mySelfInfo = MySelfInfo.getInstance();
        LivePersonnelVO livePersonnel = liveUserLoginResponseVO.getLivePersonnel();
        String sig = livePersonnel.getUserSig();
        String userAccount = livePersonnel.getUserAccount();
        String token = livePersonnel.getToken();
        String userName = livePersonnel.getUserName();
        // This check must come before setSaveUserId below, because that call overwrites the stored
        // account it compares against.
        boolean isSamePerson = IsSamePerson(context, liveUserLoginResponseVO);
        //不是同一个用户就清除缓存
        if (!isSamePerson) {
            // A different account clears the cache and stores false and 0 through
            // saveHostHasLivingRoom, so state from the previous user is not carried over.
            MySelfInfo.getInstance().clearCache(context);
            MySelfInfo.getInstance().saveHostHasLivingRoom(context,false,0);
        }
        // userAccount is used both as the saved user id and as the id.
        mySelfInfo.setSaveUserId(context, userAccount);
        mySelfInfo.setToken(context, token);
        mySelfInfo.setUserSig(context, sig);
        mySelfInfo.setNickName(userName);
        mySelfInfo.setId(userAccount);
    }

    private static boolean IsSamePerson(Context context, LiveUserLoginResponseVO liveUserLoginResponseVO) {
        LivePersonnelVO livePersonnel = liveUserLoginResponseVO.getLivePersonnel();
        String userAccount = livePersonnel.getUserAccount();
        String usuerAccount = MySelfInfo.getInstance().getSaveUserId(context);
        // An empty new or stored account counts as the same person, so a first login with nothing
        // stored never clears the cache. Only two non-empty, different accounts return false; for
        // example, stored "a" and new "b" gives false, while stored "" and new "b" gives true.
        if (TextUtils.isEmpty(userAccount) || TextUtils.isEmpty(usuerAccount) || userAccount.equals(usuerAccount)) {
            return true;
        } else {
            return false;
        }
    }

    //退出登录
    public static void iLiveLogout(final Context context) {
        // The cache is cleared only when logout succeeds; on error it is kept and the failure is
        // only logged.
        ILiveLoginManager.getInstance().iLiveLogout(new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                LogUtil.info(TAG, "IMLogout succ !");
                //清除本地信息
                MySelfInfo.getInstance().clearCache(context);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                LogUtil.error(TAG, "IMLogout fail ：" + module + "|" + errCode + " msg " + errMsg);
            }
        });
    }


    /**
     * Receives the single success flag from iLiveLogin, both for a null response and for the SDK's
     * outcome.
     */
    public interface LiveSdkLoginListener {
        void loginLiveResult(boolean isSuccess);
    }
}
