/*
 * Shows the outcome of an online deposit payment. onCreate reads the serialized response passed as
 * the "responseVO" extra and sets up the title bar with a back button. Only when the response's
 * success flag is "0" does it put the response message into the error text view. Server messages
 * are ignored.
 */
package com.talrolix.misp.asp.ui.recruits.paydeposit;

import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import com.talrolix.android.ui.AbsActivity;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.entry.DepositePayIngResponseVO;
import com.talrolix.misp.asp.widget.CommonTitleBar;

public class PayDepositResultActivity extends AbsActivity {
    private CommonTitleBar title;
    private TextView errorText;
    private DepositePayIngResponseVO mapResponseVO;
    private String succFlag;

    @Override
    public void onServerMessage(Message msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paydespoit_result_activity);
        initFrom();
        initView();
        initData();
    }

    private void initFrom() {
        mapResponseVO = (DepositePayIngResponseVO)getIntent().getSerializableExtra("responseVO");
    }

    private void initView() {
        title = (CommonTitleBar)this.findViewById(R.id.title);
        title.setTitleName("在线支付");
        title.setBackBtnVisible();
        errorText = (TextView)this.findViewById(R.id.error_text);
    }

    private void initData() {
        if(mapResponseVO != null) {
            succFlag = mapResponseVO.getSuccFlag();
            // Any other flag, or a missing extra, leaves the error view with its layout text. The
            // empty-string concatenation turns the message into a String before it is shown.
            if("0".equals(succFlag)) {  //支付失败
                errorText.setText(""+mapResponseVO.getMessage());
            }
        }
    }
}
