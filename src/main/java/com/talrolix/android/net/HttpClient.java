/*
 * Serves as the static entry point for network work. It builds text service requests and hands
 * them to HttpHelper. It also builds query-string URLs for large-file upload, attachment download
 * and image loading, passing them to the upload, download and image-load tasks or to
 * DownloadHelper. Upload and attachment-download methods resolve their base URL lazily: a manifest
 * meta-data value is read once, prefixed by configUrl with the host chosen by the env key of the
 * assets properties file, and cached in a public static field that later calls reuse. User
 * identity comes from getUserInfo and isLogin, which choose AuthorizationManager, StudentInfo or
 * InternalInfo by the role code that AuthorizationManager.getLoginChecked returns. The three
 * upload methods require isLogin to be true; the download methods do not check it.
 */
package com.talrolix.android.net;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.net.helper.DownloadHelper;
import com.talrolix.android.net.helper.HttpHelper;
import com.talrolix.android.net.helper.InternalInfo;
import com.talrolix.android.net.helper.StudentInfo;
import com.talrolix.android.net.listener.OnImageLoadListener;
import com.talrolix.android.net.request.HttpRequest;
import com.talrolix.android.net.task.HttpDownloadTask;
import com.talrolix.android.net.task.HttpImageLoadTask;
import com.talrolix.android.net.task.HttpUploadTask;
import com.talrolix.android.util.app.AppUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.misp.pub.vo.httpservice.IRequestVO;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 *@Summary 	网络客户端,负责进行网络请求的调度及地址配置的提供
 */
public class HttpClient {
    /**
     * 网络错误,跟随信息进行异常排查: 10000
     */
    public static final int HTTP_NET_EXCEPTION   = 10000;
    /**
     * 服务器错误,跟随错误信息进行异常排查:10001
     */
    public static final int HTTP_SERVER_EXCEPTION = 10001;
    /**
     * 会话过期,请重新登录(需跳转至登陆界面):10002
     */
    public static final int HTTP_LOGIN_EXCEPTION  = 10002;

    /**
     * 数据异常,跟随错误信息进行异常排查:10003
     */
    public static final int HTTP_DATA_EXCEPTION   = 10003;
    /**
     * 返回报文操作码:成功
     */
    public static final String RESULT_OK    = "200";
    /**
     * 返回报文操作码:失败
     */
    public static final String RESULT_ERROR = "201";

    //登陆用户信息Map的键
    private static final String USER_ID             = "USER_ID";
    /**
     * Key under which getUserInfo stores the login token; every upload and attachment URL builder
     * reads it to fill the userToken query parameter.
     */
    private static final String USER_TOKEN          = "USER_TOKEN";
    /**
     * Key for the role number getUserInfo derives: "1", "2" or "3" for the three recognised role
     * codes, and empty otherwise. Only requestBigFileUpload sends it, as the authType parameter.
     */
    private static final String AUTH_TYPE           = "AUTH_TYPE";

    /**
     * 大附件文件下载开始--通知
     */
    public static final int DOWNLOAD_BIGFILE_START = 20000;
    /**
     * 大附件文件下载结束--通知
     */
    public static final int DOWNLOAD_BIGFILE_END   = 20001;
    /**
     * 大附件文件下载进度--通知
     */
    public static final int DOWNLOAD_BIGFILE_PROGRESS   = 20002;

    /**
     * 大附件文件下载状态:暂停
     */
    public static final String DOWNLOAD_STATUS_PAUSED ="01";
    /**
     * 大附件文件下载状态:运行
     */
    public static final String DOWNLOAD_STATUS_RUNNING ="02";

    /**
     * 大附件文件下载状态:成功
     */
    public static final String DOWNLOAD_STATUS_SUCCESSFUL ="03";

    /**
     * 大附件文件下载状态:失败
     */
    public static final String DOWNLOAD_STATUS_FAILED ="04";
    /**
     * 大附件文件下载状态:等待
     */
    public static final String DOWNLOAD_STATUS_NULL ="05";

    /**
     * 个人客户投保
     */
    public static final String CLIENT_TYPE_ANDROID ="01";

    /**
     * Besides its client-type meaning, "02" is the role code that makes getUserInfo and isLogin
     * read from InternalInfo.
     */
    public static final String CLIENT_TYPE_WX ="02";

    /**
     * 个人客户投保(IOS)
     */
    public static final String CLIENT_TYPE_IPHONE ="03";
    /**
     * 日志标签
     */
    private static String tag    = HttpClient.class.getSimpleName();
    /**
     * 用于设置 网络请求及站点地址的文件" appConfig.properties"的名称
     */
    public static String HTTP_PROPERTY_FILE_NAME        = "appConfig.properties";
    /**
     * 请求的大附件ID(attachment) 地址
     */
    public static String HTTP_REQUEST_ATTACHMENT_URL        = null;

    /**
     * 大附件文件上传 请求地址
     */
    public static String HTTP_REQUEST_UPLOAD_URL = null;

