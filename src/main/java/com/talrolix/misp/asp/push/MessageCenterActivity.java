/*
 * Screen that shows one pushed message in full. onCreate inflates the layout, finds the title bar
 * and content view, reads a PNMessage from the intent extra "message", then fills the views.
 * Notifier builds that intent for business codes 003 and 005.
 */
package com.talrolix.misp.asp.push;

import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import com.talrolix.android.net.push.content.PNMessage;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.widget.CommonTitleBar;

public class MessageCenterActivity extends AbsActivity {
    private CommonTitleBar mCommonTitle;
    private TextView mHzDetailContent;
    private PNMessage pnMessage;

    @Override
    public void onServerMessage(Message msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doublerecord_notification_detail);
        initView();
        getIntentDatas();
        // Runs last because it needs the views from initView and the message from getIntentDatas.
        setDataToLayout();
    }

    private void setDataToLayout() {
        // With no "message" extra the screen keeps the default title and an empty body, and only
        // writes an error log.
        if (pnMessage == null) {
            LogUtil.error(this, "pnMessage == null");
        } else {
            mHzDetailContent.setText(pnMessage.getBusinessContent());
            mCommonTitle.setTitleName(pnMessage.getTitle());
        }
    }

    private void getIntentDatas() {
        pnMessage = (PNMessage) getIntent().getSerializableExtra("message");
    }

    private void initView() {
        mCommonTitle = (CommonTitleBar) findViewById(R.id.common_title);
        mCommonTitle.setBackBtnVisible();
        mCommonTitle.setTitleName("消息中心");
        mHzDetailContent = (TextView) findViewById(R.id.hz_detail_content);
    }

}
