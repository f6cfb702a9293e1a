/*
 * Helper routines for the insurance-slip screens. They build document URLs that carry the
 * logged-in agent's id and token, compare dates and amounts, and shrink or watermark picture files
 * on disk. They also validate home-phone input and route the user after server replies. The
 * request methods send a code through HttpClient to the caller's Handler and usually show a
 * progress dialog; the caller passes the resulting Message to insureStateResponseJump. That method
 * reads the server code and either starts the next Activity or sends a follow-up request, so a
 * 7016 reply can lead to a 6087 or 6090 request that comes back through the same method. Signature
 * TextViews carry a Boolean tag, which the reset methods set to false and the check methods
 * require to be true.
 */
package com.talrolix.misp.asp.ui.sell.palminsure.insuranceslip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.util.app.BitmapUtil;
import com.talrolix.android.util.java.DateUtil;
import com.talrolix.android.util.java.FileUtil;
import com.talrolix.android.util.java.NumberUtils;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.insure.InsureTypeVO;
import com.talrolix.misp.asp.pub.vo.insure.InsuredSignResponseVO;
import com.talrolix.misp.asp.pub.vo.insure.InsuredSignVO;
import com.talrolix.misp.asp.pub.vo.insure.PalmCoveredCustomerVO;
import com.talrolix.misp.asp.pub.vo.insure.PcPaymentInfoResponseVO;
import com.talrolix.misp.asp.pub.vo.insure.SignVO;
import com.talrolix.misp.asp.pub.vo.permiums.SelectItemVO;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.asp.util.DensityUtils;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @描述： 掌中保相关工具类
 */
public class PalmInsureUtil
{
    /**
     * These three values match the results of compareToDouble: 1 when the first amount is larger,
     * 2 when they are equal, 3 when it is smaller.
     */
    public final static int BIGGER = 1;
    public final static int EQUAL = 2;
    public final static int SMALLER = 3;
    public final static String SHORT_TIME = "shortTime";
    public final static String LONG_TIME = "longTime";

    /**
     * @描述： 获取电子单证的地址
     * @param ctx
     *            上下文
     * @param docType
     *            电子单证的类型
     * @param productId
     *            产品ID (电子保单时需要传值)
     * @param policyId
     *            保单ID (回执单、银行资料提交单时需要传值)
     * @return 电子单证的地址
     */
    public static String getReaderPath(Context ctx, String docType, String productId, String policyId)
    {
        // The path stays empty when ctx is null or docType is empty, and no server path is built.
        String path = "";
        if (ctx != null && !TextUtils.isEmpty(docType))
        {
            // The password value from AuthorizationManager goes into the query string as
            // userToken; the user id is concatenated with "" so it becomes a string whatever its
            // type.
            String userToken = AuthorizationManager.getPassWord(ctx);
            String agentId = AuthorizationManager.getUserId(ctx) + "";
            String backUrl = "";
            // Only docTypes 02 and 08 use productId, and only 04, 13 and 14 use policyId. For
            // example, docType "04" with policyId "P1" gives
            // "/map/servlet/pcReadDocServlet?docType=04&policyId=P1&pathName=...&agentId=...&userToken=...".
            // Any other docType leaves backUrl empty, but it is still passed on below.
            if (docType.equals("02") || docType.equals("08"))
            {// 电子保单02 ；保额提醒单08
                backUrl = "/map/servlet/pcReadDocServlet?productId=" + productId + "&docType=" + docType
                        + "&pathName=palmCoveredShowPdfServlet&agentId=" + agentId + "&userToken=" + userToken;
            }
            else if (docType.equals("03"))
            {
                // 其他单证、投保提示书、交费声明书
                backUrl = "/map/servlet/pcReadDocServlet?docType=" + docType
                        + "&pathName=palmCoveredShowPdfServlet&agentId=" + agentId + "&userToken=" + userToken;
            }
            else if (docType.equals("04") || docType.equals("13") || docType.equals("14"))
            {
                // 回执单04，保险合同13，首期保费交付申报单14
                backUrl = "/map/servlet/pcReadDocServlet?docType=" + docType + "&policyId=" + policyId
                        + "&pathName=palmCoveredShowPdfServlet&agentId=" + agentId + "&userToken=" + userToken;

            }

            // The relative servlet path is turned into the full address by
            // HttpClient.configOherUrl with flag 1, the same call getNeedToKnowBookUrl uses.
            path = HttpClient.configOherUrl(ctx, backUrl, 1);
        }
        return path;
    }

    /**
     * @描述： 获取投保须知Url
     */
    public static String getNeedToKnowBookUrl(Context ctx, String docType, String docPath)
    {
        String path = "";
        // A URL is produced only when both arguments are non-empty and docType is exactly "11";
        // every other case returns an empty string.
        if (!TextUtils.isEmpty(docType) && !TextUtils.isEmpty(docPath))
        {
            if (docType.equals("11"))
            {// 投保须知为11
                path = HttpClient.configOherUrl(ctx, docPath, 1);
            }
        }
        return path;
    }