    /**
     * Cached full URL for requestInsureBigFileUpload, filled from the INSURE_BIGFILE_UPLOAD
     * manifest entry on first use. While it is non-null, neither the manifest nor the properties
     * file is read again, so assigning it from outside replaces the configured address.
     */
    public static String INSURE_BIGFILE_UPLOAD =null;

    /**
     * 大附件文件上传 请求地址(学员端请求服务接口)
     */
    public static String requestStudybigfileUpload = null;


    /**
     * 设置网络请求的报文头,并以文本方式发起服务请求
     *
     * @param requestHandler       接收服务器返回数据的Handler
     * @param ServerCode      请求的服务地址(交易码)
     * @param requestVO 请求所携带的数据
     */
    public static void requestText(Context context,Handler requestHandler,String ServerCode, IRequestVO requestVO) {
        // The three text-request methods are identical except for the two boolean flags passed to
        // setBody: (true, false) here, (true, true) in requestTextSetUser and (false, false) in
        // requestTextUnAuthorize.
        HttpRequest httpRequest = HttpRequest.get();
        // The header carries the service code plus this app's own version code, looked up through
        // the context's package name; a null context fails here before anything is sent.
        httpRequest.setHeader(context,ServerCode, AppUtil.getAppVersionCode(context,context.getPackageName()));
        httpRequest.setBody(context,requestVO, true, false);
        // HttpHelper does the sending, with the caller's Handler given as the receiver of the
        // returned data.
        HttpHelper.request(httpRequest,requestHandler,context);
    }
    /**
     * 设置网络请求的报文头,并以文本方式发起服务请求
     *
     * @param requestHandler       接收服务器返回数据的Handler
     * @param ServerCode      请求的服务地址(交易码)
     * @param requestVO 请求所携带的数据
     */
    public static void requestTextSetUser(Context context,Handler requestHandler,String ServerCode, IRequestVO requestVO) {
        HttpRequest httpRequest = HttpRequest.get();
        httpRequest.setHeader(context,ServerCode, AppUtil.getAppVersionCode(context,context.getPackageName()));
        // The second setBody flag is true here, which is the only difference from requestText.
        httpRequest.setBody(context,requestVO, true, true);
        HttpHelper.request(httpRequest,requestHandler,context);
    }
    /**
     * 设置网络请求的报文头,并以文本方式发起服务请求(不需要验证)
     *
     * @param requestHandler       接收服务器返回数据的Handler
     * @param ServerCode      请求的服务地址(交易码)
     * @param requestVO 请求所携带的数据
     */
    public static void requestTextUnAuthorize(Context context,Handler requestHandler,String ServerCode, IRequestVO requestVO) {
        HttpRequest httpRequest = HttpRequest.get();
        httpRequest.setHeader(context,ServerCode, AppUtil.getAppVersionCode(context,context.getPackageName()));
        // Both setBody flags are false: this is the variant documented as needing no verification.
        httpRequest.setBody(context,requestVO, false, false);
        HttpHelper.request(httpRequest,requestHandler,context);
    }

    /********************    提供处理大文件上传下载的方法start    **************************/

    /**
     * 大文件上传接口(输入文件路径)(学员端)
     * @param context 上下文
     * @param filePath 文件路径
     * @param fileName 文件名(文件类型在文件名中获得)
     * @param busiSource 业务类型
     */
    public static void requestStudyBigFileUpload(Context context, Handler requestHandler, String filePath, String fileName , String busiSource){
        //只有登陆状态下,才可操作
        if(!isLogin(context)){
            // When isLogin is false nothing is sent and the handler gets no message from this
            // method; this log line is the only trace.
            LogUtil.error(tag,"只有在登陆的情况下才能进行大文件的上传!");
            return;
        }
        //1.接口地址初始化
        if(requestStudybigfileUpload == null ){
            // Runs on first use only. configUrl prepends the environment host and throws
            // RuntimeException if the properties file, env or host is missing. In that case the
            // field stays null, and the next call retries the lookup.
            Object reqUpload = AppUtil.getMetaData(context, "REQUEST_STUDYBIGFILE_UPLOAD");
            if (reqUpload == null) {
                LogUtil.error(tag,"未在清单文件中找到\"REQUEST_STUDYBIGFILE_UPLOAD\"相关配置");
                // Returning here leaves the cache null, so a later call looks the manifest entry
                // up again.
                return;
            }
            requestStudybigfileUpload = configUrl(context, reqUpload.toString());
        }
        //2.URL拼接
        StringBuffer uploadUrl = new StringBuffer(requestStudybigfileUpload);
        // Parameters are appended directly after the cached base with no separator, so host plus
        // meta-data path must already end where a query parameter can start. Here fileName and
        // busiSource are both Uri-encoded.
        uploadUrl.append("fileName=").append(Uri.encode(fileName));/*文件名*/
        uploadUrl.append("&busiSource=").append(Uri.encode(busiSource));/*业务大块*/
        //2.1 获取登陆用户信息
        Map<String, String> userInfo = getUserInfo(context);
        uploadUrl.append("&userId=").append(userInfo.get(USER_ID));/*用户名*/
        uploadUrl.append("&userToken=").append(userInfo.get(USER_TOKEN));/*用户令牌*/
        // File.length() returns 0 for a path that does not exist, and that 0 is then sent as
        // appFileLength.
        uploadUrl.append("&appFileLength=").append(new File(filePath).length());
        // Only the prefix before "&userToken=" is logged, which keeps the token out of the log.
        // indexOf always finds the marker because it was appended two lines above.
        LogUtil.error("aaaaaaaaaa", "-------" + uploadUrl.substring(0, uploadUrl.indexOf("&userToken=")));

        //3.上传文件
        HttpUploadTask uploadTask = new HttpUploadTask(requestHandler, filePath, fileName, context);
        // HttpUploadTask gets the finished URL, token included, through execute, and the handler,
        // file path and file name through its constructor; progress and results are reported by
        // the task.
        uploadTask.execute(uploadUrl.toString());

    }
    /**
     * 大文件下载接口(输入文件地址)
     * @param context 上下文
     * @param fileUrl 文件地址
     */
    public static void requestBigFileDownload(Context context, Handler requestHandler, String fileUrl){
        // No login check and no URL building happen here: fileUrl is passed to the task exactly as
        // given, and results go to requestHandler through the task.
        HttpDownloadTask downloadTask = new HttpDownloadTask(requestHandler,context);
        downloadTask.execute(fileUrl);
    }
    /********************** 提供处理大文件上传下载的方法end    **************************/

