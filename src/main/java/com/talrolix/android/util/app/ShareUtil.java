/*
 * Shares web-page links and images to WeChat chats or Moments through one SDK handle that is
 * cached in a static field. Every share method first calls getWxAPI, which reads the "env" key of
 * appConfig.properties in assets to choose which app-id key to read, then creates and registers
 * the handle once. When either key is missing it logs and returns null, and the share method
 * returns silently. The four shareToWx overloads differ only in the thumbnail source (drawable id
 * or Bitmap) and the transaction id (the caller's tag or a timestamp). sharePicToWx sends the
 * image itself with a small thumbnail.
 */
package com.talrolix.android.util.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.talrolix.android.util.screen.LogUtil;

/**
 * 分享 工具类
 */
public class ShareUtil {
    private final static String tag = ShareUtil.class.getSimpleName();

    /**
     * Stays null until a call to getWxAPI succeeds and is then reused for the life of the process;
     * nothing in this class resets it, so later edits to appConfig.properties are not picked up.
     */
    private static IWXAPI wxAPI; // 微信 app

    /**
     * 获取 微信 app
     *
     * @param context
     * @return
     */
    public static IWXAPI getWxAPI(Context context) {
        // A failed lookup leaves the field null, so each later call reads the properties file
        // again and retries.
        if (wxAPI == null) {
            String evn = AppUtil.getPropertyFromAssets(context, "appConfig.properties", "env");
            if (evn == null) {
                LogUtil.error(tag, "appConfig.properties 文件中未配置 evn");
                return null;
            }
            String wxAppId = null;
            // An env of "dev" or "test" reads dev_test_WX_APP_ID; any other value, for example
            // "prod", reads WX_APP_ID.
            if ("dev".equals(evn) || "test".equals(evn)) {
                wxAppId = AppUtil.getPropertyFromAssets(context, "appConfig.properties", "dev_test_WX_APP_ID");
            } else {
                wxAppId = AppUtil.getPropertyFromAssets(context, "appConfig.properties", "WX_APP_ID");
            }
            if (wxAppId == null) {
                LogUtil.error(tag, "appConfig.properties 文件中未配置 WX_APP_ID");
                return null;
            }
            // The same id is used both to create the handle and to register it with the SDK, and
            // the handle is cached only after a non-null id was found.
            wxAPI = WXAPIFactory.createWXAPI(context, wxAppId, false);
            wxAPI.registerApp(wxAppId);
        }

        return wxAPI;
    }

