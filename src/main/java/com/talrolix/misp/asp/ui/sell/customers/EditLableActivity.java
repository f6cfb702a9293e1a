/*
 * Lets the user edit the labels attached to one customer, whose id comes from the launching
 * intent. onCreate reads the intent and sends request 6055. Its reply is handled in
 * onServerMessage: clearLabelList filters it, and setDataShow turns it into one EditTagGridView
 * per shown label type plus a summary grid of every label chosen in those types. Picking in a type
 * grid, or tapping in the summary grid, keeps allSelectedLabel and the type grids in step.
 * buttonClick submits the chosen codes with request 6056; on success the labels are stored locally
 * for the customer and returned to the caller, and the screen closes.
 */
package com.talrolix.misp.asp.ui.sell.customers;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.dao.AgentDao;
import com.talrolix.misp.asp.po.CustomerLabelPo;
import com.talrolix.misp.asp.pub.vo.customer.ProspectCustLabelRequestVO;
import com.talrolix.misp.asp.pub.vo.customer.ProspectCustLabelResponseVO;
import com.talrolix.misp.asp.pub.vo.customer.ProspectLabelContentVO;
import com.talrolix.misp.asp.pub.vo.customer.ProspectLabelTypeVO;
import com.talrolix.misp.asp.ui.adapter.LableSelectedAdapter;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.EditTagGridView;
import com.talrolix.misp.asp.widget.SupportSizeGridView;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 标签选择
 */
@SuppressLint("InflateParams")
public class EditLableActivity extends AbsActivity {
	private CommonTitleBar title;
	private LinearLayout labelEditLine;
	private Button button;
	/**
	 * Every label type with its full label list, as returned by the 6055 reply.
	 */
	private List<ProspectLabelTypeVO> labelAllList;
	/**
	 * Per type, the labels already chosen for the customer; getATypeLabelList looks them up by
	 * type code.
	 */
	private List<ProspectLabelTypeVO> labelSelectedList;
	/**
	 * One grid per shown type, in display order; setDataShow rebuilds it, and it is read whenever
	 * allSelectedLabel is recomputed.
	 */
	private List<EditTagGridView> gridViewList = new ArrayList<EditTagGridView>();
	/**
	 * Label codes sent in the 6056 request; refilled on each submit.
	 */
	private List<String> labelList = new ArrayList<String>();
	private SupportSizeGridView ssgAlready;
	private LableSelectedAdapter alreadyAdapter;
	private ProspectCustLabelResponseVO pcLabelResVO;
	private MapResponseVO modifyResVO;
	/**
	 * Intent extra key for the customer id.
	 */
	private String CUSTOMERID = "CUSTOMERID";
	private Long customerId;
	/**
	 * Chosen labels of type "05", which gets no grid but is still submitted and stored.
	 */
	private List<ProspectLabelContentVO> invisiabelList;
	/**
	 * Result code sent back with the chosen labels under the extra "lableList".
	 */
	public static int LABLE_RESULTCODE = 100;
	/**
	 * Chosen labels of all shown types. The same list object backs alreadyAdapter, so it is
	 * cleared and refilled in place rather than replaced.
	 */
	private List<ProspectLabelContentVO> allSelectedLabel = new ArrayList<ProspectLabelContentVO>();
	/**
	 * What buttonClick submits and insterLabelToDB stores: allSelectedLabel followed by
	 * invisiabelList.
	 */
	private List<ProspectLabelContentVO> selectedAndInvisiabelLabel = new ArrayList<ProspectLabelContentVO>();
	private String jumpFrom, earlyFrom;
	private boolean flag;

