/*
 * Shows one claim problem case and lets the user attach photos and submit them. onCreate takes the
 * case keys from the intent or from a businessContent JSON, initData fetches the case detail, and
 * onServerMessage renders its row groups followed by a photo grid. Photos taken or picked through
 * the grid are recorded in piclist and picmap by onPhotoBack, and delete(Integer) removes them.
 * buttonClick uploads each photo in picmap, onServerMessage collects one ImageVO per upload reply,
 * and once every reply is in with matching sizes requestSubmit sends them; a successful submit
 * shows a dialog that closes the screen.
 */
package com.talrolix.misp.asp.ui.sell.problem;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.response.BigFileUploadResponseVO;
import com.talrolix.android.ui.AbsPhotoActivity;
import com.talrolix.android.util.java.FileUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.claim.ClaimCaseDetailResponseVO;
import com.talrolix.misp.asp.pub.vo.claim.ClaimProblemImageRequestVO;
import com.talrolix.misp.asp.pub.vo.claim.ImageVO;
import com.talrolix.misp.asp.ui.adapter.ProblemPhotoGridAdapter;
import com.talrolix.misp.asp.ui.sell.claims.PhotoBeanVo;
import com.talrolix.misp.asp.ui.sell.integralsystem.IntegralGetUtils;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.SupportSizeGridView;
import com.talrolix.misp.business.vo.row.RowGroupVO;
import com.talrolix.misp.business.vo.row.RowVO;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * delete(Integer) implements the adapter's DelterPhotoBack callback; fillcontent passes this
 * activity to ProblemPhotoGridAdapter as that callback.
 */