    /**
     * 分享至微信
     *
     * @param context
     * @param title                   标题
     * @param description             描述
     * @param icon                    大图标
     * @param gotoUrl                 点击后跳转的连接
     * @param isShareToCircleOfFriend 是否分享至朋友圈
     */
    public static void shareToWx(Context context, String title, String description, int icon, String gotoUrl, boolean isShareToCircleOfFriend) {
        // A null handle means the configuration is missing; the share is dropped and only the log
        // records it.
        IWXAPI iwxapi = getWxAPI(context);
        LogUtil.debug(tag, "  iwxapi " + iwxapi);
        if (iwxapi == null) {
            return;
        }
        // 判断客户端是否安装
        boolean wxAppInstalled = iwxapi.isWXAppInstalled();
        // When the client is absent nothing is sent; instead a dialog offers to open the download
        // page, so context must be one that can show a dialog, such as an Activity.
        if (!wxAppInstalled) {
            new AlertDialog.Builder(context)
                    .setMessage("未安装微信客户端，请先下载安装")
                    .setPositiveButton("现在下载", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The positive button fires a plain ACTION_VIEW intent on the download
                            // page, which the system hands to a browser; the negative button has
                            // no listener and only dismisses the dialog.
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse("http://weixin.qq.com");
                            intent.setData(content_url);
                            context.startActivity(intent);
                        }
                    })
                    .setNegativeButton("稍后再试", null)
                    .show().setCanceledOnTouchOutside(true);
        } else {
            SendMessageToWX.Req wxReq = new SendMessageToWX.Req();
            WXMediaMessage wxMediaMessage = new WXMediaMessage();
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = gotoUrl;

            wxMediaMessage.mediaObject = webpage;

            // True posts to Moments (WXSceneTimeline); false sends to a single chat
            // (WXSceneSession).
            if (isShareToCircleOfFriend) {
                wxReq.scene = SendMessageToWX.Req.WXSceneTimeline;
            } else {
                wxReq.scene = SendMessageToWX.Req.WXSceneSession;
            }

            // Gives a unique-per-millisecond id such as "webpage1234" when the clock reads 1234
            // ms.
            wxReq.transaction = buildTransaction("webpage");
            wxMediaMessage.title = title;

            // The thumbnail is decoded from the resource id on every call, and the result is
            // passed to setThumbImage without a null check.
            Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), icon);
            wxMediaMessage.setThumbImage(thumb);
            wxMediaMessage.description = description;

            wxReq.message = wxMediaMessage;

            // The boolean result of sendReq is ignored in this overload.
            iwxapi.sendReq(wxReq);
        }
    }

    /**
     * 分享至微信
     *
     * @param context
     * @param title                   标题
     * @param description             描述
     * @param icon                    大图标
     * @param gotoUrl                 点击后跳转的连接
     * @param isShareToCircleOfFriend 是否分享至朋友圈
     * @param tag                     说明      用于区分是在哪里分享的
     */
    public static void shareToWx(Context context, String title, String description, int icon, String gotoUrl, boolean isShareToCircleOfFriend, String tag) {
        // The tag parameter shadows the class field, so this method logs under the caller's tag,
        // and that same string becomes the transaction id.
        IWXAPI iwxapi = getWxAPI(context);
        LogUtil.debug(tag, "  iwxapi " + iwxapi);
        if (iwxapi == null) {
            return;
        }
        // 判断客户端是否安装
        boolean wxAppInstalled = iwxapi.isWXAppInstalled();
        if (!wxAppInstalled) {
            new AlertDialog.Builder(context).setMessage("未安装微信客户端，请先下载安装").setPositiveButton("现在下载", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse("http://weixin.qq.com");
                    intent.setData(content_url);
                    context.startActivity(intent);
                }
            }).setNegativeButton("稍后再试", null).show().setCanceledOnTouchOutside(true);
        } else {
            SendMessageToWX.Req wxReq = new SendMessageToWX.Req();
            WXMediaMessage wxMediaMessage = new WXMediaMessage();
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = gotoUrl;

            wxMediaMessage.mediaObject = webpage;

            if (isShareToCircleOfFriend) {
                wxReq.scene = SendMessageToWX.Req.WXSceneTimeline;
            } else {
                wxReq.scene = SendMessageToWX.Req.WXSceneSession;
            }

            // The caller's tag is used verbatim as the transaction, so a reply can be matched to
            // where the share started; repeated shares from one place reuse the same id, unlike
            // the timestamped ids.
            wxReq.transaction = tag;
            wxMediaMessage.title = title;

            Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), icon);
            wxMediaMessage.setThumbImage(thumb);
            wxMediaMessage.description = description;

            wxReq.message = wxMediaMessage;

            iwxapi.sendReq(wxReq);
        }
    }

    /**
     * 分享至微信
     *
     * @param context
     * @param title                   标题
     * @param description             描述
     * @param icon                    大图标
     * @param gotoUrl                 点击后跳转的连接
     * @param isShareToCircleOfFriend 是否分享至朋友圈
     */
    public static void shareToWx(Context context, String title, String description, Bitmap icon, String gotoUrl, boolean isShareToCircleOfFriend) {
        // Same flow as the resource-id overload, but it takes a ready Bitmap and logs the URL,
        // title, icon, description and send result.
        IWXAPI iwxapi = getWxAPI(context);
        LogUtil.debug(tag, "  iwxapi " + iwxapi);
        if (iwxapi == null) {
            return;
        }
        // 判断客户端是否安装
        boolean wxAppInstalled = iwxapi.isWXAppInstalled();
        if (!wxAppInstalled) {
            new AlertDialog.Builder(context).setMessage("未安装微信客户端，请先下载安装").setPositiveButton("现在下载", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse("http://weixin.qq.com");
                    intent.setData(content_url);
                    context.startActivity(intent);
                }
            }).setNegativeButton("稍后再试", null).show().setCanceledOnTouchOutside(true);
        } else {
            SendMessageToWX.Req wxReq = new SendMessageToWX.Req();
            WXMediaMessage wxMediaMessage = new WXMediaMessage();
            WXWebpageObject webpage = new WXWebpageObject();
            LogUtil.debug(tag, " gotoUrl " + gotoUrl);
            webpage.webpageUrl = gotoUrl;

            wxMediaMessage.mediaObject = webpage;

            if (isShareToCircleOfFriend) {
                wxReq.scene = SendMessageToWX.Req.WXSceneTimeline;
            } else {
                wxReq.scene = SendMessageToWX.Req.WXSceneSession;
            }

            wxReq.transaction = buildTransaction("webpage");
            wxMediaMessage.title = title;

            LogUtil.debug(tag, " title " + title + " icon  " + icon);
            // A null Bitmap sends the link with no thumbnail instead of failing.
            if (icon != null) {
                wxMediaMessage.setThumbImage(icon);
            }
            wxMediaMessage.description = description;
            LogUtil.debug(tag, " description " + description);
            wxReq.message = wxMediaMessage;

            // True only means the SDK accepted the request for delivery; the result is logged and
            // not returned.
            boolean sendReq = iwxapi.sendReq(wxReq);
            LogUtil.debug(tag, " sendReq " + sendReq);
        }
    }

    /**
     * 分享至微信
     *
     * @param context
     * @param title                   标题
     * @param description             描述
     * @param icon                    大图标
     * @param gotoUrl                 点击后跳转的连接
     * @param isShareToCircleOfFriend 是否分享至朋友圈
     * @param tag                     说明     用于区分是在哪里分享的
     */
    public static void shareToWx(Context context, String title, String description, Bitmap icon, String gotoUrl, boolean isShareToCircleOfFriend, String tag) {
        // Bitmap variant that uses the caller's tag both as the log tag and as the transaction id.
        IWXAPI iwxapi = getWxAPI(context);
        LogUtil.debug(tag, "  iwxapi " + iwxapi);
        if (iwxapi == null) {
            return;
        }
        // 判断客户端是否安装
        boolean wxAppInstalled = iwxapi.isWXAppInstalled();
        if (!wxAppInstalled) {
            new AlertDialog.Builder(context).setMessage("未安装微信客户端，请先下载安装").setPositiveButton("现在下载", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse("http://weixin.qq.com");
                    intent.setData(content_url);
                    context.startActivity(intent);
                }
            }).setNegativeButton("稍后再试", null).show().setCanceledOnTouchOutside(true);
        } else {
            SendMessageToWX.Req wxReq = new SendMessageToWX.Req();
            WXMediaMessage wxMediaMessage = new WXMediaMessage();
            WXWebpageObject webpage = new WXWebpageObject();
            LogUtil.debug(tag, " gotoUrl " + gotoUrl);
            webpage.webpageUrl = gotoUrl;

            wxMediaMessage.mediaObject = webpage;

            if (isShareToCircleOfFriend) {
                wxReq.scene = SendMessageToWX.Req.WXSceneTimeline;
            } else {
                wxReq.scene = SendMessageToWX.Req.WXSceneSession;
            }

            // Fixed id from the caller, so replies from different shares at the same place cannot
            // be told apart by transaction.
            wxReq.transaction = tag;
            wxMediaMessage.title = title;

            LogUtil.debug(tag, " title " + title + " icon  " + icon);
            // A null Bitmap skips the thumbnail.
            if (icon != null) {
                wxMediaMessage.setThumbImage(icon);
            }
            wxMediaMessage.description = description;
            LogUtil.debug(tag, " description " + description);
            wxReq.message = wxMediaMessage;

            boolean sendReq = iwxapi.sendReq(wxReq);
            LogUtil.debug(tag, " sendReq " + sendReq);
        }
    }

    /**
     * 分享图片至微信
     *
     * @param ctx
     * @param bitmap                  要分享的图片，分享后会被回收
     * @param isShareToCircleOfFriend 是否分享至朋友圈
     */
    public static void sharePicToWx(Context ctx, Bitmap bitmap, boolean isShareToCircleOfFriend) {
        // Unlike shareToWx, this method does not check whether the client is installed before
        // sending.
        IWXAPI iwxapi = getWxAPI(ctx);
        LogUtil.debug(tag, " sharePicToWx iwxapi " + iwxapi);
        if (iwxapi == null) {
            return;
        }

        //初始化 WXImageObject 和 WXMediaMessage 对象
        WXImageObject wxImageObject = new WXImageObject(bitmap);
        // The full image travels in WXImageObject, which is built from the bitmap before it is
        // recycled.
        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = wxImageObject;
        //设置缩略图
        Bitmap thumBitmap = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
        LogUtil.debug(tag, "  scaledBitmap " + thumBitmap.getWidth() + "  height  " + thumBitmap.getHeight());
        // Recycling has to come after both the WXImageObject constructor and createScaledBitmap,
        // because each of them reads the pixels. The caller's bitmap cannot be used after this
        // call.
        bitmap.recycle();
        // The 100x100 thumbnail (its aspect ratio is not kept) is PNG-encoded to bytes by
        // BitmapUtil and set directly as thumbData.
        mediaMessage.thumbData = BitmapUtil.getByteFromBitmap(thumBitmap, Bitmap.CompressFormat.PNG);

        LogUtil.debug(tag, " thumbData" + mediaMessage.thumbData + "  mediaObject " + mediaMessage.mediaObject);
        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The "img" prefix gives ids such as "img1234".
        req.transaction = buildTransaction("img");
        req.message = mediaMessage;
        if (isShareToCircleOfFriend) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }

        LogUtil.debug(tag, " scene  " + req.scene + " req.transaction " + req.transaction);
        //调用api接口发送数据到微信
        iwxapi.sendReq(req);
    }

    /**
     * Prefixes the current epoch millis with type, for example "webpage" at 1234 ms gives
     * "webpage1234"; a null type gives just "1234". Two calls in the same millisecond get the same
     * id.
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