	@Override
	public void onServerMessage(Message msg) {
		// The progress dialog opened before either request is closed first, whatever the reply.
		ProgressDialogUtil.closeDefalutProgerss();
		if (msg.obj != null) {
			if (msg.obj instanceof ProspectCustLabelResponseVO) {
				pcLabelResVO = (ProspectCustLabelResponseVO) msg.obj;
				// The label reply is used only with code "200" and server code "6055"; otherwise
				// no grids are built and the screen stays empty.
				if ("200".equals(pcLabelResVO.getCode())
						&& "6055".equals(pcLabelResVO.getServerCode())
						&& pcLabelResVO != null) {
					labelAllList = pcLabelResVO.getCustLabelList();
					labelSelectedList = pcLabelResVO.getSelectedLableList();
					// 将后台返回为空的数据在此处个过滤
					clearLabelList(labelSelectedList);
					clearLabelList(labelAllList);
					setDataShow();
				}
			} else if (msg.obj instanceof MapResponseVO) {
				modifyResVO = (MapResponseVO) msg.obj;
				ToastUtil.showShortToast(EditLableActivity.this,
						modifyResVO.getMessage());
				// Only code "200" with server code "6056" counts as a saved edit. In that case the
				// labels are written to the local database before the result is set. The result
				// carries allSelectedLabel, so type "05" labels are stored locally but not
				// returned to the caller.
				if ("200".equals(modifyResVO.getCode())) {
					if ("6056".equals(modifyResVO.getServerCode())) {
						// 修改标签返回成功

						ToastUtil.showShortToast(EditLableActivity.this,
								modifyResVO.getMessage());
						insterLabelToDB();
						Intent intent = new Intent();
						intent.putExtra("lableList",
								(Serializable) allSelectedLabel);
						setResult(LABLE_RESULTCODE, intent);
						finish();

					} else {
						ToastUtil.showShortToast(EditLableActivity.this,
								modifyResVO.getMessage());
					}
				}
			}
		}
	}

	/**
	 * @param labelSelectedList
	* @Description :清除掉后台返回有问题的数据
	* @return void 返回类型
	*/
	private void clearLabelList(List<ProspectLabelTypeVO> labelSelectedList) {
		if (labelSelectedList != null && labelSelectedList.size() > 0) {
			for (int i = 0; i < labelSelectedList.size(); i++) {
				List<ProspectLabelContentVO> conList = labelSelectedList.get(i)
						.getLableList();
				if (conList != null && conList.size() > 0) {
					for (int j = 0; j < conList.size(); j++) {
						ProspectLabelContentVO prLCon = conList.get(
								j);
						String codeCon = prLCon.getLabelCode();
						String descCon = prLCon.getLabelDescription();
						// After a removal the method calls itself to rescan every type from the
						// start, so an entry that slid into the freed index is still checked.
						// Example: contents [bad, bad, good]; removing index 0 leaves [bad, good],
						// the nested pass removes that one too, and [good] remains.
						if (isE(codeCon) || isE(descCon)) {
							conList.remove(prLCon);
							clearLabelList(labelSelectedList);
						}
					}
				}
			}
		}
	}

	/**
	 * @Description :将已选择及隐藏的标签保存到本地数据库
	 * @return void 返回类型
	 */
	private void insterLabelToDB() {

		// Nothing is deleted or written when the submitted list is empty, so rows stored earlier
		// for the customer stay as they were.
		if (selectedAndInvisiabelLabel != null
				&& selectedAndInvisiabelLabel.size() > 0) {

			int count = AgentDao.getInstance(EditLableActivity.this).getCount(
					CustomerLabelPo.class);
			// This customer's old rows are deleted first, so the inserts below replace the stored
			// set instead of adding to it.
			AgentDao.getInstance(EditLableActivity.this).remove(
					CustomerLabelPo.class, " customerId = ? ",
					new Long[] { customerId });

			int countAfter = AgentDao.getInstance(EditLableActivity.this)
					.getCount(CustomerLabelPo.class);
			for (int i = 0; i < selectedAndInvisiabelLabel.size(); i++) {
				CustomerLabelPo po = new CustomerLabelPo();
				po.setCustomerId(customerId);
				po.setLabelCode(selectedAndInvisiabelLabel.get(i)
						.getLabelCode());
				po.setLabelDesc(selectedAndInvisiabelLabel.get(i)
						.getLabelDescription());
				AgentDao.getInstance(EditLableActivity.this).insert(po);
			}
			int countAfterEnd = AgentDao.getInstance(EditLableActivity.this)
					.getCount(CustomerLabelPo.class);
			// The three counts are only logged: total rows before, after the delete and after the
			// inserts.
			LogUtil.debug(this, "count---countAfter--countAfterEnd---" + count
					+ "---" + countAfter + "---" + countAfterEnd);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customerenew_eidttag_activity);
		// initView must run before requestData because it reads customerId, which the request
		// sends.
		initFrom();
		initView();
		requestData();
	}

