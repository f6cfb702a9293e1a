/*
 * Hosts the renewal screen, where three tabs swap fragments in one container and the title bar's
 * right text opens InformBookActivity. initView sets up the tab indicator line. It then collects
 * fragments the FragmentManager already holds under tags made from each tab's view id, and adds
 * the first tab's fragment only if none was found. onClick reuses or creates the fragment for the
 * tapped tab and adds it under the same tag if it is not attached yet. It then shows that fragment
 * and hides every other one in fragmentMap, all in one transaction.
 */
package com.talrolix.misp.asp.ui.sell.renewal;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.ui.widget.FlowLine;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.widget.CommonTitleBar;

import java.util.HashMap;
import java.util.Map;

public class RenewalManagementActivity extends AbsActivity implements View.OnClickListener
{
    private TextView generationPayment;
    private TextView alreadyPay;
    private TextView informBook;
    private TextView tabContinue;
    private FlowLine flowline;
    private Fragment fragment;
    /**
     * Assigned this activity in onCreate.
     */
    public RenewalManagementActivity instance=null;
    /**
     * Keyed by tab view id. The same id as a string is the fragment tag, which is how initView
     * finds fragments again when the activity is recreated.
     */
    Map<Integer, Fragment> fragmentMap = new HashMap<Integer, Fragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        LogUtil.debug(this.getClass(), " onCreate ");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.renewal_management_activity);
        instance=this;
        initView();
    }

    private void initView()
    {
        CommonTitleBar renewalTitle = (CommonTitleBar) findViewById(R.id.renewal_management_title);
        renewalTitle.setTitleName("续期管理");
        renewalTitle.setBackBtnVisible();
        renewalTitle.setRightText("通知书");
        renewalTitle.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RenewalManagementActivity.this, InformBookActivity.class);
                startActivity(intent);
            }
        });
        flowline = (FlowLine) findViewById(R.id.renewal_flowline);
        // Three segments match the three tabs, whose clicks select index 0, 1 or 2.
        flowline.setCount(3);// 设置流程线的数量
        flowline.isDrawUnSelection(false);//是否画未选择那条线
        flowline.setLineColor(0xfffc8320, 0xfffc8320);//设置未选择线和已选择现的颜色  前者为未选择线 后者为已选择线
        generationPayment = (TextView) findViewById(R.id.tab_generation_payment);
        alreadyPay = (TextView) findViewById(R.id.tab_already_pay);
        tabContinue = (TextView) findViewById(R.id.tab_continue);
        informBook = (TextView) findViewById(R.id.tab_informbook);
        informBook.setOnClickListener(this);
        generationPayment.setOnClickListener(this);
        alreadyPay.setOnClickListener(this);
        tabContinue.setOnClickListener(this);

        android.app.FragmentManager fm = getFragmentManager();
        int[] tabIds = {R.id.tab_generation_payment, R.id.tab_already_pay, R.id.tab_continue};
        for (int tabId : tabIds)
        {
            // When the activity is recreated, the FragmentManager restores fragments it had.
            // Putting them back into the map keeps a second copy from being added under the same
            // tag.
            Fragment restored = fm.findFragmentByTag(String.valueOf(tabId));
            if (restored != null)
            {
                fragmentMap.put(tabId, restored);
            }
        }
        fragment = fragmentMap.get(R.id.tab_generation_payment);
        // Only the first tab gets a fragment at start; the others are created when first tapped.
        if (fragment == null)
        {
            FragmentTransaction transaction = fm.beginTransaction();
            fragment = new GenerationPaymentFragment();
            transaction.add(R.id.fl_content, fragment, String.valueOf(R.id.tab_generation_payment));
            transaction.commit();
            fragmentMap.put(R.id.tab_generation_payment, fragment);
        }
    }


    @Override
    public void onServerMessage(Message msg) {

    }


    @Override
    public void onClick(View v)
    {
        android.app.FragmentManager fm = getFragmentManager();
        // The transaction is opened before the switch, and the default case returns without
        // committing it.
        FragmentTransaction transaction = fm.beginTransaction();
        // The notice tab also uses this listener but has no case, so it leaves the content as is.
        switch (v.getId())
        {
            case R.id.tab_generation_payment:
                flowline.setSelection(0);
                if (fragmentMap.get(v.getId())==null)
                {
                    fragment = new GenerationPaymentFragment();
                    fragmentMap.put(v.getId(), fragment);
                }
                else
                {
                    fragment = fragmentMap.get(v.getId());
                }

                LogUtil.debug(this,"  fragment "+fragment.getId());

                break;
            case R.id.tab_already_pay:
                flowline.setSelection(1);
                if (fragmentMap.get(v.getId())==null)
                {
                    fragment = new AlreadyPaymentFragment();
                    fragmentMap.put(v.getId(), fragment);
                }
                else
                {
                    fragment = fragmentMap.get(v.getId());
                }

                LogUtil.debug(this,"  fragment "+fragment.getId());

                break;
            case R.id.tab_continue:
                flowline.setSelection(2);
                if (fragmentMap.get(v.getId())==null)
                {
                    fragment = new ContinueFragment();
                    fragmentMap.put(v.getId(), fragment);
                }
                else
                {
                    fragment = fragmentMap.get(v.getId());
                }
                break;
            default:
                return;
        }

        // A newly created fragment is added with its tab id as tag, matching the lookup in
        // initView.
        if(!fragment.isAdded())
        {
            transaction.add(R.id.fl_content,fragment, String.valueOf(v.getId()));
        }

        // Every fragment stays added and only its visibility changes, so switching back shows the
        // existing instance instead of creating a new one.
        for (Map.Entry<Integer, Fragment> entry : fragmentMap.entrySet()) {
            if (entry.getKey()==v.getId())
            {
                transaction.show(entry.getValue());
            }
            else
            {
                transaction.hide(entry.getValue());
            }

        }
        transaction.commit();

    }

}
