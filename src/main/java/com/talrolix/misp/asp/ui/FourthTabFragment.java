package com.talrolix.misp.asp.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.ui.manage.commission.MyPerformanceActivity;
import com.talrolix.misp.asp.ui.manage.filemanager.FileShowActivity;
import com.talrolix.misp.asp.ui.manage.productoptimalwarning.ProductOptimalWarningActivity;
import com.talrolix.misp.asp.ui.manage.venus.MyVenusActivity;
import com.talrolix.misp.asp.widget.CommonWebviewActivity;

/**
 * 旧首页的第四页：管理模块，同 EManagerFragment。
 */
public class FourthTabFragment extends ModuleTabFragment {

	@Override
	protected void addModules() {
		addModule("30", "产创会管理", R.drawable.selector_manager_create, "30", CommonWebviewActivity.class);
		addModule("11", "佣金管理", R.drawable.selector_home_analysis, "11", MyPerformanceActivity.class);
		addModule("12", "我的团队", R.drawable.selector_home_team, "12", CommonWebviewActivity.class);
		addModule("33", "金星预警", R.drawable.selector_venus_warn, "33", MyVenusActivity.class);
		addModule("46", "品优预警", R.drawable.selector_product_option_warning, "46", ProductOptimalWarningActivity.class);
		addModule("51", "档案查询", R.drawable.selector_product_option_filemanager, "51", FileShowActivity.class);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return createView(inflater, container, R.layout.e_manger_fragment, R.id.e_manager_titlebar, "容e管",
				R.id.manager_gridview);
	}
}
