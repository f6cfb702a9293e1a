/*
 * Loads the signed-in agent's business card from the server and lets the agent edit it: text
 * fields, head picture, QR picture, template and a list of honor rows, each a picture plus a
 * description. getData sends request 6079, and onServerMessage fills the form from the
 * AgentCardResponseVO reply, downloading any pictures already stored. New pictures come from the
 * crop flow and arrive in onPhotoBack. On submit, clickput validates with isSave,
 * requestUploadImage uploads each described honor picture, and upload replies are counted until
 * saveData sends request 6078. Honor rows are tied to their pictures by a running index that
 * appears in the file name agentCode_index.jpg and is looked up in hashMap and hashMap2.
 */
package com.talrolix.misp.asp.ui.sell.agentcard;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.net.listener.OnImageLoadListener;
import com.talrolix.android.net.response.BigFileUploadResponseVO;
import com.talrolix.android.ui.AbsPhotoActivity;
import com.talrolix.android.util.app.BitmapUtil;
import com.talrolix.android.util.app.FilePathUtil;
import com.talrolix.android.util.app.SharedUtil;
import com.talrolix.android.util.java.FileUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ScreenManager;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.agent.AgentCardHonorVO;
import com.talrolix.misp.asp.pub.vo.agent.AgentCardRequestVO;
import com.talrolix.misp.asp.pub.vo.agent.AgentCardResponseVO;
import com.talrolix.misp.asp.pub.vo.agent.AgentCardVO;
import com.talrolix.misp.asp.ui.HomeActivity;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.asp.widget.CircleImageView;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Extends AbsPhotoActivity, which supplies takePhotoAndCrop and clickAlbumAndCrop, and receives
 * server replies through its onServerMessage override.
 */
public class EditCardActivity extends AbsPhotoActivity {

	private EditText edJob1,edJob2,edPhone,edEmail,edAddress,edSingled;
	private CircleImageView civHead;
	private ImageView qrcode,mb1,mb2,alert;

	private RadioButton check1,check2,check3;

	/**
	 * Honor list from the last load reply, used only to fill the rows.
	 */
	private List<AgentCardHonorVO> honorList = new ArrayList<AgentCardHonorVO>();
	/**
	 * Holds only the four required fields; isSave reports each one that is empty, and touching one
	 * resets its text to grey.
	 */
	private List<EditText> holderValuesEditText = new ArrayList<EditText>();

	/**
	 * Set to true just before HomeActivity is started after a successful save; this class never
	 * reads or resets it.
	 */
	public static boolean isFromPhoto = false;
	/**
	 * Opaque red in ARGB for failed fields; grey 0xff555555 restores them.
	 */
	protected int valueWrongColor = 0xFFFE0000;
	private TextView photoPic,delhoView,wahtPic;
	/**
	 * Maps each honor row view to its index; entries are never removed, even after the row is
	 * deleted.
	 */
	private HashMap<View,Integer> hashMap = new HashMap<View,Integer>();
	/**
	 * Reverse of hashMap, index to row view, used to find a row from the index parsed out of a
	 * picture file name.
	 */
	private HashMap<Integer,View> hashMap2 = new HashMap<Integer,View>();


	/**
	 * Maps file name agentCode_index.jpg to a local path, one entry per honor row that has a
	 * picture; these are the pictures uploaded on submit.
	 */
	private HashMap<String,String> mapHonor = new HashMap<String,String>();
	/**
	 * Maps file name to description for the current upload batch; it is rebuilt in
	 * requestUploadImage and read as each upload reply arrives.
	 */
	private HashMap<String,String> mapEditHonor = new HashMap<String,String>();
	//文件下载完成返回的结果
	private HashMap<ImageView, String> mapFinished = new HashMap<ImageView, String>();
	// 已返回的上传结果数
	private int countResponseIdNum = 0;
	/**
	 * Count of uploads started in the current batch; saveData runs once countResponseIdNum reaches
	 * it.
	 */
	private int uploadNum = 0;
	//模版1，2
	private String templateId="1";

	private Long agentId;
	/**
	 * Prefixes every honor picture file name and is sent with the load request.
	 */
	private String agentCode;