    /********************    提供处理大文件上传下载的方法start    **************************/

    /**
     * 大文件上传接口(投保端)
     * @param context 上下文
     * @param filePath 文件路径 客户端本地文件路径
     * @param fileName 文件名(文件类型在文件名中获得)
     * @param busiSource 业务大类(名称) 传入业务简码
     */
    public static void requestBigFileUpload(Context context, Handler requestHandler, String filePath, String fileName , String busiSource){
        //只有登陆状态下,才可操作
        if(!isLogin(context)){
            // When isLogin is false, the method stops before any URL is built and the handler is
            // not notified.
            LogUtil.error(tag,"只有在登陆的情况下才能进行大文件的上传!");
            return;
        }
        //1.接口地址初始化
        if(HTTP_REQUEST_UPLOAD_URL == null ){
            // Same lazy lookup as the student upload, but it reads REQUEST_BIGFILE_UPLOAD and
            // caches the result in HTTP_REQUEST_UPLOAD_URL, a cache separate from the student one.
            Object reqUpload = AppUtil.getMetaData(context, "REQUEST_BIGFILE_UPLOAD");
            if (reqUpload == null) {
                LogUtil.error(tag,"未在清单文件中找到\"REQUEST_BIGFILE_UPLOAD\"相关配置");
                return;
            }
            HTTP_REQUEST_UPLOAD_URL = configUrl(context, reqUpload.toString());
        }
        //2.URL拼接
        StringBuffer uploadUrl = new StringBuffer(HTTP_REQUEST_UPLOAD_URL);
        uploadUrl.append("fileName=").append(Uri.encode(fileName));/*文件名*/
        // Unlike the student variant, busiSource is appended without Uri.encode, so its characters
        // go into the query exactly as passed.
        uploadUrl.append("&busiSource=").append(busiSource);/*业务大类*/
        //2.1 获取登陆用户信息
        Map<String, String> userInfo = getUserInfo(context);
        uploadUrl.append("&userId=").append(userInfo.get(USER_ID));/*用户名*/
        uploadUrl.append("&userToken=").append(userInfo.get(USER_TOKEN));/*用户令牌*/
        // Only this upload appends authType, taking the role number from getUserInfo; for example,
        // a student login with role code "03" yields authType=2, and an unrecognised role yields
        // an empty authType.
        uploadUrl.append("&appFileLength=").append(new File(filePath).length()).append("&authType=").append(userInfo.get(AUTH_TYPE));/*文件大小*/

        //3.上传文件
        HttpUploadTask uploadTask = new HttpUploadTask(requestHandler, filePath, fileName, context);
        uploadTask.execute(uploadUrl.toString());
    }

