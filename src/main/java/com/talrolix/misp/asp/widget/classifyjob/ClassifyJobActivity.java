/*
 * Lets the user pick a job by walking three levels of job classes in a single list. tag holds the
 * current level, from CLASS_1 to CLASS_3. A tap on a level-1 or level-2 row moves tag down one
 * level and loads that row's children through JobDao on a worker thread; the thread caches the
 * list in areaLevelListMap under the level and signals the handler to show it. Back moves up a
 * level and reshows the cached list, and closes the screen only from level 1. A tap on level 3
 * hands the chosen code and description either to the Activity class named in the launching Intent
 * or, by default, to MeasurementDetailActivity through WidgetBuilder.
 */
package com.talrolix.misp.asp.widget.classifyjob;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.dao.JobDao;
import com.talrolix.misp.asp.po.ClassifyJobPo;
import com.talrolix.misp.asp.ui.builder.WidgetBuilder;
import com.talrolix.misp.asp.ui.sell.measure.MeasurementDetailActivity;
import com.talrolix.misp.asp.widget.CommonTitleBar;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassifyJobActivity extends AbsActivity {
    private CommonTitleBar titleBar;
    private ListView mClassifyJobListview;
    private CityAdapter adapter;
    /**
     * Activity to return to when jump_from is SELECTJOB_CLASSNAME; it is read from the extra named
     * SerializableHashMap.
     */
    private Class intentClass;
    private String tag;
    private String jobTag;
    /**
     * Holds the latest list loaded for each level key. Lists for higher levels stay cached, so
     * going back can reshow them without a new query.
     */
    private Map<String, List<ClassifyJobPo>> areaLevelListMap = new HashMap<String, List<ClassifyJobPo>>();
    /**
     * Choices keyed by level: a description is stored for every tapped level, but a code only for
     * CLASS_3.
     */
    private Map<String, String> intentCodeMap = new HashMap<String, String>();
    private Map<String, String> intentDescMap = new HashMap<String, String>();
    final private String CLASS_1 = "CLASS_1";
    final private String CLASS_2 = "CLASS_2";
    final private String CLASS_3 = "CLASS_3";
    private String jump_from;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                ProgressDialogUtil.closeDefalutProgerss();
                adapter.refershData(areaLevelListMap.get(tag));
            }
        }
    };

    class ParentHolder {
        TextView name;
    }

    /**
     * Adapter for the current level's list. A null list shows no rows, which is the state from
     * creation until the first load finishes.
     */
    class CityAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        List<ClassifyJobPo> list;

        public CityAdapter(Context context, List<ClassifyJobPo> areaList) {
            inflater = LayoutInflater.from(context);
            this.list = areaList;

        }

        /**
         * Replaces the shown list by reference and redraws the ListView.
         */
        public void refershData(List<ClassifyJobPo> areaLevelList) {
            this.list = areaLevelList;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list != null ? list.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return list != null ? list.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the row id.
            return list != null ? position : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ParentHolder holder;
            // New rows are inflated and their TextView is kept in a holder; recycled rows take the
            // holder back from the view tag.
            if (convertView == null) {
                holder = new ParentHolder();
                convertView = inflater.inflate(R.layout.classifyjob_item, null);
                holder.name = (TextView) convertView.findViewById(R.id.text);
                convertView.setTag(holder);
            } else {
                holder = (ParentHolder) convertView.getTag();
            }
            holder.name.setText(list.get(position).getClassDesc());
            return convertView;
        }
    }

    @Override
    public void onServerMessage(Message msg) {

    }

    /**
     * 选定三级职业后回到原来的activity
     */
    private void setResult() {
        // Both maps hold CLASS_3 entries only after a level-3 tap, and that tap is this method's
        // only caller.
        String code = intentCodeMap.get("CLASS_3");
        String desc = intentDescMap.get("CLASS_3");
        // When launched from a job-selection screen, reopens that Activity with the choice as
        // extras. CLEAR_TOP brings back its existing instance if it is in the task, and this
        // screen then finishes.
        if ("SELECTJOB_CLASSNAME".equals(jump_from)) {
            Intent intent = new Intent(ClassifyJobActivity.this, intentClass);
            intent.putExtra("JOB_TAG", jobTag);
            intent.putExtra("JOB_CODE_TAG", code);
            intent.putExtra("JOB_DESC_TAG", desc);
            LogUtil.debug(this, "three job level return-----code--" + code + "---desc-----" + desc);
            intent.putExtra("JUMP_FROM", "SELECTJOB_CLASSNAME");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            // Otherwise the choice is stored through WidgetBuilder.setJob and
            // MeasurementDetailActivity is started with CLEAR_TOP, which closes the activities
            // above it if it is already in the task.
            WidgetBuilder.setJob(desc, code);//选择职业
            Intent intent = new Intent(ClassifyJobActivity.this, MeasurementDetailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.classify_job_activity);
        // initView must run before initData, because the handler that getData triggers refreshes
        // the adapter created in initView.
        this.initView();
        initFrom();
        this.initData();
    }

    private void initData() {
        ProgressDialogUtil.showStyle1Progerss(this, null);

        // Level 1 is queried with an empty parent description.
        tag = CLASS_1;
        getData("");
    }

    private void initView() {
        titleBar = (CommonTitleBar) this.findViewById(R.id.address_common_title);
        titleBar.setTitleName("一级职业");
        titleBar.setBackBtnVisible();
        titleBar.setBackbtnOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                back();

            }
        });
        titleBar.setRightText("搜索");
        titleBar.setRightTextClickListener(new View.OnClickListener() {//搜索

            @Override
            public void onClick(View v) {

                onSearchRequested();
            }
        });
        this.mClassifyJobListview = (ListView) this.findViewById(R.id.listview);
        this.adapter = new CityAdapter(this, null);
        this.mClassifyJobListview.setAdapter(adapter);
        this.mClassifyJobListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Reads the row from the cached list of the level on screen and records its
                // description under that level before tag changes.
                List<ClassifyJobPo> list = areaLevelListMap.get(tag);
                ClassifyJobPo job = list.get(arg2);
                intentDescMap.put(tag, job.getClassDesc());
                if (!TextUtils.isEmpty(tag)) {
                    if (tag.equals(CLASS_1)) {
                        // At levels 1 and 2 the tapped description becomes the parent for the next
                        // query. For example, tapping level-1 row X sets tag to CLASS_2 and loads
                        // the level-2 jobs under X.
                        tag = CLASS_2;

                        getData(job.getClassDesc());
                    } else if (tag.equals(CLASS_2)) {
                        tag = CLASS_3;

                        getData(job.getClassDesc());
                    } else if (tag.equals(CLASS_3)) {
                        // Only the code from the final level is kept.
                        intentCodeMap.put(tag, job.getJobCode());//选择点的时候才给传编码值
                        setResult();
                    }
                    // Runs after the level change, so the title names the level just opened.
                    setTitleShow();
                }

            }
        });
    }

    /**
     * 读取跳转来源、回跳的activity和职业标记
     */
    @SuppressWarnings({"unchecked", "deprecation"})
    private void initFrom() {
        // Any of these extras may be null; intentClass and jobTag are used only when jump_from is
        // SELECTJOB_CLASSNAME.
        jump_from = getIntent().getStringExtra("jump_from");
        intentClass = (Class) getIntent().getSerializableExtra("SerializableHashMap");
        jobTag = getIntent().getStringExtra("JOB_TAG");
    }

    private void setTitleShow() {
        if (tag.equals(CLASS_1)) {
            titleBar.setTitleName("一级职业");
        } else if (tag.equals(CLASS_2)) {
            titleBar.setTitleName("二级职业");

        } else if (tag.equals(CLASS_3)) {
            titleBar.setTitleName("三级职业");

        }
    }

    /**
     * 请求相应的数据
     * @param jobLevelDesc 上一级职业的描述
     */
    private void getData(final String jobLevelDesc) {
        ProgressDialogUtil.showStyle1Progerss(this, null);
        // The query runs off the main thread, and the result reaches the adapter only through the
        // handler on the main thread.
        new Thread() {
            @Override
            public void run() {
                // tag is read when the thread runs, so the list is stored under the level the
                // caller set just before calling getData.
                if (!TextUtils.isEmpty(tag)) {
                    List<ClassifyJobPo> areaLevelList = null;
                    if (tag.equals(CLASS_1)) {
                        areaLevelList = JobDao.getInstance(ClassifyJobActivity.this).getThreeLevelTopJob(CLASS_1, jobLevelDesc);
                    } else if (tag.equals(CLASS_2)) {
                        areaLevelList = JobDao.getInstance(ClassifyJobActivity.this).getThreeLevelTopJob(CLASS_2, jobLevelDesc);
                    } else if (tag.equals(CLASS_3)) {
                        areaLevelList = JobDao.getInstance(ClassifyJobActivity.this).getThreeLevelTopJob(CLASS_3, jobLevelDesc);
                    }
                    // Overwrites any list cached earlier for this level. For example, going back
                    // to level 1 and tapping a different row reloads level 2.
                    areaLevelListMap.put(tag, areaLevelList);
                    handler.sendEmptyMessage(0);
                }
                super.run();
            }

        }.start();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * 点击返回触发事件
     */
    private void back() {
        // No query is made here; going up reuses the list cached in areaLevelListMap.
        if (tag.equals(CLASS_2)) {
            tag = CLASS_1;
            adapter.refershData(areaLevelListMap.get(tag));

        } else if (tag.equals(CLASS_3)) {
            tag = CLASS_2;
            adapter.refershData(areaLevelListMap.get(tag));

        } else {
            // Back from level 1 closes the screen without passing on a choice.
            this.finish();
        }
        setTitleShow();
    }

    @Override
    public boolean onSearchRequested() {
        LogUtil.info(this, "onSearchRequested--------------------");
        Bundle appDataBundle = new Bundle();
        // The search screen gets its return details in the app data bundle: for
        // SELECTJOB_CLASSNAME the className, job tag and return class, otherwise only className
        // TopSearchJobActivity.
        if ("SELECTJOB_CLASSNAME".equals(jump_from)) {
            appDataBundle.putString("className", "SELECTJOB_CLASSNAME");
            appDataBundle.putString("JOB_TAG", jobTag);
            appDataBundle.putSerializable("SerializableHashMap", intentClass);
        } else {
            appDataBundle.putString("className", "TopSearchJobActivity");
        }
        startSearch(null, false, appDataBundle, false); // 打开自定义搜索界面

        // 通过反射隐藏搜索框中的应用图标
        try {
            // Reads the private framework fields Activity.mSearchManager,
            // SearchManager.mSearchDialog and SearchDialog.mAppIcon to hide the dialog icon. If
            // any field is missing or null, the exception is only printed and the search stays
            // open.
            Field activityClassf = Class.forName("android.app.Activity").getDeclaredField("mSearchManager");// 反射android.app.Activity类
            activityClassf.setAccessible(true);
            Object mSearchManager = activityClassf.get(this);
            Field mSearchDialogf = Class.forName("android.app.SearchManager").getDeclaredField("mSearchDialog");// 反射android.app.SearchManager类
            mSearchDialogf.setAccessible(true);
            Object mSearchDialog = mSearchDialogf.get(mSearchManager);
            Field mAppIcon = Class.forName("android.app.SearchDialog").getDeclaredField("mAppIcon");// 反射android.app.SearchDialog类
            mAppIcon.setAccessible(true);
            ImageView mAppIconImage = (ImageView) mAppIcon.get(mSearchDialog);
            mAppIconImage.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returning true reports that the search was started.
        return true;
    }
}
