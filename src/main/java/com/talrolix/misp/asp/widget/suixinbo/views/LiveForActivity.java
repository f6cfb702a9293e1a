/*
 * Lets the user choose organisations from a list with a select-all check box on top. LiveForHelper
 * loads the organisations and returns them through setData. setData splits off the entry with
 * organ code "1" as the header that labels the box, and gives the rest to LiveForAdapter. Checking
 * the box rechecks every row, while setHeaderCheckBox changes the box without feeding back into
 * the adapter. buttonClick returns the choice under the key "LIST" with result code 106 and closes
 * the activity.
 */
package com.talrolix.misp.asp.widget.suixinbo.views;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.suixinbo.adapters.LiveForAdapter;
import com.talrolix.misp.asp.widget.suixinbo.model.LiveForOrgan;
import com.talrolix.misp.asp.widget.suixinbo.presenters.LiveForHelper;
import com.talrolix.misp.asp.widget.suixinbo.presenters.viewinface.LiveForView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveForActivity extends AbsActivity implements LiveForView, CompoundButton.OnCheckedChangeListener {
    private ListView mListView;
    private LiveForAdapter adapter;
    private LiveForHelper liveForHeler;
    private LiveForOrgan headerOgran;
    private CheckBox checkBoxHeader;
    private List<LiveForOrgan> organListExceptHeader;
    /**
     * Guard flag. It is false only while setHeaderCheckBox changes the box, so that change does
     * not refresh the adapter.
     */
    boolean isRefreAdapter = true;

    @Override
    public void onServerMessage(Message msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_livefor_activity);
        initView();
        initData();
    }


    private void initView() {
        CommonTitleBar title = (CommonTitleBar) findViewById(R.id.title);
        title.setTitleName("直播对象");
        title.setBackBtnVisible();
        liveForHeler = new LiveForHelper(this, this);
        mListView = (ListView) findViewById(R.id.list_organ);
        checkBoxHeader = (CheckBox) findViewById(R.id.cb_all);
        checkBoxHeader.setOnCheckedChangeListener(this);
        // The adapter is created before any data exists; setData fills it later through refresh.
        adapter = new LiveForAdapter(this, liveForHeler, null, false);
        mListView.setAdapter(adapter);
        Button submitBtn = (Button) findViewById(R.id.bt_singlebutton);
        submitBtn.setText("确定");
    }

    private void initData() {
        liveForHeler.getOrgans();
    }

    @Override
    public void setData(List<LiveForOrgan> organList) {
        if (organList == null) {
            LogUtil.error(this, "organList =====================null");
            return;
        } else {
            LogUtil.debug(this, "organList.size =====================" + organList.size());
        }
        // The header is looked up first so its name can label the check box. If no entry has organ
        // code "1", the label stays as it was and headerOgran becomes null.
        headerOgran = getHeaderOgran(organList);
        if (headerOgran != null) {
            checkBoxHeader.setText(headerOgran.getOrganName());
        }
        organListExceptHeader = getOgranExceptAll(organList);
        // Passes false as the check state, the same argument onCheckedChanged fills with the box's
        // state, so freshly loaded rows start unchecked.
        adapter.refresh(organListExceptHeader, false);
    }

    private List<LiveForOrgan> getOgranExceptAll(List<LiveForOrgan> organList) {
        List<LiveForOrgan> organListExceptHeader = new ArrayList<>();
        for (LiveForOrgan liveForOrgan : organList) {
            // Every entry with organ code "1" is dropped here, while getHeaderOgran returns only
            // the first such entry.
            if (!"1".equals(liveForOrgan.getOrganCode())) {
                organListExceptHeader.add(liveForOrgan);
            }
        }
        return organListExceptHeader;
    }

    private LiveForOrgan getHeaderOgran(List<LiveForOrgan> organList) {
        for (LiveForOrgan liveForOrgan : organList) {
            if ("1".equals(liveForOrgan.getOrganCode())) {
                return liveForOrgan;
            }
        }
        return null;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Skipped when the change came from setHeaderCheckBox, so syncing the header does not
        // overwrite the rows' own check states.
        if (isRefreAdapter) {
            adapter.refresh(organListExceptHeader, isChecked);
        }
    }

    @Override
    public void setHeaderCheckBox(boolean checked) {
        // setChecked calls onCheckedChanged synchronously, so the flag must be cleared before the
        // call and restored after it.
        isRefreAdapter = false;
        checkBoxHeader.setChecked(checked);
        isRefreAdapter = true;
    }

    public void buttonClick(View view) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // A checked header sends only the header organisation, under key 0, instead of the rows.
        // Otherwise the adapter's check map is sent as it is.
        if (checkBoxHeader.isChecked()) {
            Map<Integer, LiveForOrgan> resultMap = new HashMap<>();
            resultMap.put(0, headerOgran);
            bundle.putSerializable("LIST", (Serializable) resultMap);
        } else {
            bundle.putSerializable("LIST", (Serializable) adapter.getCheckMap());
        }
        intent.putExtras(bundle);
        // The caller has to match result code 106 to receive the "LIST" extra.
        setResult(106, intent);
        finish();
    }
}