    /**
     * 投保大文件上传接口(投保端)
     * @param filePath                     文件路径
     * @param fileName                     文件名
     * @param fileType                     文件类型
     * @param policyId                     保单ID
     * @param insureType                   投保类型
     * @param insureTypeSubType            投保子类型
     */
    public static void requestInsureBigFileUpload(Context context, Handler requestHandler, String filePath, String fileName , String fileType, String policyId,String insureType ,String insureTypeSubType){
        //只有登陆状态下,才可操作
        if(!isLogin(context)){
            LogUtil.error(tag,"只有在登陆的情况下才能进行大文件的上传!");
            return;
        }
        //1.接口地址初始化
        if(INSURE_BIGFILE_UPLOAD == null ){
            // A third independent cache, filled from the INSURE_BIGFILE_UPLOAD entry and shared
            // with no other method.
            Object reqUpload = AppUtil.getMetaData(context, "INSURE_BIGFILE_UPLOAD");
            if (reqUpload == null) {
                LogUtil.error(tag,"未在清单文件中找到\"INSURE_BIGFILE_UPLOAD\"相关配置");
                return;
            }
            INSURE_BIGFILE_UPLOAD = configUrl(context, reqUpload.toString());
        }
        //2.URL拼接
        StringBuffer uploadUrl = new StringBuffer(INSURE_BIGFILE_UPLOAD);
        uploadUrl.append("fileName=").append(Uri.encode(fileName));/*文件名*/
        // Only fileName is encoded. fileType, policyId, insureType and insureTypeSubType are
        // appended as given, and a null argument shows up as the text "null" because
        // StringBuffer.append writes that for a null String.
        uploadUrl.append("&fileType=").append(fileType);
        uploadUrl.append("&policyId=").append(policyId);
        uploadUrl.append("&insureType=").append(insureType);
        uploadUrl.append("&insureTypeSubType=").append(insureTypeSubType);
        //2.1 获取登陆用户信息
        Map<String, String> userInfo = getUserInfo(context);
        uploadUrl.append("&userId=").append(userInfo.get(USER_ID));/*用户名*/
        uploadUrl.append("&userToken=").append(userInfo.get(USER_TOKEN));/*用户令牌*/
        // Unlike requestBigFileUpload, no authType is sent; the length is again 0 if filePath does
        // not exist.
        uploadUrl.append("&appFileLength=").append(new File(filePath).length());/*文件大小*/

        //3.上传文件
        HttpUploadTask uploadTask = new HttpUploadTask(requestHandler, filePath, fileName, context);
        // The insurance-specific fields travel only in the URL; the task receives the same
        // constructor arguments as the other two uploads.
        uploadTask.execute(uploadUrl.toString());
    }

    /********************** 提供处理大文件上传下载的方法end    **************************/

    /**
     * 请求源为文件流的图片数据(学员端)
     * @param loadListener 接收图片对象,并可监听图片加载过程中以及失败的状态
     * @param imageId 图片ID,用于与服务器进行交互;为0时不执行请求
     * @param saveName 图片保存的名称
     */
    public static void requestStudyImage(Context context,OnImageLoadListener loadListener, long imageId,String... saveName){
        // Only the id 0 is skipped. Any other value, negative ones included, goes to
        // HttpHelper.requestStudy, with the optional saveName array passed through unchanged,
        // possibly empty.
        if(imageId != 0){
            HttpHelper.requestStudy(context,loadListener, imageId,saveName);
        }else {
            // The listener is not called on this path, so a caller waiting for a load or failure
            // callback gets none for id 0.
            LogUtil.warn(tag,"请求了picId为 0的图片,不执行网络请求!");
        }
    }
    /**
     * 请求源为文件流的图片数据
     * @param loadListener 接收图片对象,并可监听图片加载过程中以及失败的状态
     * @param imageId 图片ID,用于与服务器进行交互;为0时不执行请求
     * @param saveName 图片保存的名称
     */
    public static void requestImage(Context context,OnImageLoadListener loadListener, long imageId,String... saveName){
        if(imageId != 0){
            // Same zero-id guard as requestStudyImage, but it delegates to HttpHelper.request
            // instead of requestStudy.
            HttpHelper.request(context,loadListener, imageId,saveName);
        }else {
            LogUtil.warn(tag,"请求了picId为 0的图片,不执行网络请求!");
        }
    }

