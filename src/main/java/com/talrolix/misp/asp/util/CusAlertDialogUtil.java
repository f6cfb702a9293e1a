/*
 * Builds the app's modal pop-ups as static helpers. Each method shows an AlertDialog (one preview
 * uses a PopupWindow instead), swaps in a custom layout, fills its views from the arguments and
 * wires its buttons. Most buttons dismiss the dialog before calling any listener the caller
 * passed. Null labels fall back to fixed text or to the layout's own text, and null, empty or
 * negative optional values hide their rows or buttons. Several methods cast the Context to
 * Activity to size the dialog to the display width or to set a transition, so those need an
 * Activity. The only shared state is a static bitmap that the full-screen preview recycles when it
 * closes; the password prompt reports back through a nested listener interface.
 */
package com.talrolix.misp.asp.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.advance.AdvanceRequestVO;
import com.talrolix.misp.asp.ui.sell.insure.PayOnlineActivity;
import com.talrolix.misp.asp.widget.DrawableLeftButton;
import com.talrolix.misp.asp.widget.SupportZoomImageView;

import java.text.DecimalFormat;

/**
 * Every method is static and returns right after showing its dialog. Results reach the caller
 * later, through the listeners it passed in.
 */
public class CusAlertDialogUtil {

    /**
     * Holds the bitmap from the most recent picPreviewDialog call. That popup's dismiss listener
     * recycles whatever it holds at that moment and then clears it, so a caller must not draw that
     * bitmap after the popup closes. picPreviewDialogAML never touches this field.
     */
    private static Bitmap zoomBitMap = null;

    /**
     * Shows a payment summary whose pay button opens PayOnlineActivity. The extras are
     * advanceRequestVO, productName, eachPayment under the key "amount", and addPrem. The amount
     * parameter is only displayed. eachPayment and totlePayment are formatted, so they must not be
     * null.
     */
    public static void warningAlertV2(final Context context, String productName, Double eachPayment,
            int time, Double totlePayment, double amount,double addPrem,
            final AdvanceRequestVO advanceRequestVO) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // show() runs first and setContentView then replaces the built-in layout. The findViewById
        // lookups below can find views from the custom layout only after this call.
        final AlertDialog alertDialog = builder.show();
        alertDialog.setContentView(R.layout.warning_alert_layout);
        TextView totlename = (TextView) alertDialog.findViewById(R.id.premium_name);
        TextView totle = (TextView) alertDialog.findViewById(R.id.premium);
        TextView amount_tv = (TextView) alertDialog.findViewById(R.id.amount);
        TextView add_prem_tv = (TextView) alertDialog.findViewById(R.id.add_prem);
        TextView textView = (TextView) alertDialog.findViewById(R.id.product_name_dialog);
        LinearLayout amount_layout = (LinearLayout) alertDialog.findViewById(R.id.amount_layout);
        LinearLayout add_prem_layout = (LinearLayout) alertDialog.findViewById(R.id.add_prem_layout);

        TextView eachPayTV = (TextView) alertDialog.findViewById(R.id.text1);

        // "#.##" keeps at most two decimals and drops trailing zeros: 100.0 becomes "100" and
        // 3.14159 becomes "3.14".
        final DecimalFormat decimalFormat = new DecimalFormat("#.##");

        // A time of 0 shows only the per-period amount and hides both total-premium views. Any
        // other value appends the period count, so time 10 adds 10 to the text.
        if (time == 0) {
            eachPayTV.setText("每期交费" + decimalFormat.format(eachPayment) + "元");
            totlename.setVisibility(View.GONE);
            totle.setVisibility(View.GONE);
        } else {
            eachPayTV
                    .setText("每期交费" + decimalFormat.format(eachPayment) + "元，缴纳" + time + "期");
        }
        textView.setText(productName);

        amount_tv.setText("￥" + decimalFormat.format(amount));