    /**
     * @param systemDage
     *            系统日期
     * @param validityDate
     *            证件到期日期
     * @param day
     *            天数
     * @return true 证件证明有效 false 证件证明无效
     */
    public static boolean checkValidity(Date systemDage, Date validityDate, int day)
    {
        boolean b = false;
        LogUtil.error("当前时间早于系统规定时间----------------",
                "systemDage-----" + systemDage + "---validityDate-----" + validityDate);
        if (systemDage != null && validityDate != null)
        {
            LogUtil.error("当前时间早于系统规定时间----------------", "系统时间---" + systemDage.toString() + "--+" + day
                    + "天---选择时间-----" + validityDate.toString());
            // The document counts as valid when validityDate is not before the cutoff from
            // DateUtil.getDateAfter(systemDage, day), so a date equal to the cutoff passes. A null
            // for either date returns false without any comparison.
            if (!validityDate.before(DateUtil.getDateAfter(systemDage, day)))
            {
                b = true;
            }
        }
        return b;
    }

    /** 删除请求的到后面已被提交服务端的信息 */
    public static void removeSignVOHasFileId(InsuredSignVO insuredSignVORequest)
    {
        // A null request does nothing. Any exception while walking the lists is caught and logged,
        // so callers go on with whatever pruning was already done.
        if (insuredSignVORequest != null)
        {
            try
            {
                List<InsureTypeVO> insureTypeList = insuredSignVORequest.getInsureTypeList();
                if (insureTypeList != null)
                {
                    for (int i = 0; i < insureTypeList.size(); i++)
                    {
                        InsureTypeVO PolicyInfo = insureTypeList.get(i);
                        if (PolicyInfo != null)
                        {
                            List<SignVO> signlist = PolicyInfo.getSignList();
                            if (signlist != null)
                            {
                                // Each policy's sign list is pruned in place, so the request
                                // object itself loses every SignVO that has a fileId.
                                signVOListRemove(signlist);
                            }
                        }
                    }
                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
                LogUtil.error("PalmInsureUtil清除带fileId的SignVO出错", "list is null============");
            }

        }

    }

    /** 通过递归data 从带头至尾移除带fileId信息 */
    private static void signVOListRemove(List<SignVO> signlist)
    {
        if (signlist != null)
        {
            LogUtil.error("PalmInsureUtil====removeSignVo======", "signlist.size==start==" + signlist.size());
            // Removing from a list inside a for-each loop would break its iterator. So each call
            // removes at most one entry, recurses to scan the shortened list with a fresh
            // iterator, and breaks out of the old loop. For example, [A with fileId, null, B
            // without, C with fileId] loses A in the first call and C in the second; the third
            // call finds nothing, leaving [null, B]. Null entries are skipped and kept.
            for (SignVO signVO : signlist)
            {
                if (signVO == null)
                {
                    continue;
                }
                String fileId = signVO.getFileId();
                if (!TextUtils.isEmpty(fileId))
                {
                    signlist.remove(signVO);
                    signVOListRemove(signlist);
                    break;
                }
            }
            LogUtil.error("PalmInsureUtil====removeSignVo======", "signlist.size==over==" + signlist.size());
        }

    }

    /** 图片加水印,save pic 到sd */
    public static void picPathSetWaterMark(Context ctx, String path, String savePath, int picId, String imgName)
    {
        try
        {
            // The picture is decoded in full from path, and the watermark resource is decoded from
            // picId and drawn onto it by BitmapUtil.drawTwoPicture.
            Bitmap pathBitMap = BitmapFactory.decodeFile(path);
            Bitmap waterRoteBitmap = BitmapUtil.drawTwoPicture(pathBitMap,
                    BitmapFactory.decodeResource(ctx.getResources(), picId));
            // The source file is deleted before the watermarked copy is written, and only when a
            // watermarked bitmap exists. If writeImage fails after that, the picture is lost.
            if (waterRoteBitmap != null)
            {
                FileUtil.delete(path);
                FileUtil.writeImage(waterRoteBitmap, savePath, imgName);
            }
            // Both bitmaps are recycled after writing to release their pixel memory. They must not
            // be used afterwards.
            if (pathBitMap != null)
                pathBitMap.recycle();
            if (waterRoteBitmap != null)
                waterRoteBitmap.recycle();
        }
        catch (Exception e)
        {
            // Any exception is logged and swallowed, so callers get no signal of failure.
            LogUtil.debug(ctx, "图片加水印转换出现问题");
        }

    }

    /**
     * 文件保存固定大小
     */
    public static boolean saveResizePic(String filefath, String imgName)
    {
        boolean b = false;
        LogUtil.debug("PalmInsureUtil=========", "filefath======imgName=====" + filefath + "====" + imgName);
        try
        {
            // The same 535 by 300 bounds are passed to BitmapUtil.toBigZoom here and in
            // ocrResizeAddWarterBitmap.
            final Bitmap saveBit = BitmapUtil.toBigZoom(filefath, 535.0F, 300.0F);
            // The resized bitmap is decoded before the original is deleted, and the rewrite
            // happens only if a bitmap was decoded and the delete succeeded. Otherwise the method
            // returns false and the file stays as it was.
            if (saveBit != null && FileUtil.delete(filefath))
            {
                String direcoy = FileUtil.getFileDirectory(filefath);
                LogUtil.debug("PalmInsureUtil=========", "direcoy==========" + direcoy);
                // The new file goes into the original's directory under imgName, which may differ
                // from the deleted file's name. The result is true only if writeImage reports
                // success.
                b = FileUtil.writeImage(saveBit, direcoy, imgName);
            }

        }
        catch (Exception e)
        {
            LogUtil.error("PalmInsureUtil.saveResizePicSize()", "错误===========");
        }
        return b;

    }

    /**
     * @描述：寿险外包影像重新缩小图片保存
     */
    public static boolean reSaveOpertionBitmap(Activity activity,String filefath)
    {
        // The result is true only when the watermarked bitmap was built, the original was deleted
        // and the rewrite succeeded. Exceptions are caught and also give false.
        boolean b = false;
        LogUtil.debug("PalmInsureUtil====saveResizeBitmap=====", "filefath=======" + filefath);
        try
        {
            // ocrResizeAddWarterBitmap returns null unless the path contains "wtImage/". For such
            // paths the original is kept and the method returns false.
            Bitmap bitmap = PalmInsureUtil.ocrResizeAddWarterBitmap(activity,filefath,R.drawable.palminusre_watermark);
            if (bitmap != null && FileUtil.delete(filefath))
            {
                String direcoy = FileUtil.getFileDirectory(filefath);
                String imageName = FileUtil.getFileName(filefath);
                // The image is written back under the original directory and file name, so callers
                // keep using the same path.
                b = FileUtil.writeImage(bitmap, direcoy, imageName);
            }

        }
        catch (Exception e)
        {
            LogUtil.error("PalmInsureUtil.saveResizePicSize()", "错误===========");
        }
        return b;

    }

    public static boolean reNameFile(String filepath, String reNameFilePath)
    {

        boolean b = false;
        // If either path is empty, the method returns false without touching the disk.
        if (!TextUtils.isEmpty(filepath) && !TextUtils.isEmpty(reNameFilePath))
        {
            try
            {
                File oldName = new File(filepath);
                File newName = new File(reNameFilePath);
                // File.renameTo reports failure by returning false rather than throwing, and that
                // leaves b false.
                if (oldName.renameTo(newName))
                {
                    b = true;
                    LogUtil.debug("PalmInsureUtil.reNameFile()", "已重命名正确====newFilePath===" + newName.getPath());
                }
                else
                {
                    LogUtil.debug("PalmInsureUtil.reNameFile()", "错误=======没重命名");
                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
                LogUtil.error("PalmInsureUtil.reNameFile()", "错误=======没重命名");
            }

        }
        return b;

    }

    /**
     * A null map is ignored. For each value, the directory holding the file, not the file itself,
     * is passed to FileUtil.deleteChildrenFile. Entries that share a directory hand it over more
     * than once.
     */
    public static void deleteImage(Map<String, String> picPathMap)
    {
        if (picPathMap != null)
        {
            Set<Map.Entry<String, String>> set = picPathMap.entrySet();
            for (Iterator<Map.Entry<String, String>> it = set.iterator(); it.hasNext();)
            {
                Map.Entry<String, String> entry = it.next();
                String filePath = entry.getValue();
                String direcoy = FileUtil.getFileDirectory(filePath);
                // Paths whose directory comes back empty are skipped.
                if (!TextUtils.isEmpty(direcoy))
                {
                    FileUtil.deleteChildrenFile(new File(direcoy));
                }

            }

        }

    }

    /**
     * jump to Acitivity by insureState
     */
    private static void jumpActivityByState(Context context, Handler requestHandler, String policyId, String state,
            String authorize)
    {

        // States 0, 5, 6 and 14 close the progress dialog and only show a toast, and -1 opens the
        // need-to-know screen. States 9 and 13 send a follow-up request and keep a progress dialog
        // up until the reply reaches insureStateResponseJump. States 10, 11, 12 and 15 open
        // SignatureActivity without touching the dialog. A null context only logs.
        LogUtil.debug(context, "jumpActivityByState----policyId----------- " + state + "---------" + policyId);
        // Class用于保存跳转的Activity
        Class className;
        if (context == null)
        {
            LogUtil.error("jumpActivityByState---error", "jumpAcitivyByState-----error-----");
        }
        else
        {
            if (TextUtils.isEmpty(state))
            {
                LogUtil.debug(context, "jumpActivityByState--------------- is null");
            }
            else
            {
                if (state.equals("0"))
                {
                    // 投保单(无需跳转)
                    ProgressDialogUtil.closeDefalutProgerss();
                    ToastUtil.showShortToast(context, "已提交");
                }
                else if (state.equals("-1"))
                {
                    ProgressDialogUtil.closeDefalutProgerss();
                    Intent intent = new Intent(context, InsureNeedToKnowActivity.class);
                    intent.putExtra("POLICYID", policyId);
                    context.startActivity(intent);
                }
                else if (state.equals("5"))
                {// 作废
                    ProgressDialogUtil.closeDefalutProgerss();
                    ToastUtil.showShortToast(context, "已作废");
                    LogUtil.error("jumpActivityByState", "className == null--------------- ");
                }
                else if (state.equals("6"))
                {
                    ProgressDialogUtil.closeDefalutProgerss();
                    ToastUtil.showShortToast(context, "该投保单行销已自核，请到行销系统继续操作");
                    LogUtil.error("jumpActivityByState", "className == null--------------- ");
                }
                else if (state.equals("9"))
                {
                    // 交费前提示音
                    ProgressDialogUtil.showStyle1Progerss(context, null);
                    // Request 6087 carries just the policyId; its reply is handled in the 6087
                    // branch of insureStateResponseJump.
                    MapRequestVO mapRequest = new MapRequestVO();
                    mapRequest.put("policyId", policyId);
                    HttpClient.requestTextSetUser(context, requestHandler,
                            "6087", mapRequest);
                }
                else if (state.equals("10"))
                {
                    // States 10, 11 and 12 pass the authorize value from the 7016 reply on to
                    // SignatureActivity. State 15 passes only the policyId.
                    Intent intent = new Intent(context, SignatureActivity.class);
                    intent.putExtra("authorize", authorize);
                    intent.putExtra("POLICYID", policyId);
                    context.startActivity(intent);
                }
                else if (state.equals("11"))
                {
                    // 投保人兼被保人收益人告知确认书
                    Intent intent = new Intent(context, SignatureActivity.class);
                    intent.putExtra("authorize", authorize);
                    intent.putExtra("POLICYID", policyId);
                    context.startActivity(intent);
                }
                else if (state.equals("12"))
                {
                    // 行销员简介
                    Intent intent = new Intent(context, SignatureActivity.class);
                    intent.putExtra("authorize", authorize);
                    intent.putExtra("POLICYID", policyId);
                    context.startActivity(intent);
                }

                else if (state.equals("13"))
                {
                    // 请求交费信息
                    ProgressDialogUtil.showStyle1Progerss(context, null);
                    MapRequestVO mapRequest = new MapRequestVO();
                    mapRequest.put("policyId", policyId);
                    mapRequest.put("flag", "1");
                    // Request 6090 sends flag "1" with the policyId. Its reply arrives as a
                    // PcPaymentInfoResponseVO and is routed by returnType in
                    // insureStateResponseJump.
                    HttpClient.requestTextSetUser(context, requestHandler, "6090", mapRequest);

                }
                else if (state.equals("14"))
                {
                    ProgressDialogUtil.closeDefalutProgerss();
                    ToastUtil.showShortToast(context, "APP支付成功");
                }
                else if (state.equals("15"))
                {
                    Intent intent = new Intent(context, SignatureActivity.class);
                    intent.putExtra("POLICYID", policyId);
                    context.startActivity(intent);
                }
                else
                {
                    LogUtil.debug("jumpActivityByState", "跳转else--------------- ");
                    ProgressDialogUtil.closeDefalutProgerss();
                    // For states not matched above, the map is rebuilt on each call and looked up
                    // by state; "8" opens InsureAgentInfoActivity.
                    Map<String, Class> classMap = new HashMap<String, Class>();
                    // 经代人信息提示书签字
                    classMap.put("8", InsureAgentInfoActivity.class);

                    // 投保人签字
                    classMap.put("10", InsureInusredSignActivity.class);
                    // 投保人兼被保人收益人告知确认书
                    classMap.put("11", InsureBenefitSignActivity.class);
                    // 行销员简介
                    classMap.put("12", InsureAgentSignActivity.class);

                    className = classMap.get(state);
                    // A state with no entry in the map, including the string "null" produced when
                    // the reply lacks policyState, shows the not-supported toast.
                    if (className == null)
                    {
                        ToastUtil.showShortToast(context, "该保单暂不支持在APP上投保");
                        LogUtil.error("jumpActivityByState", "className == null--------------- ");

                    }
                    else
                    {
                        Intent intent = new Intent(context, className);
                        intent.putExtra("POLICYID", policyId);
                        context.startActivity(intent);
                    }

                }

            }

        }
    }

    /**
     * @描述： 刷新投保单状态请求
     * @param policyId
     *            保单信息
     * @param isInsure
     *            随请求上送的isInsure标识
     * @return void
     */
    public static void repuestInusreState(Context context, Handler requestHandler, String policyId, String isInsure)
    {
        // The context, the handler and the policyId are all required. If any is missing, the
        // method only logs; no dialog is shown and nothing is sent.
        if (context == null || requestHandler == null || TextUtils.isEmpty(policyId))
        {
            LogUtil.error("requestState premerte  null", "error==================");
        }
        else
        {
            ProgressDialogUtil.showStyle1Progerss(context, null);
            MapRequestVO mapRequest = new MapRequestVO();
            mapRequest.put("policyId", policyId);
            mapRequest.put("isInsure", isInsure);
            // The 7016 reply is expected to come back through insureStateResponseJump, which
            // passes its policyState to jumpActivityByState.
            HttpClient.requestTextSetUser(context, requestHandler, "7016", mapRequest);
        }

    }

    /**
     * @描述： 刷新双录单状态请求
     * @param sendCode
     *            双录单号
     * @return void
     */
    public static void repuestDoubleRecordState(Context context, Handler requestHandler, String sendCode)
    {
        // The same precondition applies as for repuestInusreState, with sendCode as the required
        // id.
        if (context == null || requestHandler == null || TextUtils.isEmpty(sendCode))
        {
            LogUtil.error("requestState premerte  null", "error==================");
        }
        else
        {
            ProgressDialogUtil.showStyle1Progerss(context, null);
            MapRequestVO mapRequest = new MapRequestVO();
            mapRequest.put("sendCode", sendCode);
            // insureStateResponseJump has no branch for code 6103.
            HttpClient.requestTextSetUser(context, requestHandler, "6103", mapRequest);
        }

    }

    /**
     * @描述：此方法用解析请求返回的insureState, 并进行跳转相应的界面
     * @param msg
     * @return void
     */
    public static void insureStateResponseJump(Context context, String mPolicyId, Handler requestHandler, Message msg)
    {

        // msg is not null-checked. A msg.obj that is neither response type falls through both
        // branches and leaves any progress dialog showing.
        if (context == null)
        {
            LogUtil.error("insureStateResponseJump====", "insureStateResponseJump -----is in");
        }
        else
        {
            LogUtil.debug("insureStateResponseJump====", "insureStateResponseJump -----is in");
            if (msg.obj instanceof MapResponseVO)
            {
                LogUtil.debug(context, "MapResponseVO -----is in");
                MapResponseVO mapResponseVO = (MapResponseVO) msg.obj;
                // Any non-200 code closes the dialog and shows the server's message, whatever the
                // server code.
                if (!"200".equals(mapResponseVO.getCode()))
                {
                    ProgressDialogUtil.closeDefalutProgerss();
                    ToastUtil.showShortToast(context, mapResponseVO.getMessage());
                }
                else
                {
                    String serverCode = mapResponseVO.getServerCode();
                    if (TextUtils.isEmpty(serverCode))
                    {
                        LogUtil.debug(context, "serverCode -----is null");
                    }
                    else
                    {
                        if (serverCode.equals("7016"))
                        {// 刷新状态
                            LogUtil.debug("MapResponseVO---------", "PALMINSURE_STATE------------------------");
                            // The reply values are concatenated with "" to make strings. If
                            // MapResponseVO.get returns null, the result is the text "null", which
                            // jumpActivityByState treats as an unsupported state.
                            String state = mapResponseVO.get("policyState") + "";
                            String policyId = mapResponseVO.get("policyId") + "";
                            String authorize = mapResponseVO.get("authorize") + "";
                            jumpActivityByState(context, requestHandler, policyId, state, authorize);

                        }
                        else if (serverCode.equals("6087"))
                        {// 交费前提示音
                            ProgressDialogUtil.closeDefalutProgerss();
                            LogUtil.debug("MapResponseVO---------", "PALMINUSRE_CHECKNEED_DOUBLECODE-------------");
                            String whetherNeedDoubleCheck = mapResponseVO.get("whetherNeed") + "";
                            String needAuditCard = mapResponseVO.get("needAuditCard") + "";// 是否需要审单压卡
                            String auathorize = mapResponseVO.get("authorize") + "";
                            Intent intent = null;
                            // The double-check screen opens when either flag is exactly "Y", and
                            // both flags are passed along. For example, whetherNeed "N" with
                            // needAuditCard "Y" opens InsureDoubleCheckCodeActivity, while "N"
                            // with "N" opens SignatureActivity.
                            if (!"Y".equals(whetherNeedDoubleCheck) && !"Y".equals(needAuditCard))
                            {
                                intent = new Intent(context, SignatureActivity.class);
                            }
                            else
                            {
                                intent = new Intent(context, InsureDoubleCheckCodeActivity.class);
                                intent.putExtra("whetherNeedDoubleCheck", whetherNeedDoubleCheck);
                                intent.putExtra("needAuditCard", needAuditCard);
                            }
                            if (intent != null)
                            {
                                // The policyId here comes from the reply itself, not from the
                                // mPolicyId argument used by the other branches.
                                intent.putExtra("POLICYID", mapResponseVO.get("policyId") + "");
                                context.startActivity(intent);
                            }

                        }
                        else if ("6094".equals(mapResponseVO.getServerCode()))
                        {
                            // This is the reply to the 6094 request sent by alertReSign. It opens
                            // the signature screen for the caller's policy.
                            ProgressDialogUtil.closeDefalutProgerss();
                            Intent intent = new Intent(context, SignatureActivity.class);
                            intent.putExtra("POLICYID", mPolicyId);
                            context.startActivity(intent);
                        }
                    }

                }
            }
            else if (msg.obj instanceof PcPaymentInfoResponseVO)
            {// 交费提交返回支付方式
                LogUtil.debug(context, "PcPaymentInfoResponseVO -----is in");
                // The dialog is closed before the code is checked, so both success and failure
                // replies clear it.
                ProgressDialogUtil.closeDefalutProgerss();
                PcPaymentInfoResponseVO pcPaymentInfo = (PcPaymentInfoResponseVO) msg.obj;
                String serverCodeS = pcPaymentInfo.getServerCode();
                if (!TextUtils.isEmpty(serverCodeS))
                {
                    if ("6090".equals(serverCodeS))
                    {
                        String returnType = pcPaymentInfo.getReturnType();
                        LogUtil.debug("policyId=====", "-----------" + mPolicyId);

                        // With code 200, returnType "1" opens the result screen and "2" opens the
                        // payment screen. Each passes the whole response as a Serializable under
                        // the class's simple name. Other returnTypes do nothing on success.
                        if ("200".equals(pcPaymentInfo.getCode()) && !TextUtils.isEmpty(returnType))
                        {
                            if (returnType.equals("1"))
                            {
                                Intent intent = new Intent(context, InsureChargePremResultAcitity.class);
                                intent.putExtra("POLICYID", mPolicyId);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable(PcPaymentInfoResponseVO.class.getSimpleName(),
                                        pcPaymentInfo);
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            }
                            if (returnType.equals("2"))
                            {
                                Intent intent = new Intent(context, InsureChargePremActivity.class);
                                intent.putExtra("POLICYID", mPolicyId);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable(PcPaymentInfoResponseVO.class.getSimpleName(),
                                        pcPaymentInfo);
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            }

                        }
                        // On a non-200 code, returnType "3" opens the result screen and "4" offers
                        // re-signing. An empty type or "0" shows the message as a toast, and any
                        // other type does nothing.
                        if (!"200".equals(pcPaymentInfo.getCode()))
                        {
                            if (!TextUtils.isEmpty(returnType) && !returnType.equals("0"))
                            {
                                if (returnType.equals("3"))
                                {
                                    Intent intent = new Intent(context, InsureChargePremResultAcitity.class);
                                    intent.putExtra("POLICYID", mPolicyId);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable(PcPaymentInfoResponseVO.class.getSimpleName(),
                                            pcPaymentInfo);
                                    intent.putExtras(bundle);
                                    context.startActivity(intent);
                                }
                                if (returnType.equals("4"))
                                {
                                    // 重新签署的弹出窗
                                    String message = pcPaymentInfo.getMessage();
                                    alertReSign(context, mPolicyId, requestHandler, message);
                                }
                            }
                            else
                            {
                                ToastUtil.showShortToast(context, pcPaymentInfo.getMessage());
                            }

                        }

                    }

                }

            }

        }

    }

    private static void alertReSign(final Context context, final String mPolicyId, final Handler requestHandler,
            String message)
    {
        // Only the confirm button has a listener; the cancel button gets null. Confirming shows a
        // progress dialog and sends 6094, whose reply opens SignatureActivity through
        // insureStateResponseJump.
        CusAlertDialogUtil.customerAlert(context, message, "确定", "取消", new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // 重新签字
                ProgressDialogUtil.showStyle1Progerss(context, null);
                MapRequestVO mapRequest = new MapRequestVO();
                mapRequest.put("policyId", mPolicyId);
                HttpClient.requestTextSetUser(context, requestHandler, "6094", mapRequest);

            }
        }, null);

    }

