/*
 * Renders three claim posters by drawing the applicant name, pay amount and agent details from the
 * launching intent onto bundled drawables, then lets the user switch between them, save the shown
 * one or share one. onCreate reads the extras and the system status bar height, builds per-poster
 * text layouts through TextVO, and renders all three bitmaps. Text positions depend on both the
 * status bar height and the screen density via px2dip. The title-bar menu opens either a share
 * popup, which re-renders the poster matching currentPosition, or a save of currentPoster. The
 * three posters are recycled in onDestroy.
 */
package com.talrolix.misp.asp.ui.sell.claims;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.app.FilePathUtil;
import com.talrolix.android.util.java.FileUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.SharePopupWindowUtils;

import java.io.File;

/**
 * 生成理赔海报
 */
public class ClaimPosterActivity extends AbsActivity {

    /**
     * Shared by TextVO measurement and makePoster drawing, so its size and typeface change with
     * each call; it is created in onCreate before either runs.
     */
    private TextPaint textPaint;
    private ImageView posterImage;
    private String applyName;
    private String payAmount;
    private String agentTel;
    private String agentName;
    /**
     * Three fully rendered posters, built once in onCreate and recycled in onDestroy.
     */
    private Bitmap claimPoster1;
    private Bitmap claimPoster2;
    private Bitmap claimPoster3;
    /**
     * Poster currently shown and the one saveImage writes; it points at one of the three poster
     * fields rather than holding its own bitmap.
     */
    private Bitmap currentPoster;
    /**
     * Per-poster layouts: 1 applicant name, 2 pay amount, 3 quality label plus agent name, 4 agent
     * name, 5 agent phone; all built in initTextVO.
     */
    private TextVO poster1Text1;
    private TextVO poster1Text2;
    private TextVO poster1Text3;
    private TextVO poster1Text4;
    private TextVO poster1Text5;
    private TextVO poster2Text1;
    private TextVO poster2Text2;
    private TextVO poster2Text3;
    private TextVO poster2Text4;
    private TextVO poster2Text5;
    private TextVO poster3Text1;
    private TextVO poster3Text2;
    private TextVO poster3Text3;
    private TextVO poster3Text4;
    private TextVO poster3Text5;
    /**
     * Stays -1 if the platform has no status_bar_height dimension; otherwise holds its pixel size,
     * and makePoster lowers it by 15 each time it runs.
     */
    private int statusBarHeight = -1;
    private CommonTitleBar titleBar;
    private PopupWindow popupWindow;
    private PopupWindow sharePopWindow;
    /**
     * 1, 2 or 3, set by the onclickPoster handlers; selects which poster the share callback
     * re-renders.
     */
    private int currentPosition = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.debug(getClass(), " onCreate ");
        super.onCreate(savedInstanceState);
        textPaint = new TextPaint();
        applyName = getIntent().getStringExtra("applyName");
        payAmount = getIntent().getStringExtra("payAmount");
        agentName = getIntent().getStringExtra("agentName");
        agentTel = getIntent().getStringExtra("agentTel");
        setContentView(R.layout.claim_poster);
        titleBar = (CommonTitleBar) findViewById(R.id.poster_title);
        popupWindow = initPopupWindow();
        titleBar.setBackBtnVisible();
        titleBar.setTitleName("生成海报");
        // 右上角更多按钮，点击切换弹出菜单
        titleBar.setRightImage(R.drawable.home_more_bt);
        titleBar.setRightImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.showAsDropDown(v, 0, 3);
                }
            }
        });
        posterImage = (ImageView) findViewById(R.id.poster);

        // Must run before initTextVO, because each TextVO constructor subtracts the current
        // statusBarHeight from its top coordinate.
        getStatusBarHeight();
        LogUtil.debug(getClass(), " claimPoster1  " + claimPoster1);
        // The share callback renders a new bitmap from the current TextVO layouts instead of
        // handing over a stored poster; it returns null if currentPosition is outside 1 to 3.
        sharePopWindow = SharePopupWindowUtils.initWechatSharePicPopupWindow(this, new SharePopupWindowUtils.BitmapShareInterface() {
            @Override
            public Bitmap getBitmap() {
                Bitmap claimPoster = null;
                switch (currentPosition) {
                    case 1:
                        claimPoster = ClaimPosterActivity.this.makePoster(R.drawable.claim_poster_1, poster1Text1, poster1Text2, poster1Text3, poster1Text4, poster1Text5);
                        break;
                    case 2:
                        claimPoster = ClaimPosterActivity.this.makePoster(R.drawable.claim_poster_2, poster2Text1, poster2Text2, poster2Text3, poster2Text4, poster2Text5);
                        break;
                    case 3:
                        claimPoster = ClaimPosterActivity.this.makePoster(R.drawable.claim_poster_3, poster3Text1, poster3Text2, poster3Text3, poster3Text4, poster3Text5);
                        break;
                }
                LogUtil.debug(getClass(), " claimPoster " + claimPoster);
                return claimPoster;
            }
        });
        // initTextVO runs inside this first branch, so the TextVO fields exist before the second
        // and third posters are rendered below.
        if (claimPoster1 == null || claimPoster1.isRecycled()) {
            initTextVO();
            claimPoster1 = makePoster(R.drawable.claim_poster_1, poster1Text1, poster1Text2, poster1Text3, poster1Text4, poster1Text5);
            currentPoster = claimPoster1;
            posterImage.setImageBitmap(claimPoster1);
        }
        if (claimPoster2 == null || claimPoster2.isRecycled()) {
            claimPoster2 = makePoster(R.drawable.claim_poster_2, poster2Text1, poster2Text2, poster2Text3, poster2Text4, poster2Text5);
        }
        if (claimPoster3 == null || claimPoster3.isRecycled()) {
            claimPoster3 = makePoster(R.drawable.claim_poster_3, poster3Text1, poster3Text2, poster3Text3, poster3Text4, poster3Text5);
        }
        LogUtil.debug(getClass(), " claimPoster3 " + claimPoster3 + "  claimPoster2 " + claimPoster2 + "  claimPoster1 " + claimPoster1);
    }

    /**
     * Looks up the platform dimension by name; when it is absent, statusBarHeight keeps whatever
     * value it already had.
     */
    private void getStatusBarHeight() {
        int resourceId = getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        LogUtil.debug(getClass(), "  statusBarHeight1 " + statusBarHeight);
    }

    /**
     * Coordinates, sizes and box dimensions are design-image pixels that TextVO scales with
     * px2dip. A viewWidth or viewHeight of -1 means no centering on that axis, so the fourth and
     * fifth texts keep their given left edge. When the agentQuality extra is true, the quality
     * label is prefixed to the agent name in the third text.
     */
    private void initTextVO() {

        String agentQuality = "";
        boolean isQuality = getIntent().getBooleanExtra("agentQuality", false);
        if (isQuality) {
            agentQuality = "品优业务员";
        }
        poster1Text1 = new TextVO("#fffffC01", 67, 114, 980, applyName, 329, 98);
        poster2Text1 = new TextVO("#ffffef04", 67, 91, 865, applyName, 349, 98);
        poster3Text1 = new TextVO("#ffc9ae85", 64, 196, 945, applyName, 245, -1);

        poster1Text2 = new TextVO("#ffdc2623", 88, 0, 1144, payAmount, 1080, -1);
        poster2Text2 = new TextVO("#fffcef03", 90, 152, 1060, payAmount, 790, 121);
        poster3Text2 = new TextVO("#ff2c1414", 104, 101, 1100, payAmount, 876, 142);

        poster1Text3 = new TextVO("#fffffb01", 67, 287, 1320, agentQuality + agentName, 652, 96);
        poster2Text3 = new TextVO("#fffeee03", 60, 291, 1343, agentQuality + agentName, 652, 99);
        poster3Text3 = new TextVO("#ffc9ae85", 64, 340, 1304, agentQuality + agentName, 539, -1);

        poster1Text4 = new TextVO("#fffffffd", 46, 289, 1663, agentName, -1, 115);
        poster2Text4 = new TextVO("#fffffffd", 46, 280, 1647, agentName, -1, 115);
        poster3Text4 = new TextVO("#fffffffd", 46, 285, 1491, agentName, -1, 115);

        poster1Text5 = new TextVO("#fffffffd", 46, 600, 1663, agentTel, -1, 115);
        poster2Text5 = new TextVO("#fffffffd", 46, 597, 1647, agentTel, -1, 115);
        poster3Text5 = new TextVO("#fffffffd", 46, 607, 1491, agentTel, -1, 115);
    }

    /**
     * Copies the drawable onto a new mutable ARGB_8888 bitmap so drawing never touches the decoded
     * one, then paints up to five texts, skipping any that are null or empty. The fifth text
     * reuses the color and size the fourth left on the paint; in initTextVO those values match for
     * every poster.
     */
    private Bitmap makePoster(int resource, TextVO textVO1, TextVO textVO2, TextVO textVO3, TextVO textVO4, TextVO textVO5) {
        getStatusBarHeight();
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resource);
        LogUtil.debug(getClass(), "  bitmap  " + bitmap);
        Bitmap bitmap1 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap1);
        canvas.drawBitmap(bitmap, 0, 0, null);
        int width = bitmap1.getWidth(); //获取位图的宽
        int height = bitmap1.getHeight(); //获取位图的高

        LogUtil.debug(getClass(), " width: " + width + " height " + height);
        // Re-reading the height through getStatusBarHeight first keeps this 15-pixel shift from
        // piling up across calls, as long as the platform dimension exists.
        statusBarHeight=statusBarHeight-15;
        Typeface plainTypeface = Typeface.create("思源黑体", Typeface.BOLD);
        textPaint.setColor(Color.parseColor(textVO1.colorStr));
        textPaint.setTypeface(plainTypeface);
        textPaint.setTextSize(textVO1.size);
        if (!TextUtils.isEmpty(textVO1.textStr))
            canvas.drawText(textVO1.textStr, textVO1.left, textVO1.top + statusBarHeight, textPaint);

        textPaint.setColor(Color.parseColor(textVO2.colorStr));
        textPaint.setTextSize(textVO2.size);
        if (!TextUtils.isEmpty(textVO2.textStr))
            canvas.drawText(textVO2.textStr, textVO2.left, textVO2.top + statusBarHeight, textPaint);

        textPaint.setColor(Color.parseColor(textVO3.colorStr));
        textPaint.setTextSize(textVO3.size);
        if (!TextUtils.isEmpty(textVO3.textStr))
            canvas.drawText(textVO3.textStr, textVO3.left, textVO3.top + statusBarHeight, textPaint);

        textPaint.setColor(Color.parseColor(textVO4.colorStr));
        textPaint.setTextSize(textVO4.size);
        if (!TextUtils.isEmpty(textVO4.textStr))
            canvas.drawText(textVO4.textStr, textVO4.left, textVO4.top + statusBarHeight, textPaint);

        if (!TextUtils.isEmpty(textVO5.textStr))
            canvas.drawText(textVO5.textStr, textVO5.left, textVO5.top + statusBarHeight, textPaint);

        LogUtil.debug(getClass(), " bit88 " + bitmap1);
        return bitmap1;
    }


    /**
     * Holds one text's color, scaled size and scaled baseline; as an inner class it reads the
     * activity's textPaint, statusBarHeight and px2dip, so it must be built after those are set.
     */
    class TextVO {
        String colorStr;
        float size;
        float left;
        float top;
        String textStr;
        float viewWidth;

        public TextVO(String colorStr, float size, float left, float top, String textStr, float viewWidth, float viewHeight) {
            this.colorStr = colorStr;
            this.size = px2dip(size);
            this.left = px2dip(left);
            // Adds 68 and removes the current status bar height before scaling; makePoster adds
            // the height back minus 15. At density 3 with a 72-pixel bar, poster1Text2 gets 68 -
            // 72 + 1144 = 1140 here and is drawn at 1140 + 57 = 1197, which is 1144 + 53 for any
            // bar height at that density.
            this.top = px2dip(68 - statusBarHeight + top);
            this.textStr = textStr;
            // Measured with the raw design size and whatever typeface the shared paint holds at
            // this moment, then scaled like the box width.
            textPaint.setTextSize(size);
            if (textStr != null) {
                float measureWidth = textPaint.measureText(textStr);
                measureWidth = px2dip(measureWidth);
                // Centers horizontally in the scaled box: at density 3 with viewWidth 329, left
                // 114 and a measured width of 200, left becomes 114 + (329 - 200) / 2 = 178.5.
                if (viewWidth > 0 ) {
                    viewWidth = px2dip(viewWidth);
                    this.left += (viewWidth - measureWidth) / 2;
                }
                if (viewHeight > 0) {
                    viewHeight = px2dip(viewHeight);
                    // The shift uses the unscaled size parameter, not this.size; for poster1Text1
                    // at density 3 it is (98 - 67) / 2 = 15.5.
                    this.top += (viewHeight - size) / 2;
                }
            }
            // Holds the scaled width only when text is present and a positive width was given;
            // otherwise it keeps the raw argument.
            this.viewWidth = viewWidth;
        }
    }

    /**
     * Builds the title-bar menu; each of its two items dismisses it when clicked.
     */
    private PopupWindow initPopupWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.poster_popup_windou, null);
        TextView shareWechat = (TextView) view.findViewById(R.id.share_wechat);
        TextView savePic = (TextView) view.findViewById(R.id.save_pic);
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.color_white));
        // 分享到微信
        shareWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // sharePopWindow is assigned later in onCreate than this popup, but it is only
                // read on click, after onCreate has finished.
                sharePopWindow.showAtLocation(posterImage, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                popupWindow.dismiss();

            }
        });
        //保存到本地
        savePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // run() is called directly, so the save happens synchronously on the click's
                // thread.
                new Runnable() {
                    @Override
                    public void run() {
                        String imagePath = FilePathUtil.getDefaultImagePath(getApplicationContext());
                        String imageName = "claimposter_" + System.currentTimeMillis() + ".png";
                        saveImage(imagePath, imageName);
                    }
                }.run();
            }
        });
        return popupWindow;
    }

    /**
     * Each handler shows a pre-rendered poster and records its number so that saving and sharing
     * follow the selection.
     */
    public void onclickPoster1(View view) {
        posterImage.setImageBitmap(claimPoster1);
        currentPoster = claimPoster1;
        currentPosition = 1;
    }

    public void onclickPoster2(View view) {
        posterImage.setImageBitmap(claimPoster2);
        currentPoster = claimPoster2;
        currentPosition = 2;
    }

    public void onclickPoster3(View view) {
        currentPoster = claimPoster3;
        posterImage.setImageBitmap(claimPoster3);
        currentPosition = 3;
    }


    @Override
    public void onServerMessage(Message msg) {

    }

    /**
     * Writes currentPoster, then asks the media scanner to index the file whether or not the write
     * succeeded; only the toast reflects the result.
     */
    private void saveImage(String filePath, String fileName) {
        boolean b = FileUtil.writeImage(currentPoster, filePath, fileName);
        LogUtil.debug(getClass(), " writeImage " + b);
        File file = new File(filePath, fileName);
        getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        if (b) {
            ToastUtil.showLongToast(getApplicationContext(), "图片已保存到本地");
        } else {
            ToastUtil.showLongToast(getApplicationContext(), "图片保存失败");
        }
    }

    /**
     * 按屏幕密度缩放设计稿上的像素值（设计稿以 3 倍密度为基准）
     */
    public float px2dip(float pxValue) {
        // At density 2.0 a design value of 67 becomes 67 * 2 / 3 = 44.67; at density 3.0 values
        // pass through unchanged.
        final float scale = this.getResources().getDisplayMetrics().density;
        LogUtil.debug(getClass(), scale + "   px :" + pxValue + "  px2 " + (int) ((pxValue * scale) / 3));
        return (pxValue * scale) / 3;
    }

    @Override
    protected void onResume() {
        LogUtil.debug(getClass(), " onResume  claimPoster1 " + claimPoster1 + "  claimPoster2 " + claimPoster2);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        LogUtil.debug(getClass(), " onDestroy ");
        super.onDestroy();
        // The fields are nulled after recycling, but currentPoster still points at whichever of
        // these bitmaps was last shown.
        if (claimPoster1 != null && !claimPoster1.isRecycled()) {
            claimPoster1.recycle();
            claimPoster1 = null;
        }
        if (claimPoster2 != null && !claimPoster2.isRecycled()) {
            claimPoster2.recycle();
            claimPoster2 = null;
        }
        if (claimPoster3 != null && !claimPoster3.isRecycled()) {
            claimPoster3.recycle();
            claimPoster3 = null;
        }
        LogUtil.debug(getClass(), " claimPoster3 " + claimPoster3 + "  claimPoster2 " + claimPoster2 + "  claimPoster1 " + claimPoster1);
    }

    @Override
    protected void onStop() {
        LogUtil.debug(getClass(), " onStop ");
        super.onStop();
    }

    @Override
    public void onPause() {
        LogUtil.debug(getClass(), " onPause  claimPoster1 " + claimPoster1 + "  claimPoster2 " + claimPoster2);
        super.onPause();
    }

}