    /**
     * 通过URL请求图片
     * @param loadListener 监听图片请求的接口
     * @param url 请求的图片URL地址
     * @param saveName 图片保存的名称
     */
    public static void requestImageByUrl(Context context,OnImageLoadListener loadListener, String url,String... saveName){
        // The third constructor argument is false here and true in requestImageByUrlConnection;
        // that flag is the only difference between the two methods. The url is not checked for
        // null or empty before execution.
        HttpImageLoadTask loadTask = new HttpImageLoadTask(context,loadListener,false, saveName);
        loadTask.execute(url);
    }
    /**
     * 通过URL请求图片
     * @param loadListener 监听图片请求的接口
     * @param url 请求的图片URL地址
     * @param saveName 图片保存的名称
     */
    public static void requestImageByUrlConnection(Context context,OnImageLoadListener loadListener, String url,String... saveName){
        HttpImageLoadTask loadTask = new HttpImageLoadTask(context,loadListener,true, saveName);
        loadTask.execute(url);
    }
    /**
     * 下载附件,适用于大型文件(如apk,pdf)的下载<br>
     * 文件传输结束后,可调用removeDownloadResource()移除下载记录<br>
     *
     * @param attachmentId 下载的附件Id
     * @param fileName 文件名
     * @param attachmentType 文件类型
     * @param notificationTitle 文件下载的状态条通知标题
     * @return  下载的文件ID;未找到配置时返回-1,attachmentId为null时返回0
     */
    public static long requestDownload(Context context,String attachmentId,String fileName,String attachmentType, String... notificationTitle){
        // Return values: 0 when attachmentId is null, -1 when the manifest entry is missing,
        // otherwise whatever DownloadHelper.download returns for the queued transfer.
        long downloadID = 0l;
        if(attachmentId != null){
            // 1.接口地址初始化
            if (HTTP_REQUEST_ATTACHMENT_URL == null) {
                // HTTP_REQUEST_ATTACHMENT_URL is shared with requestDownloadV1, so whichever
                // method runs first fills it for both.
                Object reqAttachment = AppUtil.getMetaData(context, "REQUEST_ATTACHMENT_PATH");
                if (reqAttachment == null) {
                    LogUtil.warn(tag, "未在清单文件中找到\"REQUEST_ATTACHMENT_PATH\"相关配置");
                    return -1;
                }
                // configUrl can throw here, so a missing properties file or host escapes as
                // RuntimeException instead of the -1 return.
                HTTP_REQUEST_ATTACHMENT_URL = configUrl(context, reqAttachment.toString());
            }
            // 2.URL拼接
            // 2.1 获取登陆用户信息
            Map<String, String> userInfo = getUserInfo(context);
            // No login check precedes this. With no recognised role, or a null context, the URL
            // carries userId=null and an empty or "null" userToken.
            StringBuffer attaUrl = new StringBuffer(HTTP_REQUEST_ATTACHMENT_URL);
            // attachmentId is not encoded: a caller may append its own parameters to it, as
            // FileShowActivity does with "&agentId=...&docType=2".
            attaUrl.append("attachmentId=").append(attachmentId);/*文件ID*/
            // fileName and attachmentType are encoded; for example, a name "a b.pdf" becomes
            // "a%20b.pdf" under Uri.encode.
            attaUrl.append("&attachmentName=").append(Uri.encode(fileName));/*文件名*/
            attaUrl.append("&attachmentType=").append(Uri.encode(attachmentType));/*件类型*/
            attaUrl.append("&userId=").append(userInfo.get(USER_ID));/*用户名*/
            attaUrl.append("&userToken=").append(userInfo.get(USER_TOKEN));/*用户令牌*/
            // Logs only the part of the URL before the token, the same masking used by the student
            // upload.
            LogUtil.debug(tag, "Download attachment url: " + attaUrl.substring(0, attaUrl.indexOf("&userToken=")));
            // 3.请求下载文件
            downloadID = DownloadHelper.download(context, attaUrl.toString(), fileName,notificationTitle);
        }else {
            // Reached only when attachmentId is null; the method then returns 0 without contacting
            // DownloadHelper.
            LogUtil.warn(tag,"请求了attachmentId为 0的附件,不执行下载!");
        }

        // The id is what queryDownloadStatus and removeDownloadResource expect later.
        return downloadID;
    }
    /**
     * 下载附件,适用于大型文件(如apk,pdf)的下载<br>
     * 文件传输结束后,可调用removeDownloadResource()移除下载记录<br>
     *
     * @param attachmentId 下载的附件Id
     * @param fileName 文件名
     * @param attachmentType 文件类型
     * @param onloadType 文件来源类型
     * @param notificationTitle 文件下载的状态条通知标题
     * @return  下载的文件ID;未找到配置时返回-1,attachmentId为null时返回0
     */
    public static long requestDownloadV1(Context context,String attachmentId,String fileName,String attachmentType, String onloadType, String... notificationTitle){
        // Same flow and return values as requestDownload, with an extra onloadType parameter.
        long downloadID = 0l;
        if(attachmentId != null){
            // 1.接口地址初始化
            if (HTTP_REQUEST_ATTACHMENT_URL == null) {
                Object reqAttachment = AppUtil.getMetaData(context, "REQUEST_ATTACHMENT_PATH");
                if (reqAttachment == null) {
                    LogUtil.warn(tag, "未在清单文件中找到\"REQUEST_ATTACHMENT_PATH\"相关配置");
                    return -1;
                }
                HTTP_REQUEST_ATTACHMENT_URL = configUrl(context, reqAttachment.toString());
            }
            // 2.URL拼接
            // 2.1 获取登陆用户信息
            Map<String, String> userInfo = getUserInfo(context);

            StringBuffer attaUrl = new StringBuffer(HTTP_REQUEST_ATTACHMENT_URL);
            attaUrl.append("attachmentId=").append(attachmentId);/*文件ID*/
            attaUrl.append("&attachmentName=").append(Uri.encode(fileName));/*文件名*/
            // In this variant attachmentType and onloadType are appended without Uri.encode; only
            // fileName is encoded.
            attaUrl.append("&attachmentType=").append(attachmentType);/*件类型*/
            attaUrl.append("&onloadType=").append(onloadType);/*下载所需接口类型*/
            attaUrl.append("&userId=").append(userInfo.get(USER_ID));/*用户名*/
            attaUrl.append("&userToken=").append(userInfo.get(USER_TOKEN));/*用户令牌*/
            // The token is again cut from the logged URL by taking the text before "&userToken=".
            LogUtil.debug(tag, "Download attachment url: " + attaUrl.substring(0, attaUrl.indexOf("&userToken=")));
            // 3.请求下载文件
            downloadID = DownloadHelper.download(context, attaUrl.toString(), fileName,notificationTitle);
        }else {
            LogUtil.warn(tag,"请求了attachmentId为 0的附件,不执行下载!");
        }

        return downloadID;
    }