	private void initFrom() {
		jumpFrom = getIntent().getStringExtra("JUMP_FROM");
		earlyFrom = getIntent().getStringExtra("EARLY_JUMP_FROM");
	}

	private void initView() {
		// Defaults to -1 when the intent lacks the extra; both requests send the value as a
		// string.
		customerId = getIntent().getLongExtra(CUSTOMERID, -1L);
		flag = getIntent().getBooleanExtra("flag", false);

		title = (CommonTitleBar) findViewById(R.id.title);
		title.setBackBtnVisible();
		title.setBackbtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		title.setTitleName("标签设置");
		labelEditLine = (LinearLayout) findViewById(R.id.line_labeleidt);
		ssgAlready = (SupportSizeGridView) findViewById(R.id.ssg_already);
		alreadyAdapter = new LableSelectedAdapter(EditLableActivity.this,
				allSelectedLabel);
		ssgAlready.setAdapter(alreadyAdapter);
		ssgAlready.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// 在此执行删除操作,首先判断是否允许删除，如果允许删除则删除，否则不执行
				// 注意刷新gridview和刷新

				ProspectLabelContentVO prospectLabelContentVO = allSelectedLabel
						.get(position);
				String isChange = prospectLabelContentVO.getIsChange();
				// A chosen label is removable unless its isChange is exactly "N"; an empty or
				// missing isChange counts as removable. It leaves the summary list and adapter
				// first, then deleteSelectedLabel unselects it in its type grid.
				if (isE(isChange) || !isChange.equals("N")) {
					allSelectedLabel.remove(position);
					alreadyAdapter.refreshData(allSelectedLabel);
					deleteSelectedLabel(prospectLabelContentVO);
				}
			}
		});
		button = (Button) findViewById(R.id.bt_singlebutton);
		button.setText("提交");
	}

	/**
	 * @Description :如果在已选择的gridview中进行了删除则对选择中的进行联动操作
	 * @return void 返回类型
	 */
	private void deleteSelectedLabel(ProspectLabelContentVO prospectLabelContentVO) {
		String code = prospectLabelContentVO.getLabelCode();
		String desc = prospectLabelContentVO.getLabelDescription();
		// Labels are matched on both code and description. One with an empty code or description
		// is never matched, so only the summary grid loses it.
		if (!isE(code) && !isE(desc)) {
			if (gridViewList != null && gridViewList.size() > 0) {
				for (int i = 0; i < gridViewList.size(); i++) {
					EditTagGridView editTagGridView = gridViewList.get(i);
					List<ProspectLabelContentVO> conList = editTagGridView.getSelectedLableList();
					if (conList!=null&&conList.size()>0) {
						for (int j = 0; j < conList.size(); j++) {
							ProspectLabelContentVO prLCon = conList.get(j);
							String codeCon = prLCon.getLabelCode();
							String descCon = prLCon.getLabelDescription();
							if (!isE(codeCon) && !isE(descCon)) {
								if (code.equals(codeCon)&&desc.equals(descCon)) {
									editTagGridView.removeLabeLeAndRefersh(prLCon);
									// Stops at the first match, so at most one grid entry is
									// removed even if several grids hold the same label.
									return;
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * @Description :设置显示并对初始数据进行处理
	 * @return void 返回类型
	 */
	private void setDataShow() {
		if (labelAllList != null) {
			if (labelEditLine != null) {
				// Views and grids built from an earlier reply are discarded, so a second reply
				// does not duplicate the rows.
				labelEditLine.removeAllViews();
			}
			if (gridViewList != null && gridViewList.size() > 0) {
				gridViewList.clear();
			}
			// Reset here and later replaced, not extended, by the "05" branch, so with more than
			// one "05" type only the last one's labels are kept.
			if (invisiabelList != null) {
				invisiabelList.clear();
			}

			for (int i = 0; i < labelAllList.size(); i++) {
				String labelTypeCode = labelAllList.get(i).getLabelTypeCode();
				String labelTypeDesc = labelAllList.get(i)
						.getLabelTypeDescription();
				String labelRadioType = labelAllList.get(i).getRadioType();
				// Radio type "2" marks a multi-select type: its header gets the "（可多选）" suffix,
				// and the raw radio type is also handed to the grid.
				if (!isE(labelRadioType)) {
					if (labelRadioType.equals("2")) {
						labelTypeDesc = labelTypeDesc + "（可多选）";
					}
				}
				List<ProspectLabelContentVO> lableContentList = labelAllList
						.get(i).getLableList();
				// Types with an empty code get neither a grid nor a place in invisiabelList.
				if (!isE(labelTypeCode)) {
					if (!labelTypeCode.equals("05")) {
						LinearLayout labelItem = (LinearLayout) getLayoutInflater()
								.inflate(R.layout.editlabeltypeitem, null);
						TextView tvType = (TextView) labelItem
								.findViewById(R.id.tv_typecode);
						EditTagGridView gridView = (EditTagGridView) labelItem
								.findViewById(R.id.gridview);
						labelItem.setTag(labelTypeCode);
						tvType.setText(labelTypeDesc);
						// 获取已经选择的某类型下的所有标签
						LogUtil.debug(this, "labelTypeCode---" + labelTypeCode);
						// May be null when no chosen labels exist for this type; the grid receives
						// it as is.
						List<ProspectLabelContentVO> secLableContentList = getATypeLabelList(labelTypeCode);
						if (secLableContentList != null
								&& secLableContentList.size() > 0) {
							LogUtil.debug(this, "已经选择的数量---"
									+ labelTypeCode + "----"
									+ secLableContentList.size());
						}
						gridView.setAdapter(EditLableActivity.this,
								lableContentList, secLableContentList,
								labelRadioType);

						// Every pick in a type grid rebuilds the summary list from all grids and
						// refreshes its adapter.
						gridView.setLableCheckListener(new EditTagGridView.LableCheckListener() {
							@Override
							public void getCheckLable(ProspectLabelContentVO clickLabel) {
								LogUtil.debug(EditLableActivity.this,
										"click---"
												+ clickLabel
														.getLabelDescription());
								refershAleradyLabelList();
								alreadyAdapter.refreshData(allSelectedLabel);
							}
						});

						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						params.setMargins(0, 0, 0, 0);
						labelEditLine.addView(labelItem, params);
						// The grid is kept so that later rebuilds of allSelectedLabel see its
						// picks.
						gridViewList.add(gridView);
					} else {
						// 05类型标签不显示，只在提交时一并提交
						invisiabelList = getATypeLabelList(labelTypeCode);
					}

				}
			}
			// The summary is built once here from the grids, so labels chosen earlier show up on
			// load.
			refershAleradyLabelList();
			alreadyAdapter.refreshData(allSelectedLabel);
		}

	}

	/**
	 * @Description :当点击某一个标签，或者某系类型下已经选择的标签发生变化后刷新已经选择的标签
	 * @return void 返回类型
	 */
	protected void refershAleradyLabelList() {
		// Cleared in place, not reassigned, because alreadyAdapter holds this same list.
		if (allSelectedLabel != null) {
			if (allSelectedLabel.size() > 0) {
				allSelectedLabel.clear();
			}
		}
		if (gridViewList != null && gridViewList.size() > 0) {
			LogUtil.debug(this, "gridviewListsize---" + gridViewList.size());
			// Labels end up grouped by grid, in the order the types were shown.
			for (int i = 0; i < gridViewList.size(); i++) {
				EditTagGridView gridView = gridViewList.get(i);
				if (gridView != null) {
					List<ProspectLabelContentVO> selected = gridView
							.getSelectedLableList();
					if (selected != null && selected.size() > 0) {
						for (int j = 0; j < selected.size(); j++) {
							allSelectedLabel.add(selected.get(j));
						}
					}
				}
			}
		}

	}

	/**
	 * @Description :循环遍历得到一个类型下已经选择的所有标签，如果标签code或者name有一个为空，那么进行过滤
	 */
	private List<ProspectLabelContentVO> getATypeLabelList(String typeCode) {
		List<ProspectLabelContentVO> contentList = new ArrayList<ProspectLabelContentVO>();
		// Returns null when there are no selected types or none whose code equals typeCode.
		// Otherwise it returns the first matching type's labels that have a non-empty code and
		// description, possibly as an empty list. Example: with selected types [01:{a, b}],
		// typeCode "02" gives null; "01" with b lacking a description gives [a].
		if (labelSelectedList != null && labelSelectedList.size() > 0) {
			ProspectLabelTypeVO prospectLabelTypeVO = null;
			for (int j = 0; j < labelSelectedList.size(); j++) {
				prospectLabelTypeVO = labelSelectedList.get(j);
				String secLabelTypeCode = prospectLabelTypeVO.getLabelTypeCode();
				if (!isE(secLabelTypeCode) && !isE(typeCode)) {
					if (secLabelTypeCode.equals(typeCode)) {
						if (prospectLabelTypeVO != null) {
							List<ProspectLabelContentVO> secLableContentList = prospectLabelTypeVO.getLableList();
							if (secLableContentList != null
									&& secLableContentList.size() > 0) {
								for (int x = 0; x < secLableContentList.size(); x++) {
									String code = secLableContentList.get(x)
											.getLabelCode();
									String desc = secLableContentList.get(x)
											.getLabelDescription();
									LogUtil.debug(this, "标签code----" + code
											+ "---标签name----" + desc);
									if (!isE(code) && !isE(desc)) {
										contentList
												.add(secLableContentList.get(x));
									}
								}
								return contentList;
							}
						}
						return contentList;
					}
				}
			}
			return null;
		}

		return null;
	}

	/**
	 * True for a null or zero-length string.
	 */
	private boolean isE(String str) {
		return TextUtils.isEmpty(str);
	}

	/**
	 * @Description :提交
	 */
	public void buttonClick(View view) {
		if (labelList != null && labelList.size() > 0) {
			labelList.clear();
		}
		// Rebuilt from scratch on each tap, so repeated submits do not duplicate labels.
		if (selectedAndInvisiabelLabel != null) {
			selectedAndInvisiabelLabel.clear();
			if (allSelectedLabel != null && allSelectedLabel.size() > 0) {
				for (int x = 0; x < allSelectedLabel.size(); x++) {
					selectedAndInvisiabelLabel.add(allSelectedLabel.get(x));
				}
			}
			if (invisiabelList != null && invisiabelList.size() > 0) {
				LogUtil.debug(this,
						"已经选择隐藏标签长度---------" + invisiabelList.size());
				for (int z = 0; z < invisiabelList.size(); z++) {
					selectedAndInvisiabelLabel.add(invisiabelList.get(z));
				}
			}
		}
		if (selectedAndInvisiabelLabel != null
				&& selectedAndInvisiabelLabel.size() > 0) {
			for (int i = 0; i < selectedAndInvisiabelLabel.size(); i++) {
				// Only codes are sent; the descriptions are kept for the local database write
				// after success.
				labelList.add(selectedAndInvisiabelLabel.get(i).getLabelCode());
			}
		}

		ProgressDialogUtil.showStyle1Progerss(EditLableActivity.this, null);
		ProspectCustLabelRequestVO requestVO = new ProspectCustLabelRequestVO();
		requestVO.setCustLabelList(labelList);
		// Sent as a string, "-1" when the intent carried no id.
		requestVO.setCustomerId(customerId + "");
		// onServerMessage recognises success for this request by server code "6056".
		HttpClient.requestTextSetUser(this, requestHandler, "6056", requestVO);

	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		}
		// Returning true for every key marks each key event as handled, so keys other than back
		// get no default handling.
		return true;
	}

	private void requestData() {

		// 发送网络请求
		ProgressDialogUtil.showStyle1Progerss(EditLableActivity.this, null);
		// Sends the customer id under "custId" together with the signed-in user's id;
		// onServerMessage accepts the reply only under server code "6055".
		MapRequestVO mapReqVO = new MapRequestVO();
		mapReqVO.put("custId", customerId + "");
		mapReqVO.setUserId(AuthorizationManager.getUserId(EditLableActivity.this));
		HttpClient.requestTextSetUser(this, requestHandler, "6055", mapReqVO);
	}

}
