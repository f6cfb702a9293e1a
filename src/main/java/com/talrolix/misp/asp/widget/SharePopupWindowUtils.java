/*
 * Builds ready-to-show sharing popups that share to WeChat through ShareUtil, from one shared
 * layout with two image buttons and a cancel button. Both share buttons call the same ShareUtil
 * method and differ only in its last boolean argument: false for invitation_wechat, true for
 * invitation_frirends. The first builder asks a BitmapShareInterface for the image at click time
 * and closes the popup after sharing, while the second takes fixed content from a ShareVO and
 * shares either a picture or a link. Each builder returns the window without showing it, so the
 * caller must display it.
 */
package com.talrolix.misp.asp.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.talrolix.android.util.app.ShareUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.misp.asp.R;

public class SharePopupWindowUtils {

    /**
     * 初始化分享至微信popupwindow（分享为图片形式）
     *
     * @param context
     * @return
     */
    public static PopupWindow initWechatSharePicPopupWindow(final Context context, final BitmapShareInterface shareInterface) {
        //PopupWindow布局
        View shareLayout = LayoutInflater.from(context).inflate(R.layout.wechat_share_layout, null);
        // Full width and only as tall as its content; the last argument makes the window
        // focusable.
        final PopupWindow shareWindow = new PopupWindow(shareLayout,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // Together with the background drawable set below, this lets a touch outside the window
        // dismiss it.
        shareWindow.setOutsideTouchable(true);
        shareWindow.setFocusable(true); // 使其聚集
        shareWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.color_white)); // 设置背景

        ImageView shareWechat = (ImageView) shareLayout.findViewById(R.id.invitation_wechat);
        shareWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bitmap is fetched when the button is tapped, not when the popup is built; a
                // null or recycled bitmap shares nothing and the popup stays open.
                LogUtil.debug(this.getClass(), " isRecycled  :" + (null == shareInterface.getBitmap() || shareInterface.getBitmap().isRecycled()));
                if (null != shareInterface.getBitmap() && !shareInterface.getBitmap().isRecycled()) {
                    ShareUtil.sharePicToWx(context, shareInterface.getBitmap(), false);
                    shareWindow.dismiss();
                }
            }
        });
        // Same check as the other button, but with true as the last ShareUtil argument.
        ImageView shareFrirends = (ImageView) shareLayout.findViewById(R.id.invitation_frirends);
        shareFrirends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.debug(this.getClass(), " isRecycled  :" + (null == shareInterface.getBitmap() || shareInterface.getBitmap().isRecycled()));
                if (null != shareInterface.getBitmap() && !shareInterface.getBitmap().isRecycled()) {
                    ShareUtil.sharePicToWx(context, shareInterface.getBitmap(), true);
                    shareWindow.dismiss();
                }
            }
        });
        Button cancel = (Button) shareLayout.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWindow.dismiss();
            }
        });

        // Returned unshown.
        return shareWindow;
    }

    /**
     * 初始化分享至微信popupwindow
     *
     * @param context
     * @return
     */
    public static PopupWindow initWechatSharePopupWindow(final Context context, final ShareVO shareVO, final boolean isSharePic) {
        //PopupWindow布局
        View shareLayout = LayoutInflater.from(context).inflate(R.layout.wechat_share_layout, null);
        final PopupWindow shareWindow = new PopupWindow(shareLayout,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        shareWindow.setOutsideTouchable(true);
        shareWindow.setFocusable(true); // 使其聚集
        shareWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.color_white)); // 设置背景

        ImageView shareWechat = (ImageView) shareLayout.findViewById(R.id.invitation_wechat);
        shareWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isSharePic, fixed when the popup is built, chooses between the picture and the
                // link fields of shareVO; these buttons do not dismiss the window, which closes
                // only through cancel or an outside touch.
                if (isSharePic) {
                    ShareUtil.sharePicToWx(context, shareVO.getSharePic(), false);
                } else {
                    // A link share passes the title, description, icon and target URL from
                    // shareVO.
                    ShareUtil.shareToWx(context, shareVO.getTitle(), shareVO.getDescription(),
                            shareVO.getIcon(), shareVO.getGotoUrl(), false);
                }
            }
        });
        // Mirrors the button above with true as the last argument.
        ImageView shareFrirends = (ImageView) shareLayout.findViewById(R.id.invitation_frirends);
        shareFrirends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSharePic) {
                    ShareUtil.sharePicToWx(context, shareVO.getSharePic(), true);
                } else {
                    ShareUtil.shareToWx(context, shareVO.getTitle(), shareVO.getDescription(),
                            shareVO.getIcon(), shareVO.getGotoUrl(), true);
                }
            }
        });
        Button cancel = (Button) shareLayout.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWindow.dismiss();
            }
        });

        return shareWindow;
    }

    /**
     * 需要分享的图片
     */
    public interface BitmapShareInterface {
        /**
         * Supplies the image lazily on each tap, so it can be replaced or recycled while the popup
         * is open.
         */
        Bitmap getBitmap();
    }

}