    /**
     *
     * 获取登陆用户的信息(用户ID、用户令牌、登陆角色类型)
     * @return 登陆用户信息
     */
    private static Map<String,String> getUserInfo(Context context){
        // A null context returns an empty map; callers' get() then yields null, and StringBuffer
        // writes "null" for both userId and userToken.
        Map<String,String> map = new HashMap<>();
        if(context != null){
            Long userId = null;/*用户ID*/
            String userToken ="";/*用户令牌*/
            String authType ="";/*用户登陆角色类型*/
            // The role code picks the store that supplies id and token: "01" reads
            // AuthorizationManager, "03" StudentInfo and "02" InternalInfo. Any other code, null
            // included, keeps the defaults: null id, empty token and empty authType.
            String idenfitityChecked = AuthorizationManager.getLoginChecked(context);
            if(CLIENT_TYPE_ANDROID.equals(idenfitityChecked)){//投保人
                // An id of -1 means no stored user and leaves the defaults in place. Otherwise
                // getUserId is called a second time to take the value.
                if (AuthorizationManager.getUserId(context) != -1) {
                    userId = AuthorizationManager.getUserId(context);
                    userToken = AuthorizationManager.getPassWord(context);
                    authType = "1";
                }

            }else  if(CLIENT_TYPE_IPHONE.equals(idenfitityChecked)){//学员
                if (StudentInfo.getUserId(context) != -1) {
                    userId = StudentInfo.getUserId(context);
                    userToken = StudentInfo.getPassWord(context);
                    authType = "2";
                }

            }else  if(CLIENT_TYPE_WX.equals(idenfitityChecked)){//内勤
                if (InternalInfo.getUserId(context) != -1) {
                    userId = InternalInfo.getUserId(context);
                    userToken = InternalInfo.getPassWord(context);
                    authType = "3";
                }

            }
            LogUtil.debug(context,"userId--"+userId);
            // String concatenation turns a null Long into "null", so an unmatched role or missing
            // id gives USER_ID the text "null" instead of leaving the key absent.
            map.put(USER_ID,""+userId);
            map.put(USER_TOKEN,userToken);
            map.put(AUTH_TYPE,authType);
        }
        return map;
    }

    /**
     * 查询用户是否登陆
     * @param context 上下文上下文
     * @return true | false
     */
    private static boolean isLogin(Context context){
        // False for a null context or for a role code outside the three recognised ones; otherwise
        // the chosen store's own isLogin decides.
        boolean isLogin = false;
        if(context != null){
            String idenfitityChecked = AuthorizationManager.getLoginChecked(context);
            if(CLIENT_TYPE_ANDROID.equals(idenfitityChecked)){
                isLogin = AuthorizationManager.isLogin(context);
            }else  if(CLIENT_TYPE_IPHONE.equals(idenfitityChecked)){
                isLogin = StudentInfo.isLogin(context);
            }else  if(CLIENT_TYPE_WX.equals(idenfitityChecked)){
                isLogin = InternalInfo.isLogin(context);
            }
        }
        return  isLogin;
    }
    /**
     * 查询下载文件的状态
     * @param context 上下文
     * @param downloadID 下载文件ID
     * @return 下载状态
     */
    public static String queryDownloadStatus(Context context,long downloadID){
        // Pure delegation to DownloadHelper, using an id returned by requestDownload or
        // requestDownloadV1.
        return  DownloadHelper.queryDownloadStatus(context,downloadID);
    }
    /**
     * 文件下载结束后,移除系统远程下载管理器中记录的该下载文件
     * @param context 上下文
     * @param downloadID 下载文件ID
     */
    public static void removeDownloadResource(Context context,long downloadID){
        // Also delegates to DownloadHelper; callers use it after a transfer ends so that the
        // download record is dropped.
        DownloadHelper.removeDownloadResource(context,downloadID);
    }



