/*
 * A popup menu with three text buttons that reports the tapped one as an int code through CallBack
 * and then closes. show works as a toggle on the anchor view: it opens the menu if hidden and
 * dismisses it if showing. Size is set by content, and a touch outside closes it.
 */
package com.drarara.kit.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.xjf.repository.utils.ViewUtils;
import com.drarara.kit.R;
import com.drarara.kit.utils.ScreenUtils;

public class IndexMenuPopup extends PopupWindow implements View.OnClickListener{
    /**
     * Codes passed to onOptionSelected, one for each button.
     */
    public static final int OPTION_SAVE = 1;
    public static final int OPTION_SUBMIT = 2;
    public static final int OPTION_LIST = 3;
    private TextView btnSave;
    private TextView btnSubmit;
    private TextView btnList;

    public interface CallBack{
        void onOptionSelected(int option);
    }

    private CallBack mCallBack;

    public void setCallBack(CallBack callBack){
        mCallBack = callBack;
    }

    private Activity mActivity;

    public IndexMenuPopup(Activity context){
        mActivity = context;

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = mInflater.inflate(R.layout.popup_index_menu_more, null);
        setContentView(contentView);

        btnSave = (TextView) contentView.findViewById(R.id.btnSave);
        btnSubmit = (TextView) contentView.findViewById(R.id.btnSubmit);
        btnList = (TextView) contentView.findViewById(R.id.btnList);
        // All three buttons share this popup's onClick, which tells them apart by view id.
        ViewUtils.setOnClickListener(this, btnSave, btnSubmit, btnList);

        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // A background drawable, here fully transparent, is what lets PopupWindow react to outside
        // touches and the back key on older platform versions.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setAnimationStyle(R.style.Index_Popup_Anim);
    }

    public void show(View parentView){
        if (!isShowing()){
            // The x offset is the full screen width, which pushes the popup toward the right edge;
            // the y offset places it 1 pixel below the anchor.
            showAsDropDown(parentView, ScreenUtils.getScreenWidth(mActivity), 1);
        }else {
            dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // With no callback set, taps do nothing and the popup stays open; dismissal only happens
        // after an option has been reported.
        if (mCallBack != null){
            int id = view.getId();
            if (id == R.id.btnSave) {
                mCallBack.onOptionSelected(OPTION_SAVE);
            } else if (id == R.id.btnSubmit) {
                mCallBack.onOptionSelected(OPTION_SUBMIT);
            } else if (id == R.id.btnList) {
                mCallBack.onOptionSelected(OPTION_LIST);
            }
            dismiss();
        }
    }
}
