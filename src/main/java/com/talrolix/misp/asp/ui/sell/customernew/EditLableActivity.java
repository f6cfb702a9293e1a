/*
 * Lets the user pick labels for one customer and submit them to the server. onCreate reads the
 * intent extras, sets up the title bar and the summary grid, then sends request "6055";
 * onServerMessage strips blank entries from the returned label types and selected types, and
 * buildLabelViews inflates one EditTagGridView per visible type, seeded with the labels already
 * chosen for that type. The selectedLabels list is shared with the summary grid's adapter: every
 * check change rebuilds it from tagViews, and tapping a summary item unchecks it in its tag grid.
 * buttonClick sends the chosen codes plus the hidden type "05" labels as request "6056". A 200
 * reply to that request makes saveLabels replace the customer's stored label rows before the
 * activity finishes.
 */
package com.talrolix.misp.asp.ui.sell.customernew;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolix.android.common.util.LogUtil;
import com.talrolix.android.common.util.ProgressDialogUtil;
import com.talrolix.android.common.util.ToastUtil;
import com.talrolix.android.net.NetClient;
import com.talrolix.android.net.user.UserInfoUtil;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.db.DbManager;
import com.talrolix.misp.asp.po.CustomerLabelPo;
import com.talrolix.misp.asp.pub.vo.customer.ProspectCustLabelRequestVO;
import com.talrolix.misp.asp.pub.vo.customer.ProspectCustLabelResponseVO;
import com.talrolix.misp.asp.pub.vo.customer.ProspectLabelContentVO;
import com.talrolix.misp.asp.pub.vo.customer.ProspectLabelTypeVO;
import com.talrolix.misp.asp.ui.adapter.LabelGridAdapter;
import com.talrolix.misp.asp.ui.sell.agentmission.collect.CustomerClassifyListActivity;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.EditTagGridView;
import com.talrolix.misp.asp.widget.SupportSizeGridView;
import com.talrolix.misp.pub.web.request.MapRequestVO;
import com.talrolix.misp.pub.web.response.MapResponseVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签组显示
 */