    /**
     * @描述： 用来设置选择国籍(默认中国)
     */
    public static List<SelectItemVO> getDefultCountry()
    {
        // A new one-element list is built on each call, so callers may add to it without affecting
        // later calls.
        List<SelectItemVO> list = new ArrayList<SelectItemVO>();
        SelectItemVO selectItem = new SelectItemVO();
        selectItem.setKey("156");
        selectItem.setValue("中国");
        list.add(selectItem);
        return list;

    }

    /**
     * @描述： 用来设置中展示签名图片
     * 
     * @param tvTextView 展示签名图片的控件
     * @param bitmap 签名图片
     * @return void
     */
    public static void setBitmapToTV(Context context, final TextView tvTextView, Bitmap bitmap)
    {
        Drawable drawable = null;
        if (bitmap != null)
        {
            // The signature is scaled to 55 by 30 dp, converted to pixels for the current screen
            // density.
            drawable = new BitmapDrawable(BitmapUtil.zoomImg(bitmap, DensityUtils.dp2px(55, context),
                    DensityUtils.dp2px(30, context)));
        }
        // A null bitmap sets a null background, which clears any earlier signature. The text is
        // then emptied so only the image shows.
        tvTextView.setBackground(drawable);
        tvTextView.setText("");

    }

    /**
     * @描述： 用来拼接显示请在X年X月X日（当前日期）完成电子签名及保费收取。
     * @param textView
     * @param data 格式为 年-月-日
     */
    public static void setShowDateText(TextView textView, String data, int i)
    {
        // An empty date shows dashes in place of the year, month and day. A date with a "-" is
        // split and shown only if it has exactly three parts, which are used as-is without
        // padding. Any other input leaves the TextView unchanged.
        if (TextUtils.isEmpty(data))
        {
            textView.setText(i + ": " + "请在--年--月--日（当前日期）" + "完成电子签名及保费收取。");
        }
        else if (data.contains("-"))
        {
            String[] time = data.split("-");
            if (time.length == 3)
            {
                textView.setText(i + ": " + "请在" + time[0] + "年" + time[1] + "月" + time[2] + "日（当前日期）"
                        + "完成电子签名及保费收取。");
            }
        }

    }