    /**
     * 从配置文件中读取站点地址域名,并设置对外提供的服务名（格式要求:接口地址+接口版本）
     * @param context 上下文
     * @param subUrl 接口地址+接口版本
     * @return 返回完整的服务地址
     */
    public static String configUrl(Context context,String subUrl) {

        // The properties file is loaded from assets on every call. Callers avoid repeating the
        // load by caching the result in the static URL fields.
        Properties properties = AppUtil.getPropertyFromAssets(context, HTTP_PROPERTY_FILE_NAME);
        if (properties == null) {
            throw new RuntimeException("未能在assets目录下找到配置文件" + HTTP_PROPERTY_FILE_NAME);
        }
        String config_url = "";
        // env must equal "dev", "test" or "pro" exactly, since the comparison is case-sensitive;
        // any other value, or a missing key, reaches the final throw.
        String env = properties.getProperty("env");
        //开发环境
        if ("dev".equals(env)) {
            String url = properties.getProperty("dev_host");
            if (TextUtils.isEmpty(url)) {
                throw new RuntimeException("未能在配置文件中找到网络dev_host地址配置");
            }
            // Plain concatenation: host "H" with subUrl "S" gives "HS", so any slash or query
            // separator must already be part of one of the two values.
            config_url = url + subUrl;
            //测试环境
        } else if ("test".equals(env)) {
            String url = properties.getProperty("test_host");
            if (TextUtils.isEmpty(url)) {
                throw new RuntimeException("未能在配置文件中找到网络test_host地址配置");
            }
            config_url = url + subUrl;
            //生产环境
        } else if ("pro".equals(env)) {
            String pro_host = properties.getProperty("pro_host");
            if (TextUtils.isEmpty(pro_host)) {
                throw new RuntimeException("未能在配置文件中找到网络pro_host地址配置");
            }
            config_url = pro_host + subUrl;

        } else {
            throw new RuntimeException("未能在配置文件中找到env环境配置");
        }
        return config_url;
    }

    /**
     * 从配置文件中读取其他站点地址域名,并设置对外提供的服务名（格式要求:接口地址+接口版本）
     * @param context 上下文
     * @param subUrl 接口地址+接口版本
     * @param index 其他站点的序号
     * @return 返回完整的服务地址
     */
    public static String configOherUrl(Context context,String subUrl, int index) {

        // Same env selection as configUrl, but it reads numbered alternative hosts.
        Properties properties = AppUtil.getPropertyFromAssets(context, HTTP_PROPERTY_FILE_NAME);
        if (properties == null) {
            throw new RuntimeException("未能在assets目录下找到配置文件" + HTTP_PROPERTY_FILE_NAME);
        }
        String config_url = "";
        String env = properties.getProperty("env");
        //开发环境
        if ("dev".equals(env)) {
            // The index is appended to the key name, so index 2 under env dev reads
            // dev_host_other2; the error message names that exact key.
            String url = properties.getProperty("dev_host_other"+index);
            if (TextUtils.isEmpty(url)) {
                throw new RuntimeException("未能在配置文件中找到网络dev_host_other"+index+"地址配置");
            }
            config_url = url + subUrl;
            //测试环境
        } else if ("test".equals(env)) {
            String url = properties.getProperty("test_host_other"+index);
            if (TextUtils.isEmpty(url)) {
                throw new RuntimeException("未能在配置文件中找到网络test_host_other"+index+"地址配置");
            }
            config_url = url + subUrl;
            //生产环境
        } else if ("pro".equals(env)) {
            String pro_host = properties.getProperty("pro_host_other"+index);
            if (TextUtils.isEmpty(pro_host)) {
                throw new RuntimeException("未能在配置文件中找到网络pro_host_other"+index+"地址配置");
            }
            config_url = pro_host + subUrl;

        } else {
            throw new RuntimeException("未能在配置文件中找到env环境配置");
        }
        return config_url;
    }
    public static String getLiveSdkAppid(Context context) {

        // Reads the properties on each call and returns the raw configured value for the current
        // env, not a URL.
        Properties properties = AppUtil.getPropertyFromAssets(context, HTTP_PROPERTY_FILE_NAME);
        if (properties == null) {
            throw new RuntimeException("未能在assets目录下找到配置文件" + HTTP_PROPERTY_FILE_NAME);
        }
        // When env matches none of the three, this empty string is returned; configUrl throws in
        // the same case.
        String config_url = "";
        String env = properties.getProperty("env");

        // Each environment has its own key, dev_live_sdkappid, test_live_sdkappid or
        // pro_live_sdkappid. An empty or missing value for the active env throws.
        if ("dev".equals(env)) {//开发环境
            String url = properties.getProperty("dev_live_sdkappid");
            if (TextUtils.isEmpty(url)) {
                throw new RuntimeException("未能在配置文件中找到dev_live_sdkappid配置");
            }
            return url;

        } else if ("test".equals(env)) {//测试环境
            String url = properties.getProperty("test_live_sdkappid");
            if (TextUtils.isEmpty(url)) {
                throw new RuntimeException("未能在配置文件中找到test_live_sdkappid配置");
            }
            return url;

        } else if ("pro".equals(env)) {//生产环境
            String pro_host = properties.getProperty("pro_live_sdkappid");
            if (TextUtils.isEmpty(pro_host)) {
                throw new RuntimeException("未能在配置文件中找到pro_live_sdkappid配置");
            }
           return  pro_host;

        }
        return config_url;
    }
    public static String getLiveAccountType(Context context) {

        Properties properties = AppUtil.getPropertyFromAssets(context, HTTP_PROPERTY_FILE_NAME);
        if (properties == null) {
            throw new RuntimeException("未能在assets目录下找到配置文件" + HTTP_PROPERTY_FILE_NAME);
        }
        // As in getLiveSdkAppid, an unrecognised or missing env yields this empty string rather
        // than an exception.
        String config_url = "";
        String env = properties.getProperty("env");

        // Keys follow the pattern <env>_live_accounttype; only the key for the active env is read.
        if ("dev".equals(env)) {//开发环境
            String url = properties.getProperty("dev_live_accounttype");
            if (TextUtils.isEmpty(url)) {
                throw new RuntimeException("未能在配置文件中找到dev_live_accounttype配置");
            }
            return url;

        } else if ("test".equals(env)) {//测试环境
            String url = properties.getProperty("test_live_accounttype");
            if (TextUtils.isEmpty(url)) {
                throw new RuntimeException("未能在配置文件中找到test_live_accounttype配置");
            }
            return url;

        } else if ("pro".equals(env)) {//生产环境
            String pro_host = properties.getProperty("pro_live_accounttype");
            if (TextUtils.isEmpty(pro_host)) {
                throw new RuntimeException("未能在配置文件中找到pro_live_accounttype配置");
            }
            return  pro_host;

        }
        return config_url;
    }

