/*
 * Shows a strip of three tabs with an underline that follows the chosen tab and reports the chosen
 * index to a listener. Taps and setSelectTab both store the selection and move the underline, but
 * they notify at different times. A tap always calls the listener, even for the tab that is
 * already selected. setSelectTab calls it only when the index changes.
 */
package com.talrolix.misp.asp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolix.android.ui.widget.FlowLine;
import com.talrolix.misp.asp.R;

public class MTabWidget extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    private TextView tab1;
    private TextView tab2;
    private TextView tab3;
    /**
     * selection starts at 0, so calling setSelectTab(0) on a fresh widget moves the underline but
     * does not notify.
     */
    private int selection;
    private LayoutInflater inflater;
    private TabChangeListener changeListener;
    private FlowLine flowLine;

    public MTabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public MTabWidget(Context context) {
        super(context);
        mContext = context;
        init();
    }

    void init() {

        inflater = LayoutInflater.from(mContext);
        inflater.inflate(R.layout.tab_widget_layout, this, true);
        flowLine = (FlowLine) findViewById(R.id.tab_flowline);
        // The underline is set up with a count of three, one slot per tab, and the indexes 0 to 2
        // passed to setSelection match tab1 to tab3.
        flowLine.setCount(3);
        flowLine.setSpaceWidth(0);
        flowLine.isDrawUnSelection(false);
        tab1 = (TextView) findViewById(R.id.tab_widget_1);
        tab2 = (TextView) findViewById(R.id.tab_widget_2);
        tab3 = (TextView) findViewById(R.id.tab_widget_3);
        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        tab3.setOnClickListener(this);
    }

    public void setSelectTab(int index) {
        flowLine.setSelection(index);
        // The underline and selection always move, but the listener fires only when the index
        // changes.
        if (index != selection) {
            selection = index;
            if (changeListener != null) {
                changeListener.onTabChange(selection);
            }
        }
    }

    public int getSelection() {
        return selection;
    }

    public void setOnTabChangeListener(TabChangeListener changeListener) {

        this.changeListener = changeListener;
    }

    @Override
    public void onClick(View v) {

        // Tabs are told apart by view id, so the three TextViews need distinct ids. A click sets
        // the index to 0, 1 or 2 and notifies the listener every time.
        if (v.getId() == tab1.getId()) {
            selection = 0;
            flowLine.setSelection(selection);
            if (changeListener != null) {
                changeListener.onTabChange(0);
            }
        } else if (v.getId() == tab2.getId()) {
            selection = 1;
            flowLine.setSelection(selection);
            if (changeListener != null) {
                changeListener.onTabChange(1);
            }

        } else if (v.getId() == tab3.getId()) {
            selection = 2;
            flowLine.setSelection(selection);
            if (changeListener != null) {
                changeListener.onTabChange(2);
            }
        }

    }

    public interface TabChangeListener {
        void onTabChange(int num);
    }
}
