/*
 * Routes a to-do item (AgencyVO) to the screen it needs. intentJump reads the item's actionType
 * and hands off to one of three paths: show opens AgentTodoShowActivity with the whole item in the
 * extras, web builds a web-view intent from the businessId, and jump maps the businessId to a
 * native screen. Several of the jump targets are gated by AuthorizationManager.checkModule. Every
 * path builds at most one Intent and starts it from the caller's Context. When no rule matches or
 * a permission is missing, it only writes a debug log and nothing opens.
 */
package com.talrolix.misp.asp.ui.sell.agenttodo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.misp.asp.pub.vo.agency.AgencyVO;
import com.talrolix.misp.asp.ui.sell.birthday.BirthdayBlessingActivity;
import com.talrolix.misp.asp.ui.sell.claims.ClaimsInfomationActivity;
import com.talrolix.misp.asp.ui.sell.customers.CustomerCenterActivity;
import com.talrolix.misp.asp.ui.sell.insure.InsureManagerFragmentActivity;
import com.talrolix.misp.asp.ui.sell.insure.RefundAmountActivity;
import com.talrolix.misp.asp.ui.sell.integralsystem.IntegralTaskActivity;
import com.talrolix.misp.asp.ui.sell.problem.ProblemActivity;
import com.talrolix.misp.asp.ui.sell.problem.VisitProblemDetailActivity;
import com.talrolix.misp.asp.ui.sell.recursionmagage.RecursionManageActivity;
import com.talrolix.misp.asp.ui.sell.renewal.RenewalManagementActivity;
import com.talrolix.misp.asp.widget.CommonWebviewActivity;

/**
 * 业务代办，跳转帮助类
 *
 */

public class AgentTodoJumpHelper {

    private static final String TAG = "AgentTodoJumpHelper";
    /**
     * Bundle key for the serialized AgencyVO, equal to the fully qualified class name;
     * AgentTodoShowActivity reads the extra back through this same field, so both sides stay in
     * step only while they share it.
     */
    public static String AGENCYVO = AgencyVO.class.getName();

    /**
     * actionType values compared in intentJump.
     */
    private static final String SHOW_TYPE = "01";// 弹出对话框
    private static final String JUMP_TYPE = "02";// 跳转界面
    private static final String WEB_TYPE = "03";// 弹出webview

    /**
     * businessId values compared in jump; codes 11 and above are compared there as string literals
     * instead of constants.
     */
    private static final String CCH_MEET = "1";// 参加产品推介会
    private static final String BIRTHDAY_ORDER = "2";// 客户生日预约
    private static final String YCQM_DONE_HODER = "3";// 待确认要保人邀请
    private static final String HODER_SIGN_REMOTE = "4";// 待要保人签名
    private static final String YCQM_DONE_INSURE = "5";// 待确认被保人邀请
    private static final String INSURE_SIGN_REMOTE = "6";// 待被保人签名
    private static final String BENEFIT_UPLOAD_REMOTE = "7";// 待上传受益人照片
    private static final String BENEFIT_REMOTEUPLOAD_ORDER = "8";// 待预约上传受益人照片
    private static final String authorizer_remotesign_done= "9";// 待确认授权人
    private static final String authorizer_remotesign_order="10";//待授权人签名

    /**
     * 下一步操作跳转
     */
    public static void intentJump(Context context, AgencyVO agencyVO) {
        // A null context or item ends the call after a debug log; nothing is started.
        if (context == null || agencyVO == null) {

            LogUtil.debug(TAG, "intentJump()---error");
        } else {
            String actionType = agencyVO.getActionType();
            if (TextUtils.isEmpty(actionType)) {
                LogUtil.debug(TAG, "params=====null");
            } else {
                // Any other non-empty actionType, including unknown codes, falls through with no
                // log and no screen.
                if (JUMP_TYPE.equals(actionType)) {// 02
                    jump(context, agencyVO);
                } else if (SHOW_TYPE.equals(actionType)) {// 01
                    show(context, agencyVO);
                } else if (WEB_TYPE.equals(actionType)) {// 03
                    web(context, agencyVO);
                }
            }
        }

    }

