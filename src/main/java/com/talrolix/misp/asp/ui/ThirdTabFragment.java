package com.talrolix.misp.asp.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.ui.eadd.AddmembermanageActivity;
import com.talrolix.misp.asp.ui.eadd.facetalk.EaddFaceTalkActivity;
import com.talrolix.misp.asp.ui.sell.myutil.MyToolNewActivity;
import com.talrolix.misp.asp.widget.CommonWebviewActivity;

/**
 * 旧首页的第三页：增员模块，同 EAddFragment。
 */
public class ThirdTabFragment extends ModuleTabFragment {

	@Override
	protected void addModules() {
		addModule("41", "增员对象管理", R.drawable.selector_addmembermanage, "41", AddmembermanageActivity.class);
		addModule("48", "面谈管理", R.drawable.selector_eadd_face_talk, "50", EaddFaceTalkActivity.class);
		addModule("49", "增员工具", R.drawable.selector_add_tools, "49", MyToolNewActivity.class);
		addModule("50", "增员资讯", R.drawable.selector_add_news, "50", CommonWebviewActivity.class);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return createView(inflater, container, R.layout.e_add_fragment, R.id.e_add_titlebar, "容e增", R.id.e_add_gridview);
	}
}