        LogUtil.debug("addPrem ", decimalFormat.format(addPrem) + " is true" + (addPrem >= 0));
        // Zero still counts as a value: addPrem 0 shows "￥0". Only a negative value hides the row.
        if (addPrem >= 0) {
            add_prem_tv.setText("￥" + decimalFormat.format(addPrem));
        } else {
            add_prem_layout.setVisibility(View.GONE);
        }

        totle.setText("￥" + decimalFormat.format(totlePayment));

        ImageView dissImage = (ImageView) alertDialog.findViewById(R.id.dismiss_img);

        dissImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        Button pay = (Button) alertDialog.findViewById(R.id.go_pay);
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, so the dialog is already gone when the user comes back from the
                // payment screen.
                alertDialog.dismiss();
                Intent intent = new Intent(context, PayOnlineActivity.class);
                intent.putExtra("advanceRequestVO", advanceRequestVO);
                // productName is captured by this anonymous listener, so it must stay effectively
                // final in the enclosing method.
                intent.putExtra("productName", productName);
                // The key "amount" carries eachPayment, the per-period figure, not the amount
                // parameter shown in the dialog.
                intent.putExtra("amount", eachPayment);
                intent.putExtra("addPrem", addPrem);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Display-only variant: the same payment summary plus a commission row, with only a close icon
     * wired and no activity launch. totleAmount is unboxed for the zero test, so it must not be
     * null.
     */
    public static void warningAlert(Context context, String productName, Double eachPayment,
            int time, Double totlePayment, Double totleAmount, String commsion) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final AlertDialog alertDialog = builder.show();
        alertDialog.setContentView(R.layout.warning_alert_dialog);
        TextView totlename = (TextView) alertDialog.findViewById(R.id.premium_name);
        TextView totle = (TextView) alertDialog.findViewById(R.id.premium);
        TextView amount_tv = (TextView) alertDialog.findViewById(R.id.amount);
        TextView textView = (TextView) alertDialog.findViewById(R.id.product_name_dialog);
        LinearLayout amount_layout = (LinearLayout) alertDialog.findViewById(R.id.amount_layout);
        LinearLayout commision = (LinearLayout)alertDialog.findViewById(R.id.commision);

        TextView eachPayTV = (TextView) alertDialog.findViewById(R.id.text1);
        TextView commisionAmount = (TextView)alertDialog.findViewById(R.id.commision_amount);

        final DecimalFormat decimalFormat = new DecimalFormat("#.##");

        // Same period rule as in warningAlertV2: 0 hides the total-premium views.
        if (time == 0) {
            eachPayTV.setText("每期交费" + decimalFormat.format(eachPayment) + "元");
            totlename.setVisibility(View.GONE);
            totle.setVisibility(View.GONE);
        } else {
            eachPayTV
                    .setText("每期交费" + decimalFormat.format(eachPayment) + "元，缴纳" + time + "期");
        }
        textView.setText(productName);
        // Comparison unboxes the Double: 0.0 hides the amount row, while 1500.0 shows "￥1500".
        if (totleAmount != 0) {
            amount_tv.setText("￥" + decimalFormat.format(totleAmount));
        } else {
            amount_layout.setVisibility(View.GONE);
        }

        totle.setText("￥" + decimalFormat.format(totlePayment));
        // A null or empty commission hides the row. The text below is still assigned, but it stays
        // out of sight.
        if(TextUtils.isEmpty(commsion)) {
            commision.setVisibility(View.GONE);
        }
        commisionAmount.setText("￥"+commsion);
        ImageView dissImage = (ImageView) alertDialog.findViewById(R.id.dismiss_img);

        dissImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Two-button dialog pinned to the bottom and stretched to the display width. The context must
     * be an Activity because of the window-manager cast. It returns the shown dialog so the caller
     * can dismiss it or attach listeners.
     */
    public static AlertDialog customerAlert(Context context, String content, String sureStr,
            String dissStr, View.OnClickListener sureOnclick,
            View.OnClickListener dissOncliClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final AlertDialog alertDialog = builder.show();
        alertDialog.setContentView(R.layout.alert_dialog_newlayot);
        Window window = alertDialog.getWindow();
        // Bottom gravity together with the full width set below spans the dialog along the bottom
        // edge of the screen.
        window.setGravity(Gravity.BOTTOM);
        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = alertDialog.getWindow().getAttributes();
        // Display.getWidth gives the default display's width in pixels. Writing the attributes
        // back through setAttributes is what applies the new width to the window.
        p.width = d.getWidth();
        alertDialog.getWindow().setAttributes(p);

        TextView confirm = (TextView) alertDialog.findViewById(R.id.dialog_confirm);
        TextView cancel = (TextView) alertDialog.findViewById(R.id.dialog_cancel);
        TextView dialogContent = (TextView) alertDialog.findViewById(R.id.dialog_content);
        dialogContent.setText(content);
        // Only null falls back to the fixed confirm text; an empty string is used as given and
        // leaves the button blank.
        if (sureStr != null) {
            confirm.setText(sureStr);
        } else {
            confirm.setText("确定");
        }
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before running the caller's listener, so the listener always runs with
                // this dialog already closed.
                alertDialog.dismiss();
                if (sureOnclick != null) {
                    sureOnclick.onClick(v);
                }
            }
        });
        if (dissStr != null) {
            cancel.setText(dissStr);
        } else {
            cancel.setText("取消");
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (dissOncliClickListener != null) {
                    dissOncliClickListener.onClick(v);
                }
            }
        });

        return alertDialog;
    }

    /**
     * Bottom chooser with take-photo, pick-photo and cancel entries. The Activity cast needs an
     * Activity context. Passing null for creamaOnclick hides the take-photo entry.
     */
    @SuppressWarnings("deprecation")
    public static void PhotoAlert(final Context context, View.OnClickListener creamaOnclick,
            View.OnClickListener photoOncliClickListener) {
        Activity activity = (Activity) context;
        // Sets the activity's pending transition pair; the cancel entry sets the same pair again
        // before closing.
        activity.overridePendingTransition(R.anim.photo_pup_bottom_in, R.anim.photo_pupbuttom_out);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final AlertDialog alertDialog = builder.show();
        alertDialog.setContentView(R.layout.alert_photo_newlayot);

        Window window = alertDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        TextView take_photo = (TextView) alertDialog.findViewById(R.id.btn_take_photo);
        if (creamaOnclick == null) {
            take_photo.setVisibility(View.GONE);
        }
        final TextView pick_photo = (TextView) alertDialog.findViewById(R.id.btn_pick_photo);
        builder.setCancelable(true);
        final TextView cancel = (TextView) alertDialog.findViewById(R.id.btn_cancel);
        take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (creamaOnclick != null) {
                    creamaOnclick.onClick(v);
                }
            }
        });
        // With a null listener, a click only dismisses the dialog and sets this entry to GONE.
        pick_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (photoOncliClickListener != null) {
                    photoOncliClickListener.onClick(v);
                } else {
                    pick_photo.setVisibility(View.GONE);
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = (Activity) context;
                activity.overridePendingTransition(R.anim.photo_pup_bottom_in,
                        R.anim.photo_pupbuttom_out);

                alertDialog.dismiss();
            }
        });

    }

    /**
     * Message plus two buttons for camera and gallery. A null label keeps the layout's text, and a
     * null listener makes that button only dismiss.
     */
    public static void takePhotoAlert(Context context, String content, String camera,
            String gallery, View.OnClickListener cameraOnclick,
            View.OnClickListener galleryOnclick) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final AlertDialog alertDialog = builder.show();
        alertDialog.setContentView(R.layout.takephoto_dialog_layout);
        TextView textView = (TextView) alertDialog.findViewById(R.id.alert_dialog_message);
        textView.setText(content);

        Button cameraBtn = (Button) alertDialog.findViewById(R.id.alert_btn_sure);
        if (camera != null) {
            cameraBtn.setText(camera);
        }
        cameraBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (cameraOnclick != null) {
                    cameraOnclick.onClick(v);
                }
            }
        });
        Button galleryBtn = (Button) alertDialog.findViewById(R.id.alert_btn_diss);
        if (gallery != null) {
            galleryBtn.setText(gallery);
        }
        galleryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (galleryOnclick != null) {
                    galleryOnclick.onClick(v);
                }
            }
        });

    }

    /**
     * Full-width, one-button notice at the bottom that reuses customerAlert's layout.
     * setCancelable(false) means neither the back key nor an outside touch closes it, so confirm
     * is the only way out. Needs an Activity context.
     */
    public static void longTextAlert(Context context, String text) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final AlertDialog alertDialog = builder.show();
        alertDialog.setContentView(R.layout.alert_dialog_newlayot);
        Window window = alertDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = alertDialog.getWindow().getAttributes();
        p.width = d.getWidth();
        alertDialog.getWindow().setAttributes(p);

        TextView confirm = (TextView) alertDialog.findViewById(R.id.dialog_confirm);
        RelativeLayout relCancel = (RelativeLayout) alertDialog.findViewById(R.id.rel_cancel);
        TextView dialogContent = (TextView) alertDialog.findViewById(R.id.dialog_content);
        dialogContent.setText(text);
        // Hiding rel_cancel leaves only the confirm button of the shared layout.
        relCancel.setVisibility(View.GONE);
        alertDialog.setCancelable(false);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Same single-button notice, but its callback runs after dismissal. Here non-cancelable is set
     * on the builder before show(), which has the same effect as the dialog-level call in the
     * other overload.
     */
    public static void longTextAlert(Context context, String content,
            View.OnClickListener sureOnclick) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        final AlertDialog alertDialog = builder.show();
        alertDialog.setContentView(R.layout.alert_dialog_newlayot);

        alertDialog.getWindow().setGravity(Gravity.BOTTOM);
        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = alertDialog.getWindow().getAttributes();
        p.width = d.getWidth();
        alertDialog.getWindow().setAttributes(p);

        TextView confirm = (TextView) alertDialog.findViewById(R.id.dialog_confirm);
        RelativeLayout relCancel = (RelativeLayout) alertDialog.findViewById(R.id.rel_cancel);
        TextView dialogContent = (TextView) alertDialog.findViewById(R.id.dialog_content);
        dialogContent.setText(content);
        relCancel.setVisibility(View.GONE);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (sureOnclick != null) {
                    sureOnclick.onClick(v);
                }
            }
        });

    }

    /**
     * Single-button message using the long-text layout. Confirm dismisses, then runs sureOnclick
     * if one was given.
     */
    public static void depositAlert(Context context, String text,
            View.OnClickListener sureOnclick) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final AlertDialog alertDialog = builder.show();
        alertDialog.setContentView(R.layout.alert_longtext_dialog_layout);
        TextView textView = (TextView) alertDialog.findViewById(R.id.alert_dialog_message);
        textView.setText(text);

        Button sureBtn = (Button) alertDialog.findViewById(R.id.alert_btn_sure);
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (sureOnclick != null) {
                    sureOnclick.onClick(v);
                }
            }
        });
    }

    /**
     * Full-screen zoomable preview in a PopupWindow that is shown relative to view. zoomNum caps
     * how far SupportZoomImageView can zoom. The bitmap is recycled when the popup closes, so the
     * caller gives it up here.
     */
    public static void picPreviewDialog(Context context, float zoomNum, Bitmap bitmap, View view) {
        zoomBitMap = bitmap;
        // The application context's window manager supplies the display size in pixels. That size
        // is used for both the popup and the image.
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(
                Context.WINDOW_SERVICE);

        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        LogUtil.debug(context, "得到屏幕的尺寸-----------w--h---" + width + "--------" + height);
        Drawable oback = context.getResources().getDrawable(android.R.color.black);
        LayoutInflater inflater = LayoutInflater.from(context);
        View perview = inflater.inflate(R.layout.dialogpreview, null);

        final PopupWindow perviewPopu = new PopupWindow(context);
        perviewPopu.setContentView(perview);
        // Being focusable lets the popup take key events, so the back key can dismiss it. That
        // dismissal in turn triggers the recycle below.
        perviewPopu.setFocusable(true);
        perviewPopu.setWidth(width);
        perviewPopu.setBackgroundDrawable(oback);
        perviewPopu.setHeight(height);
        perviewPopu.showAtLocation(view, Gravity.FILL, 0, 0);

        SupportZoomImageView imageView2 = (SupportZoomImageView) perview
                .findViewById(R.id.img_perview);
        // The cast requires img_perview's parent in dialogpreview to be a RelativeLayout. The
        // image is then sized to the full display.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView2.getLayoutParams();
        params.height = height;
        params.width = width;
        imageView2.setLayoutParams(params);
        imageView2.setMaxZoom(zoomNum);
        imageView2.setImageBitmap(bitmap);

        // free the previewed bitmap once the popup closes
        perviewPopu.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // The null check makes a second dismissal do nothing.
                if (zoomBitMap != null) {
                    zoomBitMap.recycle();
                    zoomBitMap = null;
                }

            }
        });
    }

    /**
     * Full-screen, dimmed preview inside an AlertDialog, with delete, description and back
     * controls. deleteOnclick runs before dismissal, and rightOnclick leaves the dialog open. The
     * bitmap is never recycled here, so it stays with the caller.
     */
    @SuppressWarnings("deprecation")
    public static void picPreviewDialogAML(Context context, float zoomNum, final Bitmap bitmap,
            View view, final View.OnClickListener deleteOnclick,
            final View.OnClickListener rightOnclick) {
        Activity activity = (Activity) context;
        // Stays -1 when the system has no status_bar_height resource; the image height then
        // becomes height + 1.
        int widthRectangle = -1;
        // status bar height, converted to dp
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            widthRectangle = (int) DensityUtils.px2dp(
                    activity.getResources().getDimensionPixelSize(resourceId), activity);
        }

        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(
                Context.WINDOW_SERVICE);

        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        LogUtil.debug(context, "得到屏幕的尺寸-----------w--h--状态栏高度-" + width + "--------" + height
                + "----" + widthRectangle);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final AlertDialog alertDialog = builder.show();
        alertDialog.setContentView(R.layout.dialogpreview_aml);
        // FILL_PARENT in both directions makes the dialog window cover the screen. A dim of 0.8
        // darkens what lies behind it.
        alertDialog.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT,
                WindowManager.LayoutParams.FILL_PARENT);
        alertDialog.getWindow().setDimAmount(0.8f);

        SupportZoomImageView imageView2 = (SupportZoomImageView) alertDialog
                .findViewById(R.id.img_perview);
        ImageView backImg = (ImageView) alertDialog.findViewById(R.id.img_back);
        TextView picDes = (TextView) alertDialog.findViewById(R.id.pic_des);
        DrawableLeftButton button = (DrawableLeftButton) alertDialog
                .findViewById(R.id.bt_singlebutton);
        // 153 out of 255 leaves the button background about 60% opaque.
        button.getBackground().setAlpha(153);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener runs first and the dialog closes afterwards, the reverse of the
                // other dialogs in this class.
                deleteOnclick.onClick(v);
                alertDialog.dismiss();
            }
        });
        picDes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the description does not dismiss; the listener decides what happens
                // next.
                rightOnclick.onClick(v);
            }
        });

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView2.getLayoutParams();
        // Display height minus the value computed above, for example 1920 - 24 = 1896 for the
        // image.
        params.height = height - widthRectangle;
        params.width = width;
        imageView2.setLayoutParams(params);
        imageView2.setMaxZoom(zoomNum);
        imageView2.setImageBitmap(bitmap);

        backImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });


    }


    /**
     * Two-button confirm using the check-name layout. A null label keeps the layout's text, and a
     * null listener makes its button only dismiss.
     */
    public static void customerCheckNameAlert(Context context, String content, String sureStr,
            String dissStr, View.OnClickListener sureOnclick,
            View.OnClickListener dissOncliClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final AlertDialog alertDialog = builder.show();
        alertDialog.setContentView(R.layout.alertdialog_checkname_layout);
        TextView textView = (TextView) alertDialog.findViewById(R.id.alert_dialog_message);
        textView.setText(content);

        Button sureBtn = (Button) alertDialog.findViewById(R.id.alert_btn_sure);
        if (sureStr != null) {
            sureBtn.setText(sureStr);
        }
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (sureOnclick != null) {
                    sureOnclick.onClick(v);
                }
            }
        });
        Button dissBtn = (Button) alertDialog.findViewById(R.id.alert_btn_diss);
        if (dissStr != null) {
            dissBtn.setText(dissStr);
        }
        dissBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (dissOncliClickListener != null) {
                    dissOncliClickListener.onClick(v);
                }
            }
        });
    }

    /**
     * Centered password prompt. It returns without showing anything when titleStr is empty or the
     * listener is null; otherwise the context must be an Activity. The listener is called exactly
     * once, from the dismiss listener, however the dialog closes.
     */
    public static void passWordEditDialog(final Context context, String titleStr,
            DialogPassWordListener dialogPassWordListener) {
        if (TextUtils.isEmpty(titleStr) || dialogPassWordListener == null) {
            LogUtil.debug(context, "password"+"----------------error");
            return;
        }
        Activity activity = (Activity) context;
        activity.overridePendingTransition(R.anim.photo_pup_bottom_in, R.anim.photo_pupbuttom_out);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final AlertDialog alertDialog = builder.show();
        alertDialog.setContentView(R.layout.edittext_dialog_layout);

        // allow the soft keyboard to show for the edit text
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Asks for the soft keyboard to open as soon as the dialog window takes focus.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        Window window = alertDialog.getWindow();
        window.setGravity(Gravity.CENTER);


        // Full display width while centered: the dialog spans the screen horizontally at
        // mid-height.
        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = alertDialog.getWindow().getAttributes();
        p.width = d.getWidth();
        alertDialog.getWindow().setAttributes(p);

        TextView tvCancel = (TextView) alertDialog.findViewById(R.id.tv_cancel);
        TextView tvMakeSure = (TextView) alertDialog.findViewById(R.id.tv_makesure);
        final EditText passWard = (EditText) alertDialog.findViewById(R.id.password_editext);
        final CheckBox eye = (CheckBox) alertDialog.findViewById(R.id.eye);
        // Outside taps also dismiss, so they too reach the dismiss listener below.
        alertDialog.setCanceledOnTouchOutside(true);

        // Checked shows the entry as plain text and unchecked masks it. Both branches move the
        // caret to the end after swapping the transformation, so typing continues after the last
        // character.
        eye.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (eye.isChecked()) {
                    passWard.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    Editable etable = passWard.getText();
                    Selection.setSelection(etable, etable.length());
                } else {
                    passWard.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    Editable etable = passWard.getText();
                    Selection.setSelection(etable, etable.length());
                }

            }
        });

        TextView title = (TextView) alertDialog.findViewById(R.id.tv_title);

        title.setText(titleStr);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertDialog.dismiss();

            }
        });
        tvMakeSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only a length of exactly three after trimming closes the dialog. "123"
                // dismisses, while " 12 " trims to "12", keeps the dialog open and shows a toast.
                String pwd = passWard.getText().toString().trim();
                if (!TextUtils.isEmpty(pwd) && pwd.length() == 3) {
                    alertDialog.dismiss();
                } else {
                    ToastUtil.showShortToast(context, "请输入三位数字密码");
                }

            }
        });
        // hand a three-character password to the listener, otherwise an empty string
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Re-reads the field at dismissal, so closing by cancel, an outside tap or the
                // back key also passes on a three-character entry. Anything else arrives as "".
                String pwd = passWard.getText().toString().trim();
                LogUtil.debug(context, "password"+"--");
                if (!TextUtils.isEmpty(pwd) && pwd.length() == 3) {

                    dialogPassWordListener.getPwd(pwd);
                } else {
                    dialogPassWordListener.getPwd("");
                }

            }
        });

    }

    /**
     * Shows the bitmap in a dialog with no wired controls. Closing is left to the dialog's default
     * cancel behaviour.
     */
    public static void picPopupDialog(Context context, Bitmap bitmap) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final AlertDialog alertDialog = builder.show();
        alertDialog.setContentView(R.layout.picpopupdialog);
        ImageView img = (ImageView) alertDialog.findViewById(R.id.img_qrcode);
        img.setImageBitmap(bitmap);
    }

    /**
     * Four-field result dialog with only the close icon wired. A null argument leaves that field
     * showing the layout's own text.
     */
    public static void showCallBackResultDialog(Context context, String sendCode, String holderName,
            String insuredName, String state) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final AlertDialog alertDialog = builder.show();
        alertDialog.setContentView(R.layout.dialog_callback_layout);
        ImageView iv_dismiss = (ImageView) alertDialog.findViewById(R.id.dismiss_img);
        TextView tv_send_code = (TextView) alertDialog.findViewById(R.id.send_code_dialog);
        TextView tv_holder_name = (TextView) alertDialog.findViewById(R.id.holder_name_dialog);
        TextView tv_insured_name = (TextView) alertDialog.findViewById(R.id.insured_name_dialog);
        TextView tv_state = (TextView) alertDialog.findViewById(R.id.state_dialog);
        if (sendCode != null)
            tv_send_code.setText(sendCode);
        if (holderName != null)
            tv_holder_name.setText(holderName);
        if (insuredName != null)
            tv_insured_name.setText(insuredName);
        if (state != null)
            tv_state.setText(state);

        iv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Policy prompt. When inputpolicylist is true, content must have at least 36 characters or
     * setSpan throws. A null sureStr hides the confirm button, leaving only the dismiss button.
     */
    public static void customerPolicyAlert(Context context, boolean inputpolicylist,
            String content,  String sureStr, String dissStr,
            View.OnClickListener sureOnclick, View.OnClickListener dissOncliClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final AlertDialog alertDialog = builder.show();
        alertDialog.setContentView(R.layout.alert_policydialog_layout);
        TextView textView = (TextView) alertDialog.findViewById(R.id.alert_Policydialog_message);
        if(inputpolicylist){
            SpannableStringBuilder stringbuilder = new SpannableStringBuilder(content);

            // colour characters 25 to 36 of the content
            ForegroundColorSpan redSpan = new ForegroundColorSpan(0xfffc8320);
            // The end index 36 is exclusive, so indices 25 through 35 (eleven characters) take the
            // colour. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from taking it.
            stringbuilder.setSpan(redSpan, 25, 36,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(stringbuilder);
        }else {
            textView.setText(content);
        }

        Button sureBtn = (Button) alertDialog.findViewById(R.id.alert_Policybtn_sure);
        Button dissBtn = (Button) alertDialog.findViewById(R.id.alert_Policybtn_diss);
        if (sureStr != null) {
            sureBtn.setText(sureStr);
        } else {
            sureBtn.setVisibility(View.GONE);
        }
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (sureOnclick != null) {
                    sureOnclick.onClick(v);
                }
            }
        });

        // A null dissStr keeps the layout's label; the button itself always stays visible.
        if (dissStr != null) {
            dissBtn.setText(dissStr);
        }
        dissBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (dissOncliClickListener != null) {
                    dissOncliClickListener.onClick(v);
                }
            }
        });
    }

    /**
     * Callback shape for a chosen date given as year, month and day.
     */
    public static interface DialogDateLinstener {
        public void onSelecter(int year, int month, int day);
    }

    /**
     * Callback shape for a begin and end pair of ints.
     */
    public static interface DialogTimeLinstener {
        public void onSelecter(int bengin, int end);
    }

    /**
     * Receives the password prompt's result: the trimmed three-character entry, or an empty string
     * otherwise.
     */
    public static interface DialogPassWordListener {
        public void getPwd(String pwd);
    }
}