    public static void checkNeedReSign(Activity context, InsuredSignResponseVO insuredSignResponseVO,
            String mPolicyId, Handler requestHandler)
    {
        // The context, the response and the policyId are all required; otherwise the method only
        // logs.
        if (context == null || insuredSignResponseVO == null || TextUtils.isEmpty(mPolicyId))
        {
            LogUtil.error("PalmInsureUtil================", "error========================");
        }
        else
        {
            String notSignSameDay = insuredSignResponseVO.getErrorCode();
            if (!TextUtils.isEmpty(notSignSameDay))
            {
                // Error code "201" offers re-signing through alertReSign. Any other code, or none,
                // just shows the response message.
                if (notSignSameDay.equals("201"))
                {
                    alertReSign(context, mPolicyId, requestHandler, insuredSignResponseVO.getMessage());
                }
                else
                {
                    ToastUtil.showShortToast(context, insuredSignResponseVO.getMessage());
                }
            }
            else
            {
                ToastUtil.showShortToast(context, insuredSignResponseVO.getMessage());
            }

        }

    }

    /** 验证产品为保险产品时的签名是否做完 */
    public static boolean checkAlreadySgin(Map<Integer, TextView> signTextViewMap)
    {
        // The result is true only if every TextView's tag is Boolean true. A null map gives false,
        // while an empty map gives true. A non-Boolean tag makes the cast throw, and a null
        // TextView value throws when its tag is read.
        boolean b = true;
        if (signTextViewMap != null)
        {
            Set<Entry<Integer, TextView>> entriesT = signTextViewMap.entrySet();
            for (Iterator<Entry<Integer, TextView>> itT = entriesT.iterator(); itT.hasNext();)
            {
                Map.Entry<Integer, TextView> tvEntry = itT.next();
                TextView textView = tvEntry.getValue();
                if (textView.getTag() == null || (Boolean) textView.getTag() != true)
                {
                    b = false;
                    break;

                }

            }

        }
        else
        {
            b = false;
        }
        return b;
    }

