/*
 * Builds three kinds of dialog: a one-off QR code image, a QR image that refreshes every 30
 * seconds or on a button press, and a two-button confirm dialog. The QR dialogs share static
 * state: qrBitmap holds the newest generated code, canchMap caches the image view of the open
 * refreshing dialog, and subscribe holds its timer. While that cached view exists, later calls to
 * alertQrImgFresh only redraw the code into it. Dismissing or detaching that dialog stops the
 * timer and clears the cache, so the next call opens a new dialog.
 */
package com.talrolix.misp.asp.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.util.DensityUtils;
import com.talrolix.misp.asp.widget.qrscan.CommonQrBitmapUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class AlertDialogCollection {
    /**
     * Shared across all dialogs: holds the most recently created QR bitmap; each dialog's dismiss
     * handler recycles only the bitmap its own view shows.
     */
    private static Bitmap qrBitmap;
    /**
     * Holds at most one entry, under the key "ImageView"; while it is present, a refreshing dialog
     * is treated as open.
     */
    private static Map<String,ImageView> canchMap=new  HashMap<String,ImageView>();
    //定时刷新
    private static Subscription subscribe;
    public static void alertQrImg(Context activity, String showContent, int widthIdp){
        // The side length defaults to 200dp, and a positive widthIdp replaces it.
        int sideLength=DensityUtils.dp2px(200f,activity);
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The layout is set after show() so that it replaces the content the builder installed.
        final AlertDialog alertDialog = builder.show();
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.setContentView(R.layout.alert_qrimg_layout);
        final ImageView qrImg = (ImageView) alertDialog.findViewById(R.id.alert_center_img);
        if (widthIdp>0){
            sideLength=DensityUtils.dp2px(widthIdp,activity);
        }
        // If encoding fails, the view gets no new bitmap and the exception is only printed.
        try {
            qrBitmap= CommonQrBitmapUtil.createQRCode(showContent, sideLength);
            qrImg.setImageBitmap(qrBitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
       alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
           @Override
           public void onDismiss(DialogInterface dialogInterface) {
               // Only the bitmap this dialog displays is recycled, and qrBitmap is cleared only
               // when it is that same bitmap, so a newer dialog's code is left alone.
               Bitmap own = shownBitmap(qrImg);
               if (own!=null){
                  own.recycle();
                   if (own==qrBitmap){
                       qrBitmap=null;
                   }
               }
           }
       });
    }

    /**
     * Returns null when the view shows nothing or shows a non-bitmap drawable, so callers skip
     * recycling.
     */
    private static Bitmap shownBitmap(ImageView img){
        Drawable drawable = img.getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }
    public interface FreshData{
        void freshData();
    }

    /**
     *  大图，刷新可点击，30s自动刷新
     * @param activity
     * @param showContent
     * @param widthIdp
     */
    public static void alertQrImgFresh(final Context activity, String showContent, int widthIdp, final FreshData freshData){
        int sideLength=DensityUtils.dp2px(200f,activity);
        ImageView qrImg =null;
        // The dialog, refresh button, timer and cache entry are set up on the first call only;
        // later calls skip ahead to redraw the cached view.
        if (canchMap.get("ImageView")==null){
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            final AlertDialog alertDialog = builder.show();
            alertDialog.setCancelable(true);
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.setContentView(R.layout.alert_qrimg_layout);
            qrImg = (ImageView) alertDialog.findViewById(R.id.alert_center_img);
            canchMap.put("ImageView",qrImg);
            final ImageView dialogImg = qrImg;
            dialogImg.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {
                }

                @Override
                public void onViewDetachedFromWindow(View view) {
                    // Also runs when the activity is destroyed without dismissing the dialog.
                    if (canchMap.get("ImageView")==view){
                        subscribe.unsubscribe();
                        canchMap.clear();
                    }
                }
            });
            Button button= (Button) alertDialog.findViewById(R.id.bt_fresh);
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   // A manual refresh runs the same callback that each timer tick runs.
                   freshData.freshData();
                }
            });
            alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // Dismissal stops the timer before it frees the bitmap and clears the cache,
                    // so no later tick is delivered for the closed dialog.
                    subscribe.unsubscribe();
                    Bitmap own = shownBitmap(dialogImg);
                    if (own!=null){
                        own.recycle();
                        if (own==qrBitmap){
                            qrBitmap=null;
                        }
                    }
                    if (canchMap!=null){
                        canchMap.clear();
                    }

                }
            });
            // The first tick comes 30 seconds after subscribing, then one every 30 seconds until
            // unsubscribed on dismiss or detach, and each tick calls freshData.
            Observable interval = Observable.interval(30, TimeUnit.SECONDS);
             subscribe = interval.subscribe(new Observer<Long>() {
                @Override
                public void onCompleted() {
                    LogUtil.debug(activity,"completed");
                }

                @Override
                public void onError(Throwable throwable) {
                    LogUtil.debug(activity,"error");
                }

                @Override
                public void onNext(Long aLong) {
                    LogUtil.debug(activity,"----刷新");
                    freshData.freshData();
                }
            });
        }else{
            qrImg=canchMap.get("ImageView");
        }

        if (widthIdp>0){
            sideLength=DensityUtils.dp2px(widthIdp,activity);
        }
        try {
            // Runs on every call, first or repeated, and draws showContent into whichever view is
            // current.
            qrBitmap= CommonQrBitmapUtil.createQRCode(showContent, sideLength);
            qrImg.setImageBitmap(qrBitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    public static void commonSureOrNotAlert(Context context, String content, String sureStr,String dissStr,
                                            final android.view.View.OnClickListener sureOnclick,final android.view.View.OnClickListener dissOncliClickListener){
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final AlertDialog alertDialog = builder.show();
        alertDialog.setContentView(R.layout.alertdialog_checkname_layout);
        TextView textView= (TextView) alertDialog.findViewById(R.id.alert_dialog_message);
        textView.setText(content);

        Button sureBtn= (Button) alertDialog.findViewById(R.id.alert_btn_sure);
        // A null label keeps the button text from the layout.
        if (sureStr!=null){
            sureBtn.setText(sureStr);
        }
        sureBtn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                // Each button dismisses the dialog before it runs its optional callback, so a null
                // callback just closes the dialog.
                alertDialog.dismiss();
                if (sureOnclick!=null){
                    sureOnclick.onClick(view);
                }
            }
        });
        Button dissBtn= (Button) alertDialog.findViewById(R.id.alert_btn_diss);
        if (dissStr!=null){
            dissBtn.setText(dissStr);
        }
        dissBtn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                alertDialog.dismiss();
                if (dissOncliClickListener!=null){
                    dissOncliClickListener.onClick(view);
                }
            }
        });

    }
}
