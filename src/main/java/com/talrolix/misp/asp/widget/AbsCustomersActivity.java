/*
 * Base activity for customer list screens that download customers from the server into a local
 * database and show them in a ListView sorted by pinyin, grouped by first letter, with a letter
 * side bar. initCusData picks the path: when customers are already stored it shows them and can
 * request an increment keyed by the stored versions; when none are stored it clears storage and
 * requests page 1. onServerMessage passes each reply to the subclass's responseData first, then
 * sends successful replies to paged or incremental handling, and both report back through
 * mDownLoadListner. Subclasses call initDefultView, initDefultAdapter and initDefultSideBarOntouch
 * in that order, then load rows through setDataToDefultAdapter.
 */
package com.talrolix.misp.asp.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.customer.CustomerVO;
import com.talrolix.misp.asp.pub.vo.customer.MyCustomerResponseVO;
import com.talrolix.misp.asp.ui.sell.customers.CustomersUtil;
import com.talrolix.misp.asp.ui.sell.customers.SortModel;
import com.talrolix.misp.asp.util.CheckUserIdForDB;
import com.talrolix.misp.asp.util.PingYinUtil;
import com.talrolix.misp.asp.util.customelistrsort.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class  AbsCustomersActivity extends AbsActivity {

    /**
     * Called with every message before the shared handling in onServerMessage, including null
     * payloads and non-200 replies.
     */
    public abstract void responseData(Message msg);

    public  CommonTitleBar mTitleBar;
    public TextView mDialog;
    public SideBar mSidebar;
    public ListView mListview;
    public RelativeLayout mRelLayout;
    public ImageView mImgNodata;
    //存放后台给回来的客户列表
    public List<CustomerVO> mCustomerVOList = new ArrayList<>();
    //所有的待展示的客户列表
    public List<SortModel> mAllCusSortModelList = new ArrayList<>();
    public ProgressDialog mProgressDialog;
    public ProgressBar mProgressBar;
    //分批请求客户后，每次返回一页要展示的客户的个数，用于进度条步长
    public int internertZhunSize = 0;
    /**
     * Must be assigned before a download reply arrives, because both download styles call it
     * without a null check; it receives DOWNLOAD_ALL_BYPAGES or DOWNLOAD_INCREMENT to say which
     * style finished.
     */
    public CusDownloadListener mDownLoadListner;
    public CustomerDefultAdapter mDefultAdapter;
    //客户数据状态，全批量还是增量
    public final int DOWNLOAD_ALL_BYPAGES = 0;//全批量下载
    public final int DOWNLOAD_INCREMENT=1;//增量下载

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        CheckUserIdForDB.checkUserId(this);
    }


    /***************************创建客户列表**************************************/

    /**
     * 请求客户列表数据
     *
     * @param serialno
     */
    public void requestCustomerData(int serialno) {
            // The dialog and bar are created once and reused for every page request, so the bar
            // keeps one running total across all pages.
            if (mProgressDialog == null) {
                mProgressDialog = CustomersUtil.getDialog(this);
            }
            if (mProgressBar == null) {
                mProgressBar = CustomersUtil.getProgressBar(this, mProgressDialog);
            }
            // serialno is the page number; requestAllCusByPageStyle calls back here with the next
            // page after each reply.
            CustomersUtil.requestZhunData(this, requestHandler, serialno);
    }

    //请求接口后，要执行的具体操作步骤
    @Override
    public void onServerMessage(Message msg) {
       // The subclass sees the message first, and the shared handling below runs whatever
       // responseData did.
       responseData(msg);
        // A null payload and a non-200 code both end the wait by closing both progress indicators;
        // a 200 reply whose server code matches neither branch below is left to responseData
        // alone.
        if (msg.obj == null) {
            ProgressDialogUtil.closeDefalutProgerss();
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        }else if(msg.obj instanceof MyCustomerResponseVO){
            MyCustomerResponseVO myResponseVO = (MyCustomerResponseVO) msg.obj;
            if (!"200".equals(myResponseVO.getCode())) {
                ToastUtil.showLongToast(this, myResponseVO.getMessage());
                ProgressDialogUtil.closeDefalutProgerss();
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
            }else {
                //全批量下载
                if("7014".equals(myResponseVO.getServerCode())){
                    downloadAllPagesStyle(myResponseVO);
                 //增量下载
                }else if("7015".equals(myResponseVO.getServerCode())){
                    downloadIncrementStyle(myResponseVO);
                }
            }
        }
    }


    /********************通过增量下载***********************************/
    /**
     * 通过增量下载数据
     * @param myResponseVO
     */
    public void downloadIncrementStyle(MyCustomerResponseVO myResponseVO) {
        // A null reply skips the database update but still signals the listener, so a screen
        // waiting for completion is not left hanging.
        if (myResponseVO == null) {
            mDownLoadListner.downloadDataAndType(DOWNLOAD_INCREMENT);
            return;
        } else {
            List<CustomerVO> zhunCusList = myResponseVO.getCustomerList();
            // The listener is signalled from inside the update callback, so the screen hears about
            // the increment only after updateAllCusByPart reports it is done.
            CustomersUtil cusUtil = new CustomersUtil(this);
            cusUtil.updateAllCusByPart(zhunCusList, null, new CustomersUtil.UpdateCusDBListener() {
                @Override
                public void updateCusDbResultListener() {//数据库更新完成后回调
                    mDownLoadListner.downloadDataAndType(DOWNLOAD_INCREMENT);
                }
            });

        }
    }
    /********************全批量下载***********************************/
    /**
     * 在不清空数据库的情况下插入数据给客户列表
     *
     * @param myResponseVO
     */
    public void downloadAllPagesStyle(final MyCustomerResponseVO myResponseVO) {
        if (myResponseVO == null) {
            mDownLoadListner.downloadDataAndType(DOWNLOAD_ALL_BYPAGES);
            return;
        } else {
            // mCustomerVOList holds only the current page: it is emptied and refilled on each
            // call, and that single page is inserted without clearing rows stored from earlier
            // pages.
            if (mCustomerVOList != null) {
                mCustomerVOList.clear();//清空原来一页数据
            }
            List<CustomerVO> customerPageList = myResponseVO.getCustomerList();
            if (customerPageList != null) {
                mCustomerVOList.addAll(customerPageList);
                LogUtil.debug(this, "customers this time download size : " + customerPageList.size());
            }
            //把每一页的数据都插入到数据库
            CustomersUtil cusUtil = new CustomersUtil(this);
            cusUtil.insertCusToDbNotClear(mCustomerVOList, new CustomersUtil.UpdateCusDBNoClearListener() {
                @Override
                public void doSomethingNoClear() {
                    mDownLoadListner.downloadDataAndType(DOWNLOAD_ALL_BYPAGES);
                }
            });

            //根据服务器返回的总条数计算进度条的区间 ，并控制进度条progress和提示框的隐藏
            int totalCount = myResponseVO.getTotalCount();
            // The progress update has to run before the next-page check, because
            // requestAllCusByPageStyle reads internertZhunSize after this page's size has been
            // added.
            progressbarShow(customerPageList, totalCount);
            //判断是否需要继续请求下一页
            requestAllCusByPageStyle(myResponseVO, totalCount);
        }
    }


    /**
     * 根据服务器返回的总条数计算进度条的区间 ，并控制进度条progress和提示框的隐藏
     *
     * @param customerPageList
     * @param totalCount
     */
    private void progressbarShow(List<CustomerVO> customerPageList, int totalCount) {
        // Example: totalCount 250 with pages of 100, 100 and 50 moves the bar to 100, 200, then
        // 250; the dialog closes only when the running total equals the max exactly, and an empty
        // page adds nothing.
        if (mProgressBar != null && mProgressDialog != null) {
            mProgressBar.setMax(totalCount);
            if (customerPageList != null && customerPageList.size() > 0) {
                internertZhunSize += customerPageList.size();
            }
            mProgressBar.setProgress(internertZhunSize);
            if (internertZhunSize == mProgressBar.getMax()) {
                mProgressDialog.dismiss();
            }
        } else {
            LogUtil.debug(this, "progressbarShow-----------null");
        }
    }

    /**
     * 分按页请求全部客户
     *
     * @param myResponseVO
     * @param totalCount
     */
    private void requestAllCusByPageStyle(MyCustomerResponseVO myResponseVO, int totalCount) {
        //获得服务器返回的总数据量totalCount，它的大小决定了进度条的最大值
        //取出返回这是第几页数据的页数，比如返回的是第二页数据，pageNo=2；在原基础上加一，做为上访服务器的新页数
        //如果客户总数量比已经下载到本地的总数量要多，继续请求
        if (internertZhunSize < totalCount) {
            int pageNo = myResponseVO.getPageNo() + 1;
            requestCustomerData(pageNo);
        }
    }


    /********************数据下载的方式判断***********************************/

    /**
     * 判定当前使用目的，具体指定向后台请求添加数据还是全批量删除数据
     * 清空数据库还是默认查询第一页
     */
    public void initCusData(final SetDataShowListener setDataShowListener, boolean isIncrementCus) {
        // A stored count above zero means the list can be shown at once from the database, and
        // isIncrementCus decides whether changes are fetched afterwards.
        int cusCount = CustomersUtil.quertCusCount(this);
        LogUtil.debug(this, "cusCount--------------" + cusCount);
        //如果数据库有客户
        if (cusCount > 0) {
            //默认从从数据库查询展示第一页
            setDataShowListener.queryDataToShow();
            if (isIncrementCus ){//需要增量下载
                queryIncrementVersionToRequest();
            }
        } else {//数据库没有客户
            // With an empty store the full paged download starts at page 1, whatever
            // isIncrementCus says.
            CustomersUtil.clearCusDb(this);//清空所有的数据
            requestCustomerData(1);
        }
    }


    //从数据库查询有数据，要请求增量接口
    public void queryIncrementVersionToRequest() {
        // The version list read from the database is what the increment request sends to the
        // server.
        CustomersUtil.queryCusVersionDB(this, new CustomersUtil.VersionCodeListener() {
            @Override
            public void getVersionCodeList(List<CustomerVO> dataVersionList) {//请求增量接口
                CustomersUtil.requestIncrementData(AbsCustomersActivity.this, requestHandler, dataVersionList);
            }
        });

    }


    /********************初始化封装好的listview***********************************/

    /**
     * 初始化
     */
    public void initDefultView(){
        // Every screen built on this base must provide views with these ids; the later setup
        // methods check these fields for null and log instead of failing.
        mTitleBar= (CommonTitleBar) findViewById(R.id.title);
        mDialog = (TextView) findViewById(R.id.dialog);
        mSidebar = (SideBar) findViewById(R.id.sidebar);
        mListview = (ListView) findViewById(R.id.listview);
        mRelLayout= (RelativeLayout) findViewById(R.id.rel_layout);
        mImgNodata= (ImageView) findViewById(R.id.img_nodata);
    }
   /**
    * Lets each screen supply its own row layout and holder subtype; the adapter binds the shared
    * name, header and letter views itself.
    */
   public interface DefultAdaptergetViewListener<T extends  CustomerViewHolder>{

       /**
        * item布局文件的id
        * @return
        */
       int setItemLayoutId();

       /**
        * 给每一位普通的viewHolder赋值
        * @param convertView
        * @param <T>
        * @return
        */
       <T extends  CustomerViewHolder> T initViewHolder(View convertView);

       /**
        * 每一位普通的customerviewholder赋值主要提供的数据或控件实例
        * @param pinYinArray
        * @param sortList
        * @param viewHolder
        * @param position
        * @param convertView
        * @param parent
        */
       void setAdapterView(String[] pinYinArray, List<SortModel> sortList, T viewHolder, int position, View convertView, ViewGroup parent);
   }

    /**
     * 初始化适配器
     */
    public void initDefultAdapter(DefultAdaptergetViewListener listener){
        // Without a ListView no adapter is created, and initDefultSideBarOntouch and
        // setDataToDefultAdapter both need that adapter.
        if (mListview==null){
            LogUtil.debug(this,"mListView == null");
            return;
        }else{
            mDefultAdapter= new CustomerDefultAdapter(this,listener);
            mListview.setAdapter(mDefultAdapter);
        }
    }

    /**
     * 设置侧边栏滑动监听器
     */
    public void initDefultSideBarOntouch() {
        // The adapter must already exist, so this has to be called after initDefultAdapter.
        if (mSidebar == null || mDefultAdapter==null || mListview==null){
            LogUtil.debug(this,"initDefultSideBarOntouch -----error");
            return;
        }else{
            //设置位数示标点击
            mSidebar.setTextView(mDialog);
            //设置右侧触摸监听
            mSidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
                @Override
                public void onTouchingLetterChanged(String s)
                {
                    //该字母首次出现的位置
                    int position = mDefultAdapter.getPositionForSection(s.charAt(0));
                    if (position != -1)
                    {
                        mListview.setSelection(position);
                    }
                }
            });
        }
    }
    /**
     * Rows come from sortList, and pinYinArray holds one sort string per row at the same index;
     * reFresh replaces both together, so the list must already be sorted when it is passed in.
     */
    public class CustomerDefultAdapter <T extends CustomerViewHolder> extends BaseAdapter implements SectionIndexer{
        private Context mContext;
        private List<SortModel> sortList;
        private DefultAdaptergetViewListener listener;

        public CustomerDefultAdapter (Context context,DefultAdaptergetViewListener listener) {
           mContext=context;
            this.listener=listener;
        }
        public void reFresh(List<SortModel> sortList){
            this.sortList = sortList;
            // Rebuilding the array from the same list keeps array index i matched to row i, which
            // the header and section logic depend on.
            pinYinArray=PingYinUtil.sortListToPinYinList(sortList);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return sortList == null ? 0 : sortList.size();
        }

        @Override
        public Object getItem(int position) {
            return sortList == null ? 0 : sortList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return sortList == null ? 0 : position;
        }
        /**
         * Stays null until the first reFresh.
         */
        private  String[] pinYinArray;//存读的排好序的拼音

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final T viewHolder;
            // A row is inflated only when no recycled view is offered; the holder, with the three
            // shared views bound here, is stored as the tag and reused for later rows.
            if (convertView == null) {
                int layoutId = listener.setItemLayoutId();
                convertView = LayoutInflater.from(mContext).inflate(layoutId, null);
                viewHolder = (T) listener.initViewHolder(convertView);
                viewHolder.itemCustomerName = (TextView) convertView.findViewById(R.id.item_customername);
                viewHolder.lineShoupinyin = (LinearLayout) convertView.findViewById(R.id.li_shoupinyin);
                viewHolder.alpha = (TextView) convertView.findViewById(R.id.alpha);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (T) convertView.getTag();
            }
            if (viewHolder==null){
                LogUtil.debug(mContext,"viewHolder ---- null");
                return new View(mContext);
            }else {
                // The screen's own fields are filled first; the letter header and name set below
                // apply on every screen.
                listener.setAdapterView(pinYinArray,sortList,viewHolder,position,convertView,parent);
                //如果当前位置等于该分类首字母的char的位置 ，则认为是第一次出现
                if (position == getPosition(position)) {
                    viewHolder.lineShoupinyin.setVisibility(View.VISIBLE);
                    if (position>=0){
                        viewHolder.alpha.setText(pinYinArray[position]);
                    }
                }else {
                    viewHolder.lineShoupinyin.setVisibility(View.GONE);
                }
                viewHolder.itemCustomerName.setText(sortList.get(position).getRealName());
            }

            return convertView;
        }
        @Override
        public Object[] getSections() {
            return null;
        }
        @Override
        public int getSectionForPosition(int position) {
            // The section is the char code of the first character of the row's sort string, for
            // example 65 for "A".
            if (pinYinArray!=null && pinYinArray.length>=position){
                return pinYinArray[position].charAt(0);
            }else{
                return -1;
            }
        }

        /**
         * Example: with sort strings A, A, B, row 0 gives 0, row 1 has the same section as row 0
         * and gives -1, and row 2 differs from row 1 and gives 2.
         */
        public int getPosition(int position) {
            int section=getSectionForPosition(position);
            int pos=0;
            int beforesection=0;
            if (position>=1){
                beforesection=getSectionForPosition(position-1);
            }
            if (position == 0){
                pos = 0;
            }else {
                if (section == beforesection ){
                    pos = -1;
                }else {
                    pos = position;
                }
            }
            return pos;
        }

        @Override
        public int getPositionForSection(int section) {
            // A linear scan from the top, so the first matching row wins; the string is uppercased
            // before comparing, so lowercase entries still match a side-bar letter.
            for (int i = 0; i < getCount(); i++)
            {
                String sortStr = pinYinArray[i];
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == section)
                {
                    return i;
                }
            }
            return -1;
        }
    }
    /**
     * Base holder for the three views that every row layout must contain under the ids bound in
     * getView; subclasses add their own views.
     */
    public class CustomerViewHolder{
        public TextView itemCustomerName;
        public LinearLayout lineShoupinyin;
        public TextView alpha;
    }

    /**
     * 判断字符串是否为空
     */
    public boolean isE(String str) {
        // True for null as well as for an empty string, because TextUtils.isEmpty treats both the
        // same way.
        if (TextUtils.isEmpty(str)) {
            return true;
        } else {
            return false;
        }
    }

    public interface SetDataShowListener{
    void queryDataToShow();
    }

    /**
     * 设置分页刷新数据后，根据数据显示视图
     */
    public void setDataToDefultAdapter() {
        //去掉进度条提示
        ProgressDialogUtil.closeDefalutProgerss();
        // Sorting uses SortModel's own ordering and must come before reFresh, which builds the
        // pinyin array from the list order; an empty or null list shows the no-data image instead.
        if (mAllCusSortModelList!=null && mAllCusSortModelList.size()>0)  {
            //进行排序
            Collections.sort(mAllCusSortModelList);
            mDefultAdapter.reFresh(mAllCusSortModelList);
            isListViewShow(true);
        }else {
            isListViewShow(false);
        }
    }

    /**
     * 控制缺省页
     * @param isData
     */
    public void isListViewShow(boolean isData) {
            // If either view is missing, only a log line is written and visibility stays as it
            // was.
            if (mRelLayout==null || mImgNodata==null){
                LogUtil.debug(this,"mRelLayout == null || mImgNodata==null");
                return;
            }
            if (isData){
                mRelLayout.setVisibility(View.VISIBLE);
                mImgNodata.setVisibility(View.GONE);
            }else {
                mRelLayout.setVisibility(View.GONE);
                mImgNodata.setVisibility(View.VISIBLE);
            }
        }

    public void queryDefultAllCusToShow() {
        CustomersUtil cusUtil = new CustomersUtil(this);
        cusUtil.queryAllCusFromDB(this, new CustomersUtil.AllCusQueryListener() {//查询所有可显示的客户集合，用于初始显示
            @Override
            public void queryCusResult(List<SortModel> allCusModelList) {//查询到的所有客户集合
                // The existing list object is refilled rather than replaced, so the list the
                // adapter was given earlier remains the same object that is then sorted and
                // refreshed.
                if (mAllCusSortModelList != null) {
                    mAllCusSortModelList.clear();
                    mAllCusSortModelList.addAll(allCusModelList);
                } else {
                    mAllCusSortModelList = allCusModelList;
                }
               setDataToDefultAdapter();
            }

        });
    }

    /**
     * Called after each page's database insert or each increment's update finishes, and also
     * directly when a reply is null.
     */
    public interface CusDownloadListener{
        void downloadDataAndType(int serialno);
    }
}
