/*
 * Shows one to-do item as a plain detail page: the title bar carries the item's title and a text
 * view carries its summary. The item arrives as a serialized extra under
 * AgentTodoJumpHelper.AGENCYVO, written by AgentTodoJumpHelper.show.
 */
package com.talrolix.misp.asp.ui.sell.agenttodo;

import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.agency.AgencyVO;
import com.talrolix.misp.asp.widget.CommonTitleBar;

/**
 * 代办业务弹出框
 *
 */

public class AgentTodoShowActivity extends AbsActivity {
    private TextView tvContent;
    private AgencyVO agencyVO;
    private CommonTitleBar mCommonTitle;

    @Override
    public void onServerMessage(Message msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are looked up first and the extra read second, because setDataToLayout needs both.
        // A missing extra only logs an error and leaves the layout as inflated.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agent_todo_showdetail);
        initView();
        getIntentDatas();
        setDataToLayout();
    }

    private void setDataToLayout() {
        if (agencyVO == null) {

            LogUtil.error(this, "agency == null");
        } else {
            tvContent.setText(agencyVO.getSummary());
            mCommonTitle.setTitleName(agencyVO.getTitle());
        }

    }

    private void getIntentDatas() {
        agencyVO = (AgencyVO) getIntent().getSerializableExtra(AgentTodoJumpHelper.AGENCYVO);
    }

    private void initView() {
        mCommonTitle = (CommonTitleBar) findViewById(R.id.title);
        mCommonTitle.setBackBtnVisible();
        tvContent = (TextView) findViewById(R.id.tv_content);
    }
}