@SuppressLint("InflateParams")
public class EditLableActivity extends AbsActivity {
	private ProspectCustLabelResponseVO labelResponse;
	private MapResponseVO response;
	private CommonTitleBar titleBar;
	private LinearLayout container;
	private Button submitButton;
	private List<ProspectLabelTypeVO> labelTypes;
	private List<ProspectLabelTypeVO> selectedLabelTypes; // 获得的已选择标签列表
	private String jumpFrom;
	private String earlyJumpFrom;
	private Long customerId;
	/**
	 * Intent extra key for the customer id; when the extra is absent, customerId becomes -1 and is
	 * sent to the server as "-1".
	 */
	private String customerIdKey = "CUSTOMERID";
	/**
	 * Flat list of the labels currently checked across all tag grids. The summary adapter is given
	 * this same list object, so it is cleared and refilled in place instead of being replaced.
	 */
	List<ProspectLabelContentVO> selectedLabels = new ArrayList<ProspectLabelContentVO>();
	private SupportSizeGridView gridView;
	LabelGridAdapter adapter;
	/**
	 * Filled by buttonClick at submit time and read by saveLabels only after the server confirms,
	 * so the rows written locally are the ones that were submitted.
	 */
	private List<ProspectLabelContentVO> labelsToSave = new ArrayList<ProspectLabelContentVO>();
	private List<EditTagGridView> tagViews = new ArrayList<EditTagGridView>();
	private List<String> selectedCodes = new ArrayList<String>();
	/**
	 * Already-selected labels of type "05". They get no grid of their own but are appended to
	 * every submission; this stays null when findLabelsByType finds nothing.
	 */
	private List<ProspectLabelContentVO> hiddenLabels;
	private boolean flag;
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customer_edit_label_layout);
		// 获取传过来的参数
		readIntentExtras();
		// 加载布局
		initViews();
		// 发送查询请求,获得标签数据
		requestLabels();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true for every key code, so the back key closes the screen and no key event
		// reaches the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return true;
	}

	private void readIntentExtras() {
		jumpFrom = getIntent().getStringExtra("JUMP_FROM");

		earlyJumpFrom = getIntent().getStringExtra("EARLY_JUMP_FROM");

	}

	private void initViews() {
		customerId = getIntent().getLongExtra(customerIdKey, -1);
		flag = getIntent().getBooleanExtra("flag", false);
		//标题栏
		titleBar = (CommonTitleBar) findViewById(R.id.title);
		titleBar.showBackButton();
		titleBar.setBackbtnOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		titleBar.setTitleName("标签设置");
		//标签
		container =  (LinearLayout) findViewById(R.id.container);
		gridView = (SupportSizeGridView) findViewById(R.id.label_grid_view);
		adapter = new LabelGridAdapter(this, selectedLabels);
		gridView.setAdapter(adapter);
		
		// The click position indexes selectedLabels directly because the adapter shows that same
		// list. The label is first unchecked in its tag grid, by code and description, and then
		// removed from the summary.
		gridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				ProspectLabelContentVO p = selectedLabels.get(arg2);
				unselectLabel(p);  // 刷新UI
				selectedLabels.remove(arg2); // 从集合中去掉
				adapter.setData(selectedLabels);
				adapter.notifyDataSetChanged();
			}
			
		});
		
		submitButton = (Button) findViewById(R.id.saveButton);
		submitButton.setText("提交");
	}
 
	/**
	 * Rebuilds every label row from labelTypes. Clearing the container, tagViews and hiddenLabels
	 * first keeps a repeated reply from adding duplicate rows or stale grids.
	 */
	private void buildLabelViews() {
		if (labelTypes == null)
			return;

		if (container != null) {
			container.removeAllViews();
		}
		if (tagViews != null && tagViews.size() > 0) {
			tagViews.clear();
		}
		if (hiddenLabels != null) {
			hiddenLabels.clear();
		}
		for (int i = 0; i < labelTypes.size(); i++) {
			String labelTypeCode = labelTypes.get(i).getLabelTypeCode();
			String labelTypeDescription = labelTypes.get(i)
					.getLabelTypeDescription();
			String radioType = labelTypes.get(i).getRadioType(); 
			
			
			// A radioType of "2" marks a multi-select type, and its heading gets a suffix saying
			// several labels may be chosen.
			if(!isBlank(radioType) && radioType.equals("2")){
				labelTypeDescription += "（可多选）";
			}
			List<ProspectLabelContentVO> lableList = labelTypes.get(i)
					.getLableList();

			// Blank codes are skipped before the "05" test, so equals is never called on a null
			// code.
			if (isBlank(labelTypeCode)) {
				continue;
			}
			if(labelTypeCode.equals("05")){
				// 类别05的标签不显示，提交时一并带上
				hiddenLabels  = findLabelsByType(labelTypeCode);
				continue;
			}
			LinearLayout labelLayout = (LinearLayout) getLayoutInflater()
					.inflate(R.layout.customer_edit_label_item,null);
			TextView textView = (TextView) labelLayout
					.findViewById(R.id.labelTypeName);
			EditTagGridView editTagGridView = (EditTagGridView) labelLayout
					.findViewById(R.id.labelGridView);
			// Tags each row with its type code.
			labelLayout.setTag(labelTypeCode);

			textView.setText(labelTypeDescription);
			LogUtil.log(this, "labelTypeCode---"+labelTypeCode);
			List<ProspectLabelContentVO>labels = findLabelsByType(labelTypeCode);
			if(labels != null && labels.size() >0){
				LogUtil.log(this, "已经选择的数量---"+labelTypeCode+"----"+labels.size());
			}
			
			// Each grid gets the full label list of its type, the labels already chosen for that
			// type (null if none) and the radio type that decides single or multiple choice.
			editTagGridView.setLableData(this, lableList,labels,radioType);
			// The listener ignores the list it is passed and recollects from every grid, so the
			// summary always reflects all types together.
			editTagGridView.setLableCheckListener(new EditTagGridView.LableCheckListener() {
				
				@Override
				public void onCheckChange(List<String> lables) {
					collectSelectedLabels();
					adapter.setData(selectedLabels);
					adapter.notifyDataSetChanged();
				}
			});
			LinearLayout.LayoutParams lg = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lg.setMargins(0,0,0,0);
			container.addView(labelLayout, lg);
			
			tagViews.add(editTagGridView);
		}
		
		// Collecting once after every grid is built lets the summary show the labels that were
		// preselected from the server reply.
		collectSelectedLabels();
		adapter.setData(selectedLabels);
		
	}

	// 根据selectedLabelTypes，找到某一个labelType的所有labels
	private List<ProspectLabelContentVO> findLabelsByType(String labelTypeCode) {
		// Only the first selected type whose code matches is used. Its labels with a non-blank
		// code and description are returned, possibly as an empty list. Null comes back when
		// selectedLabelTypes is null or empty, or when no type matches. Example: selected types
		// "01" and "05" with a request for "05": "01" is skipped and the labels of "05" are
		// returned.
		List<ProspectLabelContentVO> list = new ArrayList<ProspectLabelContentVO>();
		if (selectedLabelTypes == null || selectedLabelTypes.size() <= 0)
			return null;

		for (int i = 0; i < selectedLabelTypes.size(); i++) {
			ProspectLabelTypeVO labelType = selectedLabelTypes.get(i);

			String code = labelType.getLabelTypeCode();

			if (isBlank(code) || isBlank(labelTypeCode)
					|| !code.equals(labelTypeCode)) {
				continue;
			}
			if (labelType != null) {
				List<ProspectLabelContentVO> labels = labelType.getLableList();

				if (labels != null && labels.size() > 0) {
					for (int j = 0; j < labels.size(); j++) {
						String labelCode = labels.get(j).getLabelCode();
						String labelName = labels.get(j)
								.getLabelDescription();
						LogUtil.log(this, "标签code----"+labelCode+"---标签name----"+labelName);
						if (isBlank(labelCode) || isBlank(labelName)) {
							continue;
						} else {
							list.add(labels.get(j));
						}
					}
					return list;
				}
			}
			return list;
		}
		return null;
	}

	// 去掉选中的标签
	private void unselectLabel(ProspectLabelContentVO labelToUnselect) {
		// Matches on both code and description and stops at the first grid entry found. Labels
		// with a blank code or description are never looked up.
		String code = labelToUnselect.getLabelCode();
		String name = labelToUnselect.getLabelDescription();
		if (isBlank(code) || isBlank(name))
			return;

		if (tagViews == null || tagViews.size() <= 0)
			return;

		for (int i = 0; i < tagViews.size(); i++) {
			EditTagGridView editTagGridView = tagViews.get(i);

			List<ProspectLabelContentVO> selectedLabels = editTagGridView
					.getSelectedLableList();

			if (selectedLabels == null || selectedLabels.size() <= 0)
				continue;
 
			for (int j = 0; j < selectedLabels.size(); j++) {
				ProspectLabelContentVO labelContentVO = selectedLabels.get(j);
				String currentCode = labelContentVO.getLabelCode();
				String currentName = labelContentVO.getLabelDescription();

				if (isBlank(currentCode) || isBlank(currentName)) {
					continue;
				} else {
					if (code.equals(currentCode) && name.equals(currentName)) {
						editTagGridView.unselectLable(labelContentVO);
						return;
					} else {
						continue;
					}
				}
			}
		}
	}

	// 删除label列表中的空内容
	private void removeEmptyLabels(List<ProspectLabelTypeVO> labelTypes) {
		// Removes entries whose code or description is blank. After each removal it calls itself
		// to rescan all types from the start, so an entry shifted into the freed index is still
		// checked.
		if (labelTypes == null || labelTypes.size() <= 0)
			return;

		for (int i = 0; i < labelTypes.size(); i++) {
			ProspectLabelTypeVO labelType = labelTypes.get(i);

			List<ProspectLabelContentVO> lables = labelType.getLableList();

			if (lables == null || lables.size() <= 0)
				continue;

			for (int j = 0; j < lables.size(); j++) {
				ProspectLabelContentVO l = lables.get(j);
				String content = l.getLabelCode();
				String name = l.getLabelDescription();
				if (isBlank(content) || isBlank(name)) {
					lables.remove(l);
					removeEmptyLabels(labelTypes);
				} else {
					continue;
				}
			}
		}
	}

	// 保存标签到数据库
	private void saveLabels() {
		if(labelsToSave == null || labelsToSave.size() <= 0)
			return;
		
		// The three counts are taken only for the log line at the end.
		int countBefore = DbManager.getInstance(this).getCount(CustomerLabelPo.class);

		// Deletes every stored label row for this customer and then inserts one row per label to
		// save. Nothing is touched when labelsToSave is empty, because of the early return above.
		DbManager.getInstance(this).remove(CustomerLabelPo.class,
				" customerId = ? ", new Long[] { customerId });
		int countAfter = DbManager.getInstance(this).getCount(CustomerLabelPo.class);
		for (int i = 0; i < labelsToSave.size(); i++) {
			CustomerLabelPo clp = new CustomerLabelPo();
			clp.setCustomerId(customerId);
			clp.setLabelCode(labelsToSave.get(i).getLabelCode());
			clp.setLabelDesc(labelsToSave.get(i).getLabelDescription());
			DbManager.getInstance(this).insert(clp);
		}
		
		int countAfterEnd = DbManager.getInstance(this).getCount(CustomerLabelPo.class);
		LogUtil.log(this, "count---countAfter--countAfterEnd---"+countBefore+"---"+countAfter+"---"+countAfterEnd);
	}

	// 以下2个方法为了收集选中标签以准备提交到后台
	protected void collectSelectedLabels() {
		// Clears the shared list and appends each grid's selection in grid order, skipping null
		// grids and empty selections.
		if(selectedLabels != null && selectedLabels.size() > 0){
			selectedLabels.clear();
		}
		if (tagViews == null || tagViews.size() <= 0)
			return;
		LogUtil.log(this, "gridviewListsize---"+tagViews.size());
		for (int i = 0; i < tagViews.size(); i++) {
			EditTagGridView editTagGridView = tagViews.get(i);

			if (editTagGridView == null)
				continue;

			List<ProspectLabelContentVO> selectedLabels = editTagGridView
					.getSelectedLableList();

			if (selectedLabels == null || selectedLabels.size() <= 0)
				continue;

			for (int j = 0; j < selectedLabels.size(); j++) {
				this.selectedLabels.add(selectedLabels.get(j));
			}
		}
	}

	// 选择的标签放到labelsToSave的集合用于保存到本地
	public void buttonClick(View v) {
		// Builds labelsToSave from the visible selection followed by the hidden labels, then
		// builds the code list in the same order. Example: two checked labels plus one hidden
		// label give three codes. The request is sent even when the code list is empty.
		if(selectedCodes != null && selectedCodes.size() > 0){
			selectedCodes.clear();
		}
		if(labelsToSave != null){
			labelsToSave.clear();
			
			//放入已选的标签
			if(selectedLabels != null && selectedLabels.size() >0){
				for(int i=0;i<selectedLabels.size();i++){
					labelsToSave.add(selectedLabels.get(i));
				}
			}
			//放入隐藏的标签
			if(hiddenLabels != null && hiddenLabels.size() >0){
				LogUtil.log(this, "已经选择隐藏标签长度---------"+hiddenLabels.size());
				for(int i=0;i<hiddenLabels.size();i++){
					labelsToSave.add(hiddenLabels.get(i));
				}
			}
		}
		//收集标签code
		if(labelsToSave != null && labelsToSave.size() >0){
			for(int i=0;i<labelsToSave.size();i++){
				selectedCodes.add(labelsToSave.get(i).getLabelCode());
			}
		}
		//提交到服务器
		ProgressDialogUtil.show(this, null);
		
		ProspectCustLabelRequestVO ppvo = new ProspectCustLabelRequestVO();
		ppvo.setCustLabelList(selectedCodes);
		ppvo.setCustomerId(customerId + "");
		NetClient.sendRequest(this, requestHandler, "6056", ppvo);
	}

	// 发送查询请求 获得标签列表,以及已选择的标签列表
	private void requestLabels() {
		ProgressDialogUtil.show(this, null);
		MapRequestVO mapRequestVO = new MapRequestVO();
		// The numeric id is sent as a string, so a missing id goes out as "-1".
		mapRequestVO.put("custId", customerId + "");
		mapRequestVO.setUserId(UserInfoUtil.getUserId(this));
		// 6055查询 6056保存
		NetClient.sendRequest(this, requestHandler, "6055", mapRequestVO);
	}

	@Override
	public void onServerMessage(Message msg) {
		// Dismissed before the null check, so the dialog also closes on an empty message.
		ProgressDialogUtil.dismiss();
		if (msg.obj == null)
			return;

		if (msg.obj instanceof ProspectCustLabelResponseVO) { // 返回数据为ProspectCustLabelResponseVO

			labelResponse = (ProspectCustLabelResponseVO) msg.obj;

			// A label reply is used only when both the code is 200 and the server code is 6055.
			// Any other such reply is ignored without a message.
			if ("200".equals(labelResponse.getCode())&&"6055".equals(labelResponse.getServerCode())) {
				if (labelResponse != null) {
					// 获得标签列表以及已选的标签列表
					labelTypes = labelResponse.getCustLabelList();
					selectedLabelTypes = labelResponse.getSelectedLableList();

					// 去掉空元素
					removeEmptyLabels(selectedLabelTypes);
					removeEmptyLabels(labelTypes); // 必须先去掉选中标签列表中的空元素,再去掉全部标签列表的空元素
													
					// 显示标签
					buildLabelViews();
				}
			}
		} else if (msg.obj instanceof MapResponseVO) {
			response = (MapResponseVO) msg.obj;
			// Every MapResponseVO message is toasted here, whatever its code.
			ToastUtil.showLong(this, response.getMessage());
			if ("200".equals(response.getCode())) { // 6056保存标签,调回上一页面
				if("6056".equals(response.getServerCode())){
					ToastUtil.showLong(this, response.getMessage());
					
					// The local save runs only after the server accepts the submission, so the
					// database follows the server.
					saveLabels();
					// Both jump extras must be set to return to one of the two known screens.
					// FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing instance of
					// that screen in the task. In all other cases this screen simply finishes.
					if (!isBlank(jumpFrom) && !isBlank(earlyJumpFrom)) {
						if (earlyJumpFrom.equals(CustomerNewActivity.class
								.getName())) {
							Intent intent = new Intent(this,
									CustomerNewActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
						} else if (earlyJumpFrom
								.equals(CustomerClassifyListActivity.class
										.getName())) {
							Intent intent = new Intent(this,
									CustomerClassifyListActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
						}
					}
					finish();
					return;
				}else{
					ToastUtil.showLong(this, response.getMessage());
					return;
				}
			}
		}
	}

	/**
	 * True only for null or empty strings; a string of spaces counts as not blank.
	 */
	final boolean isBlank(String str) {
		return TextUtils.isEmpty(str);
	}
}
