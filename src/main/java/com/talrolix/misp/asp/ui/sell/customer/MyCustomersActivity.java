/*
 * Shows the user's customers in three tabs: insured customers, prospective customers, and a third
 * group. The tabs are picked through a three-segment FlowLine, and each tab has a server code
 * (5074, 5075, 5089) kept in serverCode. A tab switch shows cached items if it has them. Otherwise
 * the first two tabs fall back to their database table and then to a server request, while the
 * third goes straight to the server. onServerMessage accepts only a reply whose server code
 * matches the current tab. It turns the customer VOs into CustomerItem rows with sort letters,
 * stores the first two groups in the database, and hands the sorted rows to the shared list
 * adapter.
 */
package com.talrolix.misp.asp.ui.sell.customer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolix.android.base.util.LogUtil;
import com.talrolix.android.base.util.ProgressDialogUtil;
import com.talrolix.android.base.util.ToastUtil;
import com.talrolix.android.net.RequestClient;
import com.talrolix.android.net.account.AccountStore;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.ui.widget.FlowLine;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.db.DatabaseManager;
import com.talrolix.misp.asp.po.PolicyCustomerPo;
import com.talrolix.misp.asp.po.UnPolicyCustomerPo;
import com.talrolix.misp.asp.pub.vo.customer.CustomerVO;
import com.talrolix.misp.asp.pub.vo.customer.MyCustomerRequestVO;
import com.talrolix.misp.asp.pub.vo.customer.MyCustomerResponseVO;
import com.talrolix.misp.asp.ui.adapter.CustomerListAdapter;
import com.talrolix.misp.asp.util.ActivityHelper;
import com.talrolix.misp.asp.util.customelistrsort.CharacterParser;
import com.talrolix.misp.asp.util.customelistrsort.SideBar;
import com.talrolix.misp.asp.widget.CommonTitleBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 
 * 类名: MyCustomersActivity
 * 功能: 客户信息主界面:分为投保客户、准客户、准友伙伴。
 * 
 */
@SuppressLint("DefaultLocale") public class MyCustomersActivity extends AbsActivity implements View.OnClickListener {

  /**
   * Holds the latest reply, cast from message.obj in onServerMessage without a type check.
   */
  private MyCustomerResponseVO response;

  private FlowLine flowLine;
  private RelativeLayout bottomLayout;
  private FrameLayout listContainer;
  private LinearLayout listLayout;
  ListView listView;
  CustomerListAdapter listAdapter;
  private SideBar sideBar;
  private TextView letterOverlay;
  private RelativeLayout customerTipLayout;
  private CharacterParser characterParser;

  private CommonTitleBar titleBar;
  private ImageView emptyImage;
  /**
   * Code of the tab now showing. Each tab method sets it before any request, and onServerMessage
   * compares it with the reply's code to drop replies meant for a tab the user has left.
   */
  public String serverCode;
  private final int requestCode = 6221;
  
  /**
   * Read from the "jump_from" extra and null when that extra is absent. The value
   * "PropsalCusInfoActivity" makes loadInitialData open the prospective tab with the tip and
   * bottom layouts hidden.
   */
  String jumpFrom;
  
  /**
   * The three VO lists are replaced whole by each matching reply. The first two are the source
   * rows for savePolicyCustomers and saveUnPolicyCustomers.
   */
  private List<CustomerVO> policyCustomerVOs = new ArrayList<CustomerVO>(); // 已投保客户传输列表
  private List<CustomerVO> zhunCustomerVOs = new ArrayList<CustomerVO>(); // 准客户传输列表
  private List<CustomerVO> goodStartCustomerVOs = new ArrayList<CustomerVO>(); // 准友伙伴
  //listView中item列表
  private List<CustomerItem> policyItems = new ArrayList<CustomerItem>();
  /**
   * The three item lists feed the adapter and act as per-tab caches: a non-empty list lets a tab
   * switch skip the database and the network. showItems sorts them in place.
   */
  private List<CustomerItem> unPolicyItems = new ArrayList<CustomerItem>();
  private List<CustomerItem> goodStartItems = new ArrayList<CustomerItem>();
  // 已投保客户数据库存储列表
  private List<PolicyCustomerPo> policyCustomerPos = new ArrayList<PolicyCustomerPo>();
  // 准客户数据库存储列表
  private List<UnPolicyCustomerPo> unPolicyCustomerPos = new ArrayList<UnPolicyCustomerPo>();

  String jobCodeKey = "JOBCode";
  String jobTypeKey = "JOBType";

  public int tabIndex = 1;