    /** 验证产品为保险产品时 经代人信息提示书 是否做完 */
    public static boolean checkAgentAlreadySgin(Map<String, TextView> signTextViewMap)
    {
        // The same rule as checkAlreadySgin applies, but for maps keyed by String.
        boolean b = true;
        if (signTextViewMap != null)
        {
            Set<Entry<String, TextView>> entriesT = signTextViewMap.entrySet();
            for (Iterator<Entry<String, TextView>> itT = entriesT.iterator(); itT.hasNext();)
            {
                Map.Entry<String, TextView> tvEntry = itT.next();
                TextView textView = tvEntry.getValue();
                if (textView.getTag() == null || (Boolean) textView.getTag() != true)
                {
                    b = false;
                    break;

                }

            }

        }
        else
        {
            b = false;
        }
        return b;
    }

    /** 重置抄录 */
    public static void reSetBookcopy(TextView bookCopy)
    {
        bookCopy.setText("抄录");
        // The false tag makes checkAlreadySgin and checkAgentAlreadySgin treat this view as not
        // done.
        bookCopy.setTag(false);
        bookCopy.setBackgroundResource(R.drawable.shape_circlecorner_greentextbg);
    }

    /** 重置签名 */
    public static void resetBookSign(TextView bookSign)
    {
        bookSign.setText("签名");
        // Resetting the tag to false marks the signature as not done, in the same way as
        // reSetBookcopy.
        bookSign.setTag(false);
        bookSign.setBackgroundResource(R.drawable.shape_circlecorner_orangetextbg);
    }

