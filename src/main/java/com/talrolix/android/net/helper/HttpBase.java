/*
 * Static helpers that move data over HTTP: text and image requests through Apache HttpClient, a
 * resumable download of a single APK with progress posted to a Handler, and a raw file upload
 * through HttpURLConnection. GET and POST both start from one URL string. GET percent-encodes its
 * query values in place, while POST moves the query into a form-encoded body, and both hand back
 * the entity only on status 200. Downloads and uploads open their own connection and disconnect it
 * before returning. An upload that sent fewer bytes than the file holds is written to a local
 * error log and, for one servlet, reported back to the server.
 */
package com.talrolix.android.net.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.bean.BigFileProgressBean;
import com.talrolix.android.net.response.BigFileUploadResponseVO;
import com.talrolix.android.util.app.AppUtil;
import com.talrolix.android.util.app.FilePathUtil;
import com.talrolix.android.util.java.DateUtil;
import com.talrolix.android.util.java.FileUtil;
import com.talrolix.android.util.java.JacksonUtil;
import com.talrolix.android.util.screen.LogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpBase {
    /**
     * Log tag used by the upload path.
     */
    private static final String tag = HttpBase.class.getSimpleName();
    /**
     * Callers get GET only by passing HTTP_GET; any other value, including null or HTTP_POST,
     * leads to a POST.
     */
    public static final String HTTP_GET = "get";
    public static final String HTTP_POST = "post";

    /**
     * get请求
     * 
     * @param url
     * @return
     */
    public static HttpEntity get(String url) throws Exception {
        // Without a '?' the URL is used as is; with one, every query value is percent-encoded so
        // that the URI constructor below accepts spaces and non-ASCII text.
        String ecodingUrl = url;
        if (url.indexOf("?") != -1) {
            ecodingUrl = urlEncode(url);
        }

        URI uri = new URI(ecodingUrl);
        HttpGet mHttpGet = new HttpGet(uri);
        HttpResponse mHttpResponse = doExecute(mHttpGet);
        // Any status other than 200 yields null rather than an exception, so callers can't tell
        // one failure status from another.
        return mHttpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK ? mHttpResponse.getEntity() : null;
    }

    /**
     * post请求
     * 
     * @param url
     * @return
     */
    public static HttpEntity post(String url) throws Exception {
        String baseUrl = url;
        List<NameValuePair> params = null;
        int index = url.indexOf("?");
        if (index != -1) {
            baseUrl = url.substring(0, index);
            params = createPostParams(url);
        }
        HttpPost post = new HttpPost(baseUrl);
        if (null != params) {
            // Fields are sent as application/x-www-form-urlencoded in UTF-8; a URL without '?'
            // produces a POST with no body.
            HttpEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
            post.setEntity(entity);
        }

        HttpResponse response = doExecute(post);
        return response.getStatusLine().getStatusCode() == HttpStatus.SC_OK ? response.getEntity() : null;
    }

    /**
     * 请求纯文本
     * 
     * @param url
     * @param requesMean
     * @return
     */
    public static String requestText(String url, String requesMean) throws Exception {
        HttpEntity entity;
        if (HTTP_GET.equals(requesMean)) {
            entity = get(url);
        } else {
            entity = post(url);
        }
        // Reads the whole body as UTF-8 text; null means the status was not 200.
        return entity != null ? EntityUtils.toString(entity, HTTP.UTF_8) : null;
    }

    /**
     * 请求纯文本(通过post的outputstream)
     * 
     * @param url
     * @param requestText
     * @return
     * @throws Exception
     */
    public static String requestTextByPostInputStream(String url, String requestText) throws Exception {
        HttpPost post = new HttpPost(url);
        if (requestText != null) {
            // The text goes as the raw UTF-8 body rather than as form fields; a null text sends a
            // POST with no body.
            byte[] data = requestText.getBytes(HTTP.UTF_8);
            ByteArrayEntity formEntity = new ByteArrayEntity(data);
            post.setEntity(formEntity);
        }
        HttpResponse response = doExecute(post);
        return response.getStatusLine().getStatusCode() == HttpStatus.SC_OK ? EntityUtils.toString(response.getEntity(),
                HTTP.UTF_8) : null;
    }

    /**
     * 请求加载图片
     * 
     * @param url
     * @param requesMean
     * @return
     */
    public static Bitmap requestImage(String url, String requesMean) throws Exception {
        HttpEntity entity;
        Bitmap bitmap = null;
        if (HTTP_GET.equals(requesMean)) {
            entity = get(url);
        } else {
            entity = post(url);
        }
        if (entity != null) {
            InputStream in = entity.getContent();
            // decodeStream returns null when the bytes are not an image, so a null result can mean
            // either a non-200 status or undecodable data.
            bitmap = BitmapFactory.decodeStream(in);
            if (in != null)
                in.close();
        }
        return bitmap;
    }

    /**
     * 通过urlconnection下载图片
     * 
     * @param url
     * @return
     * @throws Exception
     */
    public static Bitmap requestImageByURLConnection(String url) throws Exception {
        URL url1 = new URL(url);
        HttpURLConnection openConnection = (HttpURLConnection) url1.openConnection();
        // Decoding starts straight from the response body, with no status check of its own.
        InputStream inputStream = openConnection.getInputStream();
        return inputStream != null ? BitmapFactory.decodeStream(inputStream) : null;
    }

    /**
     * 
     * @param context
     *            任意组件（activity、service、broadcastreceiver）的上下文引用
     * @param strUrl
     *            下载路径
     * @param nBeginPos
     *            开始位置，字节
     * @param handlerProgress
     *            消息发送Handler
     * @return
     * @throws Exception
     */
    public static HttpURLConnection download(Context context, String strUrl, int nBeginPos, Handler handlerProgress)
            throws Exception {
        byte[] buffer = new byte[2048];
        int count = 0;
        long totalLength = -1;
        // onceLength is one percent of the reported length and writeLength accumulates the bytes
        // read; onceLength stays -1 when the length is unknown, which turns off progress messages.
        long writeLength = -1, onceLength = -1;
        LogUtil.info("download", strUrl);

        URL myURL = new URL(strUrl);
        HttpURLConnection conn = (HttpURLConnection) myURL.openConnection();
        // A positive start offset resumes: the Range header asks the server for the rest of the
        // file and the existing Agent.apk is opened in append mode; offset 0 recreates the file
        // through getOutputStream.
        if (nBeginPos > 0) {
            conn.setRequestProperty("RANGE", "bytes=" + nBeginPos + "-");
            conn.setRequestProperty("Accept", "image/gif,image/x-xbitmap,application/msword,*/*");
        }
        InputStream mDownLoadInputStream = conn.getInputStream();

        FileOutputStream mDownLoadOutputSream = nBeginPos > 0 ? new FileOutputStream(new File(
                FilePathUtil.getDefaultDownLoadPath(context), "Agent.apk"), true) : getOutputStream(context);

        // For a resumed request this is the length of the remaining bytes, so progress is measured
        // against the remainder, not the whole file.
        totalLength = conn.getContentLength();
        LogUtil.info("download", "totalLength:" + totalLength);
        if (totalLength != -1) {
            onceLength = totalLength / 100;
        }
        // One bean is reused for every progress message, so a Handler that reads it after further
        // reads sees the newer counts.
        BigFileProgressBean msg = new BigFileProgressBean();

        while ((count = mDownLoadInputStream.read(buffer)) != -1) {
            mDownLoadOutputSream.write(buffer, 0, count);
            // Example: a 100000-byte body gives onceLength 1000, so a message is sent after every
            // read while fewer than 1000 bytes are written, then whenever writeLength modulo 1000
            // is below 100, which lands near each 1% step rather than exactly once per step.
            writeLength += count;
            // 1%
            if (onceLength != -1
                    && ((writeLength % onceLength < onceLength / 10) || writeLength < onceLength)) {
                LogUtil.info("download", "writeLength:" + writeLength);
                Message message = new Message();
                msg.setTotalLength(totalLength);
                msg.setProgressLength(writeLength);
                message.obj = msg;
                // Receivers recognise download progress by what 20002, with the bean in obj.
                message.what = 20002;
                handlerProgress.sendMessage(message);
            }
        }
        mDownLoadOutputSream.flush();

        mDownLoadInputStream.close();
        mDownLoadOutputSream.close();

        // The connection is returned already disconnected, with both streams closed.
        conn.disconnect();
        return conn;
    }

    /**
     * 获取文件输出流
     * 
     * @param context
     * @return
     */
    private static FileOutputStream getOutputStream(Context context) {
        // Fresh download target: any earlier Agent.apk is deleted and the directory created, so
        // the stream starts an empty file.
        String strFile = FilePathUtil.getDefaultDownLoadPath(context);
        String strFileName = "Agent.apk";
        File file = new File(strFile, strFileName);
        if (file.exists()) {
            file.delete();
        }
        try {
            File dir = new File(strFile);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            file.createNewFile();

        } catch (IOException e) {
            e.printStackTrace();
        }

        // Failures are only printed, so the method returns null when the file cannot be opened.
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file, false);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return fos;
    }

    /**
     * 上传文件
     * 
     * @param url
     *            访问的URL
     * @param filePath
     *            文件的路径
     * @param context
     * @return
     * @throws Exception
     */
    public static BigFileUploadResponseVO upload(String url, String filePath, Context context) throws Exception {
        LogUtil.info(tag, "upload url:  " + url);
        // The order matters: doUpload writes the whole request body before wrapperResult reads the
        // response and disconnects.
        HttpURLConnection connection = openConnection(url);
        
        int uploadLegth = doUpload(filePath, connection);
        BigFileUploadResponseVO bigFileUploadResponseVO = wrapperResult(connection);
        
        LogUtil.info(tag, "app new file length:" + new File(filePath).length());
        LogUtil.info(tag, "app fileutil length:" + FileUtil.getFileSize(filePath));
        LogUtil.info(tag, "app uploadlength:" + uploadLegth);
        LogUtil.info(tag, "server writelength:" + bigFileUploadResponseVO.getFileLength());
        // A short count, e.g. 4096 bytes sent for a 5000-byte file, triggers the error log; the
        // server's reported length is only logged, not compared.
        if (isWrong(filePath, uploadLegth)) {
            saveErrorLog(url, filePath, context, uploadLegth, bigFileUploadResponseVO);
        }

        return bigFileUploadResponseVO;
    }

    private static int doUpload(String filePath, HttpURLConnection connection)
            throws ProtocolException, IOException, FileNotFoundException {
        byte[] bufferRead = new byte[2048];
        // 数据是输出流
        connection.setDoOutput(true);
        // 数据是输入流
        connection.setDoInput(true);
        // The file goes as a raw octet-stream POST body with no multipart wrapping, so the server
        // receives only the file's bytes.
        connection.setRequestProperty("Content-Type", "application/octet-stream");
        // 设置传送的method=POST
        connection.setRequestMethod("POST");
        // 不使用缓存
        connection.setUseCaches(false);
        connection.setAllowUserInteraction(true);
        connection.connect();
        OutputStream outPutStream = connection.getOutputStream();
        // 读取文件
        LogUtil.debug(tag, "filePath is " + filePath);
        FileInputStream fileInputStream = new FileInputStream(new File(filePath));
        // The count is an int, which limits the counted size to Integer.MAX_VALUE bytes.
        int uploadLegth = 0, real = 0;
        while ((real = fileInputStream.read(bufferRead)) != -1) {
            outPutStream.write(bufferRead, 0, real);
            uploadLegth += real;
        }
        // 刷新
        outPutStream.flush();
        fileInputStream.close();
        outPutStream.close();
        return uploadLegth;
    }

    private static BigFileUploadResponseVO wrapperResult(HttpURLConnection connection)
            throws UnsupportedEncodingException, IOException {
        StringBuffer fileUploadResponse = new StringBuffer();
        BufferedReader bufferReader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "utf-8"));
        // Lines are joined without their line breaks, which leaves the JSON body parsed below
        // intact.
        for (String line = bufferReader.readLine(); line != null;) {
            fileUploadResponse.append(line);
            line = bufferReader.readLine();
        }
        bufferReader.close();
        LogUtil.info(tag, "服务器返回的响应信息："+fileUploadResponse.toString());
        // Disconnecting here, before parsing, releases the connection; upload does not use it
        // afterwards.
        connection.disconnect();
        return JacksonUtil.toObject(fileUploadResponse.toString(), BigFileUploadResponseVO.class);

    }

    private static HttpURLConnection openConnection(String url) throws IOException, MalformedURLException {
        URL myURL = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) myURL.openConnection();
        return connection;
    }

    private static HttpResponse doExecute(HttpRequestBase requestBase) throws Exception {
        // A new DefaultHttpClient is built for every request, so no connections, cookies or
        // settings carry over between calls.
        DefaultHttpClient httpClient = new DefaultHttpClient();
        return httpClient.execute(requestBase);
    }

    private static boolean isWrong(String filePath, int upLoadLegth) {
        // Compares against the file's length at this moment, so a file that grew during the upload
        // also counts as short.
        return upLoadLegth < new File(filePath).length();
    }

    private static void saveErrorLog(String url, String filePath, Context context, int uploadLegth, BigFileUploadResponseVO bigFileUploadResponseVO)
            throws IOException, Exception {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("大文件上传错误日志:\n");
        stringBuffer.append(url + "\n");
        stringBuffer.append(filePath + "\n");
        stringBuffer.append("app file length:" + new File(filePath).length() + "\n");
        stringBuffer.append("app uploadLegth length:" + uploadLegth + "\n");
        if(bigFileUploadResponseVO != null) {
            stringBuffer.append("fileId:" + bigFileUploadResponseVO.getFileId());
        }
        // The log is named by the minute as yyyy_MM_dd_HH_mm.txt, so two failures in the same
        // minute share one file name.
        FileUtil.writeFile(FilePathUtil.getDefaultStrPath(context) + "/" + DateUtil.toString(new Date(), "yyyy_MM_dd_HH_mm") + ".txt", stringBuffer.toString(), "utf-8");
        // Only uploads to insureFileUploadServlet report the shortfall to the server, at the URL
        // configured by the INSURE_BIGFILE_UPLOAD meta-data.
        if(url != null && url.contains("insureFileUploadServlet")) {
            Object bigFile = AppUtil.getMetaData(context, "INSURE_BIGFILE_UPLOAD");
            StringBuffer urlBuffer = new StringBuffer(HttpClient.configUrl(context, bigFile.toString()));
            // The parameters are appended directly after the configured URL, with no separator
            // added before the first one; since requestText gets null, the report goes out as a
            // POST with this query turned into form fields.
            urlBuffer.append("isUpdateData=").append("Y");
            urlBuffer.append("&fileId=").append(bigFileUploadResponseVO.getFileId());
            urlBuffer.append("&appUploadLength=").append(uploadLegth);
            requestText(urlBuffer.toString(), null);
        }
    }

    public static String urlEncode(String url) throws Exception {
        StringBuffer stringBuffer = new StringBuffer();
        int baseIndex = url.indexOf("?");
        String baseUrl = url.substring(0, baseIndex + 1);
        stringBuffer.append(baseUrl);

        String end = url.substring(baseIndex + 1, url.length());
        String[] data = end.split("&");
        for (int i = 0; i < data.length; i++) {
            // Each pair splits at its first '=', so a value containing '=' keeps the rest; a pair
            // without '=' is encoded whole as if it were a value.
            String cen = data[i].substring(0, data[i].indexOf("=") + 1);
            end = data[i].substring(data[i].indexOf("=") + 1, data[i].length());

            String appendce = null;
            if (i == 0) {
                appendce = String.format(cen + "%s", URLEncoder.encode(end, HTTP.UTF_8));
            } else {
                appendce = String.format("&" + cen + "%s", URLEncoder.encode(end, HTTP.UTF_8));
            }
            stringBuffer.append(appendce);
        }
        return stringBuffer.toString();
    }

    private static List<NameValuePair> createPostParams(String url) {
        int index = url.indexOf("?");
        // post calls this only when the URL has a '?', so strLast is the query after the first
        // '?'; an empty query gives null and the POST carries no body.
        String strLast = url.substring(index + 1);
        List<NameValuePair> list = null;

        if (null != strLast && strLast.length() > 0) {
            list = new ArrayList<NameValuePair>();

            String[] split = strLast.split("&");
            for (int i = 0; i < split.length; i++) {
                // limit 2 keeps empty values and values containing '='
                String[] params = split[i].split("=", 2);
                list.add(new BasicNameValuePair(params[0], params[1]));
            }
        }
        return list;
    }
}
