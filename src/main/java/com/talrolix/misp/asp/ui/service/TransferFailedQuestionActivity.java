/*
 * Shows a list of problem records filtered by a status chosen in a spinner, fetching each status
 * from the server and caching it. The spinner listener sets currentTag and calls getData. getData
 * either replays a cached list into the adapter or shows a progress dialog and sends a request,
 * whose ProblemListResponseVO reply is handled in onServerMessage. onServerMessage caches the list
 * in dataMaps under currentTag plus flag and updates the list. Only the first status has its
 * results split into two tabs, switched by onclicktransferFailed and onclickOther, and isVisible
 * swaps between the list and an empty-state image.
 */
package com.talrolix.misp.asp.ui.service;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.ui.widget.FlowLine;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.policy.ProblemListRequestVO;
import com.talrolix.misp.asp.pub.vo.policy.ProblemListResponseVO;
import com.talrolix.misp.asp.pub.vo.policy.ProblemVO;
import com.talrolix.misp.asp.ui.adapter.TransferFailedProblemAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 转账失败页面
 */
public class TransferFailedQuestionActivity extends AbsActivity {

    /**
     * Spinner labels, parallel to typesCode: the label at index i selects the code at the same
     * index, so both arrays must keep the same order and length, and the listener matches labels
     * by exact string, spaces included.
     */
    public static final String[] types = { "已  发  放", "已  回  复", "已  回  销" ,"异 常 回 销 ","超期异常回销"};
    public static final int[] typesCode = { 2, 3, 4,5,6 };
    
    /**
     * Status code of the spinner entry now shown; it starts at 2, the only status whose results
     * are split into tabs.
     */
    private int currentTag = typesCode[0];

    private TransferFailedProblemAdapter problemAdapter;
    private ListView listView;
    private FlowLine flowLine;
    private ImageView alertContent;
    private RelativeLayout tabLayout;
    private ProblemListResponseVO responseVO;

    /**
     * Cache-key suffix: "1" after a first-status response was split into tabs, "0" otherwise;
     * getData builds keys from currentTag followed by this value.
     */
    private String flag = "0";

    /**
     * Lists keyed by status code concatenated with a suffix; for example code 3 with flag "0"
     * gives "30", while the split lists for status 2 are stored as "21" and "20".
     */
    private Map<String, List<ProblemVO>> dataMaps = new HashMap<String, List<ProblemVO>>();
    List<ProblemVO> problemList;
    /**
     * Lists for the two tabs of the first status, filled only by appending in onServerMessage.
     */
    List<ProblemVO> transferFailedVOs = new ArrayList<ProblemVO>();
    List<ProblemVO> otherVOs = new ArrayList<ProblemVO>();        

