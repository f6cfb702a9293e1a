/*
 * Collects the settings for a live broadcast and turns them into a created live room: cover image,
 * title, target organizations, resolution, an optional password, a sharing flag and agreement to
 * the notice. The publish button first runs a permission check. After that, startLive validates
 * the form, requestUpPic uploads the cover, and onLiveServerMessage takes the upload result and
 * calls createRoomRequest. On the room response it writes the room into MySelfInfo and CurLiveInfo
 * and opens LiveActivity. Form state sits in fields filled by callbacks: onPhotoBack sets the
 * cover file, onActivityResult the organization list, onCheckedChanged the password and the
 * resolution dialog the CurLiveInfo role.
 */
package com.talrolix.misp.asp.widget.suixinbo.views;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.suke.widget.SwitchButton;
import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.net.helper.InternalInfo;
import com.talrolix.android.net.response.BigFileUploadResponseVO;
import com.talrolix.android.permission.PermissionUtils;
import com.talrolix.android.util.java.FileUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.liveTelectcast.LiveObjectVO;
import com.talrolix.misp.asp.pub.vo.liveTelectcast.LivePersonnelVO;
import com.talrolix.misp.asp.pub.vo.liveTelectcast.LiveRecordVO;
import com.talrolix.misp.asp.pub.vo.liveTelectcast.LiveRoomRequestVO;
import com.talrolix.misp.asp.pub.vo.liveTelectcast.LiveRoomResponseVO;
import com.talrolix.misp.asp.pub.vo.permiums.SelectItemVO;
import com.talrolix.misp.asp.ui.sell.insure.InsureDropDialog;
import com.talrolix.misp.asp.ui.sell.insure.PromptActivity;
import com.talrolix.misp.asp.ui.sell.integralsystem.IntegralGetUtils;
import com.talrolix.misp.asp.util.ComData;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.SupportSizeGridView;
import com.talrolix.misp.asp.widget.suixinbo.adapters.LiveOrganAdapter;
import com.talrolix.misp.asp.widget.suixinbo.model.CurLiveInfo;
import com.talrolix.misp.asp.widget.suixinbo.model.LiveForOrgan;
import com.talrolix.misp.asp.widget.suixinbo.model.MySelfInfo;
import com.talrolix.misp.asp.widget.suixinbo.views.customviews.LiveBasePhotoActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PublishLiveActivity extends LiveBasePhotoActivity implements View.OnClickListener, SwitchButton.OnCheckedChangeListener{

	private static final String TAG = PublishLiveActivity.class.getSimpleName();
	/**
	 * Its view tag doubles as the "cover chosen" flag; onPhotoBack sets it to true and startLive
	 * refuses to continue unless it is exactly Boolean true.
	 */
	private ImageView coverPic;
	private TextView liveDpi,liveTo,liveAgreement;
	private EditText titleEt;
	private SupportSizeGridView gvOrgan;
	/**
	 * Organizations picked in the chooser screen, rebuilt by each accepted onActivityResult; it
	 * stays null until the first such result, which startLive treats as no selection.
	 */
	private List<LiveForOrgan> list;
	private CheckBox checkBox;
	private SwitchButton mSwitchButton,mSbCanShare;
	private LiveOrganAdapter adapter;
	/**
	 * Set only by the password dialog, and cleared by startLive whenever the password switch is
	 * off, so an unchecked switch always sends an empty password.
	 */
	private String livePassWord;
	
	/**
	 * Title and body shown by PromptActivity when the agreement link is tapped; the body is passed
	 * through as plain text.
	 */
	private String promptTitle="直播须知";
	private String promptContent="根据中华人民共和国相关法律法规及国家互联网信息办公室《互联网直播服务管理规定》、文化部《网络表演经营活动管理办法》、国家新闻出版广电总局《关于加强网络视听节目直播服务管理有关问题的通知》等相关规定，制定本须知。\n" +
			"\n" +
			"1．直播的权利与义务\n" +
			"1.1用户保证直播将遵守宪法和有关法律法规、政策规定，无任何不良及非法内容。用户保证其直播活动将坚持为人民服务、为社会主义服务的方向，坚持社会主义先进文化的前进方向，自觉弘扬社会主义核心价值观。\n" +
			"1.2用户保证其直播活动不含有以下内容：\n" +
			"1.2.1含有《互联网文化管理暂行规定》第十六条规定的禁止内容的；\n" +
			"即(1)反对宪法确定的基本原则的；\n" +
			"(2)危害国家统一、主权和领土完整的；\n" +
			"(3)泄露国家秘密、危害国家安全或者损害国家荣誉和利益的；\n" +
			"(4)煽动民族仇恨、民族歧视，破坏民族团结，或者侵害民族风俗、习惯的；\n" +
			"(5)宣扬邪教、迷信的；\n" +
			"(6)散布谣言，扰乱社会秩序，破坏社会稳定的；\n" +
			"(7)宣扬淫秽、赌博、暴力或者教唆犯罪的；\n" +
			"(8)侮辱或者诽谤他人，侵害他人合法权益的；\n" +
			"(9)危害社会公德或者民族优秀文化传统的；\n" +
			"(10)有法律、行政法规和国家规定禁止的其他内容的。\n" +
			"1.2.2表演方式恐怖、残忍、暴力、低俗，摧残表演者身心健康的；\n" +
			"1.2.3利用人体缺陷或者以展示人体变异等方式招徕用户的；\n" +
			"1.2.4以偷拍偷录等方式，侵害他人合法权益的；\n" +
			"1.2.5以虐待动物等方式进行表演的；\n" +
			"1.2.6使用未取得文化行政部门内容审查批准文号或备案编号的网络游戏产品，进行网络游戏技法展示或解说的。\n" +
			"1.3用户直播时应当提供符合法律法规要求的直播内容，自觉维护直播秩序；\n" +
			"1.4不得制作、复制、发布、传播法律法规禁止的信息内容；\n" +
			"1.5用户不得利用合众人寿服务以任何理由或方式拉拢本网站用户去其他同类竞争网站，或进行任何不利于合众人寿的行为；\n" +
			"\n" +
			"2．如发生下列任何一种情形，合众人寿有权随时采取警告、暂停发布、关闭用户账号等方式中断或终止网络服务：\n" +
			"2.1用户违反法律法规规定的：\n" +
			"2.2用户违反本须知规定的；\n" +
			"2.3用户提供的个人资料不真实不准确或未及时更新的。\n" +
			"\n" +
			"3. 除根据本须知第2条由合众人寿采取中断或终止服务措施进行处理外，对用户违反相关有关法律法规的违法或犯罪行为，合众人寿还将上报相关部门依法予以追究。";	
	/**
	 * 处理直播服务器返回的消息
	 */
	@Override
	public void onLiveServerMessage(Message msg) {
		// A message with no payload just closes the progress dialog opened by requestUpPic, so the
		// user is not left blocked.
		if(msg.obj == null){
			ProgressDialogUtil.closeDefalutProgerss();
		}else if(msg.obj instanceof BigFileUploadResponseVO){
			BigFileUploadResponseVO fileUploadVO = (BigFileUploadResponseVO) msg.obj;
			if(!"200".equals(fileUploadVO.getCode())){//上传失败
				ProgressDialogUtil.closeDefalutProgerss();
				ToastUtil.showLongToast(this, "图片上传错误");
			} else {
				// The cover id is stored in MySelfInfo and CurLiveInfo before the length check
				// below, so these hold the new id even when that check then fails.
				long id = fileUploadVO.getFileId();
				MySelfInfo.getInstance().setHostCoverPicUrl(id);
				CurLiveInfo.setCoverurl(id+"");
				LogUtil.error(this, "CurLiveInfo-------Avator------"+CurLiveInfo.getHostAvator());
				long fileLength = fileUploadVO.getFileLength();
				// The server's reported length must equal the local size recorded before upload,
				// and both the length and id must be positive. For example, local 52000 bytes and
				// reported 52000 with id 31 goes on to room creation, while a reported 0 or 51000
				// shows the error toast.
				if(fileLength == coverPicLength && fileLength > 0 && id > 0){
					createRoomRequest();//请求创建直播间
				} else {
					ProgressDialogUtil.closeDefalutProgerss();
					ToastUtil.showShortToast(this, "图片上传结果错误");
				}
			}
		}else if(msg.obj instanceof LiveRoomResponseVO){
			LiveRoomResponseVO liveRoomResponseVO = (LiveRoomResponseVO) msg.obj;
			// The progress dialog closes here for every room response, whatever its codes, because
			// this is the last server step.
			ProgressDialogUtil.closeDefalutProgerss();
			// Only responses tagged with the same service code that createRoomRequest sends are
			// acted on; anything else is dropped silently.
			if("7101".equals(liveRoomResponseVO.getServerCode())){
				if (!"200".equals(liveRoomResponseVO.getCode())) {//创建直播间失败
					ToastUtil.showLongToast(this, liveRoomResponseVO.getMessage());
				}else{
					if(saveCreateRoomInfo(liveRoomResponseVO)){
						//调用加分接口
						IntegralGetUtils.getInstance(this).agentGetIntegral("21");
						// The group and room number from the server are copied into the request
						// object, which is then serialized into the Bundle under its simple class
						// name for LiveActivity to read; finishing here removes the form from the
						// back stack.
						liveRoomRequestVO.getLiveRecordVO().setGroupid(liveRoomResponseVO.getGroupid());
						liveRoomRequestVO.getLiveRecordVO().setRoomnum(liveRoomResponseVO.getRoomnum());
						Intent intent = new Intent(this, LiveActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable(LiveRoomRequestVO.class.getSimpleName(), liveRoomRequestVO);
						intent.putExtras(bundle);
						startActivity(intent);
						this.finish();
					}else{
						ToastUtil.showLongToast(this, "直播创建失败，请您重新创建直播");
					}
				}
			}
		}
	}
	
	/**
	 * Built fresh by createRoomRequest and reused when the room response arrives, so that response
	 * must come after a createRoomRequest call on this instance.
	 */
	private LiveRoomRequestVO liveRoomRequestVO;
	private LiveRecordVO liveRecordVO;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live_publish);
		initView();
		initDpi();
	}

	private void initView(){
		CommonTitleBar title = (CommonTitleBar) findViewById(R.id.common_title);
		title.setTitleName("发起直播");
		title.setBackBtnVisible();
		liveTo = (TextView) findViewById(R.id.tv_liveto);
		liveDpi = (TextView) findViewById(R.id.tv_dpi);
		liveAgreement = (TextView) findViewById(R.id.live_agreement);
		checkBox = (CheckBox) findViewById(R.id.checkbox);
		titleEt = (EditText) findViewById(R.id.live_title);
		gvOrgan = (SupportSizeGridView) findViewById(R.id.ssg_organ);
		// The adapter starts with no data and is refilled by onActivityResult through refreshData.
		adapter=new LiveOrganAdapter(this, null);
		gvOrgan.setAdapter(adapter);
		setTouchColor(titleEt);
		setTouchColor(liveTo);
		coverPic = (ImageView) findViewById(R.id.cover);

		((Button) findViewById(R.id.bt_singlebutton)).setText("发起直播");
		
		coverPic.setOnClickListener(this);
		liveAgreement.setOnClickListener(this);
		liveTo.setOnClickListener(this);
		liveDpi.setOnClickListener(this);
		mSwitchButton=(SwitchButton) findViewById(R.id.switch_button);
		mSbCanShare=(SwitchButton) findViewById(R.id.sb_share);
		mSwitchButton.setOnCheckedChangeListener(this);
		mSwitchButton.setOnCheckedChangeListener(this);
		
	}
	
	/**
	 * Returning false from the listener lets the touch go on to normal focus and click handling.
	 * The colour change only resets the red hint that startLive applies to an empty field.
	 */
	private void setTouchColor(final TextView view){
		view.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				view.setTextColor(0xff666666);
				view.setHintTextColor(0xffcccccc);
				return false;
			}
			
		});
	}
	
	/**
	 * The stored resolution code is reused if present; otherwise the code falls back to "SD" and
	 * writes it back, so createRoomRequest always has a resolution to send.
	 */
	private void initDpi(){
		String saveDpi = CurLiveInfo.getCurRole();
		if(!TextUtils.isEmpty(saveDpi)){
			liveDpi.setText(ComData.getDescByCodeNew("HOST_LIVE_DPI",saveDpi));
		}else{
			liveDpi.setText(ComData.getDescByCodeNew("HOST_LIVE_DPI","SD"));
			CurLiveInfo.setCurRole("SD");
		}
	}
	
	private final static String VIDEO_TYPE = "0";
	private final static String DEVICE_TYPE = "1";
	/**
	 * Business source code handed to the big-file upload call together with the cover path and
	 * name.
	 */
	private final String busiSource = "09";
	/**封面图片大小 */
	private long coverPicLength,coverLength;
	private String filePath,fileName;

	private int requestCode = 20;//权限请求码
	/**
	 * 按钮发起直播
	 * @param view
	 */
	public void buttonClick(View view){
		permissionRequest();
	}

	/**
	 * The prompt strings are shown by PermissionUtils. When every permission is already granted,
	 * the callback runs startLive directly; otherwise the result returns through
	 * onRequestPermissionsResult with the same request code.
	 */
	private void permissionRequest(){
		PermissionUtils.checkMorePermissions(PublishLiveActivity.this, "请您允许下列权限，拒绝权限将不能正常使用直播功能","您已经拒绝了直播相关权限，请您开启e合众手机存储、相机、录音、电话权限",
				permissions,new PermissionUtils.PermissionCheckCallBack(){

					@Override
					public void onHasPermission() {//权限通过
						startLive();
					}

					@Override
					public void refusePermission() {

					}
				},requestCode);
	}

	/**
	 * Checks run in a fixed order and stop at the first failure: cover, title, organizations,
	 * password and notice checkbox. Only when all pass does the cover upload start, so nothing
	 * reaches the server from a partial form.
	 */
	private void startLive(){
		if(coverPic.getTag() == null || !(Boolean)coverPic.getTag()){
			ToastUtil.showLongToast(PublishLiveActivity.this, "请您添加直播头图");
			return;
		}
		String title = titleEt.getText().toString().trim();
		if(TextUtils.isEmpty(title)){
			titleEt.setHintTextColor(0xfffe0000);
			ToastUtil.showShortToast(PublishLiveActivity.this, "请输入课程名称");
			return;
		}
		if(list==null||list.size()<=0){
			liveTo.setHintTextColor(0xfffe0000);
			ToastUtil.showShortToast(PublishLiveActivity.this, "请选择直播对象");
			return;
		}
		if(mSwitchButton.isChecked()){
			if(TextUtils.isEmpty(livePassWord)){
				ToastUtil.showLongToast(PublishLiveActivity.this, "请您重新设置直播密码");
				return;
			}
		}else{
			livePassWord="";
		}
			if(!checkBox.isChecked()){
				ToastUtil.showLongToast(PublishLiveActivity.this, "请勾选《直播须知》");
			}else{
				requestUpPic();//请求上传图片
		}
		
	}
	/**
	 * 请求上传直播间头图
	 */
	private void requestUpPic() {
		ProgressDialogUtil.showStyle1Progerss(this, null);
		// The size is captured at upload time, not reused from onPhotoBack, and this value is the
		// one onLiveServerMessage checks the server's length against.
		coverPicLength = FileUtil.getFileSize(filePath);
		HttpClient.requestBigFileUpload(getApplicationContext(),
				requestHandler, filePath, fileName, busiSource);
	}

	/**
	 * 上传直播创建房间请求
	 */
	private void createRoomRequest() {
		LivePersonnelVO livePersonnel = new LivePersonnelVO();
		// Login type decides where the account name comes from: "01" reads AuthorizationManager
		// and "02" reads InternalInfo. Any other type leaves the account unset, and appending ""
		// turns a null name into the text "null".
		String userType = AuthorizationManager.getLoginChecked(this);
		livePersonnel.setUserType(userType);
		livePersonnel.setSdkAppId(HttpClient.getLiveSdkAppid(this));
		if("01".equals(userType)){
			livePersonnel.setLoginAccount(AuthorizationManager.getUserName(this)+"");
		}else if("02".equals(userType)){
			livePersonnel.setLoginAccount(InternalInfo.getUserName(this)+"");
		}
		liveRoomRequestVO = new LiveRoomRequestVO();
		liveRecordVO = new LiveRecordVO();
		liveRoomRequestVO.setLivePersonnel(livePersonnel);
		liveRecordVO.setLiveTitle(titleEt.getText().toString().trim());
		liveRecordVO.setResolvingPower(CurLiveInfo.getCurRole());//分辨率级别
		// The cover id saved by onLiveServerMessage after a successful upload is sent as text,
		// which ties the room to the image just uploaded.
		liveRecordVO.setCoverImgPath(MySelfInfo.getInstance().getHostCoverPicUrl()+"");
		liveRecordVO.setVideoType(VIDEO_TYPE);
		if(mSbCanShare.isChecked()){
			liveRecordVO.setIsShare("Y");//是允许分享
		}else{
			liveRecordVO.setIsShare("N");//不允许分享
		}
		liveRecordVO.setIsRecording("Y");//录制直播
		liveRecordVO.setLiveRoomPassWord(livePassWord);
		liveRecordVO.setDevice(DEVICE_TYPE);//1为手机
		List<LiveObjectVO> organList = new ArrayList<LiveObjectVO>();
		// The organization list is checked again because this runs asynchronously after the
		// upload; each LiveForOrgan is mapped to a LiveObjectVO carrying only its code and name.
		if(list!=null&&list.size()>0){
			for(int i=0;i<list.size();i++){
				LiveForOrgan ogran=list.get(i);
				String organCode=ogran.getOrganCode();
				String organName=ogran.getOrganName();
				LiveObjectVO liveObjectVO=new LiveObjectVO();
				liveObjectVO.setOrganId(organCode);
				liveObjectVO.setOrganName(organName);
				organList.add(liveObjectVO);
			}
			liveRecordVO.setOrganList(organList);
			liveRoomRequestVO.setLiveRecordVO(liveRecordVO);
			// The same service code is sent here and matched when the LiveRoomResponseVO comes
			// back in onLiveServerMessage.
			HttpClient.requestTextSetUser(this, requestHandler, "7101", liveRoomRequestVO);
		}else{
			ToastUtil.showShortToast(PublishLiveActivity.this, "请选择直播对象");
		}
		
	}
	
	/**
	 * 解析和保存直播间创建结果
	 * @param liveRoomResponseVO
	 * @return
	 */
	private boolean saveCreateRoomInfo(LiveRoomResponseVO liveRoomResponseVO) {
		liveRoomResponseVO.getGroupid();
		// An empty room number counts as failure and makes the caller show the retry toast. A
		// non-empty value that is not numeric makes Integer.parseInt throw NumberFormatException.
		String roomNum = liveRoomResponseVO.getRoomnum();
		if(!TextUtils.isEmpty(roomNum)){
			String title = titleEt.getText().toString().trim();
			MySelfInfo.getInstance().setMyRoomNum(Integer.parseInt(roomNum));
			// The host flags, title and avatar are written to both the MySelfInfo singleton and
			// the static CurLiveInfo. MySelfInfo is then persisted with writeToCache, so
			// LiveActivity and later screens see the same room.
			MySelfInfo.getInstance().setIdStatus(1);
			MySelfInfo.getInstance().setJoinRoomWay(true);

			MySelfInfo.getInstance().setAvatar(liveRoomResponseVO.getUserHeadPictureId());
			MySelfInfo.getInstance().setMyLiveTitle(title);
			MySelfInfo.getInstance().setHostState("Y");//直播默认在直播状态
			CurLiveInfo.setHostName(MySelfInfo.getInstance().getNickName());
			CurLiveInfo.setTitle(title);
			CurLiveInfo.setHostID(MySelfInfo.getInstance().getId());
			CurLiveInfo.setHostAvator(liveRoomResponseVO.getUserHeadPictureId());
			CurLiveInfo.setRoomNum(Integer.parseInt(roomNum));
			CurLiveInfo.setHostState("Y");
			MySelfInfo.getInstance().writeToCache(this);
			return true;
		}
		return false;
	}
	
	/**
     * 更多请求权限的结果返回到当前的activity
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        // The same prompts and callback as permissionRequest, so a grant from the system dialog
        // also continues straight into startLive; a refusal does nothing.
        PermissionUtils.onRequestMorePermissionsResult(this,"请您允许下列权限，拒绝权限将不能正常使用直播功能","您已经拒绝了直播相关权限，请您开启e合众手机存储、相机、录音、电话权限"
                ,permissions, new PermissionUtils.PermissionCheckCallBack() {

					@Override
					public void onHasPermission() {//权限通过
						startLive();//开始直播
					}

					@Override
					public void refusePermission() {

					}

                },requestCode);
    }

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.cover://直播头图
			CusAlertDialogUtil.PhotoAlert(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 拍照裁剪
                    takePhotoForCropAndZoom("liveheader", "1.jpg", 253, 221, -1);

                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 从相册裁剪
                    clickAlbumAndCrop("liveheader", "1.jpg", 253, 221, -1);

                }
            });
			break;
		case R.id.tv_liveto://直播对象
			Intent intent = new Intent(PublishLiveActivity.this,LiveForActivity.class);
			// The chooser's answer is handled in onActivityResult, which accepts it only when the
			// result code, not the request code, is 106.
			startActivityForResult(intent, 106);
			break;
		case R.id.tv_dpi:
			initRoleDialog();
			break;
		case R.id.live_agreement:
			Intent intent1 = new Intent(this,PromptActivity.class);
			intent1.putExtra(PromptActivity.TitleName, promptTitle);
			intent1.putExtra(PromptActivity.TextContent, promptContent);
			startActivity(intent1);
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * 权限数组
	 */
	private  String[] permissions = {
			Manifest.permission.CAMERA,
			Manifest.permission.RECORD_AUDIO,
			Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.RECORD_AUDIO,
			Manifest.permission.WAKE_LOCK,
			Manifest.permission.MODIFY_AUDIO_SETTINGS,
			Manifest.permission.READ_EXTERNAL_STORAGE
	};
	/**
	 * 直播分辨率选择列表
	 */
	private void initRoleDialog() {
		// Options come from the "HOST_LIVE_DPI" drop list. The chosen key becomes the CurLiveInfo
		// role sent as the resolution, and its label is shown in the field.
		List<SelectItemVO>  dpiList = ComData.getDropListNew("HOST_LIVE_DPI", this);
		InsureDropDialog mDialog = new InsureDropDialog(this, R.style.CustomDialog,
				dpiList, new InsureDropDialog.InsureDropSelecterKeyValueLinstener() {
                    @Override
                    public void onSelecterKeyValue(final String key,
                                                   final String value) {
                        LogUtil.debug(PublishLiveActivity.this, "LIVE_DPI--key+value--"
                                + key + "---" + value);
                        CurLiveInfo.setCurRole(key);
                        liveDpi.setText(value);
                    }
                });
		mDialog.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null&&resultCode ==106) {
			// The chooser returns a map keyed by integer; only its non-null values are kept, in
			// the map's iteration order. A missing map yields an empty list, which hides the grid
			// line and clears the adapter.
			Map<Integer,LiveForOrgan> ogranMap=(Map<Integer, LiveForOrgan>) data.getSerializableExtra("LIST");
			list=new ArrayList<LiveForOrgan>();
			Set<Map.Entry<Integer, LiveForOrgan>> set=ogranMap!=null?ogranMap.entrySet():null;
			if(set!=null){
				for(Map.Entry<Integer, LiveForOrgan> map:set){
					if(map.getValue()!=null)
						list.add(map.getValue());
				}
			}
			if(list!=null&&list.size()>0){
				findViewById(R.id.line_gv).setVisibility(View.VISIBLE);
			}else{
				findViewById(R.id.line_gv).setVisibility(View.GONE);
			}
			adapter.refreshData(list);
		}
	}
	
	@Override
	public void onPhotoBack(Bitmap bitmap, String cuttingPath, String name,
			String savePath) {
		// The photo is accepted only with both a bitmap and a save path. The tag, name and path
		// set here are what startLive and requestUpPic rely on, and a failed crop leaves the
		// previous cover in place.
		if(!TextUtils.isEmpty(savePath)&&bitmap!=null){
			fileName = name;
			coverLength = FileUtil.getFileSize(savePath);
			coverPic.setTag(true);
			coverPic.setImageBitmap(bitmap);
			filePath = savePath;
		}else{
			LogUtil.debug(this, "savePath-------------------null");
		}
		
	}

	@Override
	public void onCheckedChanged(SwitchButton view, boolean isChecked) {
		// Turning the password switch on asks for a password; an empty entry flips the switch back
		// off and clears it. Turning it off does nothing here, because startLive clears the
		// password then.
		if(view==mSwitchButton){
			if(isChecked){
				CusAlertDialogUtil.passWordEditDialog(this, "请输入密码", new CusAlertDialogUtil.DialogPassWordListener() {
					
					@Override
					public void getPwd(String pwd) {
						if(TextUtils.isEmpty(pwd)){
							mSwitchButton.setChecked(false);
							livePassWord = "";
						}else{
							LogUtil.debug(PublishLiveActivity.this, "当前pwd-----已设置");
							livePassWord = pwd;
						}
					}
				});
			}
		}else if(view==mSbCanShare){
			
		}
		
	}
}