	/**
	 * Card from the last successful load reply; saveData writes the edits into this same object,
	 * so any field it does not set is sent back as loaded.
	 */
	private AgentCardVO cardVO;
	/**
	 * Honor entries built from successful upload replies, sent as the card's honor list.
	 */
	private ArrayList<AgentCardHonorVO> honorListRequest = new ArrayList<AgentCardHonorVO>();
	// 头像与二维码的Base64
	private String  headbit,qrcodeBm;
	private LinearLayout lleditCard,honorLL;
	private RelativeLayout rlagent;
	/**
	 * True while delete buttons are hidden and the label reads 删除; false while they show and the
	 * label reads 取消.
	 */
	private boolean isdel = true;
	// 荣誉项序号
	private int num = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_card_activity);
		agentId = AuthorizationManager.getUserId(this);
		agentCode = AuthorizationManager.getUserName(this);
		// 判断目录是否存在,删除文件目录
		File file = new File(FilePathUtil.getDefaultImagePath(EditCardActivity.this) + "/home");
		// Empties the home picture folder one level deep and then removes the folder, so honor
		// files named agentCode_index.jpg from an earlier session are not picked up again.
		if (file.exists()) {
			File[] listFiles = file.listFiles();
			if (listFiles!=null&&listFiles.length>0) {
				int i=0;
				while(i<listFiles.length){
					listFiles[i].delete();
					i++;
				}
			}
			file.delete();
		}
		lleditCard = (LinearLayout)findViewById(R.id.ll_editcard);
		rlagent = (RelativeLayout)findViewById(R.id.rl_agent);
		alert = (ImageView) findViewById(R.id.alert);	
		// 先请求数据
		getData();
		// Runs right after the load request is sent; the reply handling in onServerMessage uses
		// the views bound here.
		initView();
	}

	private void getData() {
		// The dialog stays up until onServerMessage closes it when the reply arrives.
		ProgressDialogUtil.showStyle1Progerss(this, null);
		AgentCardRequestVO requestVO= new AgentCardRequestVO();
		// A local card carrying only the agent id and code tells the server whose card to load; it
		// shadows the cardVO field, which is set later from the reply.
		AgentCardVO cardVO = new AgentCardVO();
		cardVO.setAgentId(agentId);
		cardVO.setAgentCode(agentCode);
		requestVO.setCardVO(cardVO);
		HttpClient.requestTextSetUser(this,requestHandler,"6079",requestVO);	
	}

	private void initView(){
		CommonTitleBar title = (CommonTitleBar) findViewById(R.id.edit_card_titlebar);
		title.setBackBtnVisible();
		title.setTitleName("编辑名片");

		//设置必填项字体颜色
		TextView job1 = (TextView) findViewById(R.id.job1);
		TextView phone = (TextView) findViewById(R.id.phone);
		TextView address = (TextView) findViewById(R.id.address);
		TextView selfsingle = (TextView) findViewById(R.id.self_singe);
		delhoView = (TextView) findViewById(R.id.tv_delhonor);
		photoPic = (TextView) findViewById(R.id.photopic);
		wahtPic = (TextView) findViewById(R.id.wahtpic);
		// colorText turns each label's leading asterisk red to mark a required field.
		colorText(job1,"*职位1");
		colorText(phone,"*手机");
		colorText(address,"*服务区域");
		colorText(selfsingle,"*个性签名");

		edJob1 = (EditText) findViewById(R.id.ed_job1);
		edJob2 = (EditText) findViewById(R.id.ed_job2);
		edPhone = (EditText) findViewById(R.id.ed_phone);
		edEmail = (EditText) findViewById(R.id.ed_email);
		edAddress = (EditText) findViewById(R.id.ed_address);
		edSingled = (EditText) findViewById(R.id.singled);
		//将edtext放入集合中，后期数据校验做准备
		holderValuesEditText.add(edJob1);
		holderValuesEditText.add(edPhone);
		holderValuesEditText.add(edAddress);
		holderValuesEditText.add(edSingled);
		civHead = (CircleImageView) findViewById(R.id.civ_head);
		qrcode = (ImageView) findViewById(R.id.iv_qrcode);

		RadioGroup rgCheck = (RadioGroup) findViewById(R.id.rg_check);
		check1 = (RadioButton) findViewById(R.id.rb_check1);
		check2 = (RadioButton) findViewById(R.id.rb_check2);
		check3 = (RadioButton) findViewById(R.id.rb_check3);

		mb1 = (ImageView) findViewById(R.id.mb1);
		mb2 = (ImageView) findViewById(R.id.mb2);

		//rg个性签名单选框
		rgCheck.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Choosing a preset copies its text into the signature field, where it can still
				// be edited.
				switch(checkedId) {
				case R.id.rb_check1:
					edSingled.setText(check1.getText().toString().trim());
					break;
				case R.id.rb_check2:
					edSingled.setText(check2.getText().toString().trim());
					break;
				case R.id.rb_check3:
					edSingled.setText(check3.getText().toString().trim());
					break;
				default:
					break;
				}
			}
		});

		honorLL = (LinearLayout) findViewById(R.id.ll_honor);

		if (holderValuesEditText!=null && holderValuesEditText.size()>0) {
			int i =0;
			while(i<holderValuesEditText.size()){
				final EditText editText = holderValuesEditText.get(i);
				editText.setOnTouchListener(new OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// Resets a field that isSave marked red; returning false lets the EditText
						// handle the touch as usual.
						editText.setTextColor(0xff555555);
						return false;
					}
				});
				i++;
			}
		}
		// Every form starts with one empty honor row, index 0, which the load reply fills first.
		fillcontent(honorLL);
	}

	/**
	 * Adds an empty row and, if delete mode is on, leaves it, so delete buttons are hidden on
	 * every row including the new one.
	 */
	public void addHonor(View view){
		fillcontent(honorLL);
		if (!isdel) {
			delVisibleOrGone("删除",View.GONE);
			isdel = true;
		}
	}
	/**
	 * Toggles delete mode; delhoView's label names the action the next tap will take.
	 */
	public void delHonor(View view){
		if (isdel) {
			delVisibleOrGone("取消",View.VISIBLE);
			isdel = false;
		}else{
			delVisibleOrGone("删除",View.GONE);
			isdel = true;
		}
	}
	/**
	 * Walks every row ever created, removed ones included, and sets each delete button's
	 * visibility and rebinds its listener on every call.
	 */
	public void delVisibleOrGone(String text,int visible){
		delhoView.setText(text);
		Iterator<Entry<View, Integer>> iter = hashMap.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			final View viewitem = (View) entry.getKey();
			final ImageView ivhonor = (ImageView) viewitem.findViewById(R.id.iv_honor);
			Button delbt = (Button) viewitem.findViewById(R.id.del_bt);
			delbt.setVisibility(visible);
			delbt.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Deleting drops the row's picture from mapHonor and mapFinished and removes
					// the view; the index stays in hashMap and hashMap2, and num never goes back,
					// so no index is reused.
					Integer item =  hashMap.get(viewitem);
					mapHonor.remove(agentCode+"_"+item+".jpg");
					honorLL.removeView(viewitem);
					if(!TextUtils.isEmpty(mapFinished.get(ivhonor))){
						mapFinished.remove(ivhonor);
					}
				}
			});
		}
	}
	/**
	 * 填充内容
	 * @param honorLL
	 */
	public void fillcontent(LinearLayout honorLL) {
		// Inflated without a parent; addView below attaches it.
		View view = LayoutInflater.from(EditCardActivity.this.getApplicationContext()).inflate(R.layout.edit_card_item, null);
		final ImageView ivhonor = (ImageView) view.findViewById(R.id.iv_honor);
		// The row is keyed by num, which then increments, so rows get 0, 1, 2 and so on in
		// creation order.
		hashMap.put(view, num);
		hashMap2.put(num, view);
		ivhonor.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				CusAlertDialogUtil.PhotoAlert(EditCardActivity.this,new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The index is read at tap time, so for agentCode A7 and row 2 the file is
						// A7_2.jpg, cropped to 446 by 302; onPhotoBack parses the 2 back out to
						// find this row.
						takePhotoAndCrop("home",agentCode+"_"+hashMap.get(view)+".jpg",446, 302, -1);
						LogUtil.debug(EditCardActivity.this, "========********"+hashMap.get(view)) ;
					}
				},new OnClickListener() {
					@Override
					public void onClick(View v) {
						clickAlbumAndCrop("home",agentCode+"_"+hashMap.get(view)+".jpg",446, 302, -1);
					}
				});
			}
		});
		honorLL.addView(view);
		num++;
	}

	public  void colorText(TextView textView,String content){
		SpannableStringBuilder stringbuilder = new SpannableStringBuilder(content);
		//ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
		ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
		// Spans only the first character, so text like *手机 shows a red asterisk followed by normal
		// text.
		stringbuilder.setSpan(redSpan, 0, 1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
		textView.setText(stringbuilder);

	}

	/**
	 * Shows iv1 as the chosen template image and iv2 as not chosen.
	 */
	private void selectMb(ImageView iv1,ImageView iv2){
		iv1.setBackgroundResource(R.drawable.select);
		iv2.setBackgroundResource(R.drawable.unselect);
	}

	private boolean isSave(){

		// Checks run in order and return at the first failing group, except the required-field
		// pass, which marks every empty field before returning.
		boolean isSave = true;
		if (holderValuesEditText!=null && holderValuesEditText.size()>0) {
			for(EditText editText:holderValuesEditText)
			{

				String edString = editText.getText().toString().trim();
				if(TextUtils.isEmpty(edString)){
					// Only the hint turns red, since the field is empty; the toast repeats once
					// for each empty field.
					editText.setHintTextColor(valueWrongColor);
					isSave = false;
					ToastUtil.showShortToast(this, "请完成红色字体标记的内容");
				}
			}
			if (!isSave) {
				return isSave;
			}
		}
		//所有的手机号的校验
		if(edPhone.length()==11 && edPhone.getText().toString().startsWith("1")){
			// A phone number passes when its untrimmed text is exactly 11 characters and begins
			// with 1.
			edPhone.setTextColor(0xff555555);
		}else{
			edPhone.setTextColor(valueWrongColor);
			isSave = false;
			ToastUtil.showShortToast(this, "请输入正确的手机号码");
			return isSave;
		}
		// 签名
		int length = edSingled.getText().toString().trim().length();
		// The limit is 24 characters after trimming; a 25-character signature fails, and the toast
		// reports 25.
		if (length>24) {
			isSave = false;
			edSingled.setTextColor(valueWrongColor);
			ToastUtil.showShortToast(this, "我的签名描述最多输入24字,您已输入"+length+"字");
			return isSave;
		}else{
			edSingled.setTextColor(0xff555555);
		}

		//获取荣誉内容
		int childCount = honorLL.getChildCount();
		int edCount = 0;
		if (childCount>0) {
			int i =0;
			while(i<childCount){
				View view = honorLL.getChildAt(i);
				EditText erhonor = (EditText) view.findViewById(R.id.et_honor);
				String edhonor = erhonor.getText().toString().trim();	
				//每个荣誉描述需50字内，超过，提示红色字体，并提示荣誉描述需在50字内，已输入**字，请重新输入
				if (edhonor.length()>50) {
					isSave = false;
					erhonor.setTextColor(valueWrongColor);
					ToastUtil.showShortToast(this, "我的荣誉描述最多输入50字,您已输入"+edhonor.length()+"字");
					return isSave;
				}else{
					erhonor.setTextColor(0xff555555);
				}
				if (!TextUtils.isEmpty(edhonor)) {
					edCount++;
				}
				i++;
			}
		}
		// 荣誉描述为空提示
		if (isSave) {
			// Each picture must have a description; its row is found from the index between the
			// first underscore and the first dot of the file name.
			for (Map.Entry<String, String> entry : mapHonor.entrySet()) {
				String fileName = entry.getKey();
				int index = Integer.parseInt(fileName.substring(fileName.indexOf("_")+1, fileName.indexOf(".")));
				View view = hashMap2.get(index);
				EditText erhonor = (EditText) view.findViewById(R.id.et_honor);
				String edhonor = erhonor.getText().toString().trim();	
				if(TextUtils.isEmpty(edhonor)){
					isSave = false;
					ToastUtil.showShortToast(this, "我的荣誉里图片和对图片的说明都要有哦");
					return isSave;
				}			
			}
		}

		// Since every picture now has a description, equal counts mean no description lacks a
		// picture; two described rows with one picture give 2 against 1 and fail.
		if (edCount != mapHonor.size()) {
			isSave = false;
			ToastUtil.showShortToast(this, "我的荣誉里图片和对图片的说明都要有哦");
			return isSave;
		}
		return isSave;
	}
	//提交按钮
	public void clickput(View view){
		if (isSave()) {
			boolean isLoadFinished = true;
			// mapFinished holds 1 for a row image that has its picture and 2 for a server picture
			// still downloading; submission waits until every value is 1.
			for(Map.Entry<ImageView, String> entry : mapFinished.entrySet()){
				if (!"1".equals(entry.getValue())) {
					isLoadFinished = false;			
				}
			}
			if (isLoadFinished) {
				ProgressDialogUtil.showStyle1Progerss(this, null);
				// The dialog is closed in onServerMessage on the save reply or on an upload
				// failure.
				requestUploadImage(mapHonor);
			}else{
				ToastUtil.showShortToast(this, "图片尚未加载完成，请稍候");
			}			
		}
	}

	/**
	 * Scratch value for downloadImage, cleared on each call and overwritten by each load callback.
	 */
	String mbitmap;
	/**
	 * 根据图片id获得图片并加载
	 * @param headPicId
	 * @param imageView
	 */
	String downloadImage(long headPicId, ImageView imageView) {
		// Besides showing the bitmap, the callback stores its PNG Base64 in headbit or qrcodeBm
		// when iv is civHead or qrcode.
		final ImageView iv = imageView;
		mbitmap = null;
		HttpClient.requestImage(this, new OnImageLoadListener() {		
			@Override
			public void onLoad(Bitmap bitmap) {
				if (bitmap != null&&iv!=null) {
					iv.setImageBitmap(bitmap);
					mbitmap = BitmapUtil.getBase64StringFromBitmap(bitmap, Bitmap.CompressFormat.PNG);
					if (iv == civHead) {
						headbit = mbitmap;
					} else if (iv == qrcode) {
						qrcodeBm = mbitmap;
					}
				}
			}
		}, headPicId);
		// Returns mbitmap as it stands when requestImage returns, which is null unless onLoad has
		// already set it.
		return mbitmap;	
	}

	// 上传头像
	public void photoHead(View view){
		CusAlertDialogUtil.PhotoAlert(EditCardActivity.this,new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Screens with density above 2 get a 213 by 213 head crop, others 142 by 142; both
				// save as agentheader.jpg, the name onPhotoBack checks first.
				if(ScreenManager.getDensity()>2)
					takePhotoAndCrop("home", "agentheader.jpg",213,213, -1);
				else
					takePhotoAndCrop("home", "agentheader.jpg",142,142, -1);
			}
		},new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(ScreenManager.getDensity()>2)
					clickAlbumAndCrop("home", "agentheader.jpg",213,213, -1);
				else
					clickAlbumAndCrop("home", "agentheader.jpg",142,142, -1);
			}
		});	
	}

	// 上传二维码之类的逻辑 wahtPic
	public void wahtPic(View view){
		// No camera action is given; the album action crops to 130 by 130 and saves as
		// qrcodepic.jpg.
		CusAlertDialogUtil.PhotoAlert(this,null,new OnClickListener() {
			@Override
			public void onClick(View v) {
				clickAlbumAndCrop("home","qrcodepic.jpg",130,130, -1);
			}
		});	
	}
	// 选择模板
	public void example1(View view){
		// Template ids are the strings 1 and 2; example1 and mb1 do the same thing, as do example2
		// and mb2.
		templateId ="1";
		selectMb(mb1,mb2);
	}
	public void example2(View view){
		templateId ="2";
		selectMb(mb2,mb1);
	}

	public void mb1(View view){
		templateId ="1";
		selectMb(mb1,mb2);
	}

	public void mb2(View view){	
		templateId ="2";
		selectMb(mb2,mb1);
	}

	// 拍照/相册裁剪后的回调
	@Override
	public void onPhotoBack(Bitmap bitmap, String moduleName, String photoName,String savePath) {
		// 头像
		if ("agentheader.jpg".equals(photoName)) {
			// Kept as PNG Base64 for saveData to send as the head picture stream.
			headbit = BitmapUtil.getBase64StringFromBitmap(bitmap, Bitmap.CompressFormat.PNG);
			LogUtil.debug(getClass(), "headbit========="+headbit);
			// 回显
			photoPic.setVisibility(View.GONE);
			civHead.setVisibility(View.VISIBLE);
			civHead.setImageBitmap(bitmap);
		} else if("qrcodepic.jpg".equals(photoName)){
			// 回显
			wahtPic.setVisibility(View.GONE);
			qrcode.setVisibility(View.VISIBLE);
			// Kept as PNG Base64 for saveData.
			qrcodeBm = BitmapUtil.getBase64StringFromBitmap(bitmap, Bitmap.CompressFormat.PNG);
		} else if(photoName.contains(agentCode+"_")){	
			// Reached only when neither fixed name matched, so any other name containing
			// agentCode_ counts as an honor picture; a new pick replaces the row's earlier path.
			if (mapHonor.get(photoName)!=null) {
				mapHonor.remove(photoName);
			}
			mapHonor.put(photoName, savePath);
			// 根据文件名中的序号找到对应的荣誉项
			int index = Integer.parseInt(photoName.substring(photoName.indexOf("_")+1, photoName.indexOf(".")));
			LogUtil.debug(getClass(), "index========="+index);	
			View view = hashMap2.get(index);
			LogUtil.debug(getClass(), "view========="+view);
			ImageView ivhonor = (ImageView) view.findViewById(R.id.iv_honor);
			if(!TextUtils.isEmpty(mapFinished.get(ivhonor))){
				mapFinished.remove(ivhonor);
			}
			// Marks this row's picture as loaded, so clickput will not wait on it.
			mapFinished.put(ivhonor, "1");
			LogUtil.debug(this, "========"+ivhonor+"-----1" );
			ivhonor.setImageBitmap(bitmap);
		}
	}

	
	public void requestUploadImage(HashMap<String, String> hashMap) {
		// The same attachment type code appears in the honor download URL.
		String key="04";
		// Batch state and counters are reset, so a submit after a failed upload starts over.
		if(honorListRequest!=null&&honorListRequest.size()>0){
			honorListRequest.clear();
		}
		mapEditHonor.clear();
		uploadNum = 0;
		countResponseIdNum = 0;
		Iterator<Entry<String, String>> iter = hashMap.entrySet().iterator();
		String filePath;
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			String fileName = (String) entry.getKey();
			filePath = (String) entry.getValue();
			int index = Integer.parseInt(fileName.substring(fileName.indexOf("_")+1, fileName.indexOf(".")));
			View view = hashMap2.get(index);
			EditText erhonor = (EditText) view.findViewById(R.id.et_honor);
			String edhonor = erhonor.getText().toString().trim();		
			// Only pictures with a description are uploaded; isSave has already required one for
			// each picture.
			if (!TextUtils.isEmpty(edhonor)) {
				mapEditHonor.put(fileName, edhonor);
				uploadNum++;
				LogUtil.debug(getClass(), "fileName is ------"+fileName+"-------filePath-------"+filePath+"--------filesize is--------- "+ FileUtil.getFileSize(filePath));
				// Each submit uploads every honor picture again from its local path, including
				// pictures downloaded from the server.
				HttpClient.requestBigFileUpload(getApplicationContext(), requestHandler, filePath,fileName,key);
			}
		}
		// With nothing to upload no upload reply will come, so the card is saved at once with an
		// empty honor list.
		if (mapEditHonor==null||mapEditHonor.size()==0) {
			saveData();
		}
	}

	private void saveData() {
		AgentCardRequestVO requestVO = new AgentCardRequestVO();
		// honorListRequest holds one entry per successful upload reply in this batch.
		cardVO.setHonorList(honorListRequest);
		cardVO.setAgentId(agentId);
		cardVO.setJob1(edJob1.getText().toString().trim());
		cardVO.setPhone(edPhone.getText().toString().trim());
		cardVO.setServiceArea(edAddress.getText().toString().trim());
		cardVO.setSignature(edSingled.getText().toString().trim());
		cardVO.setTemplateId(templateId);	
		// Job2 and email are written only when non-empty; left empty, the values from the load
		// reply stay in cardVO.
		if (!TextUtils.isEmpty(edJob2.getText())) {
			cardVO.setJob2(edJob2.getText().toString().trim());
		}
		if (!TextUtils.isEmpty(edEmail.getText())) {
			cardVO.setEmail(edEmail.getText().toString().trim());
		}
		// headbit may be null when no head was loaded or picked; the QR stream is set only when
		// present.
		cardVO.setHeadPicStream(headbit);
		if (qrcodeBm!=null) {
			cardVO.setQrCodePicStream(qrcodeBm);
		}
		requestVO.setCardVO(cardVO);
		HttpClient.requestTextSetUser(this, requestHandler, "6078", requestVO);
	}
	/**
	 * Dispatches on reply type: AgentCardResponseVO fills the form, MapResponseVO ends a save, and
	 * BigFileUploadResponseVO counts one honor upload; a null object hides the form and shows the
	 * alert view.
	 */
	@Override
	public void onServerMessage(Message msg) {
		if (msg.obj!=null) {
			if (msg.obj instanceof AgentCardResponseVO) {
				ProgressDialogUtil.closeDefalutProgerss();
				AgentCardResponseVO responseVO = (AgentCardResponseVO) msg.obj;
				if("200".equals(responseVO.getCode())){
					// A successful load shows the form and hides the alert.
					lleditCard.setVisibility(View.VISIBLE);
					rlagent.setVisibility(View.VISIBLE);
					alert.setVisibility(View.GONE);
					cardVO = responseVO.getCardVO();
					String job1 = cardVO.getJob1();
					String job2 = cardVO.getJob2();
					String email = cardVO.getEmail();
					String phone = cardVO.getPhone();
					String serviceArea = cardVO.getServiceArea();
					String signature = cardVO.getSignature();
					templateId = cardVO.getTemplateId();
					// Any other template id leaves both template images as they were.
					if ("1".equals(templateId)) {
						selectMb(mb1,mb2);
					}else if ("2".equals(templateId)) {
						selectMb(mb2,mb1);
					}	

					// A picture id of zero or less means nothing is stored, so the placeholder
					// text stays.
					long headPicId = cardVO.getHeadPicId();
					// 头像
					if (headPicId>0) {
						photoPic.setVisibility(View.GONE);
						civHead.setVisibility(View.VISIBLE);
						// downloadImage also writes headbit from its callback, so the head Base64
						// is set once the image arrives.
						headbit = downloadImage(headPicId,civHead);
					}
					// 二维码
					long qrCodePicId = cardVO.getQrCodePicId();
					if (qrCodePicId>0) {
						wahtPic.setVisibility(View.GONE);
						qrcode.setVisibility(View.VISIBLE);
						qrcodeBm = downloadImage(qrCodePicId,qrcode);
					}

					edJob1.setText(job1);
					edJob2.setText(job2);
					edEmail.setText(email);
					edPhone.setText(phone);
					edAddress.setText(serviceArea);
					edSingled.setText(signature);

					honorList = cardVO.getHonorList();
					// 加载honor

					if (honorList!=null && honorList.size()>0) {
						// initView already added row 0, so n honors need only n - 1 new rows: with
						// 3, i = 0 adds row 1, i = 1 adds row 2, i = 2 adds none, and each pass
						// fills child i. This keeps the row index equal to i and to the file name
						// agentCode_i.jpg, as long as honorLL still holds only the initial row.
						int i =0;
						while(i<honorList.size()){
							if (i<(honorList.size()-1)) {
								fillcontent(honorLL);
							}
							AgentCardHonorVO agentCardHonorVO = honorList.get(i);
							String desc = agentCardHonorVO.getDesc();
							View view = honorLL.getChildAt(i);
							EditText erhonor = (EditText) view.findViewById(R.id.et_honor);
							final ImageView ivhonor = (ImageView) view.findViewById(R.id.iv_honor);
							// 2 marks a server picture not yet downloaded; clickput refuses to
							// submit until it becomes 1.
							mapFinished.put(ivhonor, "2");
							erhonor.setText(desc);
							long picId = agentCardHonorVO.getPicId();
							String fileToken = agentCardHonorVO.getFileToken();
							String url = "/map/servlet/downloadPictureServlet?attachmentType=04&attachmentId="+picId+"&fileToken="+fileToken;
							String clickpicUrl = HttpClient.configOherUrl(this, url,1);
							File file = new File(FilePathUtil.getDefaultImagePath(EditCardActivity.this) + "/home");
							// Recreates the home folder that onCreate emptied, so the download has
							// a place to save.
							if (!file.exists()) {
								file.mkdirs();
							}
							String savepath = new StringBuffer(FilePathUtil.getDefaultImagePath(EditCardActivity.this)).append("/home").append("/").append(agentCode+"_"+i+".jpg").toString();
							final String honorName = agentCode+"_"+i+".jpg";
							//图片下载
							HttpClient.requestImageByUrl(this, new OnImageLoadListener() {		
								@Override
								public void onLoad(Bitmap bitmap) {
									// A failed download drops the row from mapFinished and
									// mapHonor only while it is still marked 2, so a picture
									// picked in the meantime is kept.
									if (bitmap != null) {
										ivhonor.setImageBitmap(bitmap);
										if (!TextUtils.isEmpty(mapFinished.get(ivhonor))) {
											mapFinished.remove(ivhonor);
										}
										mapFinished.put(ivhonor, "1");
									} else if ("2".equals(mapFinished.get(ivhonor))) {
										mapFinished.remove(ivhonor);
										mapHonor.remove(honorName);
									}
								}
							}, clickpicUrl, "/home/"+agentCode+"_"+i+".jpg");
							LogUtil.debug(this, "========"+agentCode+"_"+i+".jpg" );
							// The path is recorded before the download finishes, so the picture
							// counts as present for isSave and for upload.
							mapHonor.put(agentCode+"_"+i+".jpg", savepath);
							i++;
						}
					}	
				}else{
					ToastUtil.showShortToast(this, responseVO.getMessage());  
				}
			}else if (msg.obj instanceof MapResponseVO) {
				MapResponseVO responseVO = (MapResponseVO) msg.obj;
				if ("200".equals(responseVO.getCode())) {
					ProgressDialogUtil.closeDefalutProgerss();
					isFromPhoto = true;
					Intent intent = new Intent(this,HomeActivity.class);
					// Stores the head Base64 under the key headbit with SharedUtil before moving
					// to HomeActivity.
					SharedUtil.putString(EditCardActivity.this, "headbit", headbit);
					startActivity(intent);
					finish();
				}
				else{
					ProgressDialogUtil.closeDefalutProgerss();
					ToastUtil.showShortToast(this, responseVO.getMessage());  
				}
			}else if (msg.obj instanceof BigFileUploadResponseVO) {
				BigFileUploadResponseVO fileUploadVO = (BigFileUploadResponseVO) msg.obj;
				if ("200".equals(fileUploadVO.getCode())) {
					// Each successful reply adds one honor entry; its description is looked up by
					// the reply's file name, which keys mapEditHonor.
					countResponseIdNum++;
					String fileName = fileUploadVO.getFileName();
					Long fileId = fileUploadVO.getFileId();
					String edtext = mapEditHonor.get(fileName);
					AgentCardHonorVO agentCardHonorVO = new AgentCardHonorVO();
					LogUtil.debug(this, "--------------" + fileName + "***********");
					agentCardHonorVO.setPicId(fileId);
					agentCardHonorVO.setDesc(edtext);
					// listOrder is the row index from the file name, so after deletions the orders
					// can skip values, for example 0 and 2.
					int listOrder = Integer.parseInt(fileName.substring(fileName.indexOf("_")+1, fileName.indexOf(".")));
					agentCardHonorVO.setListOrder(listOrder);
					honorListRequest.add(agentCardHonorVO);
					if (countResponseIdNum==uploadNum) {
						saveData();
					}
				}else{
					// A failed upload stops this submit; the next requestUploadImage resets the
					// counters.
					ProgressDialogUtil.closeDefalutProgerss();
					ToastUtil.showShortToast(this, "图片上传失败");  
				}
			}
		}else{
			// A reply with no object closes the dialog and replaces the form with the alert view.
			ProgressDialogUtil.closeDefalutProgerss();
			lleditCard.setVisibility(View.GONE);
			rlagent.setVisibility(View.GONE);
			alert.setVisibility(View.VISIBLE);
		}
	}

}