  /**
   * The order matters. jumpFrom must be read before loadInitialData picks a tab, and initViews
   * must run before setListeners and loadInitialData because both use the views and the character
   * parser it creates.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_customers);
    readJumpFrom();
    ActivityHelper.addActivity(this);
    initViews();
    setListeners();
    loadInitialData();
  }
  
  private void readJumpFrom(){
    jumpFrom = getIntent().getStringExtra("jump_from");
  }
  

  /**
   * Shows a progress dialog that onServerMessage dismisses. The request carries only the user id,
   * and the serverCode argument decides which customer list is asked for.
   */
  private void requestCustomers(String serverCode){
    ProgressDialogUtil.show(this, null);
    MyCustomerRequestVO request = new MyCustomerRequestVO();
    request.setUserId(AccountStore.getUserId(this));
    RequestClient.sendRequest(getApplicationContext(), requestHandler, serverCode, request);
  }
  
  /**
   * When the list is null or empty, only the empty-data image is shown. Otherwise the rows are
   * sorted by CustomerItem's natural order and shown in place of the image.
   */
  private void showItems(List<CustomerItem> items){
    if( items == null || items.size() <= 0 ){
      listContainer.setVisibility(View.GONE);
      emptyImage.setVisibility(View.VISIBLE);
      return;
    }

    // Sorts the caller's list itself, so the cached tab list keeps this order afterwards.
    Collections.sort(items);
    listAdapter.setItems(items);
    listContainer.setVisibility(View.VISIBLE);
    emptyImage.setVisibility(View.GONE);
    return;
  }
  
  /**
   * 
   * 方法名: convertVOsToItems 
   * 参    数: @param customerVOs
   * 参    数: @param items   
   * 返    回: void    
   * 功    能: 将服务器上的数据转为 本地所需数据样式。
   */
  private void convertVOsToItems(List<CustomerVO> customerVOs, List<CustomerItem> items){
    // Clearing first makes a repeated reply replace the rows rather than append to them. An empty
    // VO list therefore leaves the target empty, and showItems then shows the empty image.
    if( items != null && items.size() > 0 ){
      items.clear();
    }
    
    if( customerVOs == null || customerVOs.size() <= 0 ){ // 客户数据为空时
      return;
    }
    
    for (CustomerVO vo : customerVOs) {
      LogUtil.log(MyCustomersActivity.this, "客户名字---------" + vo.getRealName());
      CustomerItem item = new CustomerItem();
      item.setCustomerId(vo.getCustomerId());
      item.setRealName(vo.getRealName());
      item.setBirthday(vo.getBirthday());
      item.setCertiType(vo.getCertiType());
      item.setGender(vo.getGender());
      item.setCustomerLevel(vo.getCusSort());
      item.setCertiCode(vo.getCertiCode());
      item.setJobCode(vo.getJobCode());
      item.setJobName(vo.getJobName());

      String fullNameSelling = characterParser.getSelling(vo.getRealName());
      // The sort letter is the upper-cased first character of the name's spelling; anything
      // outside A-Z becomes "#", which groups digits and symbols under one side-bar entry; an
      // empty spelling gives no letter.
      String sortLetter = fullNameSelling.length() > 0 ? fullNameSelling.substring(0, 1).toUpperCase() : "";
      // For example, a spelling "wang" gives "W" and is kept, while "8a" gives "8", fails the
      // pattern, and becomes "#".
      if( sortLetter.matches("[A-Z]") ){
        item.setSortLetter(sortLetter.toUpperCase());
      } else {
        item.setSortLetter("#");
      }
      
      items.add(item);
    }

    LogUtil.log(MyCustomersActivity.this, "modelCusModelList.size---------------" + items.size());
  }
  