    /**
     * Sends the entire item to the detail screen, which shows its title and summary;
     * putSerializable requires AgencyVO to be Serializable.
     */
    private static void show(Context context, AgencyVO agencyVO) {
        Intent intent = new Intent(context, AgentTodoShowActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(AGENCYVO, agencyVO);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private static void web(Context context, AgencyVO agencyVO) {
        String bussnessType = agencyVO.getBusinessId();
        Intent intent = null;
        // Only businessId 31 has a web target; any other value leaves intent null and reaches the
        // log below.
        if ("31".equals(bussnessType)) {
            intent = IntegralStore(context, intent);
        }
        if (intent != null) {
            context.startActivity(intent);
        } else {

            LogUtil.debug(TAG, "无符合条件跳转项----------");
        }

    }

    /**
     * Tests the businessId against each code in order and stops at the first match, with intent
     * null until a branch assigns it. Codes 3 through 10 all go through jumpToInusreManager, and
     * because intent is still null when it is passed in, a failed module check leaves it null.
     */
    private static void jump(Context context, AgencyVO agencyVO) {
        String bussnessType = agencyVO.getBusinessId();
        if (TextUtils.isEmpty(bussnessType)) {
            LogUtil.debug(TAG, "jump-------------empty");
        } else {
            Intent intent = null;
            // For codes 1 and 2 a failed module check drops to the later branches, none of which
            // match those codes. For example, businessId 2 without module 44 ends at the log with
            // no screen.
            if (CCH_MEET.equals(bussnessType) && AuthorizationManager.checkModule(context, "30")) {
                intent = getCchIntent(context);
            } else if (BIRTHDAY_ORDER.equals(bussnessType) && AuthorizationManager.checkModule(context, "44")) {
                intent = new Intent(context, BirthdayBlessingActivity.class);
            } else if (YCQM_DONE_HODER.equals(bussnessType))
                intent = jumpToInusreManager(context, intent);
            else if (HODER_SIGN_REMOTE.equals(bussnessType))
                intent = jumpToInusreManager(context, intent);
            else if (YCQM_DONE_INSURE.equals(bussnessType))
                intent = jumpToInusreManager(context, intent);
            else if (INSURE_SIGN_REMOTE.equals(bussnessType))
                intent = jumpToInusreManager(context, intent);
            else if (BENEFIT_UPLOAD_REMOTE.equals(bussnessType))
                intent = jumpToInusreManager(context, intent);
            else if (BENEFIT_REMOTEUPLOAD_ORDER.equals(bussnessType))// 8
                intent = jumpToInusreManager(context, intent);
            else if (authorizer_remotesign_done.equals(bussnessType))//9
                intent = jumpToInusreManager(context, intent);
            else if (authorizer_remotesign_order.equals(bussnessType))//10
                intent = jumpToInusreManager(context, intent);
            else if ("11".equals(bussnessType)) {//待确认家访
                intent = new Intent(context, VisitProblemDetailActivity.class);
                // The target screen receives the item's businessContent under the key
                // businessContent.
                intent.putExtra("businessContent", agencyVO.getBusinessContent());
            } else if ("12".equals(bussnessType)) {//定金到期提醒
                intent = new Intent(context, RefundAmountActivity.class);
                // RefundAmountActivity receives a module code and a title through these two
                // extras.
                intent.putExtra("moduleCode", "32");
                intent.putExtra("titleName", "订金");
            } else if ("13".equals(bussnessType) || "14".equals(bussnessType) || "15".equals(bussnessType)) {
                intent = new Intent(context, RenewalManagementActivity.class);
            } else if ("16".equals(bussnessType)) {
                intent = new Intent(context, CustomerCenterActivity.class);
            } else if ("17".equals(bussnessType)) {//有效期内未首期发起电子投保
                intent = jumpToInusreManager(context, intent);
                // jumpToInusreManager returns the still-null intent when the module check fails,
                // so the intentTag extra is added only when the screen will actually open.
                if (intent != null) {
                    intent.putExtra("intentTag", "5");
                }
            } else if ("18".equals(bussnessType) || "19".equals(bussnessType) || "20".equals(bussnessType)) {
                intent = new Intent(context, ProblemActivity.class);
            } else if ("21".equals(bussnessType) || "22".equals(bussnessType)) {
                intent = new Intent(context, RecursionManageActivity.class);
            } else if ("23".equals(bussnessType)) {
                intent = new Intent(context, ClaimsInfomationActivity.class);
            } else if ("24".equals(bussnessType)) {
                intent = new Intent(context, ProblemActivity.class);
            } else if ("32".equals(bussnessType)) {
                intent = new Intent(context, IntegralTaskActivity.class);
            }
            // At most one startActivity per call; an unmatched code or a missing permission only
            // logs.
            if (intent != null) {
                context.startActivity(intent);
            } else {

                LogUtil.debug(TAG, "无符合条件跳转项----------");
            }
        }

    }

    /**
     * Always returns a new web-view intent. Its URL is the activity-list path with the user id and
     * password token appended as query parameters, turned into a full address by
     * HttpClient.configOherUrl. The chained toString calls need AuthorizationManager to return
     * non-null values for the current user.
     */
    @NonNull
    private static Intent getCchIntent(Context context) {
        Intent intent;
        intent = new Intent(context, CommonWebviewActivity.class);
        String agentId = (AuthorizationManager.getUserId(context)).toString();
        String encryptpwd = AuthorizationManager.getPassWord(context).toString();
        AuthorizationManager.getShareToken(context).toString();
        intent.putExtra(CommonWebviewActivity.TitleName, "邀请函列表");
        String appendurl = "/mwp/activeinfoController.do?method=myActiveList&userType=2&userSource=2&userToken="
                + encryptpwd + "&agentId=" + agentId;
        String weburl = HttpClient.configOherUrl(context, appendurl, 3);
        intent.putExtra(CommonWebviewActivity.WebUrl, weburl);
        return intent;
    }

    /**
     * Replaces the passed-in intent with a fresh web-view intent for the points-market path. The
     * URL is built the same way as in getCchIntent, but no title extra is set.
     */
    private static Intent IntegralStore(Context context, Intent intent) {
        String agentId = AuthorizationManager.getUserId(context).toString();
        String encryptpwd = AuthorizationManager.getPassWord(context).toString();
        String url = "/mwp/point.do?method=pointMarket&agentId=" + agentId + "&userSource=" +
                "2" + "&userToken=" + encryptpwd;
        String webUrl = HttpClient.configOherUrl(context, url, 3);
        intent = new Intent(context, CommonWebviewActivity.class);
        intent.putExtra(CommonWebviewActivity.WebUrl, webUrl);
        return intent;
    }

    // 无保单管理权限时返回传入的 intent（可能为 null）
    private static Intent jumpToInusreManager(Context context, Intent intent) {
        return AuthorizationManager.checkModule(context, "05") ? new Intent(context, InsureManagerFragmentActivity.class) : intent;
    }

}
