/*
 * A two-level region picker: a background thread loads the province list and each province's city
 * list through NationDao, then a handler message fills the province list on the UI thread. Tapping
 * a province stores its cities in `list`, posts a second message that fills the city list, and
 * slides that list in over the provinces. Tapping a city either stores the address through
 * WidgetBuilder when a "groupId" extra was passed, or returns it as result code 104. The `tag`
 * field records which level is showing, so back from the city level slides back to the provinces
 * and back from the province level closes the screen.
 */
package com.talrolix.misp.asp.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ScreenManager;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.dao.NationDao;
import com.talrolix.misp.asp.po.OriginPo;
import com.talrolix.misp.asp.ui.builder.WidgetBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OriginActivity extends AbsActivity {
    /**
     * Shows the cities of the chosen province; it is a plain ListView despite the variable name.
     */
    private ListView expandableListView;// 二级listview

    /**
     * Maps each province name to its city list. It is written on the background thread in getData
     * and is read only after message 0 has been handled.
     */
    private Map<String, List<OriginPo>> childMap;// 二级数据

    private List<OriginPo> prentList; // 一级数据

    /**
     * Created during construction on the main thread, so both messages reach the UI thread.
     * Message 0 (posted by getData) fills the province list from prentList, and message 1 (posted
     * after a province tap) fills the city list from `list`; each message also closes the progress
     * dialog.
     */
    private Handler handler = new Handler() { // 更新UI线程

        public void handleMessage(android.os.Message msg) {
            ProgressDialogUtil.closeDefalutProgerss();
            if (msg.what == 0) {
                addressListview.setAdapter(new CityAdapter(OriginActivity.this, prentList, "1"));
            } else {
                expandableListView.setAdapter(new CityAdapter(OriginActivity.this, list, "2"));
            }
        };
    };

    private String provinceName;

    /**
     * Slide distance for all four animations; onCreate replaces the default with the screen width
     * minus 20 before any animation is built.
     */
    private float width = 600;

    private RelativeLayout tapLayout1, tapLayout2;

    private TranslateAnimation animation, out, down_out, down_in;
    private LinearLayout proviceLayout; // 省布局初始位置
    /**
     * Either "province" or "city"; back() reads it to decide between sliding back and finishing.
     */
    private String tag = "province";

    /**
     * Cities of the most recently tapped province; city clicks index into it because the city
     * adapter wraps this same list.
     */
    private List<OriginPo> list;

    private ListView addressListview;

    /**
     * Stays -1 when no "groupId" extra is given, which selects the result-intent path on a city
     * click.
     */
    private int groupID;

    @Override
    public void onServerMessage(Message msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        groupID = getIntent().getIntExtra("groupId", -1);
        setContentView(R.layout.short_address_activity);
        expandableListView = (ListView) this.findViewById(R.id.short_add_job_listview);

        addressListview = (ListView) this.findViewById(R.id.short_address_listview);
        expandableListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                expandableListView.setVisibility(View.VISIBLE);
                tag = "city";
                OriginPo originPo = list.get(position);
                if (groupID != -1){
                    // The stored label is province, a space, then city, so province "A" and city
                    // "B" give "A B".
                    WidgetBuilder.setAddress(groupID, provinceName + " " + originPo.getAreaName(), originPo.getAreaCode());
                    finish();
                }else{
                    Intent intent=new Intent();
                    intent.putExtra("AreaName", provinceName + " " + originPo.getAreaName());
                    intent.putExtra("AreaCode", originPo.getAreaCode());
                    // The caller receives result code 104 with the "AreaName" and "AreaCode"
                    // extras.
                    setResult(104, intent);
                    finish();
                }

            }
        });
        addressListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the province adapter, that is, from prentList.
                OriginPo originPo = (OriginPo) parent.getAdapter().getItem(position);
                provinceName = originPo.getProvince();
                list = childMap.get(originPo.getProvince());
                // The thread does nothing but post message 1, so the city adapter is still built
                // on the UI thread by the handler.
                new Thread() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(1);
                        super.run();
                    }

                }.start();
                expandableListView.setVisibility(View.VISIBLE);
                // Slides the city list in from the right; the listener on this animation slides
                // the provinces out to the left at start and hides them at the end.
                expandableListView.startAnimation(animation);
                tag = "city";
            }

        });

        // Shown before loading starts; the handler closes it when the province data arrives.
        ProgressDialogUtil.showStyle1Progerss(this, null);
        getData();

        CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.address_common_title);
        CommonTitleBar commonTitleBar2 = (CommonTitleBar) findViewById(R.id.address_common_title2);
        setBackBtn(commonTitleBar);
        setBackBtn(commonTitleBar2);

        width = ScreenManager.getScreenWidth() - 20;

        proviceLayout = (LinearLayout) findViewById(R.id.province_layout);

        // Starts at x = width and ends at 0, so the view enters from the right edge.
        animation = new TranslateAnimation(width, 0, 0, 0);
        animation.setDuration(500);

        // Fill-after keeps each view at the end position once its animation stops.
        animation.setFillAfter(true);

        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation anim) {
                addressListview.setVisibility(View.GONE);
                proviceLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation anim) {

            }

            @Override
            public void onAnimationStart(Animation anim) {
                addressListview.startAnimation(down_out);
            }
        });

        // `out` moves the city list back to the right over 1000 ms. When it starts, the province
        // list is made visible again and slides in from the left through `down_in`.
        out = new TranslateAnimation(0, width, 0, 0);
        out.setDuration(1000);
        out.setFillAfter(true);
        down_out = new TranslateAnimation(0, -width, 0, 0);
        down_out.setDuration(500);
        down_out.setFillAfter(true);
        down_in = new TranslateAnimation(-width, 0, 0, 0);
        down_in.setDuration(500);
        down_in.setFillAfter(true);

        out.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation anim) {
            }

            @Override
            public void onAnimationRepeat(Animation anim) {
            }

            @Override
            public void onAnimationStart(Animation anim) {
                addressListview.setVisibility(View.VISIBLE);
                proviceLayout.setVisibility(View.VISIBLE);
                addressListview.startAnimation(down_in);
            }
        });
        super.onCreate(savedInstanceState);
    }

    /**
     * Applied to both title bars so that either back button behaves like the hardware back key.
     */
    private void setBackBtn(CommonTitleBar commonTitleBar) {
        commonTitleBar.setTitleName("选择地址");
        commonTitleBar.setBackBtnVisible();
        commonTitleBar.setBackbtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    // 在后台线程加载省份及各省城市数据
    void getData() {
        new Thread() {
            @Override
            public void run() {
                // One DAO query loads the provinces, then one query per province loads its cities,
                // all before the handler is notified.
                prentList = NationDao.getInstance(OriginActivity.this).findProvincelist();
                childMap = new HashMap<String, List<OriginPo>>();
                for (OriginPo parenPo : prentList) {
                    // This local `list` shadows the field of the same name; the field itself is
                    // set only by province clicks.
                    List<OriginPo> list = NationDao.getInstance(OriginActivity.this).findAllAreaandCodeByProvince(parenPo.getProvince());
                    // 往哈希表中添加省份与城市列表的键值对
                    childMap.put(parenPo.getProvince(), list);
                }

                // Sent only after every province has its entry in childMap, so a province tap
                // always finds the map filled.
                handler.sendEmptyMessage(0);
                super.run();
            }
        }.start();

    }

    /**
     * 处理ListView数据
     */
    class CityAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        List<OriginPo> list;

        String pageNo;

        /**
         * pageNo "1" shows province names and "2" shows area names; any other value leaves each
         * row's text empty.
         */
        public CityAdapter(Context context, List<OriginPo> prentList, String pageNo) {
            inflater = LayoutInflater.from(context);
            list = prentList;
            this.pageNo = pageNo;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ParentHolder holder = null;
            if (convertView == null) {
                holder = new ParentHolder();
                // Rows are inflated once and then reused through the holder stored in the view's
                // tag.
                convertView = inflater.inflate(R.layout.address_item_group, null);
                holder.name = (TextView) convertView.findViewById(R.id.address_group_text);
                convertView.setTag(holder);
            } else {
                holder = (ParentHolder) convertView.getTag();
            }
            String itemName = "";
            if ("1".equals(pageNo)) {
                itemName = list.get(position).getProvince();
            }
            if ("2".equals(pageNo)) {
                itemName = list.get(position).getAreaName();
            }
            holder.name.setText(itemName);

            return convertView;
        }

    }

    class ParentHolder {
        TextView name;
    }

    @Override
    public void onBackPressed() {
        back();
    }

    private void back() {
        // From the city level this slides back to the provinces and resets the tag; from the
        // province level it closes the activity.
        if (tag.equals("city")) {
            addressListview.setVisibility(View.VISIBLE);
            expandableListView.startAnimation(out);
            tag = "province";
        } else {
            finish();
        }
    }

}
