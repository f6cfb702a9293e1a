/*
 * Runs a form page where a recruit enters schooling and work history, loads the saved data from
 * the server, and sends it back either as a draft or for a validated save. On creation it takes
 * the basic record from the intent, builds one study row and one work row, and requests code
 * "7078". onServerMessage routes that reply to setData, which fills the header fields and adds
 * rows to match the saved histories. nextStep and temPorary both run requestHeader, which copies
 * the inputs into the shared record and lists; requestNetwork then posts them as "7080". After a
 * validated save, the call number list from the earlier load picks the next page, or shows a
 * confirmation that posts "7091" and returns home.
 */
package com.talrolix.misp.asp.ui.recruits.datainput;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.java.DateUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.entry.information.BaseInformationSaveRequestVO;
import com.talrolix.misp.asp.pub.vo.entry.information.BaseInformationSaveResponseVO;
import com.talrolix.misp.asp.pub.vo.entry.information.EducationHistoryInfo;
import com.talrolix.misp.asp.pub.vo.entry.information.ImageEnterSaveRequestVO;
import com.talrolix.misp.asp.pub.vo.entry.information.ImageEnterSaveResponseVO;
import com.talrolix.misp.asp.pub.vo.entry.information.InformationBasic;
import com.talrolix.misp.asp.pub.vo.entry.information.InformationEntryRequestVO;
import com.talrolix.misp.asp.pub.vo.entry.information.InformationEntryResponseVO;
import com.talrolix.misp.asp.pub.vo.entry.information.JobHistoryInfo;
import com.talrolix.misp.asp.pub.vo.permiums.SelectItemVO;
import com.talrolix.misp.asp.ui.recruits.RecruitsHomeActivity;
import com.talrolix.misp.asp.ui.sell.insure.InsureDropDialog;
import com.talrolix.misp.asp.ui.sell.insure.InsureDropDialog.InsureDropSelecterKeyValueLinstener;
import com.talrolix.misp.asp.util.ComData;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.DateDialogHaveButton;
import com.talrolix.misp.asp.widget.DateDialogHaveButton.DateDialogSelecterLinstener;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ExperienceDataUpActivity extends AbsActivity implements OnClickListener{
	/**
	 * name only displays the real name; education is a picker whose tag holds the selected id;
	 * start is the required marker beside the header major field.
	 */
	private TextView name,education,start;
	private EditText graduate,major;
	/**
	 * Containers of inflated history rows. Their first child can't be removed because addView
	 * hides its delete button, so getChildAt(0) is always the row made in initView.
	 */
	private LinearLayout studyll,workll;
	/**
	 * Histories as loaded by "7078". setInputValue reads them by row index, so the row count must
	 * equal their size when it runs.
	 */
	private List<EducationHistoryInfo> educationHistoryslist;
	private List<JobHistoryInfo> jobHistoryslist;
    /**
     * Record passed in the intent under "informationBasic". requestHeader writes the form into
     * this object and requestNetwork sends it, so it is changed in place.
     */
    private InformationBasic inforesponseVo;
    /**
     * Reply of "7078", kept because its call number list decides the next page after a validated
     * save.
     */
    private InformationEntryResponseVO entryresponseVo;
	/**
	 * Rebuilt from the rows on each requestHeader and attached to the record for "7080". Clearing
	 * first keeps repeated presses from piling up entries.
	 */
	private List<EducationHistoryInfo> educationHistorys=new ArrayList<EducationHistoryInfo>();
	private List<JobHistoryInfo> jobHistorys=new ArrayList<JobHistoryInfo>();
	/**
	 * Empty until a button is pressed. "Y" from nextStep turns validation on; "N" from temPorary
	 * saves a draft with no checks. The save reply reads it to decide whether to move on.
	 */
	private String validateFlag="";
	/**
	 * Parallel arrays: label i pairs with id i, so both must keep the same length and order for
	 * onClick.
	 */
	private String[] knoeleagetype={"文盲","小学","初中","高中","中专","中技","大专","本科","硕士","博士","博士后"};
	private String[] knoeleagetypeId={"1","2","3","4","5","6","7","8","9","10","11"};
	/**
	 * Set true by the first failed check. Later checks then stay quiet so only one toast shows,
	 * and nextStep skips the save.
	 */
	private boolean nonextstep = false;
	/**
	 * False when the education id is 4 or lower; the major is then optional and its markers are
	 * hidden.
	 */
	private boolean needMajor=true;

	/**
	 * Handles three reply types on one handler, told apart by the class of msg.obj. For a save
	 * reply with code "200" under "Y", a list holding "2" opens health input and tells it whether
	 * "3" is also present. A list with "3" alone opens the photo page, and any other non-empty
	 * list asks for confirmation and then submits. Draft saves and failed saves just show the
	 * server message.
	 */
	@Override
	public void onServerMessage(Message msg) {
		ProgressDialogUtil.closeDefalutProgerss();
		if (msg.obj != null){
			if (msg.obj instanceof BaseInformationSaveResponseVO) {//插入数据
				BaseInformationSaveResponseVO inforesponseVO=(BaseInformationSaveResponseVO)msg.obj;
				if("200".equals(inforesponseVO.getCode())){
					if ("Y".equals(validateFlag)) {
						List<String> callNumList= entryresponseVo.getCallNumList();
						if (callNumList!=null && callNumList.size()>0) {
							if (callNumList.contains("2")) {
								Intent intent=new Intent(this, HealthInputActivity.class);
								intent.putExtra("CAN_INPUT_DATA", callNumList.contains("3"));
								startActivity(intent);
							}else if (callNumList.contains("3")) {
								Intent intent=new Intent(this, DataPhotoActivity.class);
								startActivity(intent);
							}else{
								CusAlertDialogUtil.customerAlert(this, "是否确认提交？","确认","取消", new OnClickListener() {
									@Override
									public void onClick(View v) {
										requestSubmit();
									}
								}, null);
							}
							
						}else{
							// An empty or null callNumList leaves no page to fill: as on the home
							// screen, the information can't be changed now.
							ToastUtil.showLongToast(this, "您的信息暂时不可修改");
						}
					}else{
						ToastUtil.showShortToast(this, inforesponseVO.getMessage());
					}
				}else{
					ToastUtil.showShortToast(this, inforesponseVO.getMessage());
				}
			}else if (msg.obj instanceof InformationEntryResponseVO) {
				ProgressDialogUtil.closeDefalutProgerss();
				entryresponseVo=(InformationEntryResponseVO)msg.obj;
				if("200".equals(entryresponseVo.getCode())) {
					setData();
				}else{
					ToastUtil.showLongToast(this, entryresponseVo.getMessage());

				}
			}else if (msg.obj instanceof ImageEnterSaveResponseVO) {
				ProgressDialogUtil.closeDefalutProgerss();
				ImageEnterSaveResponseVO imageEnterResponseVO=(ImageEnterSaveResponseVO)msg.obj;
				// The home page opens only on "200", but the server message is shown in both
				// cases.
				if("200".equals(imageEnterResponseVO.getCode())) {
					Intent intent=new Intent(this, RecruitsHomeActivity.class);
					startActivity(intent);
				}
				ToastUtil.showShortToast(this, imageEnterResponseVO.getMessage());
			}
		}
	}




	/**
	 * 确认提交 点击
	 */
	private void requestSubmit() {
		// Posts an empty request under "7091"; the reply comes back to onServerMessage as an
		// ImageEnterSaveResponseVO.
		ProgressDialogUtil.showStyle1Progerss(this, null);
		ImageEnterSaveRequestVO imageEnterSaveRequestVO=new ImageEnterSaveRequestVO();
		HttpClient.requestTextSetUser(this, requestHandler, "7091", imageEnterSaveRequestVO);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.experience_data_activity);
		// Must be read before any save, since requestHeader and requestNetwork write into this
		// object.
		inforesponseVo=(InformationBasic)this.getIntent().getSerializableExtra("informationBasic");
		// initView must run before initData, because setData relies on the views and on the single
		// row each container already holds.
		initView();
		initData();

	}
	/**
	 * 发送网络请求
	 */
	private void initData() {
		ProgressDialogUtil.showStyle1Progerss(this, null);
		InformationEntryRequestVO informationEntryRequestVO=new InformationEntryRequestVO();
		// The reply arrives in onServerMessage as an InformationEntryResponseVO and leads to
		// setData.
		HttpClient.requestTextSetUser(this, requestHandler, "7078", informationEntryRequestVO);
	}
	private void setData() {
		if (entryresponseVo!=null) {
			LogUtil.debug(this, "----------------------有数据");
			InformationBasic basicData=entryresponseVo.getBasicData();
			String realName=basicData.getRealName();
			name.setText(realName);//姓名
			String school=basicData.getSchool();
			graduate.setText(school);
			String educatioCertification= basicData.getEducationName();
			education.setText(educatioCertification);
			String educationId=basicData.getEducationId();
			education.setTag(educationId);
			// Ids 1 to 4 make the major optional; for example, id "4" hides the marker and "5"
			// shows it. needMajor is set here, before rows are added, so the new study rows get
			// the right marker.
			if (!TextUtils.isEmpty(educationId)) {
				int id=Integer.parseInt(educationId);
				if (id<=4) {
					needMajor=false;
					start.setVisibility(View.INVISIBLE);
				}else{
					needMajor=true;
					start.setVisibility(View.VISIBLE);

				}
			}
			String majordes=basicData.getMajor();
			major.setText(majordes);
			educationHistoryslist=basicData.getEducationHistorys();
			if (educationHistoryslist!=null && educationHistoryslist.size()>0) {
				// Loops one fewer than the list size because initView already made one row; for
				// example, three saved schools add two rows, giving three rows to fill.
				for (int i=0;i<educationHistoryslist.size()-1;i++) {
					addView(studyll, "学校", "专业");
				}
				setInputValue(studyll,"study");
			}


			jobHistoryslist=basicData.getJobHistorys();
			if (jobHistoryslist!=null && jobHistoryslist.size()>0) {
				for (int i=0;i<jobHistoryslist.size()-1;i++) {
					addView(workll, "工作单位", "职务");
				}
				setInputValue(workll,"work");
			}


		}
		// Runs even when there is no data, so the header fields can still prefill the first study
		// row.
		onTextChange();	
	}

	private void initView() {
			CommonTitleBar title=(CommonTitleBar)this.findViewById(R.id.common_title);
			title.setTitleName("资料录入");
			title.setBackBtnVisible();
		 name=(TextView)this.findViewById(R.id.exper_name);
		 graduate=(EditText)this.findViewById(R.id.graduated_university);
		 education=(TextView)this.findViewById(R.id.education);
		 education.setOnClickListener(this);
		 major=(EditText)this.findViewById(R.id.major);
		 start=(TextView)this.findViewById(R.id.major_start);
		 studyll=(LinearLayout)this.findViewById(R.id.study_exper);
		 // Each container starts with one row. Since it is the only child when added, its delete
		 // button is hidden and it stays for good.
		 addView(studyll, "学校","专业");
		 workll=(LinearLayout)this.findViewById(R.id.work_exper);
		 addView(workll, "工作单位","职务");
	}

	/**
	 * 校验输入框变化，动态改变
	 */
	private void onTextChange(){
		// Always the first study row, which exists because it can't be deleted. The header school
		// feeds its first field and the header major its second.
		View itemview=studyll.getChildAt(0);
		EditText value1 = (EditText)itemview.findViewById(R.id.value1);
		EditText value2 = (EditText)itemview.findViewById(R.id.value2);
		setDefultValue(graduate,value1);
		setDefultValue(major,value2);

	}

	/**
	 *  设置默认值
	 * @param value
	 * @param value1
	 */
	private void setDefultValue(final EditText value, final EditText value1){
		// When value loses focus and value1 is empty, value's text is copied over; a value1 the
		// user already filled is left as it is.
		value.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(android.view.View v, boolean hasFocus) {
				if(!hasFocus){
					String schooldes=value1.getText().toString();
					if(TextUtils.isEmpty(schooldes)){
						String text = value.getText().toString();
						value1.setText(text);
					}
				}
			}
		});
	}



	public void ShowDataDialog(final TextView view){
		DateDialogHaveButton DataDialog = new DateDialogHaveButton(
				this, view, R.style.CustomDialog, new DateDialogSelecterLinstener() {
			@Override
			public void onSelecter(int year, int month, int day) {
				// ComData.getFullDataDate does the formatting; the text set here is what
				// setListValue later parses with DateUtil.toDate.
				String stringBir = ComData.getFullDataDate(year, month, day);
				view.setText(stringBir);
			}
			@Override
			public void onSelecterStr(String yearMonthDay) {

			}
		});
		if (!DataDialog.isShowing()) {
			DataDialog.show();
		}
	}

	/**
	 * Inflates one history row labelled with the two given captions and adds it to ll. The second
	 * field's marker is hidden only for a row captioned "专业" while needMajor is false; rows with
	 * any other second caption always show it. Both date fields open the date dialog.
	 */
	public void addView(final LinearLayout ll,String studyorwork,String major){
		final RelativeLayout itemview=(RelativeLayout)LayoutInflater.from(this).inflate(R.layout.experience_data_item, null);
		final TextView starttime = (TextView)itemview.findViewById(R.id.starttime);
		final TextView endtime = (TextView)itemview.findViewById(R.id.endtime);
		TextView start=(TextView)itemview.findViewById(R.id.tv_start);
		if ("专业".equals(major)) {
			if (!needMajor) {
				start.setVisibility(View.INVISIBLE);
			}else{
				start.setVisibility(View.VISIBLE);
			}
		}else{
			start.setVisibility(View.VISIBLE);
		}
		TextView key1 = (TextView)itemview.findViewById(R.id.key1);
		TextView key2 = (TextView)itemview.findViewById(R.id.key2);
		TextView  delte = (TextView)itemview.findViewById(R.id.delte_view);
		starttime.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ShowDataDialog(starttime);
			}
		});
		endtime.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ShowDataDialog(endtime);
			}
		});
		key1.setText(studyorwork);
		key2.setText(major);
		ll.addView(itemview);

		// A row that is the container's only child when inserted gets no delete button, which
		// keeps the first row from ever being removed.
		if(ll.getChildCount()==1){
			delte.setVisibility(View.GONE);
		}
		delte.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ll.removeView(itemview);                            
			}
		});
	}

	public void addStudyExper(View view) {
		addView(studyll, "学校", "专业");
	}
	public void addWorkExper(View view) {
		addView(workll, "工作单位", "职务");
	}
	/**
	 * Resets both flags before collecting, so an earlier failure doesn't block this attempt. Since
	 * validateFlag is "Y" here, the test reduces to whether every check passed.
	 */
	public void nextStep(View view) {
		validateFlag= "Y";
		nonextstep = false;
		requestHeader();
		if (!"Y".equals(validateFlag) || !nonextstep) {
			requestNetwork();
		}
	}
	/**
	 * Saves a draft: under "N" every prompt is skipped and the save is always sent, whatever is
	 * empty.
	 */
	public void temPorary(View view) {
		validateFlag= "N";
		requestHeader();
		requestNetwork();
	}


	public void requestNetwork() {
		ProgressDialogUtil.showStyle1Progerss(this, null);
		BaseInformationSaveRequestVO requestVO=new BaseInformationSaveRequestVO();
		// These lists come from the latest requestHeader, so that must run first.
		inforesponseVo.setEducationHistorys(educationHistorys);
		inforesponseVo.setJobHistorys(jobHistorys);
		requestVO.setValidateFlag(validateFlag);
		requestVO.setBasicData(inforesponseVo);
		HttpClient.requestTextSetUser(this, requestHandler, "7080", requestVO);
	}
	/**
	 * Checks run in a fixed order: school, education, major, study rows, then work rows. Once one
	 * fails, nonextstep silences the rest, so the user sees a single prompt for the first gap. The
	 * values are written into the record even when a check failed.
	 */
	public void requestHeader() {
		educationHistorys.clear();
		jobHistorys.clear();
		String graduatedes=headInput(graduate,"请输入毕业院校");
		if (TextUtils.isEmpty(graduatedes)) {
			nonextstep = true;
		}
		String educationdes=headInput(education,"请选择学历");
		if (TextUtils.isEmpty(educationdes)) {
			nonextstep = true;
		}
		// Stays empty when neither setData nor the picker has set a tag.
		String educationId="";
		if (education.getTag()!=null) {
			educationId= education.getTag().toString();
		}
		String majordes;
		if (needMajor) {
			majordes=headInput(major,"请输入专业");
			if (TextUtils.isEmpty(majordes)) {
				nonextstep = true;
			}
		}else{
			// With an optional major, whatever was typed is still sent, even if empty.
			majordes =major.getText().toString().trim();
		}
		boolean setstudyValue=setListValue(studyll,"study");
		if (setstudyValue) {
			nonextstep = true;
		}
		boolean setworkValue=setListValue(workll,"work");
		if (setworkValue) {
			nonextstep = true;
		}

		inforesponseVo.setSchool(graduatedes);
		inforesponseVo.setEducationName(educationdes);
		inforesponseVo.setEducationId(educationId);
		inforesponseVo.setMajor(majordes);
	}

	/**
	 * Returns the trimmed text after resetting the view's colours, so a hint marked on an earlier
	 * try is cleared. It marks and prompts only under validation, and only if no earlier check
	 * failed.
	 */
	public String headInput(TextView textView,String errormsg){
		String text=textView.getText().toString().trim();
		setRightcorlor(textView);
		if (TextUtils.isEmpty(text)) {
			if (!"N".equals(validateFlag) && !nonextstep) {
				textView.setHintTextColor(0xFFFE0000);
				ToastUtil.showShortToast(this, errormsg);
			}
		}
		return text;
	}

	private void setRightcorlor(TextView view){
		view.setTextColor(0xFC666666);
		view.setHintTextColor(0xFFCBCBCB);
	}

	/**
	 * 把数据库查询数据赋值到界面
	 * @param ll 存放view的容器
	 * @param type 控件 的类型
	 */
	public void setInputValue(LinearLayout ll,String type){
		// Row i takes entry i of the loaded list, so rows must first be added to match its size,
		// as setData does.
		for(int i=0;i<ll.getChildCount();i++){	
			View itemview=ll.getChildAt(i);
			TextView starttime = (TextView)itemview.findViewById(R.id.starttime);
			setRightcorlor(starttime);
			TextView endtime = (TextView)itemview.findViewById(R.id.endtime);
			setRightcorlor(endtime);
			EditText value1 = (EditText)itemview.findViewById(R.id.value1);
			setRightcorlor(value1);
			EditText value2 = (EditText)itemview.findViewById(R.id.value2);
			setRightcorlor(value2);
			EditText reward =(EditText)itemview.findViewById(R.id.reward);
			TextView start=(TextView)itemview.findViewById(R.id.tv_start);
			if ("study".equals(type)) {
				if (!needMajor) {
					start.setVisibility(View.INVISIBLE);
				}else{
					start.setVisibility(View.VISIBLE);
				}
				EducationHistoryInfo educationHistoryInfo = educationHistoryslist.get(i);
				starttime.setText(educationHistoryInfo.getStartDate());
				endtime.setText(educationHistoryInfo.getEndDate());
				value1.setText(educationHistoryInfo.getSchool());
				value2.setText(educationHistoryInfo.getMajor());
				reward.setText(educationHistoryInfo.getReward());
			}else if("work".equals(type)){
				JobHistoryInfo jobHistoryInfo=jobHistoryslist.get(i);
				starttime.setText(jobHistoryInfo.getStartDate());
				endtime.setText(jobHistoryInfo.getEndDate());
				value1.setText(jobHistoryInfo.getCompanyName());
				value2.setText(jobHistoryInfo.getJobName());
				reward.setText(jobHistoryInfo.getReward());
			}
			
		}
	}

	/**
	 * @param ll 存放view的容器
	 * @param type 控件 的类型
	 * @return 是否为空 默认NO
	 */
	public boolean setListValue(LinearLayout ll,String type){
		// During validation, the first failing field returns true at once, so that row and the
		// rows after it stay out of the lists. Without validation (a draft, or after an earlier
		// failure) every row is added as typed, empty fields included.
		for(int i=0;i<ll.getChildCount();i++){
			View itemview=ll.getChildAt(i);
			TextView starttime = (TextView)itemview.findViewById(R.id.starttime);
			setRightcorlor(starttime);
			TextView endtime = (TextView)itemview.findViewById(R.id.endtime);
			setRightcorlor(endtime);
			EditText value1 = (EditText)itemview.findViewById(R.id.value1);
			setRightcorlor(value1);
			EditText value2 = (EditText)itemview.findViewById(R.id.value2);
			setRightcorlor(value2);
			EditText reward =(EditText)itemview.findViewById(R.id.reward);
			String start=starttime.getText().toString();
			String end=endtime.getText().toString();
			String schorcom=value1.getText().toString().trim();
			String majorjob=value2.getText().toString().trim();
			String rewraddes=reward.getText().toString();
			if (!"N".equals(validateFlag) && !nonextstep) {
				if (TextUtils.isEmpty(start)) {
					starttime.setHintTextColor(0xFFFE0000);
					ToastUtil.showShortToast(this, "请输入开始时间");
					return true;
				}

				if (TextUtils.isEmpty(end)) {
					endtime.setHintTextColor(0xFFFE0000);
					ToastUtil.showShortToast(this, "请输入结束时间");
					return true;
				}

				// An end date equal to the start passes; only an end strictly before the start
				// fails. Text that DateUtil.toDate can't parse gives the generic time error
				// instead.
				try {
					Date startdate=DateUtil.toDate(start);
					Date enddate=DateUtil.toDate(end);
					if (enddate.before(startdate)) {
						starttime.setTextColor(0xFFFE0000);
						endtime.setTextColor(0xFFFE0000);
						ToastUtil.showShortToast(this, "开始时间不可晚于结束时间");
						return true;
					}
				} catch (ParseException e) {
					ToastUtil.showShortToast(this,"时间输入有误，请重新输入");
					return true;
				}

				if (TextUtils.isEmpty(schorcom)) {
					value1.setHintTextColor(0xFFFE0000);
					if ("study".equals(type)) {
						ToastUtil.showShortToast(this, "请输入学校");
					}else if ("work".equals(type)) {
						ToastUtil.showShortToast(this, "请输入工作单位");
					}

					return true;
				}

				if (TextUtils.isEmpty(majorjob)) {
					// A study row with an empty major passes while needMajor is false; a work row
					// always needs its job title.
					if ("study".equals(type) && !needMajor) {
						setRightcorlor(value2);
					}else{
						value2.setHintTextColor(0xFFFE0000);
						if ("study".equals(type)) {
							ToastUtil.showShortToast(this, "请输入专业");
						}else if ("work".equals(type)) {
							ToastUtil.showShortToast(this, "请输入职务");
						}

						return true;
					}

				}
			}
			if ("study".equals(type)) {
				EducationHistoryInfo educationHistory = new EducationHistoryInfo();
				educationHistory.setStartDate(start);
				educationHistory.setEndDate(end);
				educationHistory.setSchool(schorcom);
				educationHistory.setMajor(majorjob);
				educationHistory.setReward(rewraddes);
				educationHistorys.add(educationHistory);	
			}else if ("work".equals(type)) {
				JobHistoryInfo jobHistory=new JobHistoryInfo();
				jobHistory.setStartDate(start);
				jobHistory.setEndDate(end);
				jobHistory.setCompanyName(schorcom);
				jobHistory.setJobName(majorjob);
				jobHistory.setReward(rewraddes);
				jobHistorys.add(jobHistory);
			}

		}
		return false;
	}

	@Override
	public void onClick(View v) {
		// Only the education field is registered with this listener. It builds the picker items
		// from the two parallel arrays, with keys "1" to "11".
		switch (v.getId()) {
		case R.id.education:
			setRightcorlor(education);
			List<SelectItemVO> knowlist=new ArrayList<SelectItemVO>();
			for (int i=0;i<knoeleagetype.length;i++) {
				SelectItemVO selectItemVO=new SelectItemVO();
				selectItemVO.setKey(knoeleagetypeId[i]);
				selectItemVO.setValue(knoeleagetype[i]);
				knowlist.add(selectItemVO);
			}
			ShowDialogList(knowlist, education);
			break;

		default:
			break;
		}
	}
	public void ShowDialogList(List<SelectItemVO> list,final TextView view){
		// Keeps focus off the field, so the dialog rather than typing sets its value.
		view.setFocusable(false);
		new InsureDropDialog(this,R.style.CustomDialog,list,new InsureDropSelecterKeyValueLinstener() {	
			@Override
			public void onSelecterKeyValue(String key, String valueStr) {
				// Only the header marker and the first study row's marker are updated here; other
				// rows keep the marker addView gave them.
				TextView tv_start= (TextView) studyll.getChildAt(0).findViewById(R.id.tv_start);
				LogUtil.debug(ExperienceDataUpActivity.this,key+"---"+valueStr);
				int keynum=Integer.parseInt(key);
				if (keynum<=4) {
					needMajor=false;
					start.setVisibility(View.INVISIBLE);
					tv_start.setVisibility(View.INVISIBLE);
				}else{
					needMajor=true;
					start.setVisibility(View.VISIBLE);
					tv_start.setVisibility(View.VISIBLE);

				}
				view.setText(valueStr);
				// The key goes into the tag, where requestHeader reads it back as the education
				// id.
				view.setTag(key);

			}
		}).show();

	}
}
