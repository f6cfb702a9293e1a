/*
 * Shows one customer's details as editable rows, then saves or deletes that customer through
 * server requests and keeps a local CustomersPo cache in step. onActivityCreated reads the
 * argument bundle. It then calls initView, which binds each id in ids to an
 * OperationRelativeLayout row with a listener, and setDetailData, which fills the rows from the
 * CustomerInfoResponseVO. Every row writes its current code value into endMap; buttonClick
 * validates endMap and copies it into a ProspectCustomerRequestVO. onServerMessage handles the
 * reply objects: after a save it rewrites the cached row, after a delete it removes it, and in
 * both cases it finishes the activity. Choosing a part-time job starts a lookup whose reply fills
 * the highest job code row.
 */
package com.talrolix.misp.asp.ui.eadd.eaddfragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.util.java.DateUtil;
import com.talrolix.android.util.java.ValidateUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.dao.AgentDao;
import com.talrolix.misp.asp.po.CustomersPo;
import com.talrolix.misp.asp.pub.vo.customer.CustomerInfoResponseVO;
import com.talrolix.misp.asp.pub.vo.customer.ProspectCustomerRequestVO;
import com.talrolix.misp.asp.pub.vo.insure.InsuredVO;
import com.talrolix.misp.asp.pub.vo.insure.PropasalResponseVO;
import com.talrolix.misp.asp.pub.vo.insure.ProposalVO;
import com.talrolix.misp.asp.pub.vo.permiums.SelectItemVO;
import com.talrolix.misp.asp.ui.sell.customers.CustomerInfoActivity;
import com.talrolix.misp.asp.ui.sell.customers.PolicyListActivity;
import com.talrolix.misp.asp.ui.sell.insure.AbsFragment;
import com.talrolix.misp.asp.ui.sell.insure.InsureDropDialog;
import com.talrolix.misp.asp.util.AppDataCheck;
import com.talrolix.misp.asp.util.CheckIdCardUtils;
import com.talrolix.misp.asp.util.ComData;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.asp.widget.DateDialogHaveButton;
import com.talrolix.misp.asp.widget.OperationRelativeLayout;
import com.talrolix.misp.asp.widget.classifyjob.ClassifyJobActivity;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetailInfoFragment extends AbsFragment {

	private View view;
	private ScrollView detailLayout;
	private ImageView nodata;
	/**
	 * Key in endMap that holds the job code. It is kept apart from R.id.job, which holds the job
	 * name as shown. buttonClick reads the code from this key, and insertZhunCustomer reads the
	 * name from R.id.job.
	 */
	private Integer jobCodeInt = 1698;
	private CustomerInfoResponseVO customerInfoResponseVO;
	/**
	 * Read from the arguments. "045" hides the button bar and the bought row and makes rows
	 * non-focusable, "eadd" shows the bought row, and "not045" shows the part-time job row.
	 */
	private String customerTab;
	// 详细信息
	private String cusName;
	private String cusSex;
	private String birthday;
	private String address;
	private String phone;
	private String homephone;
	private String email;
	private int certiType;
	private String certiCode;
	private String jobCode;
	private String jobName;
	private String companyName;
	/**
	 * Result code set on the host activity just before it is finished after a successful save or
	 * delete.
	 */
	private final int ZHUN_REQUESTCODE = 9977;
	private long customerId;
	private LinearLayout btRel;
	private RelativeLayout boughtRel;
	/**
	 * Rebuilt on each save and kept so that insertZhunCustomer can copy the saved values into the
	 * cache when the reply arrives. While it is null, the cache update is skipped.
	 */
	private ProspectCustomerRequestVO saveModifyVO;
	/**
	 * Row view per id, filled by the binding helpers. A row whose inner layout was not found is
	 * never added, so lookups can return null.
	 */
	private HashMap<Integer, OperationRelativeLayout> relMap = new HashMap<Integer, OperationRelativeLayout>();
	/**
	 * Values to send on save, keyed by row id plus jobCodeInt. Gender and certificate type are
	 * stored as codes, not as the text shown.
	 */
	private HashMap<Integer, String> endMap = new HashMap<Integer, String>();
	/**
	 * initView and setDetailData both walk this array. setDetailData fills only the first eleven
	 * rows; bought, parttime_job and highest_jobcode are filled elsewhere.
	 */
	private int[] ids = new int[] { R.id.name, R.id.gender, R.id.tel,
			R.id.hometel, R.id.birthday, R.id.email, R.id.address, R.id.certtype, R.id.certnum, R.id.job, R.id.company,
			R.id.bought, R.id.parttime_job, R.id.highest_jobcode };
	/**
	 * Set by setPartTimeJob and cleared by setJob. It is added to a save only when non-empty.
	 */
	private String partTimeJobCode;
	/**
	 * The only result code onActivityResult treats as a job choice; the request code is not
	 * checked.
	 */
	private final int GET_JOBINFO_CODE = 630;
	/**
	 * The whole highest-job-code row. The lookup reply shows it, and setJob hides it.
	 */
	private View highesJobCodeView;

	@Override
	public void onServerMessage(Message msg) {
		// Every request in this fragment opens a progress dialog, so it is closed before any
		// branch can return.
		ProgressDialogUtil.closeDefalutProgerss();
		// A null reply object shows the no-data image instead of the form.
		if (msg.obj == null) {
			nodata.setVisibility(View.VISIBLE);
			detailLayout.setVisibility(View.GONE);
			return;
		}
		if (msg.obj instanceof CustomerInfoResponseVO) {
			customerInfoResponseVO = (CustomerInfoResponseVO)msg.obj;
			// Any code other than "200" shows the server's message and leaves the form as it is.
			if (customerInfoResponseVO == null || !"200".equals(customerInfoResponseVO.getCode())) {
				ToastUtil.showLongToast(getActivity(), customerInfoResponseVO.getMessage());
				return;
			}

			nodata.setVisibility(View.GONE);
			detailLayout.setVisibility(View.VISIBLE);
			// The server code tells which request replied. "6051" is the save sent by buttonClick:
			// the cache is rewritten from saveModifyVO, then the result code is set and the
			// activity finished.
			if (customerInfoResponseVO.getServerCode().equals("6051")) {
				insertZhunCustomer();
				Intent intent = new Intent();
				getActivity().setResult(ZHUN_REQUESTCODE, intent);
				getActivity().finish();
			} else if (customerInfoResponseVO.getServerCode().equals("7013")) {
				AgentDao.getInstance(getActivity()).remove(CustomersPo.class, " customerId = ? ", new String[] { customerId + "" });
				Intent intent = new Intent();
				getActivity().setResult(ZHUN_REQUESTCODE, intent);
				getActivity().finish();
			}
		} else if (msg.obj instanceof PropasalResponseVO) {
			// Reply to requestMaxJobCode: the row is made visible and filled with the insured's
			// high job code.
			PropasalResponseVO propasalResponseVO = (PropasalResponseVO)msg.obj;
			if (propasalResponseVO == null || !"200".equals(propasalResponseVO.getCode())) {
				ToastUtil.showLongToast(getActivity(), propasalResponseVO.getMessage());
				return;
			}
			highesJobCodeView.setVisibility(View.VISIBLE);
			ProposalVO proposalVo = propasalResponseVO.getProposalVo();
			InsuredVO insured = proposalVo.getInsured();
			setRelValue(R.id.highest_jobcode, relMap.get(R.id.highest_jobcode), insured.getHighJobCode());
		}
	}

	private void setDetailData() {

		// Phone is taken from getUserName and home phone from getContectTel. These fields also
		// feed the bought-products intent.
		cusName = customerInfoResponseVO.getRealName();
		cusSex = customerInfoResponseVO.getGender();
		birthday = customerInfoResponseVO.getBirthday();
		address = customerInfoResponseVO.getAddress();
		phone = customerInfoResponseVO.getUserName();
		homephone = customerInfoResponseVO.getContectTel();
		email = customerInfoResponseVO.getEmail();
		certiType = customerInfoResponseVO.getCertiType();
		certiCode = customerInfoResponseVO.getCertiCode();
		jobCode = customerInfoResponseVO.getJob();
		jobName = customerInfoResponseVO.getJobName();
		companyName = customerInfoResponseVO.getCompanyName();

		// Each row goes through setRelValue, which also seeds endMap, so a save without edits
		// sends the loaded values back.
		for (int i = 0; i < ids.length; i++) {
			int id = ids[i];
			OperationRelativeLayout otRel = relMap.get(id);
			if (id == R.id.name) {
				setRelValue(id, otRel, cusName);
			} else if (id == R.id.gender) {
				// The stored "M"/"F" code is turned into the radio side for display; setRelValue
				// turns it back into a code with the same pair.
				setRelValue(id, otRel, ComData.getRadioSide(cusSex, "M", "F"));
			} else if (id == R.id.tel) {
				setRelValue(id, otRel, phone);
			} else if (id == R.id.hometel) {
				setRelValue(id, otRel, homephone);
			} else if (id == R.id.birthday) {

				setRelValue(id, otRel, birthday);
			} else if (id == R.id.email) {
				setRelValue(id, otRel, email);
			} else if (id == R.id.address) {
				setRelValue(id, otRel, address);
			} else if (id == R.id.certtype) {
				// The numeric type is shown as its CERTTYPE description; setRelValue maps the
				// description back to the code for endMap.
				setRelValue(id, otRel, ComData.getDescByCodeNew("CERTTYPE", certiType + ""));
			} else if (id == R.id.certnum) {
				setRelValue(id, otRel, certiCode);
			} else if (id == R.id.job) {
				setRelValue(id, otRel, jobName);
			} else if (id == R.id.company) {
				setRelValue(id, otRel, companyName);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so the layout root's own layout parameters are not applied
		// from the container.
		view = inflater.inflate(R.layout.detailinfofragment, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// When arguments exist, they must carry "responseVO", because setDetailData reads it
		// without a null check.
		Bundle bundle = getArguments();
		if (bundle != null) {
			customerInfoResponseVO = (CustomerInfoResponseVO)bundle.getSerializable("responseVO");
			customerId = bundle.getLong("customerId");
			customerTab = bundle.getString("customerTab");
			// customerTab must be read first, since initView uses it. initView must then run
			// before setDetailData, because setDetailData looks rows up in relMap.
			initView();
			setDetailData();

			detailLayout.setVisibility(View.VISIBLE);
			nodata.setVisibility(View.GONE);
		} else {
			// Without arguments the rows are still bound, but only the no-data image is shown.
			initView();
			detailLayout.setVisibility(View.GONE);
			nodata.setVisibility(View.VISIBLE);
		}
	}

	private void initView() {
		detailLayout = (ScrollView)view.findViewById(R.id.detailfm);
		nodata = (ImageView)view.findViewById(R.id.detailinfofm_nodata);
		// Looked up inside detailLayout, so initView needs the view from onCreateView to exist.
		boughtRel = (RelativeLayout)detailLayout.findViewById(R.id.rel_bought);

		Button btClear = (Button)detailLayout.findViewById(R.id.bt_singlebutton);
		btClear.setText("保存");
		Button btDelete = (Button)detailLayout.findViewById(R.id.bt_button);
		btDelete.setVisibility(View.VISIBLE);
		btDelete.setText("删除");
		// The buttons sit in this fragment's layout, so their clicks are bound here rather than
		// through android:onClick, which would look for the methods on the activity.
		btClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				buttonClick(v);
			}
		});
		btDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteClick(v);
			}
		});
		btRel = (LinearLayout)detailLayout.findViewById(R.id.rel_button);
		// The button bar is shown by default; only the "045" tab hides it.
		btRel.setVisibility(View.VISIBLE);

		if ("045".equals(customerTab)) {
			btRel.setVisibility(View.GONE);
			boughtRel.setVisibility(View.GONE);
		} else if ("eadd".equals(customerTab)) {
			boughtRel.setVisibility(View.VISIBLE);
		}

		// Each entry in ids is a container whose inner R.id.layout is the OperationRelativeLayout.
		// The row's kind and label are chosen by the container id.
		for (int i = 0; i < ids.length; i++) {
			final int id = ids[i];
			View view = detailLayout.findViewById(id);
			final OperationRelativeLayout otRel = (OperationRelativeLayout)view.findViewById(R.id.layout);

			if (id == R.id.name) {
				setEditTextData(id, otRel, "姓名");
			} else if (id == R.id.gender) {
				initRaido(id, otRel, "性别", "男", "女");
			} else if (id == R.id.tel) {
				setEditTextData(id, otRel, "电话");
			} else if (id == R.id.hometel) {
				setEditTextData(id, otRel, "家庭电话");
			} else if (id == R.id.birthday) {
				setDateDrop(id, otRel, "生日");
			} else if (id == R.id.email) {
				setEditTextData(id, otRel, "邮箱");
			} else if (id == R.id.address) {
				setEditTextData(id, otRel, "地址");
			} else if (id == R.id.certtype) {
				// Options for the certificate type dialog come from the same CERTTYPE table used
				// to convert the code and the description.
				final List<SelectItemVO> list = ComData.getDropListNew("CERTTYPE", null);
				setDropData(id, otRel, "证件类型", list);
			} else if (id == R.id.certnum) {
				setEditTextData(id, otRel, "证件号码");
			} else if (id == R.id.job) {
				setTextViewData(id, otRel, "职业");
			} else if (id == R.id.company) {
				setEditTextData(id, otRel, "公司名称");
			} else if (id == R.id.bought) {
				setTextViewData(id, otRel, "已购买产品");
			} else if (id == R.id.parttime_job) {
				setTextViewData(id, otRel, "兼职");
				// The part-time row is made visible only for "not045"; for other tabs its
				// visibility stays as the layout sets it.
				if ("not045".equals(customerTab)) {
					view.setVisibility(View.VISIBLE);
				}
			} else if (id == R.id.highest_jobcode) {
				// Kept so that the lookup reply can show this row and setJob can hide it.
				highesJobCodeView = view;
				setTextViewData(id, otRel, "最高职业代码");
			}
		}

		btClear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				buttonClick(v);
			}
		});

		btDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				deleteClick(v);
			}
		});
	}

	/**
	 * Shows a value on a row and records the matching endMap entry. It does nothing when the row
	 * is null.
	 */
	private void setRelValue(int id, OperationRelativeLayout otRel, String value) {
		if (otRel != null) {
			// An empty job shows the "请选择" placeholder. A non-empty one also stores the current
			// jobCode field under jobCodeInt, so jobCode must be set before this call.
			if (id == R.id.job) {
				if (isE(value)) {
					otRel.setValue("请选择");
				} else {
					otRel.setValue(value);
					endMap.put(jobCodeInt, jobCode);
				}

			} else if (id == R.id.certnum) {
				// An empty certificate number is shown as "", so the row never displays null.
				if (isE(value)) {
					otRel.setValue("");
				} else {
					otRel.setValue(value);
				}

			} else {
				otRel.setValue(value);
			}
			// The final endMap write happens for every id. For the job row this puts the name
			// under R.id.job, next to the code under jobCodeInt.
			if (id == R.id.certtype) {
				endMap.put(id, ComData.getCodeByDescNew("CERTTYPE", value));
			} else if (id == R.id.gender) {
				endMap.put(id, ComData.getRadioCode(value, "M", "F"));
			} else {
				endMap.put(id, value);
			}
		}
	}

	private void setEditTextData(final int id, final OperationRelativeLayout otRel, String keyValue) {
		if (otRel != null) {
			otRel.setTag("EDITTEXT");
			otRel.setKeyValue(keyValue);
			// Both phone rows switch to a numeric input type; the other text rows keep the
			// layout's default.
			if (id == R.id.tel || id == R.id.hometel) {
				otRel.setEditInputType(InputType.TYPE_CLASS_NUMBER);
			}
			// Each listener call copies the row's current text into endMap and resets the colour,
			// which clears any error mark set by buttonClick.
			otRel.setListener(new OperationRelativeLayout.ListenerRel() {

				@Override
				public void doSomething() {
					String viewValue = otRel.getValue();
					endMap.put(id, viewValue);
					otRel.setViewShowColor(-10066330);
				}
			});
			setOldNoFocusable(otRel);
			relMap.put(id, otRel);
		}
	}

	private void setOldNoFocusable(final OperationRelativeLayout otRel) {
		// Rows lose focusability only on the "045" tab; an empty or null tab leaves them editable.
		if (!isE(customerTab)) {
			if (customerTab.equals("045")) {
				otRel.setViewFoucsable(false);
			}
		}
	}

	/**
	 * left and right are the two labels. The listener stores the choice as "M" or "F" rather than
	 * as the label.
	 */
	private void initRaido(final int id, final OperationRelativeLayout otRel, String keyValue, String left, String right) {
		if (otRel != null) {
			otRel.setTag("RADIOBUTTON");
			otRel.setKeyValue(keyValue);
			otRel.setRadioButtonName(left, right);
			otRel.setListener(new OperationRelativeLayout.ListenerRel() {

				@Override
				public void doSomething() {
					String value = otRel.getValue();
					endMap.put(id, ComData.getRadioCode(value, "M", "F"));
					otRel.setViewShowColor(-10066330);
				}
			});
			setOldNoFocusable(otRel);
			relMap.put(id, otRel);
		}
	}

	private void setDateDrop(final int id, final OperationRelativeLayout otRel, String keyValue) {
		if (otRel != null) {
			otRel.setTag("DATEVIEW");
			otRel.setKeyValue(keyValue);
			otRel.setListener(new OperationRelativeLayout.ListenerRel() {

				@Override
				public void doSomething() {
					DateDialogHaveButton birthdayDialog = new DateDialogHaveButton(getActivity(), R.style.CustomDialog,
							new DateDialogHaveButton.DateDialogSelecterLinstener() {

						@Override
						public void onSelecterStr(String yearMonthDay) {
						}

						@Override
						public void onSelecter(int year, int month, int day) {
							// month arrives zero-based, so one is added and both parts are
							// zero-padded. For example, month 0 and day 5 give "01" and "05",
							// producing the yyyy-MM-dd form that buttonClick and the part-time age
							// check parse.
							String stringMonth = (month + 1) + "", stringDay = day + "";
							if (month + 1 < 10) {
								stringMonth = "0" + (month + 1);
							}
							if (day < 10) {
								stringDay = "0" + day;
							}
							String stringBir = year + "-" + stringMonth + "-" + stringDay;
							otRel.setValue(stringBir);
							endMap.put(id, stringBir);
							otRel.setViewShowColor(-10066330);
						}
					});
					// A new dialog is built on each tap and shown unless it is already showing.
					if (!birthdayDialog.isShowing()) {
						birthdayDialog.show();
					}
				}
			});
			setOldNoFocusable(otRel);
			relMap.put(id, otRel);
		}
	}

	private void setDropData(final int id, final OperationRelativeLayout otRel, String keyValue, final List<SelectItemVO> list) {
		if (otRel != null) {
			otRel.setTag("DROPVIEW");
			otRel.setKeyValue(keyValue);
			otRel.setListener(new OperationRelativeLayout.ListenerRel() {

				@Override
				public void doSomething() {
					InsureDropDialog dialog = new InsureDropDialog(getActivity(), R.style.CustomDialog, list,
							new InsureDropDialog.InsureDropSelecterKeyValueLinstener() {

						@Override
						public void onSelecterKeyValue(String key, String valueStr) {
							LogUtil.debug(getActivity(), "key+value--" + key + "---" + valueStr);
							// The row shows the option's text, while endMap keeps its key, so a
							// save sends the code.
							otRel.setValue(valueStr);
							otRel.setViewShowColor(-10066330);
							endMap.put(id, key);
						}
					});
					dialog.show();
				}
			});
			setOldNoFocusable(otRel);
			relMap.put(id, otRel);
		}
	}

	private void setTextViewData(final int id, final OperationRelativeLayout otRel, String keyValue) {
		if (otRel != null) {
			otRel.setKeyValue(keyValue);
			otRel.setTag("TEXTVIEW");
			// Only the bought row gets the right-side drawable.
			if (id == R.id.bought) {
				otRel.setTVDrawable("R", R.drawable.right_img, 24, 36);
			}
			otRel.setListener(new OperationRelativeLayout.ListenerRel() {

				@Override
				public void doSomething() {
					// The job picker is started with startActivity, not startActivityForResult.
					if (id == R.id.job) {
						Intent intent = new Intent(getActivity(), ClassifyJobActivity.class);
						intent.putExtra("job", "job");
						intent.putExtra("jump_from", "SELECTJOB_CLASSNAME");
						intent.putExtra("SerializableHashMap", CustomerInfoActivity.class);
						startActivity(intent);
					} else if (id == R.id.parttime_job) {
						// The part-time picker needs a birthday in endMap, and it returns silently
						// when there is none. It also needs a main job code, or it shows a toast.
						String birthdayStr = endMap.get(R.id.birthday);
						if (isE(birthdayStr)) {
							return;
						}
						if (TextUtils.isEmpty(jobCode)) {
							ToastUtil.showLongToast(getActivity(), "请先选择职业");
							return;
						}
						// Age is computed from the stored yyyy-MM-dd birthday and passed to the
						// picker as "jobAge".
						int age = DateUtil.getAge(DateUtil.parse(birthdayStr, "yyyy-MM-dd"), null);
						LogUtil.debug(getActivity(), age + "");
						Intent intent = new Intent(getActivity(), ClassifyJobActivity.class);
						intent.putExtra("job", "partTimeJob");
						intent.putExtra("jump_from", "SELECTJOB_CLASSNAME");
						intent.putExtra("JOB_TAG", "JOB_TAG");
						intent.putExtra("SerializableHashMap", CustomerInfoActivity.class);
						intent.putExtra("jobAge", age);
						startActivity(intent);
					} else if (id == R.id.bought) {
						// Passes the values loaded in setDetailData, not unsaved edits, so the
						// policy list matches the stored customer.
						Intent boughtIntent = new Intent(getActivity(), PolicyListActivity.class);
						boughtIntent.putExtra("userId", customerId);
						boughtIntent.putExtra("realName", cusName);
						boughtIntent.putExtra("gender", cusSex);
						boughtIntent.putExtra("birthday", birthday);
						boughtIntent.putExtra("certiType", certiType + "");
						boughtIntent.putExtra("certiCode", certiCode);
						boughtIntent.putExtra("telphone", phone);
						startActivity(boughtIntent);
					}
				}
			});
			// The bought row stays tappable even on the "045" tab, where the other rows become
			// non-focusable.
			if (id != R.id.bought) {
				setOldNoFocusable(otRel);
			}
			relMap.put(id, otRel);
		}
	}

	private boolean isE(String str) {
		return TextUtils.isEmpty(str);
	}

	public void deleteClick(View v) {
		// The request is sent only after confirmation. It carries just the customer id under
		// server code "7013", and onServerMessage handles the reply.
		CusAlertDialogUtil.customerAlert(getActivity(), "确定删除吗？删除后无法恢复该客户信息。", "确定", "取消", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ProgressDialogUtil.showStyle1Progerss(getActivity(), null);
				ProspectCustomerRequestVO requestVO = new ProspectCustomerRequestVO();
				requestVO.setCustomerId(customerId);
				HttpClient.requestTextSetUser(getActivity(), requestHandler, "7013", requestVO);
			}
		}, null);
	}

	public void buttonClick(View v) {
		// Only keys present in endMap are copied, so a row that was never set or edited is not
		// sent. Checks clear isOk instead of returning early, so every invalid row is marked in
		// one pass.
		boolean isOk = true;
		saveModifyVO = new ProspectCustomerRequestVO();
		saveModifyVO.setCustomerId(customerId);
		for (Map.Entry<Integer, String> entry : endMap.entrySet()) {
			int id = entry.getKey();

			if (id == R.id.name) {
				String name = endMap.get(R.id.name);
				// A name fails when it is empty or fails AppDataCheck's length check; it is still
				// copied to the request.
				if (isE(name) || !AppDataCheck.checkNameLength(name)) {
					OperationRelativeLayout rel = relMap.get(R.id.name);
					rel.setViewShowColor(-131072);
					isOk = false;
				}
				saveModifyVO.setRealName(name);
			} else if (id == R.id.gender) {
				String gender = endMap.get(R.id.gender);
				if (isE(gender)) {
					OperationRelativeLayout rel = relMap.get(R.id.gender);
					if (rel != null) {
						rel.setViewShowColor(-131072);
					}
					isOk = false;
				}
				saveModifyVO.setGender(endMap.get(R.id.gender));
			} else if (id == R.id.tel) {
				String tel = endMap.get(R.id.tel);
				// The mobile number must be exactly 11 digits; for example, a 10-character entry
				// or one containing a letter is marked.
				if (isE(tel) || tel.length() != 11 || !ValidateUtil.isNumber(tel)) {
					OperationRelativeLayout rel = relMap.get(R.id.tel);
					if (rel != null) {
						rel.setViewShowColor(-131072);
					}
					isOk = false;
				}
				saveModifyVO.setMobileTel(endMap.get(R.id.tel));
			} else if (id == R.id.hometel) {
				saveModifyVO.setContectTel(endMap.get(R.id.hometel));
			} else if (id == R.id.birthday) {
				String birthdayStr = endMap.get(R.id.birthday);
				// The "请选择" placeholder counts as no birthday.
				if (TextUtils.isEmpty(birthdayStr) || birthdayStr.equals("请选择")) {
					OperationRelativeLayout rel = relMap.get(R.id.birthday);
					if (rel != null) {
						rel.setViewShowColor(-131072);
					}
					isOk = false;
				} else {
					if (!isE(birthdayStr)) {
						Date btdD = DateUtil.parse(birthdayStr, "yyyy-MM-dd");
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
						Date date = new Date();
						sdf.format(date);
						// A birthday after the current moment is marked. Only a birthday that
						// passes is put on the request.
						if (btdD.after(date)) {
							OperationRelativeLayout rel = relMap.get(R.id.birthday);
							if (rel != null) {
								rel.setViewShowColor(-131072);
							}
							isOk = false;
						} else {
							saveModifyVO.setBirthday(birthdayStr);
						}
					}
				}
			} else if (id == R.id.email) {
				String email = endMap.get(R.id.email);
				// Email is optional and is checked only when something was entered.
				if (!isE(email) && !ValidateUtil.isEmail(email)) {
					OperationRelativeLayout emailRel = relMap.get(R.id.email);
					if (emailRel != null) {
						emailRel.setViewShowColor(-131072);
					}
					isOk = false;
				}
				saveModifyVO.setEmail(endMap.get(R.id.email));
			} else if (id == R.id.address) {
				saveModifyVO.setFullContactAddress(endMap.get(R.id.address));
			} else if (id == R.id.certtype) {
				LogUtil.debug(getActivity(), "请求证件类型__" + endMap.get(R.id.certtype));
				saveModifyVO.setCertiType(endMap.get(R.id.certtype));
			} else if (id == R.id.certnum) {
				saveModifyVO.setCertiCode(endMap.get(R.id.certnum));
			} else if (id == R.id.job) {
				// The job code is read from jobCodeInt, not from R.id.job, which holds the name.
				saveModifyVO.setJobCode(endMap.get(jobCodeInt));
			} else if (id == R.id.company) {
				saveModifyVO.setJobCompany(endMap.get(R.id.company));
			}
		}
		// After the loop, certificate type and number must be both set or both empty; a row is
		// marked when only one of them is present.
		String certNum = endMap.get(R.id.certnum);
		String certType = endMap.get(R.id.certtype);
		LogUtil.debug(getActivity(), "Num---type--" + certNum + "---" + certType);
		OperationRelativeLayout rel;
		if (!isE(certType) && isE(certNum)) {
			rel = relMap.get(R.id.certnum);
			if (rel != null) {
				rel.setViewShowColor(-131072);
			}
			isOk = false;
		} else if (isE(certType) && !isE(certNum)) {
			rel = relMap.get(R.id.certtype);
			if (rel != null) {
				rel.setViewShowColor(-131072);
			}
			isOk = false;
		}

		LogUtil.debug(getActivity(), "certType--certNum-" + certType + "---" + certNum);
		// For type "1", the number must pass the ID card check. It is then compared with gender
		// and with the birthday, whose dashes are removed to give yyyyMMdd.
		if ((!isE(certType)) && (!isE(certNum)) && certType.equals("1")) {
			rel = relMap.get(R.id.certnum);
			if (!ValidateUtil.isIdCard(certNum)) {
				if (rel != null) {
					rel.setViewShowColor(-131072);
				}
				isOk = false;
			} else {
				String birthdayStr = endMap.get(R.id.birthday);
				String gender = endMap.get(R.id.gender);
				if (!TextUtils.isEmpty(birthdayStr) && !birthdayStr.equals("请选择") && birthdayStr.contains("-")) {
					birthdayStr = birthdayStr.trim().replace("-", "");
				}
				// A mismatch returns at once with its own toast, so nothing is sent even if isOk
				// is still true.
				if (!CheckIdCardUtils.isSameCardId18(certNum, gender, birthdayStr)) {
					if (rel != null) {
						rel.setViewShowColor(-131072);
					}

					ToastUtil.showShortToast(getActivity(), "身份证号码与生日/性别不一致，请重新输入");
					return;
				} else {
					if (rel != null) {
						rel.setViewShowColor(-10066330);
					}
				}
			}
		}
		// The part-time code is added outside the loop because it lives in a field rather than in
		// endMap.
		if (!TextUtils.isEmpty(partTimeJobCode)) {
			saveModifyVO.setPartTimeJobCode(partTimeJobCode);
		}
		if (isOk) {
			ProgressDialogUtil.showStyle1Progerss(getActivity(), null);
			// The save goes out as server code "6051" only when every check passed; the reply is
			// handled in onServerMessage.
			HttpClient.requestTextSetUser(getActivity(), requestHandler, "6051", saveModifyVO);
		} else {
			ToastUtil.showShortToast(getActivity(), "请您正确录入红色字体标记的内容");
		}
	}

	private void insertZhunCustomer() {
		// Runs after a successful save. It needs both a saved request and an existing cached row
		// for this customer, and it otherwise leaves the cache untouched.
		if (saveModifyVO == null) {
			return;
		}
		List<CustomersPo> beforePo = AgentDao.getInstance(getActivity()).findBySql(CustomersPo.class, " customerId = ? ", new String[] { customerId + "" });
		if ((beforePo == null) || (beforePo.size() <= 0)) {
			return;
		}
		CustomersPo thisCusPo = beforePo.get(0);
		// A new record is built from the saved request, and the cached record fills in whatever
		// the request left empty. Name and mobile are taken from the request with no fallback.
		CustomersPo unCustomerPo = new CustomersPo();
		unCustomerPo.setCustomerId(customerId);
		unCustomerPo.setRealName(saveModifyVO.getRealName());
		unCustomerPo.setMobile(saveModifyVO.getMobileTel());
		unCustomerPo.setRemarks(thisCusPo.getRemarks());
		// An empty cached data version becomes "0".
		if (isEt(thisCusPo.getDataVersion())) {
			unCustomerPo.setDataVersion("0");
		} else {
			unCustomerPo.setDataVersion(thisCusPo.getDataVersion());
		}
		if (!isEt(saveModifyVO.getGender())) {
			unCustomerPo.setGender(saveModifyVO.getGender());
		} else {
			unCustomerPo.setGender(thisCusPo.getGender());
		}
		String birDate = saveModifyVO.getBirthday();
		if (!isE(birDate)) {
			String birthday = birDate;
			unCustomerPo.setBirthday(birthday);
		} else {
			unCustomerPo.setBirthday(thisCusPo.getBirthday());
		}
		// A null or empty cert type keeps the cached type.
		if (saveModifyVO.getCertiType() != null && !isEt("" + saveModifyVO.getCertiType())) {
			unCustomerPo.setCertiType("" + saveModifyVO.getCertiType());
		} else {
			unCustomerPo.setCertiType(thisCusPo.getCertiType());
		}
		if (!isEt(saveModifyVO.getCertiCode())) {
			String certNum = saveModifyVO.getCertiCode();
			// Type "1" numbers go through xToXIdCard before storage.
			if ("1".equals("" + saveModifyVO.getCertiType())) {
				certNum = CheckIdCardUtils.xToXIdCard(certNum);
			}
			unCustomerPo.setCertiCode(certNum);
		} else {
			unCustomerPo.setCertiCode(thisCusPo.getCertiCode());
		}
		// The job description is taken from endMap only when a job code was saved with it;
		// otherwise the cached description is kept.
		if (!isEt(saveModifyVO.getJobCode()) && !isEt(endMap.get(R.id.job))) {
			unCustomerPo.setJobDesc(endMap.get(R.id.job));
		} else {
			unCustomerPo.setJobDesc(thisCusPo.getJobDesc());
		}
		if (!isEt(saveModifyVO.getJobCode())) {
			unCustomerPo.setJobCode(saveModifyVO.getJobCode());
		} else {
			unCustomerPo.setJobCode(thisCusPo.getJobCode());
		}
		// Delete then insert replaces the cached row for this customerId with the rebuilt one.
		AgentDao.getInstance(getActivity()).remove(CustomersPo.class, " customerId = ? ", new String[] { customerId + "" });
		AgentDao.getInstance(getActivity()).insert(unCustomerPo);
	}

	private boolean isEt(String str) {
		return TextUtils.isEmpty(str);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == GET_JOBINFO_CODE) {
			// The chosen code is written only to endMap under jobCodeInt; the jobCode field keeps
			// its earlier value.
			String jobCode = data.getStringExtra("job_code");
			String jobDesc = data.getStringExtra("job_desc");
			OperationRelativeLayout operationRelativeLayout = relMap.get(R.id.job);
			if (operationRelativeLayout != null) {
				operationRelativeLayout.setValue(jobDesc);
				endMap.put(jobCodeInt, jobCode);
			}
		}
	}

	/**
	 * The bundle is expected to carry "responseVO", "customerId" and "customerTab", which
	 * onActivityCreated reads.
	 */
	public static Fragment newInstance(Bundle bundle) {
		final DetailInfoFragment fragment = new DetailInfoFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	public void setJob(String jobCode, String jobDesc) {
		// The field must be set before setRelValue, which copies it into endMap under jobCodeInt.
		this.jobCode = jobCode;
		setRelValue(R.id.job, relMap.get(R.id.job), jobDesc);
		// A new main job clears the part-time choice and hides the highest code row, because the
		// lookup uses both codes.
		partTimeJobCode = "";
		setRelValue(R.id.parttime_job, relMap.get(R.id.parttime_job), "请选择");
		highesJobCodeView.setVisibility(View.GONE);
	}

	/**
	 * Stores the chosen part-time job code in the field, so a save sends it, and runs the lookup.
	 */
	public void setPartTimeJob(String partTimeJobCode, String partTimeJobDesc) {
		this.partTimeJobCode = partTimeJobCode;
		setRelValue(R.id.parttime_job, relMap.get(R.id.parttime_job), partTimeJobDesc);
		// The lookup uses the current jobCode field, which comes from setDetailData or setJob.
		requestMaxJobCode(jobCode, partTimeJobCode);
	}

	private void requestMaxJobCode(String jobCode, String partTimeJobCode) {
		// Sends both codes under server code "7020"; the PropasalResponseVO branch of
		// onServerMessage then fills the highest job code row.
		ProgressDialogUtil.showStyle1Progerss(getActivity(), null);
		MapRequestVO requestVO = new MapRequestVO();
		requestVO.put("jobCode", jobCode);
		requestVO.put("partTimeJobCode", partTimeJobCode);
		HttpClient.requestTextSetUser(getActivity(), requestHandler, "7020", requestVO);
	}
}
