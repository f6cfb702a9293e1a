/*
 * Builds a home grid of management entries and sends each tap to the matching screen. onCreate
 * checks the module codes "11", "12" and "13" with AuthorizationManager in that order. It adds a
 * ModuleConfig for each one that is granted to moduleList, and only then calls initView. initView
 * hands that same list to GridAdapter and maps a tapped position back to its code to choose the
 * target activity. onKeyDown and onResume share keyCode and keyTime so that the back key closes
 * the screen only on a second press within waitTime milliseconds.
 */
package com.talrolix.misp.asp.ui.manage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.agent.AgentAchievementResponseVO;
import com.talrolix.misp.asp.ui.estudy.StudyInfoActivity;
import com.talrolix.misp.asp.ui.manage.commission.MyPerformanceActivity;
import com.talrolix.misp.asp.ui.manage.myteam.MyTeamActivity;

import java.util.ArrayList;
import java.util.List;

public class ManagerActivity extends AbsActivity {
    private static String tag = ManagerActivity.class.getSimpleName();
    /**
     * Holds only the modules the user is authorized for, in grid order. The click listener and
     * GridAdapter both index it by grid position, so it must be filled before initView runs.
     */
    private List<ModuleConfig> moduleList;

    private ViewHolder holder = null;
    private GridAdapter adapter;
    AgentAchievementResponseVO achievementResponseVO;
    /**
     * The last key pressed and when it was pressed, kept between onKeyDown calls. After onResume,
     * -1 means no press is pending.
     */
    private int keyCode;
    private long keyTime;
    /**
     * The window in milliseconds within which a second back press finishes the activity.
     */
    private long waitTime = 2000;

	@Override
    public void onServerMessage(Message msg) {}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homepage_activity);

        moduleList = new ArrayList<ModuleConfig>();
        // Each check adds an entry only if it is granted, so the grid shows zero to three tiles
        // and positions shift when a module is missing. For example, without "11" the team entry
        // sits at position 0.
        if(AuthorizationManager.checkModule(this, "11")) {
            ModuleConfig moduleConfig = new ModuleConfig("佣金管理", R.drawable.selector_home_analysis, "11");
            moduleList.add(moduleConfig);
        }

        if(AuthorizationManager.checkModule(this, "12")) {
            ModuleConfig moduleConfig = new ModuleConfig("我的团队", R.drawable.selector_home_team, "12");
            moduleList.add(moduleConfig);
        }
        if(AuthorizationManager.checkModule(this, "13")) {
            ModuleConfig moduleConfig = new ModuleConfig("学习成长", R.drawable.selector_home_coupon, "13");
            moduleList.add(moduleConfig);
        }

        initView();
    }

    private void initView() {
        GridView itemGridView = (GridView)findViewById(R.id.item_gridview);
        itemGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = null;
                // The target is chosen by code rather than by position, because positions depend
                // on which modules were granted.
                ModuleConfig moduleConfig = moduleList.get(position);
                if("11".equals(moduleConfig.moduleCode)) {
                    intent = new Intent(ManagerActivity.this, MyPerformanceActivity.class);
                } else if("12".equals(moduleConfig.moduleCode)) {
                    intent = new Intent(ManagerActivity.this, MyTeamActivity.class);
                } else if("13".equals(moduleConfig.moduleCode)) {
                    intent = new Intent(ManagerActivity.this, StudyInfoActivity.class);
                }
                startActivity(intent);
            }
        });
        adapter = new GridAdapter(moduleList);
        itemGridView.setAdapter(adapter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Finishes only when the previous key was also back and came less than waitTime ago. Back
        // at 1000 ms and again at 2500 ms gives 1500 < 2000, so the screen closes. A second press
        // at 3500 ms gives 2500, so it shows the hint again and restarts the window.
        if(keyCode == this.keyCode && keyCode ==KeyEvent.KEYCODE_BACK && System.currentTimeMillis()-keyTime<waitTime){
            finish();
        } else if(keyCode ==KeyEvent.KEYCODE_BACK){
            // A first back press, or one after the window has lapsed, is consumed: it shows a hint
            // and records the press time.
            ToastUtil.showShortToast(ManagerActivity.this, "再按一次退出应用");
            this.keyCode = keyCode;
            this.keyTime = System.currentTimeMillis();
        } else {
            // Any other key is recorded too, so a back press right after it counts as a first
            // press. The key then goes to the default handling.
            this.keyCode = keyCode;
            this.keyTime = System.currentTimeMillis();
            result = super.onKeyDown(keyCode, event);
            return result;
        }

        // Both back branches return true so the system does not also run its own back handling.
        result = true;
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any pending press, so a back press made before leaving the screen cannot pair
        // with one made after returning.
        keyCode = -1;
    }

    /**
     * Shows one tile per module. Its count comes from the list it was given, which is moduleList
     * itself.
     */
    class GridAdapter extends BaseAdapter {
        List<ModuleConfig> list;

        public GridAdapter(List<ModuleConfig> list){
            this.list = list;
        }

        @Override
        public int getCount(){
            return list.size();
        }

        /**
         * Swaps in a new list and asks the grid to redraw.
         */
        public void reFresh(List<ModuleConfig> list){
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public Object getItem(int position){
            return list.get(position);
        }

        @Override
        public long getItemId(int position){
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates a tile only when no view is recycled. It stores the tile's child views in a
            // ViewHolder tag so reused tiles skip findViewById.
            if(convertView == null){
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.homepage_gridview_layout, null);
                holder.itemImg = (FrameLayout) convertView.findViewById(R.id.home_fl);
                holder.itemName = (TextView) convertView.findViewById(R.id.item_name);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Reads the name and background from moduleList at the same position the click
            // listener uses.
            ModuleConfig moduleConfig = moduleList.get(position);
            holder.itemName.setText(moduleConfig.moduleName);
            holder.itemImg.setBackgroundResource(moduleConfig.icon);

            return convertView;
        }
    }

    class ViewHolder {
        private FrameLayout itemImg;
        private TextView itemName;
    }

    /**
     * One grid entry: its display name, its background drawable resource, and the code that
     * onCreate checks and the click listener matches.
     */
    public class ModuleConfig {
        public String moduleName;
        public String moduleCode;
        public int icon;

        public ModuleConfig(String moduleName, int icon, String moduleCode){
            this.moduleName = moduleName;
            this.icon = icon;
            this.moduleCode = moduleCode;
        }
    }
}
