/*
 * A factory for a loading dialog that cannot be cancelled. It shows a rotating image above a
 * title, and the title comes either as a string or as a string resource id.
 */
package com.drarara.kit.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.kit.R;

public class LoadingDialog {
    public static Dialog create(Context context, String title) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        View contentView = mInflater.inflate(R.layout.dialog_loading, null);
        LinearLayout lnlLoading = (LinearLayout) contentView.findViewById(R.id.lnlLoading);
        ImageView ivLoading = (ImageView) contentView.findViewById(R.id.ivLoading);
        TextView tvTitle = (TextView) contentView.findViewById(R.id.tvTitle);

        Animation mAnim = AnimationUtils.loadAnimation(context, R.anim.loading_dialog_rotate);
        // The rotation starts when the dialog is built, before it is shown, so it is already
        // running when the dialog appears.
        ivLoading.startAnimation(mAnim);

        tvTitle.setText(title);

        Dialog mDialog = new Dialog(context, R.style.Theme_ProgressBar);
        // Not cancelable, so the back key does not close it; the caller must dismiss the dialog
        // itself.
        mDialog.setCancelable(false);
        mDialog.setContentView(lnlLoading, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        return mDialog;
    }

    /**
     * Resolves the resource id to a string and then delegates to the String overload.
     */
    public static Dialog create(Context context, int titleId) {
        String title = context.getResources().getString(titleId);
        return create(context, title);
    }
}