public class ClaimProblemActivity extends AbsPhotoActivity implements
		ProblemPhotoGridAdapter.DelterPhotoBack {
	private String acceptNo;
	private String problemSummary;
	private String inspectNo;
	private RelativeLayout alert;
	private LinearLayout lineButton;
	private ClaimCaseDetailResponseVO responseVO;
	/**
	 * Counter for empty-slot photo names: the first slot is data0.jpg and each new empty slot
	 * takes the next value, such as data1.jpg and data2.jpg. It only grows, so names freed by
	 * delete are not reused.
	 */
	private int i = 0;
	/**
	 * Grid slots in display order. Entries without a bitmap are empty slots waiting for a photo,
	 * and onPhotoBack and delete keep the list at no more than 15 slots.
	 */
	private List<PhotoBeanVo> piclist = new ArrayList<PhotoBeanVo>();
	/**
	 * Maps a photo name to its saved file path for each slot that holds a photo; this is the set
	 * that buttonClick uploads.
	 */
	private Map<String, String> picmap = new HashMap<String, String>();
	/**
	 * Set to false by any upload reply whose returned length differs from the recorded size or is
	 * zero; buttonClick resets it to true.
	 */
	private boolean upLoadSuccess = true;
	private List<ImageVO> imageList = new ArrayList<ImageVO>();
	/**
	 * Number of uploads started by the latest buttonClick; submission waits until imageList
	 * reaches this size.
	 */
	int uploadnum = 0;
	/**
	 * Local file size recorded per photo name before upload, later compared with the length the
	 * server reports back.
	 */
	private Map<String, Long> fileLengthMap = new HashMap<String, Long>();
	private LinearLayout problemadd;
	private ProblemPhotoGridAdapter problemPhotoGridAdapter;

	@Override
	public void onServerMessage(Message msg) {
		ProgressDialogUtil.closeDefalutProgerss();
		// One handler serves three kinds of reply, told apart by type: the case detail, a file
		// upload result, and a MapResponseVO treated as the submit result.
		if (msg.obj != null) {
			if (msg.obj instanceof ClaimCaseDetailResponseVO) {
				responseVO = (ClaimCaseDetailResponseVO) msg.obj;
				if ("200".equals(responseVO.getCode())) {
					// 赠送积分
					IntegralGetUtils.getInstance(this).agentGetIntegral("13");
					alert.setVisibility(View.GONE);
					lineButton.setVisibility(View.VISIBLE);
					// The container is cleared first so that a repeated detail reply does not
					// stack a second copy of the rows and grid.
					problemadd.removeAllViews();
					List<RowGroupVO> rowGroupList = responseVO
							.getRowGroupList();
					for (int i = 0; i < rowGroupList.size(); i++) {
						RowGroupVO groupVO = rowGroupList.get(i);
						createLayout(groupVO);
					}
					// The problem summary and photo grid go below all row groups.
					fillcontent(problemadd);
				} else {
					// A failed reply with an empty message changes nothing on screen.
					if (!TextUtils.isEmpty(responseVO.getMessage())) {
						alert.setVisibility(View.VISIBLE);
						lineButton.setVisibility(View.GONE);
						ToastUtil.showShortToast(this,
								responseVO.getMessage());
					}
				}
			} else if (msg.obj instanceof BigFileUploadResponseVO) {
				BigFileUploadResponseVO responseVO = (BigFileUploadResponseVO) msg.obj;
				if ("200".equals(responseVO
						.getCode())) {
					String fileName = responseVO.getFileName();
					Long fileId = responseVO.getFileId();
					long fileLength = responseVO.getFileLength();
					if (!TextUtils.isEmpty(fileName)) {
						// The recorded size is looked up by the file name the server returns. A
						// mismatch only marks the batch as failed, and the reply is still counted
						// below, so the count can complete while upLoadSuccess blocks the submit.
						if ((fileLength != fileLengthMap.get(fileName))
								|| (fileLength == 0)) {
							ProgressDialogUtil.closeDefalutProgerss();
							upLoadSuccess = false;
							ToastUtil.showShortToast(this, "影像上传失败，请您重新提交");
						}
					}
					// Drops the last four characters before the value is used as the image name,
					// so data3.jpg becomes data3.
					fileName = fileName.substring(0, fileName.length() - 4);
					LogUtil.error(this, "返回---" + fileName + "---" + fileId
							+ "----" + responseVO.getFileLength());
					ImageVO imageVO = new ImageVO();
					imageVO.setFileId("" + fileId);
					imageVO.setImageName("" + fileName);
					imageList.add(imageVO);

					// Submits only on the reply that brings imageList up to uploadnum, and only if
					// no reply in the batch reported a bad length. A non-200 upload reply adds
					// nothing here, so the count stays short and nothing is submitted.
					if (imageList.size() == uploadnum && upLoadSuccess) {
						requestSubmit(imageList);
					}
				} else {
					ProgressDialogUtil.closeDefalutProgerss();
					ToastUtil.showShortToast(this, responseVO.getMessage());
				}
			} else if (msg.obj instanceof MapResponseVO) {
				MapResponseVO responseVO = (MapResponseVO) msg.obj;
				ProgressDialogUtil.closeDefalutProgerss();
				if ("200".equals(responseVO
						.getCode())) {
					// The dialog's button closes this screen.
					CusAlertDialogUtil.longTextAlert(this, "提交成功",
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									ClaimProblemActivity.this.finish();
								}
							});
				} else {
					ToastUtil.showShortToast(this, responseVO.getMessage());
				}
			}
		}
	}

	/**
	 * Sends the collected file ids and names together with inspectNo as request 7124.
	 */
	private void requestSubmit(List<ImageVO> imageList) {
		ClaimProblemImageRequestVO requestVO = new ClaimProblemImageRequestVO();
		requestVO.setImageList(imageList);
		requestVO.setInspectNo(inspectNo);
		HttpClient.requestTextSetUser(this, requestHandler, "7124", requestVO);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.claim_problem_activity);
		acceptNo = getIntent().getStringExtra("acceptNo");
		problemSummary = getIntent().getStringExtra("problemSummary");
		inspectNo = getIntent().getStringExtra("inspectNo");
        // When businessContent is present, its JSON overrides acceptNo and inspectNo. On a parse
        // error or a missing key the error is logged and values already set are kept, so acceptNo
        // can be replaced while inspectNo is not.
        String businessContent = getIntent().getStringExtra("businessContent");
        if(!TextUtils.isEmpty(businessContent)){
            try {
                JSONObject jsonObject = new JSONObject(businessContent);
                acceptNo = jsonObject.getString("acceptNo");
                inspectNo = jsonObject.getString("inspectNo");
            }catch(JSONException e){
                LogUtil.error(this,"json======="+businessContent);
            }
        }

		initData();
		initView();
	}

	/**
	 * Returns the accept type from the loaded detail, turning code 3 into its display label and
	 * passing any other value through unchanged; responseVO must already be set.
	 */
	private String getAcceptType() {
		String accpetType = responseVO.getAccpetType();
		if ("3".equals(accpetType)) {
			accpetType = "业务员代办";
		}
		return accpetType;
	}

	/** 请求数据 */
	private void initData() {
		ProgressDialogUtil.showStyle1Progerss(this, null);
		// Requests case detail 7030 for acceptNo and inspectNo with requestType 1; onServerMessage
		// closes the progress dialog opened here.
		MapRequestVO requestVO = new MapRequestVO();
		requestVO.put("acceptNo", acceptNo);
		requestVO.put("inspectNo", inspectNo);
		requestVO.put("requestType", "1");
		HttpClient.requestTextSetUser(this, requestHandler,
				"7030", requestVO);
	}

	private void initView() {
		CommonTitleBar title = (CommonTitleBar) findViewById(R.id.common_title);
		title.setTitleName("理赔问题件");
		title.setBackBtnVisible();
		alert = (RelativeLayout) findViewById(R.id.claim_question_alert);
		lineButton = (LinearLayout) findViewById(R.id.line_button);
		// The submit bar stays hidden until the detail loads with code 200.
		lineButton.setVisibility(View.GONE);
		problemadd = (LinearLayout) findViewById(R.id.claim_problem_additem);
		Button subBt = (Button) findViewById(R.id.bt_singlebutton);
		subBt.setText("提交");
	}

	/**
	 * Submit button handler. It resets the batch state so a retry starts clean, then records each
	 * file's size and starts one upload per photo in picmap with key 06. For example, three photos
	 * give uploadnum 3, and the submit follows the third good upload reply.
	 */
	public void buttonClick(View view) {
		String key = "06";
		upLoadSuccess = true;
		uploadnum = 0;
		imageList.clear();
		if (picmap != null && picmap.size() != 0) {
			ProgressDialogUtil.showStyle1Progerss(this, null);
			for (Map.Entry<String, String> entry : picmap.entrySet()) {
				String name = entry.getKey();
				String photoPath = entry.getValue();
				fileLengthMap.put(name, FileUtil.getFileSize(photoPath));
				uploadnum++;
				HttpClient.requestBigFileUpload(this, requestHandler,
						photoPath, name, key);
			}
		} else {
			ToastUtil.showShortToast(this, "请先补充资料拍照上传");
		}
	}

	/*
	 * 添加问题件详细信息界面
	 */
	private void fillcontent(LinearLayout addll) {
		// Adds a section header, the problem summary row and the photo grid. The grid starts with
		// one empty slot named from the counter, data0.jpg on first load.
		TextView textView = new TextView(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(params);
		textView.setText("问题件信息");
		textView.setTextSize(14);
		textView.setPadding(30, 36, 10, 24);
		textView.setBackgroundColor(Color.parseColor("#f2f2f2"));
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setTextColor(Color.parseColor("#959595"));
		problemadd.addView(textView);
		RelativeLayout view3 = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.claim_message_item, null);
		TextView piecedescription = (TextView) view3
				.findViewById(R.id.claim_description);
		piecedescription.setText(problemSummary);
		addll.addView(view3);
		LinearLayout view4 = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.question_details_item4, null);
		SupportSizeGridView gridview = (SupportSizeGridView) view4
				.findViewById(R.id.support_gridview);
		gridview.setVisibility(View.VISIBLE);
		TextView view1 = (TextView) view4.findViewById(R.id.data_desc);
		PhotoBeanVo photoBeanVo = new PhotoBeanVo();
		photoBeanVo.setPhotoName("data" + i + ".jpg");
		piclist.add(photoBeanVo);
		problemPhotoGridAdapter = new ProblemPhotoGridAdapter(this, piclist,
				this);
		gridview.setAdapter(problemPhotoGridAdapter);
		// Tapping a slot offers the camera or the album. Either way the call passes module problem
		// and the slot's name, which onPhotoBack matches to fill that slot; tapping a filled slot
		// again replaces its photo.
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View v,
					int position, long arg3) {
				PhotoBeanVo photoBeanVo = piclist.get(position);
				final String photoName = photoBeanVo.getPhotoName();
				CusAlertDialogUtil.PhotoAlert(ClaimProblemActivity.this,
						new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								takePhotoAndCrop("problem",
										photoName, 300, 535, -1);
							}
						}, new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								clickAlbumAndCrop("problem",
										photoName, 300, 535, -1);
							}
						});
			}
		});
		addll.addView(view4);
	}

	//拍照回填
	@Override
	public void onPhotoBack(Bitmap bitmap, String moduleName,
			String photoName, String savePath) {
		// Results without a name or a path are ignored.
		if (!TextUtils.isEmpty(photoName) && !TextUtils.isEmpty(savePath)) {
			Bitmap showBitmap = BitmapFactory.decodeFile(savePath);
			if ("problem".equals(moduleName)) {
				// A first photo for a slot adds a fresh empty slot while fewer than 15 exist, so
				// one slot stays free until the cap. A retaken photo, whose name is already in
				// picmap, adds no slot. For example, with 14 slots, filling the 14th adds slot 15,
				// and filling slot 15 adds nothing.
				if (piclist.size() < 15 && picmap.get(photoName) == null) {
					i++;
					PhotoBeanVo photoBeanVo = new PhotoBeanVo();
					photoBeanVo.setPhotoName("data" + i + ".jpg");
					piclist.add(photoBeanVo);
				}
				// This loop's i is local and shadows the name counter field.
				for (int i = 0; i < piclist.size(); i++) {
					PhotoBeanVo photoBeanVo = piclist.get(i);
					if (photoName.equals(photoBeanVo.getPhotoName())) {
						photoBeanVo.setPhotoPath(savePath);
						photoBeanVo.setBitmap(showBitmap);
						picmap.put(photoName, savePath);
					}
				}
				problemPhotoGridAdapter.refreshData(piclist);
			}
		}
	}

	/**
	 * Removes a slot's photo file and its entry. When all 15 slots are filled there is no empty
	 * slot, so one is added before the removal: 15 filled slots become 16, then 15 with one empty
	 * after the remove.
	 */
	@Override
	public void delete(Integer position) {
		PhotoBeanVo photoBeanVo = piclist.get(position);
		if (piclist.size() == 15) {
			if (piclist.get(piclist.size() - 1).getBitmap() != null) {
				i++;
				PhotoBeanVo photoBeanVo2 = new PhotoBeanVo();
				photoBeanVo2.setPhotoName("data" + i + ".jpg");
				piclist.add(photoBeanVo2);
			}
		}
		String photoPath = photoBeanVo.getPhotoPath();
		String photoName2 = photoBeanVo.getPhotoName();
		// Deletes the slot's file from disk; if the path is a directory, its contents are deleted
		// first.
		File file = new File(photoPath);
		if (file.exists()) {
			delete(file);
		}
		piclist.remove(photoBeanVo);
		picmap.remove(photoName2);
		problemPhotoGridAdapter.refreshData(piclist);
	}

	/**
	 * 删除文件，若为目录则递归删除其内容后再删除目录
	 * 
	 * @param file
	 *            要删除的文件或目录
	 */
	public static void delete(File file) {
		if (file.isFile()) {
			file.delete();
		} else if (file.isDirectory()) {
			File[] childFiles = file.listFiles();
			// listFiles returns null when the directory cannot be listed, and that case is handled
			// like an empty directory.
			if (childFiles == null || childFiles.length == 0) {
				file.delete();
			} else {
				for (int i = 0; i < childFiles.length; i++) {
					delete(childFiles[i]);
				}
				file.delete();
			}
		}
	}

	/**
	 * Appends one group to problemadd: an optional title header, then one view per row. Rows named
	 * M or F become a single highlighted line with an icon, and all other rows become a name and
	 * value row. A null group or a null row list adds nothing, and null rows are skipped.
	 */
	void createLayout(RowGroupVO baseInfolist) {
		if (baseInfolist == null) {
			return;
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		List<RowVO> rowVOs = baseInfolist.getRows();
		if (rowVOs == null) {
			return;
		}

		// group标题
		if (baseInfolist.getGroupTitle() != null) {
			TextView textView = new TextView(this);
			textView.setLayoutParams(params);
			textView.setText(baseInfolist.getGroupTitle());
			textView.setTextSize(14);
			textView.setPadding(30, 36, 10, 24);
			textView.setBackgroundColor(Color.parseColor("#f2f2f2"));
			textView.setGravity(Gravity.CENTER_VERTICAL);
			textView.setTextColor(Color.parseColor("#959595"));
			problemadd.addView(textView);
		}

		// row信息
		for (RowVO rowVO : rowVOs) {
			if (rowVO == null) {
				continue;
			}
			if (rowVO != null && rowVO.getRowName() != null
					&& (rowVO.getRowName().equals("M") || rowVO.getRowName().equals("F"))) {
				TextView fview = getRowLinear2(rowVO);

				problemadd.addView(fview);
			} else {
				LinearLayout rowView = getRowLinear(rowVO);
				problemadd.addView(rowView);
			}
		}
	}

	/**
	 * Inflates a two-column row that shows the row name and the row value as text.
	 */
	LinearLayout getRowLinear(RowVO rowVO) {
		LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.insurance_deter_child_row, null);
		TextView textName = (TextView) layout
				.findViewById(R.id.deter_row_title_text_name);
		TextView textValue = (TextView) layout
				.findViewById(R.id.deter_row_title_title_value);
		textName.setText(rowVO.getRowName());
		textValue.setText(rowVO.getRowValue());
		return layout;
	}

	/**
	 * Row M gets the insure_cusinfo_insured drawable and any other name, here F, gets
	 * insure_cusinfo_hoder. Only the row's value is shown as text.
	 */
	TextView getRowLinear2(RowVO rowVO) {
		TextView textName = new TextView(getApplicationContext());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		textName.setLayoutParams(layoutParams);
		textName.setBackgroundColor(android.graphics.Color.parseColor("#fffbf3"));
		Drawable drawable;
		if (rowVO.getRowName().equals("M")) {
			drawable = getResources().getDrawable(
					R.drawable.insure_cusinfo_insured);
		} else {
			drawable = getResources().getDrawable(
					R.drawable.insure_cusinfo_hoder);

		}
		drawable.setBounds(30, 0, 0, 0);
		textName.setTextSize(16);
		textName.setGravity(Gravity.CENTER_VERTICAL);
		textName.setPadding(35, 30, 14, 30);
		textName.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null,
				null);
		textName.setCompoundDrawablePadding(25);
		textName.setText(rowVO.getRowValue());
		textName.setTextColor(Color.parseColor("#666666"));
		return textName;
	}

}