  /**
   * 
   * 方法名: initViews 
   * 参    数: void    
   * 返    回: void    
   * 功    能: 绑定元素
   */
  private void initViews() {
    // Must exist before any build or convert method runs, since each one calls getSelling for
    // every name.
    characterParser = new CharacterParser();
    listView = (ListView) findViewById(R.id.customer_lv);
    listLayout = (LinearLayout) findViewById(R.id.customer_list_ll);
    listLayout.setVisibility(View.VISIBLE);
    
    sideBar = (SideBar) findViewById(R.id.sidrbar);
    letterOverlay = (TextView) findViewById(R.id.dialog);
    sideBar.setTextView(letterOverlay);
    
    customerTipLayout = (RelativeLayout) findViewById(R.id.customer_rl);
    flowLine = (FlowLine) findViewById(R.id.flowLine);
    // One segment per tab; the tab methods select index 0, 1 or 2.
    flowLine.setCount(3);
    flowLine.isDrawUnSelection(false);
    flowLine.setLineColor(0xFFFC8320, 0xFFFC8320);
    
    emptyImage = (ImageView) findViewById(R.id.empty_no_data_tips);
    listContainer = (FrameLayout) findViewById(R.id.simple_list_container);
    bottomLayout = (RelativeLayout) findViewById(R.id.customer_tab_rl);
    titleBar = (CommonTitleBar) findViewById(R.id.titlebar);
    titleBar.setRightImageClickListener(this);
    titleBar.setTitleName("我的客户");
    titleBar.showRightImage();
    titleBar.setRightImage(R.drawable.more_icon_frame);
    // Starts with no rows; showItems supplies the data.
    listAdapter = new CustomerListAdapter(this);
    listView.setAdapter(listAdapter);
  }
  
  /**
   * 
   * 方法名: setListeners 
   * 参    数: void    
   * 返    回: void    
   * 功    能: 绑定元素监听
   */
  private void setListeners(){
    // Registered after initViews, which had set this activity, with its empty onClick, as the
    // right-image listener.
    titleBar.setRightImageClickListener(new RightImageClickListener(this));

    sideBar.setOnTouchingLetterChangedListener(new LetterTouchListener(this));

    listView.setOnItemClickListener(new ItemClickListener(this));
  }
  
  /**
   * 
   * 方法名: loadInitialData 
   * 参    数: void    
   * 返    回: void    
   * 功    能: 初始化数据
   */
  private void loadInitialData(){
    // zhunCustomer takes a View it never reads, so null is passed. The bottom layout is hidden
    // only after that call because zhunCustomer makes it visible.
    if( !TextUtils.isEmpty(jumpFrom) && jumpFrom.equals("PropsalCusInfoActivity") ){
      customerTipLayout.setVisibility(View.GONE);
      zhunCustomer(null);
      bottomLayout.setVisibility(View.GONE);
    } else {
      // Set before anything else so that a server reply for the insured list passes the match
      // check in onServerMessage.
      serverCode = "5074";
      // Stored rows are shown as they are; the server is asked only when the table is empty.
      policyCustomerPos = queryPolicyCustomers();
      if( policyCustomerPos != null && policyCustomerPos.size() > 0  ){
        buildPolicyItems();
        showItems(policyItems);
      } else {
        requestCustomers(serverCode);
      }
      
    }
  }
  
  /**
   * Hides both the list and the empty image, so neither shows during a tab switch until rows or a
   * reply arrive. It is also used when a reply reports failure.
   */
  private void hideResults(){
    listContainer.setVisibility(View.GONE);
    emptyImage.setVisibility(View.GONE);
  }
  
  /**
   * Returns early with no stored rows and leaves policyItems as it was. Insured rows carry no job
   * or level fields, unlike the prospective ones.
   */
  private void buildPolicyItems(){
    if( policyCustomerPos == null || policyCustomerPos.size() <= 0 ){
      return;
    }
    
    if( policyItems != null && policyItems.size() > 0 ){
      policyItems.clear();
    }
    
    for (PolicyCustomerPo po : policyCustomerPos) {
      CustomerItem item = new CustomerItem();
      item.setCustomerId(po.getCustomerId());
      item.setRealName(po.getRealName());
      item.setGender(po.getGender());
      item.setBirthday(po.getBirthday());
      item.setCertiType(po.getCerTiType());
      item.setCertiCode(po.getCerTiCode());
      
      String fullNameSelling = characterParser.getSelling(po.getRealName());
      String sortLetter = fullNameSelling.length() > 0 ? fullNameSelling.substring(0, 1).toUpperCase() : "";
      if( sortLetter.matches("[A-Z]") ){
        item.setSortLetter(sortLetter.toUpperCase());
      } else {
        item.setSortLetter("#");
      }
      
      policyItems.add(item);
    }
  }
  