    public static String getPushIp(Context context) {

        Properties properties = AppUtil.getPropertyFromAssets(context, HTTP_PROPERTY_FILE_NAME);
        if (properties == null) {
            throw new RuntimeException("未能在assets目录下找到配置文件" + HTTP_PROPERTY_FILE_NAME);
        }
        // Unlike the live getters, an unknown env throws here. The value comes back as the raw
        // string from the file, with no format check.
        String env = properties.getProperty("env");
        //开发环境
        if ("dev".equals(env)) {
            String url = properties.getProperty("dev_push_ip");
            if (TextUtils.isEmpty(url)) {
                throw new RuntimeException("未能在配置文件中找到网络dev_push_ip地址配置");
            }
            return url;
            //测试环境
        } else if ("test".equals(env)) {
            String url = properties.getProperty("test_push_ip");
            if (TextUtils.isEmpty(url)) {
                throw new RuntimeException("未能在配置文件中找到网络test_push_ip地址配置");
            }
            return url;
            //生产环境
        } else if ("pro".equals(env)) {
            String pro_host = properties.getProperty("pro_push_ip");
            if (TextUtils.isEmpty(pro_host)) {
                throw new RuntimeException("未能在配置文件中找到网络pro_push_ip地址配置");
            }
            return pro_host;

        } else {
            throw new RuntimeException("未能在配置文件中找到env环境配置");
        }
    }
    public static String getPushPort(Context context) {

        // The port is returned as a string and is not parsed, so a non-numeric value passes
        // through to the caller unchanged.
        Properties properties = AppUtil.getPropertyFromAssets(context, HTTP_PROPERTY_FILE_NAME);
        if (properties == null) {
            throw new RuntimeException("未能在assets目录下找到配置文件" + HTTP_PROPERTY_FILE_NAME);
        }
        String env = properties.getProperty("env");
        //开发环境
        if ("dev".equals(env)) {
            String url = properties.getProperty("dev_push_port");
            if (TextUtils.isEmpty(url)) {
                throw new RuntimeException("未能在配置文件中找到网络dev_push_port地址配置");
            }
            return url;
            //测试环境
        } else if ("test".equals(env)) {
            String url = properties.getProperty("test_push_port");
            if (TextUtils.isEmpty(url)) {
                throw new RuntimeException("未能在配置文件中找到网络test_push_port地址配置");
            }
            return url;
            //生产环境
        } else if ("pro".equals(env)) {
            String pro_host = properties.getProperty("pro_push_port");
            if (TextUtils.isEmpty(pro_host)) {
                throw new RuntimeException("未能在配置文件中找到网络pro_push_port地址配置");
            }
            return  pro_host;

        } else {
            throw new RuntimeException("未能在配置文件中找到env环境配置");
        }
    }
    public static String getHttpEnv(Context context) {
        // Uses the helper overload that reads the single env key. Empty or missing env throws, but
        // any non-empty value is returned, not only dev, test or pro.
        String env = AppUtil.getPropertyFromAssets(context, HTTP_PROPERTY_FILE_NAME, "env");
        if(TextUtils.isEmpty(env)){
            throw new RuntimeException("未能在配置文件中找到env环境配置");
        }
        return env;
    }

}