    /**
     * @描述： 比较两个金额（保留两位小数后比较）
     * @param textValue 页面上比较的值
     * @param saveMoneyVal 页面上保存的saveMoneyVal
     * @return 如果前面大于后面则返回1 相等则为2 小于后面则为3
     */
    public static int compareToDouble(double textValue, double saveMoneyVal)
    {
        int b = 2;
        // Both amounts are rounded to two decimals before subtracting. For example, 12.344 against
        // 12.34 gives 2, 12.35 against 12.34 gives 1, and 12.33 against 12.34 gives 3.
        double db = NumberUtils.round(textValue, 2) - NumberUtils.round(saveMoneyVal, 2);
        if (db < 0)
        {
            b = 3;
        }
        else if (db >= 0)
        // double相等出来的差值可能为0.000001
        {
            // Formatting the difference to two decimals absorbs floating-point noise such as
            // 0.000001, so such a difference still counts as equal.
            String twoBitDouble = NumberUtils.round2str(db, 2);
            LogUtil.debug("twoBitDouble========", "twoBitDouble========" + twoBitDouble);
            if (!twoBitDouble.equals("0.00"))
            {
                b = 1;
            }
        }
        else
        {
            b = -1;
        }
        return b;
    }

    /**
     * 
     * @描述：外包影像上传（ocr识别）保存时图片等比例缩放并加水印
     * @param activity 当前上下文
     * @param picPath 选择或照相到本地的图片路径
     * @param waterId 水印图片Id
     * @return Bitmap 操作并加水印后的图片
     */
    public static Bitmap ocrResizeAddWarterBitmap(Activity activity, String picPath, int waterId)
    {
        Bitmap readyBitmap = null;
        // Only paths containing "wtImage/" are processed. Any other path, or an empty one, returns
        // null, so the reSaveOpertionBitmap caller leaves the file alone.
        if (!TextUtils.isEmpty(picPath) && picPath.contains("wtImage/"))
        {
            // 等比例缩小
            Bitmap resizediBitmap = BitmapUtil.toBigZoom(picPath, 535.0F, 300.0F);
            // The watermark is drawn only when the resized bitmap was decoded; otherwise null is
            // returned.
            if (resizediBitmap != null)
            {
                // 加水印;
                readyBitmap = BitmapUtil.drawTwoPicture(resizediBitmap,
                        BitmapFactory.decodeResource(activity.getResources(), waterId));
            }
        }

        return readyBitmap;
    }