  /**
   * Same conversion as buildPolicyItems, with the job code, job description and customer level
   * copied as well.
   */
  private void buildUnPolicyItems(){
    if( unPolicyCustomerPos == null || unPolicyCustomerPos.size() <= 0 ){
      return;
    }
    
    if( unPolicyItems != null && unPolicyItems.size() > 0 ){
      unPolicyItems.clear();
    }
    
    for (UnPolicyCustomerPo po : unPolicyCustomerPos) {
      CustomerItem item = new CustomerItem();
      item.setCustomerId(po.getCustomerId());
      item.setRealName(po.getRealName());
      item.setGender(po.getGender());
      item.setBirthday(po.getBirthday());
      item.setCertiType(po.getCerTiType());
      item.setCertiCode(po.getCerTiCode());
      item.setJobCode(po.getJobCode());
      item.setJobName(po.getJobDesc());
      item.setCustomerLevel(po.getCustomerLevel());
      
      String fullNameSelling = characterParser.getSelling(po.getRealName());
      String sortLetter = fullNameSelling.length() > 0 ? fullNameSelling.substring(0, 1).toUpperCase() : "";
      if( sortLetter.matches("[A-Z]") ){
        item.setSortLetter(sortLetter.toUpperCase());
      } else {
        item.setSortLetter("#");
      }
      
      unPolicyItems.add(item);
    }
  }
  
  /**
   * Turns an empty table into null, so callers check for both null and zero size.
   */
  private List<PolicyCustomerPo> queryPolicyCustomers() {
    List<PolicyCustomerPo> poList = DatabaseManager.getInstance(
        MyCustomersActivity.this).getList(PolicyCustomerPo.class);
    LogUtil.log(MyCustomersActivity.this, "queryCustomerDB----------size" + poList.size());
    if (poList == null || poList.size() <= 0 ) {
      return null;
    }
    return poList;
  }

  private List<UnPolicyCustomerPo> queryUnPolicyCustomers() {
    List<UnPolicyCustomerPo> unPolicyCustomerPos = DatabaseManager.getInstance(
        MyCustomersActivity.this).getList(UnPolicyCustomerPo.class);
    LogUtil.log(MyCustomersActivity.this, "queryCustomerDB----------size" + unPolicyCustomerPos.size());
    if (unPolicyCustomerPos == null || unPolicyCustomerPos.size() <= 0 ) {
      return null;
    }
    return unPolicyCustomerPos;
  }
  
  /**
   * Replaces the table rather than merging into it: existing rows are cleared, then the new VOs
   * are inserted in one insertOpenTransaction call. If the reply held no customers, the table
   * stays cleared, so the next load asks the server again.
   */
  private void savePolicyCustomers() {
    List<PolicyCustomerPo> poList = DatabaseManager.getInstance(
        MyCustomersActivity.this).getList(PolicyCustomerPo.class);
    if (poList != null && poList.size() > 0) { 
      // 原有数据库中的数据不是空时，先清
      DatabaseManager.getInstance(MyCustomersActivity.this).clearTable(
          PolicyCustomerPo.class);
    }
    
    if( policyCustomerVOs == null || policyCustomerVOs.size() <= 0 ){
      return;
    }
    
    // 储存新变量
    List<Object> pos = new ArrayList<Object>();
    for (CustomerVO vo : policyCustomerVOs) {
      PolicyCustomerPo po = new PolicyCustomerPo();
      po.setCustomerId(vo.getCustomerId());
      po.setRealName(vo.getRealName());
      po.setGender(vo.getGender());
      po.setBirthday(vo.getBirthday());
      // Only six fields are stored for insured customers; the level and job data from the VO are
      // not kept.
      po.setCerTiType(vo.getCertiType());
      po.setCerTiCode(vo.getCertiCode());
      pos.add(po);
    }
    DatabaseManager.getInstance(MyCustomersActivity.this)
        .insertOpenTransaction(pos);
  }
  
  /**
   * Same replace-the-table logic as savePolicyCustomers, also storing the level from getCusSort
   * and the job code and name.
   */
  private void saveUnPolicyCustomers() {
    List<UnPolicyCustomerPo> poList = DatabaseManager.getInstance(
        MyCustomersActivity.this).getList(UnPolicyCustomerPo.class);
    if (poList != null && poList.size() > 0 ) { 
      // 原有数据库中的数据不是空时，先清
      DatabaseManager.getInstance(MyCustomersActivity.this).clearTable(
          UnPolicyCustomerPo.class);
    }
    if( zhunCustomerVOs == null || zhunCustomerVOs.size() <= 0 ){
      return;
    }
    // 储存新变量
    List<Object> pos = new ArrayList<Object>();
    for (CustomerVO vo : zhunCustomerVOs) {
      UnPolicyCustomerPo po = new UnPolicyCustomerPo();
      po.setCustomerId(vo.getCustomerId());
      po.setRealName(vo.getRealName());
      po.setGender(vo.getGender());
      po.setBirthday(vo.getBirthday());
      po.setCerTiType(vo.getCertiType());
      po.setCerTiCode(vo.getCertiCode());
      po.setCustomerLevel(vo.getCusSort());
      po.setJobCode(vo.getJobCode());
      po.setJobDesc(vo.getJobName());
      pos.add(po);
    }
    DatabaseManager.getInstance(MyCustomersActivity.this)
        .insertOpenTransaction(pos);
  }

