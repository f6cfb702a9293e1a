/*
 * Builds the home-page module grid, each cell showing the module icon and name. A tap goes through
 * openModule, also used by the list and study adapters: a module whose moduleCode is "Y" is handed
 * to RequestNetwork by name, otherwise the class named by className is loaded and started. When
 * that class is CommonWebviewActivity, a web address built by moduleUrl is added to the intent.
 * ViewHolder caches the two cell views on the recycled cell.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.constants.ModuleConfig;
import com.talrolix.misp.asp.widget.CommonWebviewActivity;

import java.util.List;

/**
 * 首页模块表格：每格显示模块图标与名称。点一格时，模块代码为 "Y" 的交给 RequestNetwork 先请求服务器，
 * 打开网页的模块以模块代码拼出网址在 CommonWebviewActivity 中打开，其余直接打开 className 所指的界面。
 */
public class ShowModuleGridAdapter extends BaseAdapter {
	/**
	 * Log tag taken from the simple class name.
	 */
	private static final String tag = ShowModuleGridAdapter.class.getSimpleName();
	private final Context context;
	private final List<ModuleConfig> moduleList;
	/**
	 * May be null; "Y" modules then do nothing on tap.
	 */
	private final RequestNetwork requestNetwork;

	/** 需要先请求服务器才能跳转的模块，由界面按模块名称处理 */
	public interface RequestNetwork {
		/**
		 * Receives the module name of a module whose moduleCode is "Y".
		 */
		void requestJumpPage(String modulename);
	}

	public ShowModuleGridAdapter(Context context, List<ModuleConfig> moduleList) {
		// Without a callback, "Y" modules do nothing on tap.
		this(context, moduleList, null);
	}

	public ShowModuleGridAdapter(Context context, List<ModuleConfig> moduleList, RequestNetwork requestNetwork) {
		this.context = context;
		this.moduleList = moduleList;
		this.requestNetwork = requestNetwork;
	}

	@Override
	public int getCount() {
		return moduleList == null ? 0 : moduleList.size();
	}

	@Override
	public Object getItem(int position) {
		return moduleList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new cell is inflated and its holder stored as the view tag; a recycled cell reads the
		// holder back instead of looking up its views again.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.show_module_grid_item, parent, false);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.module_icon);
			holder.name = (TextView) convertView.findViewById(R.id.module_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ModuleConfig module = moduleList.get(position);
		holder.icon.setImageResource(module.icon);
		holder.name.setText(module.moduleName);
		// The listener captures this row's module, so it is set on every bind to keep a recycled
		// cell opening the right module.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openModule(context, module, requestNetwork);
			}
		});
		return convertView;
	}

	/**
	 * 打开一个模块；StudyModuleGridAdapter 也由此打开。
	 */
	static void openModule(Context context, ModuleConfig module, RequestNetwork requestNetwork) {
		LogUtil.debug(tag, "open module " + module.moduleName + " " + module.moduleCode + " " + module.className);
		// Checked before any class lookup, so a "Y" module never needs a valid className.
		if ("Y".equals(module.moduleCode)) {
			if (requestNetwork != null) {
				requestNetwork.requestJumpPage(module.moduleName);
			}
			return;
		}
		Class<?> target;
		try {
			// className must be a fully qualified class name; it is loaded by name at tap time.
			target = Class.forName(module.className);
		} catch (ClassNotFoundException e) {
			// An unknown class is only logged and the tap is ignored.
			LogUtil.error(tag, "module class not found: " + module.className);
			return;
		}
		Intent intent = new Intent(context, target);
		// Every started screen gets the module name and code as "titleName" and "moduleCode"
		// extras.
		intent.putExtra("titleName", module.moduleName);
		intent.putExtra("moduleCode", module.moduleCode);
		// Only the web view screen also receives its own title key and the built address.
		if (CommonWebviewActivity.class.equals(target)) {
			intent.putExtra(CommonWebviewActivity.TitleName, module.moduleName);
			intent.putExtra(CommonWebviewActivity.WebUrl, moduleUrl(context, module.moduleCode));
		}
		context.startActivity(intent);
	}

	/** 网页模块的地址：服务器地址加模块代码与登录用户 */
	static String moduleUrl(Context context, String moduleCode) {
		// The path carries the module code, the user id and the stored password value from
		// AuthorizationManager as query parameters; HttpClient.configUrl turns the path into the
		// full address.
		String path = "/map/module.do?moduleCode=" + moduleCode + "&agentId="
				+ AuthorizationManager.getUserId(context) + "&encryptpwd=" + AuthorizationManager.getPassWord(context);
		return HttpClient.configUrl(context, path);
	}

	static class ViewHolder {
		ImageView icon;
		TextView name;
	}
}