    public static boolean checkHomePhone(boolean b, PalmCoveredCustomerVO inusreVO, EditText etQuHao, EditText etZhuHao, EditText etFenHao)
    {
        // b carries validity from earlier checks. It can only be turned to false here, and it
        // comes back unchanged when all three fields are empty, in which case the VO is also left
        // untouched.
        String quHao = etQuHao.getText().toString().trim();
        String zhuHao = etZhuHao.getText().toString().trim();
        String fenHao = etFenHao.getText().toString().trim();
        if (!(TextUtils.isEmpty(quHao) && TextUtils.isEmpty(zhuHao) && TextUtils.isEmpty(fenHao)))
        {
            boolean checkquhao = false;
            boolean isxiaoshuShow = false;
            // The area code must start with 0. A 3-character area code needs an 8-character main
            // number, and a 4-character one needs a 7-character main number. In either case the
            // main number must not be one digit repeated. For example, "010" with "12345678"
            // passes, while "0755" with "1111111" fails.
            if (!TextUtils.isEmpty(quHao) && !TextUtils.isEmpty(zhuHao)) 
            {
                if(quHao.startsWith("0")) {
                	if(quHao.length()==3&&zhuHao.length()==8) {
                		String regEx="^(\\d)\\1{7}$";//00000000
                		// 主号不能是同一数字重复
                		Pattern pat = Pattern.compile(regEx);
                		Matcher mat = pat.matcher(zhuHao);
                		boolean patOk=mat.matches();
                		if(!patOk) {
                			checkquhao=true;
                		}
                		
                	}else if(quHao.length()==4&&zhuHao.length()==7){
                		String regEx7="^(\\d)\\1{6}$";//0000000
                		// 主号不能是同一数字重复
                		Pattern pat7 = Pattern.compile(regEx7);
                		Matcher mat7 = pat7.matcher(zhuHao);
                		boolean patOk7=mat7.matches();
                		if(!patOk7) {
                			checkquhao=true;
                		}
                		
                	}
                	
                }
            }
            // Any failure marks both the area code and the main number red and clears b.
            if (!checkquhao)
            {
                setEditTextColor(etQuHao, 0xfffe0000);
                setEditTextColor(etZhuHao, 0xfffe0000);
                b = false;
            }
            // The number is stored on the VO even when it failed validation, as area code and main
            // number joined by "-".
            inusreVO.setContectTel(quHao + "-" + zhuHao);
            if (!TextUtils.isEmpty(fenHao))
            {
                boolean checkfenhao = false;
                // An extension of 1 to 5 characters is accepted; its content is not checked for
                // digits.
                if (fenHao.length() >= 1 && fenHao.length() <= 5)
                {
                    checkfenhao = true;
                }
                if (!checkfenhao)
                {
                    b = false;
                    setEditTextColor(etFenHao, 0xfffe0000);
                }
                // An extension without both an area code and a main number also marks those two
                // fields red.
                if (TextUtils.isEmpty(quHao) || TextUtils.isEmpty(zhuHao))
                {
                    isxiaoshuShow = true;
                }
                if (isxiaoshuShow)
                {
                    setEditTextColor(etQuHao, 0xfffe0000);
                    setEditTextColor(etZhuHao, 0xfffe0000);
                    b = false;
                }

                // The extension is appended, for example "010-12345678-123", replacing the value
                // set above.
                inusreVO.setContectTel(quHao + "-" + zhuHao + "-" + fenHao);
            }
        }
        return b;
    }

    /** 设置EditText颜色（非法加红 否则灰色） */
    public static void setEditTextColor(EditText etView, int color)
    {
        // Only these two exact color values have an effect; any other color leaves the view
        // unchanged. 0xfffe0000 turns both text and hint red, and 0xff666666 sets the text to that
        // gray with a light-gray hint.
        if (color == 0xfffe0000)
        {
            etView.setHintTextColor(color);
            etView.setTextColor(color);
        }
        else if (color == 0xff666666)
        {
            etView.setHintTextColor(Color.LTGRAY);
            etView.setTextColor(color);
        }
    }

}