    @Override
    public void onServerMessage(Message msg) {
        // The dialog opened in getData is closed first, so it also goes away on a null payload or
        // an error code.
        ProgressDialogUtil.closeDefalutProgerss();
        if (msg.obj != null) {
            responseVO = (ProblemListResponseVO) msg.obj;
            // Only code "200" counts as success; any other code shows the server's message as a
            // long toast and leaves the cache and list as they were.
            if ("200".equals(responseVO.getCode())) {
                List<ProblemVO> problemList = responseVO.getProblemList();
                // The tab split happens only for status 2 with a non-empty list; every other case,
                // including an empty or null list for status 2, takes the else branch.
                if (problemList!=null && problemList.size()>0 && currentTag==typesCode[0]) {
                    for (ProblemVO problemVO : problemList) {
                        // Items whose problem type is "1" go to the transfer-failed tab and all
                        // others to the other tab.
                        if (problemVO.getProblemType().equals("1")) {
                            transferFailedVOs.add(problemVO);
                        } else {
                            otherVOs.add(problemVO);
                        }
                        problemAdapter.initData(transferFailedVOs, currentTag);
                    }
                    flag = "1";
                    // Both tab lists are cached: the status code followed by "1" holds the other
                    // tab and followed by "0" holds the transfer-failed tab.
                    dataMaps.put(currentTag + "1", otherVOs);
                    dataMaps.put(currentTag + "0", transferFailedVOs);                   
                    isVisible(transferFailedVOs);
                }else{
                    // The flag returns to "0", so an unsplit list for status 3 is cached under
                    // "30".
                    flag = "0";
                    problemAdapter.initData(problemList, currentTag);
                    // A null list is not cached, so the next getData for this status asks the
                    // server again; isVisible is skipped because it reads the list's size.
                    if (problemList != null) {
                        dataMaps.put(currentTag + flag, problemList);
                        isVisible(problemList);
                    }    
                }                
            } else {
                ToastUtil.showLongToast(this.getApplicationContext(), responseVO.getMessage());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.transfer_failed_list_activity);
        // The adapter must exist before init, which attaches it to the list view.
        problemAdapter = new TransferFailedProblemAdapter(this,problemList, currentTag);
        init();
    }

    /**
     * On a cache hit a non-empty list goes to the adapter and an empty one shows the empty-state
     * image. On a miss it shows a progress dialog and sends service "5071" with the current status
     * code.
     */
    private void getData() {
        if (dataMaps.get(currentTag + flag) != null) {
            if (dataMaps.get(currentTag + flag).size() > 0) {
                problemAdapter.initData(dataMaps.get(currentTag + flag), currentTag);
                isVisible(dataMaps.get(currentTag + flag));
            } else {
                listView.setVisibility(View.GONE);
                alertContent.setVisibility(View.VISIBLE);
            }
        } else {
            ProgressDialogUtil.showStyle1Progerss(this, null);
            ProblemListRequestVO requestVO = new ProblemListRequestVO();
            requestVO.setProblemStatus(currentTag);
            HttpClient.requestTextSetUser(this, requestHandler,
                    "5071", requestVO);
        }

    }

    /**
     * Wires the views: the back button finishes the activity, the spinner drives status changes,
     * and the list view gets the adapter.
     */
    private void init() {
        tabLayout = (RelativeLayout) findViewById(R.id.tabs);
        flowLine = (FlowLine) findViewById(R.id.problem_flowline);
        // Two segments, one per tab: index 0 for onclicktransferFailed and index 1 for
        // onclickOther.
        flowLine.setCount(2);
        flowLine.isDrawUnSelection(false);
        flowLine.setLineColor(0xfffc8320, 0xfffc8320);
        ImageView back = (ImageView) findViewById(R.id.custom_back);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final Spinner spinner = (Spinner) findViewById(R.id.problem_select_spinner);

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.records_type_spinner, types);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(arrayAdapter);
        // Android reports the spinner's initial selection once it is laid out, so position 0
        // triggers the first getData after onCreate; by then alertContent and listView, assigned
        // below, are set.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedName = (String) parent.getAdapter().getItem(position);
                // The empty image is hidden up front; getData or isVisible shows it again if the
                // chosen list is empty.
                alertContent.setVisibility(View.GONE);
                if (selectedName.equals(types[0])) {
                    currentTag = typesCode[0];
                    // Only the first status shows the tab bar, reset to the transfer-failed tab
                    // and its loaded list.
                    tabLayout.setVisibility(View.VISIBLE);
                    flowLine.setSelection(0);
                    if (transferFailedVOs.size()>0) {
                        problemAdapter.initData(transferFailedVOs, currentTag);
                    }else{
                        isVisible(transferFailedVOs);
                    }
                } else if (selectedName.equals(types[1])) {
                    currentTag = typesCode[1];
                    // The other statuses have no tabs, so the tab bar is hidden.
                    tabLayout.setVisibility(View.GONE);
                } else if (selectedName.equals(types[2])) {
                    currentTag = typesCode[2];
                    tabLayout.setVisibility(View.GONE);
                }else if (selectedName.equals(types[3])) {
                    currentTag = typesCode[3];
                    tabLayout.setVisibility(View.GONE);
                }else if (selectedName.equals(types[4])) {
                    currentTag = typesCode[4];
                    tabLayout.setVisibility(View.GONE);
                }
                // Runs after every branch, loading the list for the new currentTag from the cache
                // or the server.
                getData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        alertContent = (ImageView) findViewById(R.id.alert_content);
        listView = (ListView) findViewById(R.id.problem_list);
        listView.setAdapter(problemAdapter);
    }

    @Override
    public boolean onSearchRequested() {
        // This class name and the current status code go with the search request as app data.
        Bundle appDataBundle = new Bundle();
        appDataBundle.putString("className", TransferFailedQuestionActivity.class.getName());
        appDataBundle.putInt("currentTag", currentTag);
        startSearch(null, false, appDataBundle, false);
        try {
            // Reflection walks Activity.mSearchManager, then SearchManager.mSearchDialog, then
            // SearchDialog.mAppIcon to hide the dialog's app icon; these are private platform
            // fields, so if one is absent or null the exception is caught and the search still
            // runs, with the icon shown.
            Field activityClassf = Class.forName("android.app.Activity").getDeclaredField("mSearchManager");
            activityClassf.setAccessible(true);
            Object mSearchManager = activityClassf.get(this);

            Field mSearchDialogf = Class.forName("android.app.SearchManager").getDeclaredField("mSearchDialog");
            mSearchDialogf.setAccessible(true);
            Object mSearchDialog = mSearchDialogf.get(mSearchManager);

            Field mAppIcon = Class.forName("android.app.SearchDialog").getDeclaredField("mAppIcon");
            mAppIcon.setAccessible(true);
            ((ImageView) mAppIcon.get(mSearchDialog)).setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Public handlers taking one View, the form android:onClick expects; each moves the flow line
     * to its tab and shows that tab's list.
     */
    public void onclicktransferFailed(View view){
        flowLine.setSelection(0);
        problemAdapter.initData(transferFailedVOs, this.currentTag);
        isVisible(transferFailedVOs);
    }
    public void onclickOther(View view){
        flowLine.setSelection(1);
        problemAdapter.initData(otherVOs, this.currentTag);
        isVisible(otherVOs);
    }
    
    /**
     * Shows the list when it has items and the empty-state image otherwise; the argument must be
     * non-null because its size is read.
     */
    void isVisible(List<ProblemVO> problemVOs) {
        LogUtil.debug(this.getClass(), "problemVOs size " + problemVOs.size());
        if (problemVOs.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            alertContent.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            alertContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends a view click into the same search flow as onSearchRequested.
     */
    public void onclickSearch(View view) {
        onSearchRequested();
    }
}