  /**
   * 准友伙伴切换
   * 
   * @param view
   */
  public void goodStartCustomer(View view) {
    this.serverCode = "5089";
    hideResults();
    bottomLayout.setVisibility(View.GONE);
    titleBar.setRightImage(R.drawable.more_icon_frame);
    flowLine.setSelection(2);
    
    if( goodStartItems != null && goodStartItems.size() > 0){
      showItems(goodStartItems);
    } else {
      requestCustomers(this.serverCode);
    }
  }

  /**
   * 切换已投保
   * 
   * @param view
   */
  public void oldCommend(View view) {
    // Lookup order is the in-memory items, then the database, then the server.
    this.serverCode = "5074";
    hideResults();
    titleBar.setRightImage(R.drawable.more_icon_frame);
    bottomLayout.setVisibility(View.GONE);
    flowLine.setSelection(0);

    if( policyItems != null && policyItems.size() > 0 ){
      showItems(policyItems);
    }else {
      policyCustomerPos = queryPolicyCustomers();
      if( policyCustomerPos != null && policyCustomerPos.size() > 0 ){
        buildPolicyItems();
        showItems(policyItems);
      } else {
        requestCustomers(serverCode);
      }
    }
  }

  @Override
  public void onServerMessage(Message message) {
    // Dismissed before the null check so that an empty message does not leave the dialog showing.
    ProgressDialogUtil.dismiss();
    if (message.obj == null) {
      return;
    }
    response = (MyCustomerResponseVO) message.obj;
    // Only code "200" counts as success. For example, if the user taps the insured tab and then
    // switches to the prospective tab before the 5074 reply arrives, serverCode is "5075", no
    // branch matches, and policyItems is left unchanged.
    if ("200".equals(response.getCode())) {
      if (response.getServerCode().equals("5074") && this.serverCode.equals(response.getServerCode())) {
        policyCustomerVOs = response.getCustomerList();
        convertVOsToItems(policyCustomerVOs, policyItems);
        savePolicyCustomers();
        showItems(policyItems);
      } else if (response.getServerCode().equals("5075") && this.serverCode.equals(response.getServerCode())) {
        zhunCustomerVOs = response.getCustomerList();
        LogUtil.log(this, "zhunCusteomrerListVO.size----------" + zhunCustomerVOs.size());
        convertVOsToItems(zhunCustomerVOs, unPolicyItems);
        saveUnPolicyCustomers();
        showItems(unPolicyItems);
      } else if (response.getServerCode().equals("5089") && this.serverCode.equals(response.getServerCode())) {
        // The third group is shown but never saved to the database.
        goodStartCustomerVOs = response.getCustomerList();
        convertVOsToItems(goodStartCustomerVOs, goodStartItems);
        showItems(goodStartItems);
      }
    } else {
      // A failure is reported only for the current tab: both views are hidden and the server's
      // message is shown as a toast.
      if( this.serverCode.equals(response.getServerCode()) ){
        hideResults();
        ToastUtil.show(MyCustomersActivity.this, response.getMessage());
      }
    }
  }
  
  public void toAddZhun(View view) {
    Intent intent = new Intent(MyCustomersActivity.this, MyCustomerAddNew.class);
    startActivity(intent);
  }

  /**
   * 准客户切换
   * 
   * @param view
   */
  public void zhunCustomer(View view) {
    // This is the only tab that makes the bottom layout visible; the other two hide it.
    this.serverCode = "5075";
    titleBar.setRightImage(R.drawable.more_icon_frame);
    flowLine.setSelection(1);
    hideResults();
    bottomLayout.setVisibility(View.VISIBLE);

    if( unPolicyItems != null && unPolicyItems.size() > 0 ){
      showItems(unPolicyItems);
    } else {
      unPolicyCustomerPos = queryUnPolicyCustomers();
      if( unPolicyCustomerPos != null && unPolicyCustomerPos.size() > 0 ){
        LogUtil.log(MyCustomersActivity.this, "zhunCusPoList----------" + unPolicyCustomerPos.size());
        buildUnPolicyItems();
        showItems(unPolicyItems);
      } else {
        requestCustomers(this.serverCode);
      }
    }
  }

  @Override
  public void onClick(View arg0) {
  }
  
}
