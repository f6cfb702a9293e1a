/*
 * Management tab fragment that builds a grid of module tiles when its view is created. Each of
 * eight permission ids is checked with AuthorizationManager, and if granted, a tile with title,
 * icon, code and target activity class name is added. The adapter is made without a callback, and
 * onServerMessage ignores every message.
 */
package com.talrolix.misp.asp.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.constants.ModuleConfig;
import com.talrolix.misp.asp.ui.adapter.ShowModuleGridAdapter;
import com.talrolix.misp.asp.ui.manage.commission.MyPerformanceActivity;
import com.talrolix.misp.asp.ui.manage.filemanager.FileShowActivity;
import com.talrolix.misp.asp.ui.manage.pensioninquires.PensionInquiresActivity;
import com.talrolix.misp.asp.ui.manage.productoptimalwarning.ProductOptimalWarningActivity;
import com.talrolix.misp.asp.ui.manage.venus.MyVenusActivity;
import com.talrolix.misp.asp.ui.sell.insure.AbsFragment;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.CommonWebviewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * @Description 容e管
 */
public class EManagerFragment extends AbsFragment {

    /**
     * 模块配置列表
     */
    private List<ModuleConfig> moduleList;

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.debug(getClass(), "  EManagerFragment onResume");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LogUtil.debug(getClass(), "  EManagerFragment onCreateView");
        // Inflated with a null parent, so the root layout's own layout parameters are not applied.
        View myView = inflater.inflate(R.layout.e_manger_fragment, null);
        CommonTitleBar commonTitleBar = (CommonTitleBar) myView.findViewById(R.id.e_manager_titlebar);
        commonTitleBar.setTitleName("容e管");
        GridView managerGroup = (GridView) myView.findViewById(R.id.manager_gridview);
        // The list is rebuilt on every onCreateView, so permission changes show up the next time
        // the view is recreated. Tiles keep the order of the checks below, and the grid is empty
        // when none is granted.
        moduleList = new ArrayList<ModuleConfig>();

        // In this fragment every tile's code equals the permission id it is checked against.
        if (AuthorizationManager.checkModule(getActivity(), "30")) {
            //产创会管理
            ModuleConfig moduleConfig = new ModuleConfig("产创会管理", R.drawable.selector_manager_create, "30", CommonWebviewActivity.class.getName());
            moduleList.add(moduleConfig);
        }

        // This tile opens MyPerformanceActivity directly rather than a web page.
        if (AuthorizationManager.checkModule(getActivity(), "11")) {
            //我的佣金
            ModuleConfig moduleConfig = new ModuleConfig("佣金管理", R.drawable.selector_home_analysis, "11", MyPerformanceActivity.class.getName());
            moduleList.add(moduleConfig);
        }
        // Three tiles, 30, 12 and 68, share CommonWebviewActivity as their target and differ only
        // in title, icon and code.
        if (AuthorizationManager.checkModule(getActivity(), "12")) {
            //我的团队
            ModuleConfig moduleConfig = new ModuleConfig("我的团队", R.drawable.selector_home_team, "12", CommonWebviewActivity.class.getName());
            moduleList.add(moduleConfig);
        }
        if (AuthorizationManager.checkModule(getActivity(), "33")) {
            //金星预警
            ModuleConfig moduleConfig = new ModuleConfig("金星预警", R.drawable.selector_venus_warn, "33", MyVenusActivity.class.getName());
            moduleList.add(moduleConfig);
        }
        if (AuthorizationManager.checkModule(getActivity(), "46")) {
            //品优预警
            ModuleConfig moduleConfig = new ModuleConfig("品优预警", R.drawable.selector_product_option_warning, "46", ProductOptimalWarningActivity.class.getName());
            moduleList.add(moduleConfig);
        }
        // 档案查询
        if (AuthorizationManager.checkModule(getActivity(), "51")) {
            ModuleConfig moduleConfig = new ModuleConfig("档案查询", R.drawable.selector_product_option_filemanager, "51", FileShowActivity.class.getName());
            moduleList.add(moduleConfig);
        }
        // 指挥链看台
        if (AuthorizationManager.checkModule(getActivity(), "68")) {
            ModuleConfig moduleConfig = new ModuleConfig("指挥链看台", R.drawable.selector_goodstart_stand, "68", CommonWebviewActivity.class.getName());
            moduleList.add(moduleConfig);
        }
        // 养老金查询
        if (AuthorizationManager.checkModule(getActivity(), "70")) {
            // Checked last, so when granted this tile always sits at the end of the grid.
            ModuleConfig moduleConfig = new ModuleConfig("养老金查询", R.drawable.selector_pension_inquiries, "70", PensionInquiresActivity.class.getName());
            moduleList.add(moduleConfig);
        }
        // The two-argument adapter constructor is used, so no RequestNetwork callback is handed
        // over, unlike the recruitment tab.
        managerGroup.setAdapter(new ShowModuleGridAdapter(getActivity(), moduleList));
        return myView;
    }

    /**
     * Every server message is ignored here.
     */
    @Override
    public void onServerMessage(Message msg) {

    }

}
