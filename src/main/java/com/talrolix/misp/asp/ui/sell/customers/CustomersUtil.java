/*
 * Keeps a local SQLite copy of customers and their labels in step with server data, and answers
 * customer searches over that copy. Server CustomerVO records become CustomersPo and
 * CustomerLabelPo rows through AgentDao, either added in bulk (insertCusToDbNotClear) or replaced
 * one customer at a time (updateAllCusByPart). A dataVersion of "-1" keeps a record out of the
 * tables. Searches build SQL from label codes, a name pattern and a thirty-day activity window,
 * and store a deferred query in the shared static cusPoListObservable; sendResult runs it on an io
 * thread and delivers SortModel lists on the main thread. The plain-thread paths report through
 * the inner Handler, which calls listeners that the entry points store before starting work.
 */
package com.talrolix.misp.asp.ui.sell.customers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.tencent.qalsdk.service.QalService;
import com.talrolix.android.net.HttpClient;
import com.talrolix.android.sqlite.helper.SQLBeanHelper;
import com.talrolix.android.util.java.ValidateUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.dao.AgentDao;
import com.talrolix.misp.asp.po.CustomerLabelPo;
import com.talrolix.misp.asp.po.CustomersPo;
import com.talrolix.misp.asp.po.LabelCodeDescPo;
import com.talrolix.misp.asp.pub.vo.customer.CustomerSyncRequestVO;
import com.talrolix.misp.asp.pub.vo.customer.CustomerVO;
import com.talrolix.misp.asp.pub.vo.customer.MyCustomerRequestVO;
import com.talrolix.misp.asp.pub.vo.customer.ProspectLabelContentVO;
import com.talrolix.misp.asp.pub.vo.customer.ProspectLabelTypeVO;
import com.talrolix.misp.asp.ui.sell.goodstart.GoodStartSortModel;
import com.talrolix.misp.asp.util.AppDataCheck;
import com.talrolix.misp.asp.util.PingYinUtil;
import com.talrolix.misp.asp.util.contactloader.Contact;
import com.talrolix.misp.asp.util.contactloader.ContactFetcher;
import com.talrolix.misp.asp.util.contactloader.ContactPhone;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CustomersUtil {

    private String TAG = CustomersUtil.class.getSimpleName();
    /**
     * Table names come from the bean classes once, at class load. All SQL here is built on them
     * except queryLevelCustomerList and queryLabelDesc, which spell their table names out.
     */
    private static final String LABEL_TABLE_NAME = SQLBeanHelper.getTableName(CustomerLabelPo.class);
    private static final String CUSTOMER_TABLE_NAME = SQLBeanHelper.getTableName(CustomersPo.class);
    /**
     * The join column shared by both tables. It is also one of the two values the getSql family
     * accepts as its condition; FOR_RESULT is the other.
     */
    private static final String AS_CONDITION = "customerId";
    private static final String FOR_RESULT = "*";
    private static final String IN = " in ";
    private static final String NOT_IN = " not in ";
    /**
     * Message code for queryDbForList's result. The handler tells messages apart only by comparing
     * what against these three codes, so the codes need only differ from one another.
     */
    private static final int ALL_COUNT_TAG = 1918;

    /**
     * Mode for queryLabelList and queryLabelCount: the end codes are excluded. FRONT_AND_AFTER_OR
     * below requires at least one of them. Any other value makes queryLabelList do nothing and
     * queryLabelCount return 0.
     */
    public static final int FRONT_AND_AFTER_ANDNOT = 3;

    public static final int FRONT_AND_AFTER_OR = 4;
    private static final int MSG_WHAT_UPDATAZHUN = 1335;
    private static final int MSG_WHAT_ALLZHUNCUSTOMER = 1337;
    /**
     * Keys of the label map passed to serachCustomerByLabel. Codes under MUST_CONTENT must all be
     * present on a customer, and codes under NOT_CONTENT must all be absent.
     */
    public static final String MUST_CONTENT = "MUST_CONTENT";
    public static final String NOT_CONTENT = "NOT_CONTENT";
    private static final String TAGS = CustomersUtil.class.getSimpleName();
    private Context activity;
    /**
     * The pending search query, shared by every caller. Each search entry point replaces it, and
     * sendResult runs whatever it holds when its io-thread work begins.
     */
    private static Observable<List<CustomersPo>> cusPoListObservable;
    /**
     * A Handler built with no looper argument binds to the looper of the constructing thread. An
     * instance must therefore be created on a thread that has a looper, and handleMessage runs
     * there.
     */
    private handler dbHandler = new handler();
    /**
     * The static listeners are shared, so the last one registered on any instance receives the
     * result. The label listener belongs to its instance.
     */
    private QueryGoodStartByLabelListener labelListener;
    private static UpdateCusDBListener uddataDbListener;
    private static AllCusQueryListener allZhunQueryListener;
    /**
     * Written by poZhunToModleList on the worker thread and read by the handler after
     * MSG_WHAT_ALLZHUNCUSTOMER arrives. It stays null until this instance's first full query has
     * run.
     */
    private List<SortModel> allZhunModelList;
    /**
     * POLICYCUSTOMER_CODE is a label code looked up in the label table. UNPOLICYCUSTOMER_CODE is
     * never stored as a label; it only names the opposite kind in getCusType and queryCusByKind.
     */
    public static final String POLICYCUSTOMER_CODE = "045";
    public static final String UNPOLICYCUSTOMER_CODE = "not045";

    public CustomersUtil(Context context) {
        activity = context;
    }

    //获取客户类型（准客户/续收）
    public static String getCusType(Context context, long customerId) {
        // Returns POLICYCUSTOMER_CODE when the customer has at least one label row with that code,
        // and UNPOLICYCUSTOMER_CODE otherwise, including when the DAO returns null. Example: a
        // customer with labels for two other codes only yields UNPOLICYCUSTOMER_CODE. The query
        // runs on the calling thread.
        LogUtil.debug(TAGS, "customerId----" + customerId);
        String sql = AS_CONDITION + " = ? and labelCode = ?";
        LogUtil.debug(context, "getCusType  --- " + sql);
        String[] array = new String[]{"" + customerId, POLICYCUSTOMER_CODE};
        List<CustomerLabelPo> labelList = AgentDao.getInstance(context).findBySql(CustomerLabelPo.class, sql, array);
        String cusType = "";
        if (labelList == null || labelList.size() <= 0) {
            cusType = UNPOLICYCUSTOMER_CODE;
        } else {
            cusType = POLICYCUSTOMER_CODE;
        }
        return cusType;
    }

    //客户查询，返回Model列表
    public void queryAllCusFromDB(Context context, AllCusQueryListener ahqListener) {
        // Stored before the thread starts, so the listener is already in place when the handler
        // receives MSG_WHAT_ALLZHUNCUSTOMER.
        allZhunQueryListener = ahqListener;
        // The whole customer table is read off the calling thread. The model list is stored before
        // the message is posted, so the handler, running later on its looper, sees the finished
        // list.
        new Thread() {
            @Override
            public void run() {
                List<CustomersPo> zhunAllCusPOList = AgentDao.getInstance(context).getList(CustomersPo.class);

                poZhunToModleList(zhunAllCusPOList);
                LogUtil.debug("准客户查询", "=========" + (zhunAllCusPOList == null ? 0 : zhunAllCusPOList.size()));
                // An empty or null table still leaves allZhunModelList as an empty list, not null,
                // so the listener is called with an empty list.
                dbHandler.sendEmptyMessage(MSG_WHAT_ALLZHUNCUSTOMER);
                super.run();
            }
        }.start();
    }

    //准客户服务器得到的，做成Model
    private void poZhunToModleList(List<CustomersPo> zhunAllCusPOList) {
        // Each call builds a new list and hands it over only when complete, so a model list
        // returned by an earlier call is left as it was.
        List<SortModel> modelList = new ArrayList<>();
        if (zhunAllCusPOList != null && zhunAllCusPOList.size() > 0) {
            for (CustomersPo customerPo : zhunAllCusPOList) {
                SortModel sortModel = new SortModel();
                sortModel.setCustomerId(customerPo.getCustomerId());
                sortModel.setRealName(customerPo.getRealName());
                sortModel.setMobile(customerPo.getMobile());
                sortModel.setGender(customerPo.getGender());
                sortModel.setBirthday(customerPo.getBirthday());
                sortModel.setCertiType(customerPo.getCertiType());
                sortModel.setCertiCode(customerPo.getCertiCode());
                sortModel.setJobCode(customerPo.getJobCode());
                sortModel.setJobDesc(customerPo.getJobDesc());

                // A name whose sort letter is an uppercase A–Z letter is filed under that letter;
                // anything else, such as a digit or symbol, goes under "#". The match already
                // requires an uppercase letter, so toUpperCase leaves the letter unchanged.
                String sortString = PingYinUtil.getSortLetter(customerPo.getRealName());
                if (sortString.matches("[A-Z]")) {
                    sortModel.setSortLetters(sortString.toUpperCase());
                } else {
                    sortModel.setSortLetters("#");
                }
                modelList.add(sortModel);
            }
        }
        allZhunModelList = modelList;
    }

    //清除数据库
    public static void clearCusDb(Activity activity) {
        // Empties the customer table, then the label table. clearTable is skipped for a table
        // whose count is null or zero. Everything runs on the calling thread.
        Integer zhunCuont = AgentDao.getInstance(activity).getCount(CustomersPo.class);
        if (zhunCuont != null && zhunCuont > 0) {
            AgentDao.getInstance(activity).clearTable(CustomersPo.class);
        }
        Integer labelCount = AgentDao.getInstance(activity).getCount(CustomerLabelPo.class);
        if (labelCount != null && labelCount > 0) {
            AgentDao.getInstance(activity).clearTable(CustomerLabelPo.class);
        }
    }

    //判断数据库中是否已经有这个客户,按客户姓名和手机号判断
    public static boolean isAdded(SortModel sortModel, Context context) {
        // A model counts as already stored only when both name and mobile are non-empty and some
        // row matches both exactly. A null model, a missing name or a missing mobile all give
        // false.
        if (sortModel == null) {
            LogUtil.debug(TAGS, "sortModel == null");
            return false;
        }
        String name = sortModel.getRealName();
        String mobile = sortModel.getMobile();
        LogUtil.debug(TAGS, "name --mobile---" + name + "---" + mobile);
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(mobile)) {
            return false;
        }
        List<CustomersPo> customerList = AgentDao.getInstance(context).findBySql(CustomersPo.class, " realName = ? and mobile = ? ", new String[]{name, mobile});
        if (customerList != null && customerList.size() > 0) {
            return true;
        }
        return false;
    }

    //通过id获得客户标签
    public static List<CustomerLabelPo> getOneCusLabelsById(Context context, long customerId) {
        // Returns whatever list AgentDao yields for the id, in its order. No filtering or sorting
        // is done here.
        String sql = " customerId = ? ";
        String[] strings = new String[]{"" + customerId};
        List<CustomerLabelPo> labelPoList = AgentDao.getInstance(context).findBySql(CustomerLabelPo.class, sql, strings);
        return labelPoList;
    }

    /**
     * Adds server customers and their labels without clearing the tables first. A null list calls
     * the listener at once on the calling thread. Otherwise the work runs on an io thread and the
     * listener is called on the main thread after both inserts.
     */
    public void insertCusToDbNotClear(final List<CustomerVO> customerVOsList, final UpdateCusDBNoClearListener noListener) {

        if (customerVOsList == null) {
            noListener.doSomethingNoClear();
        } else {
            Observable.create(
                    new Observable.OnSubscribe<List<ProspectLabelTypeVO>>() {
                        // Written by the first concatMap and read by the later map. This works
                        // because Observable.from and concatMap run synchronously here, so all of
                        // one customer's labels pass through the map before the next customer's id
                        // is set.
                        private long customerId;
                        // These two lists collect the rows from both passes, so that each table
                        // gets a single insertOpenTransaction call.
                        private List<CustomersPo> listPo = new ArrayList<>();
                        private List<CustomerLabelPo> labelListPo = new ArrayList<>();

                        @Override
                        public void call(final Subscriber<? super List<ProspectLabelTypeVO>> subscriber) {
                            Observable.from(customerVOsList)
                                    .filter(new Func1<CustomerVO, Boolean>() {
                                        @Override
                                        public Boolean call(CustomerVO customerVO) {
                                            // The same "-1" test is repeated in the label pass
                                            // below, so labels of a skipped customer are not
                                            // inserted either.
                                            return !"-1".equals(customerVO.getDataVersion());
                                        }
                                    })
                                    .map(new Func1<CustomerVO, CustomersPo>() {
                                        @Override
                                        public CustomersPo call(CustomerVO customerVO) {
                                            return setCustomerVoToPo(customerVO);
                                        }
                                    })
                                    .subscribe(new Action1<CustomersPo>() {
                                        @Override
                                        public void call(CustomersPo customersPo) {
                                            listPo.add(customersPo);
                                        }
                                    });

                            LogUtil.debug(TAG, "customerVOsList is null    " + (customerVOsList == null));

                            // Second pass: each customer is flattened to its label types, then to
                            // their contents, and each content becomes a CustomerLabelPo. Null
                            // lists become empty and null entries are dropped at every level.
                            // Example: two type entries holding three and zero contents give three
                            // label rows with that customer's id. Unlike updateAllCusByPart,
                            // labels with an empty code or description are kept.
                            Observable.from(customerVOsList)
                                    .filter(new Func1<CustomerVO, Boolean>() {
                                        @Override
                                        public Boolean call(CustomerVO customerVO) {
                                            return !"-1".equals(customerVO.getDataVersion());
                                        }
                                    })
                                    .concatMap(new Func1<CustomerVO, Observable<ProspectLabelTypeVO>>() {
                                        @Override
                                        public Observable<ProspectLabelTypeVO> call(CustomerVO customerVO) {
                                            customerId = customerVO.getCustomerId();
                                            LogUtil.debug(CustomersUtil.class.getSimpleName(), "CustomerId-----" + customerId);
                                            List<ProspectLabelTypeVO> zhunLablueList = customerVO.getLabelList();
                                            if (zhunLablueList == null) {
                                                zhunLablueList = new ArrayList<ProspectLabelTypeVO>();
                                            }
                                            return Observable.from(zhunLablueList);

                                        }
                                    }).filter(new Func1<ProspectLabelTypeVO, Boolean>() {
                                @Override
                                public Boolean call(ProspectLabelTypeVO prospectLabelTypeVO) {
                                    return prospectLabelTypeVO != null;
                                }
                            })
                                    .concatMap(new Func1<ProspectLabelTypeVO, Observable<ProspectLabelContentVO>>() {
                                        @Override
                                        public Observable<ProspectLabelContentVO> call(ProspectLabelTypeVO prospectLabelTypeVO) {
                                            List<ProspectLabelContentVO> labelVOList = prospectLabelTypeVO.getLableList();
                                            if (labelVOList == null) {
                                                labelVOList = new ArrayList<ProspectLabelContentVO>();
                                            }
                                            return Observable.from(labelVOList);
                                        }
                                    }).filter(new Func1<ProspectLabelContentVO, Boolean>() {
                                @Override
                                public Boolean call(ProspectLabelContentVO prospectLabelContentVO) {
                                    return prospectLabelContentVO != null;
                                }
                            })
                                    .map(new Func1<ProspectLabelContentVO, CustomerLabelPo>() {
                                        @Override
                                        public CustomerLabelPo call(ProspectLabelContentVO prospectLabelContentVO) {

                                            LogUtil.debug(TAG, "CustomerId-----" + customerId);
                                            return setVoToLabelPo(prospectLabelContentVO, customerId);
                                        }
                                    }).filter(new Func1<CustomerLabelPo, Boolean>() {
                                @Override
                                public Boolean call(CustomerLabelPo customerLabelPo) {
                                    return customerLabelPo != null;
                                }
                            })
                                    .subscribe(new Action1<CustomerLabelPo>() {
                                        @Override
                                        public void call(CustomerLabelPo customerLabelPo) {
                                            labelListPo.add(customerLabelPo);
                                        }
                                    });

                            // Labels are inserted before customers. Nothing is removed first, so
                            // what happens to an id already in the tables is left to AgentDao and
                            // the table definitions.
                            AgentDao.getInstance(activity).insertOpenTransaction(labelListPo);
                            AgentDao.getInstance(activity).insertOpenTransaction(listPo);
                            LogUtil.error(CustomersUtil.class.getSimpleName(), "可插入准客户数量-----可插入标签数量----" + listPo.size() + "----" + labelListPo.size());

                            // The counts read back here only feed the log lines.
                            int labelPoCount = AgentDao.getInstance(activity).getCount(CustomerLabelPo.class);
                            int customerPoCount = AgentDao.getInstance(activity).getCount(CustomersPo.class);
                            LogUtil.error(CustomersUtil.class.getSimpleName(), "插入后准客户数量-----插入后标签数量----" + customerPoCount + "----" + labelPoCount);

                            int labelDbCusCount = AgentDao.getInstance(activity).getDistinctCountByColumn(CustomersPo.class, " customerId ");
                            LogUtil.error(TAGS, "插入后标签库中客户去重后数量----" + labelDbCusCount);
                            // onNext is never called, so the subscriber below receives only
                            // onCompleted and then calls the listener.
                            subscriber.onCompleted();
                        }
                    }
            ).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<ProspectLabelTypeVO>>() {
                        @Override
                        public void onCompleted() {
                            noListener.doSomethingNoClear();
                        }

                        // If the body throws, RxJava routes the exception here. Nothing is done
                        // with it, and the listener is not called.
                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(List<ProspectLabelTypeVO> prospectLabelTypeVOs) {
                        }
                    });
        }
    }

    /**
     * Copies the code, the description and both timestamp strings, and stamps the row with the
     * given id. The timestamps stay as text, and getActiveCusSql later compares that text against
     * datetime() output.
     */
    @NonNull
    private CustomerLabelPo setVoToLabelPo(ProspectLabelContentVO pLabelContentVO, long customerId) {
        String labelCode = pLabelContentVO.getLabelCode();
        String lavelDesc = pLabelContentVO.getLabelDescription();
        String dateInsertStr = pLabelContentVO.getInsertTime();
        String dateUpdateStr = pLabelContentVO.getUpdateTime();
        CustomerLabelPo labelPo = new CustomerLabelPo();
        labelPo.setInsertTime(dateInsertStr);
        labelPo.setUpdateTime(dateUpdateStr);
        labelPo.setCustomerId(customerId);
        labelPo.setLabelCode(labelCode);
        labelPo.setLabelDesc(lavelDesc);
        return labelPo;
    }

    //请求Zhun数据
    public static void requestZhunData(Activity activity, Handler requestHandler, int pageNo) {
        // Sends a MyCustomerRequestVO carrying only the page number through HttpClient with
        // "7014". The reply goes to requestHandler, not to this class.
        MyCustomerRequestVO mapRequestVO = new MyCustomerRequestVO();
        mapRequestVO.setPageNo(pageNo);
        HttpClient.requestTextSetUser(activity, requestHandler, "7014", mapRequestVO);
    }

    /**
     * 请求准客户增量数据
     */
    public static void requestIncrementData(Activity activity, Handler requestHandler, List<CustomerVO> dataVersionList) {
        // Sends the given id/dataVersion list with "7015", and the reply goes to requestHandler.
        // queryCusVersionDB builds a list of this shape from the stored customers.
        CustomerSyncRequestVO customerSyncRequestVO = new CustomerSyncRequestVO();
        customerSyncRequestVO.setCustomerList(dataVersionList);
        HttpClient.requestTextSetUser(activity, requestHandler, "7015", customerSyncRequestVO);
    }

    /**
     * show() comes first because a dialog builds its own content on first show; setting the custom
     * layout afterwards replaces that content. A touch outside does not dismiss it, but cancelable
     * is left unchanged.
     */
    public static ProgressDialog getDialog(Activity activity) {
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.show();
        progressDialog.setContentView(R.layout.customer_dialog_layout);
        progressDialog.setCanceledOnTouchOutside(false);
        return progressDialog;
    }

    /**
     * Returns null when no dialog is given. The bar is looked up inside customer_dialog_layout, so
     * the dialog must come from getDialog. Its range is fixed at 0 to 150, starting at 0.
     */
    public static ProgressBar getProgressBar(Activity activity, ProgressDialog progressDialog) {
        if (progressDialog == null) {
            return null;
        }
        ProgressBar progressBar = (ProgressBar) progressDialog.findViewById(R.id.customer_progressbar);
        progressBar.setMax(150);
        progressBar.setProgress(0);
        return progressBar;
    }

    /**
     * Applies a server batch one customer at a time on a plain thread. For each customer it
     * removes the stored rows and the in-memory models, then re-inserts both unless dataVersion is
     * "-1". zhunCusModelList is changed on the worker thread, and updateCusDbResultListener is
     * called only after the whole batch.
     */
    public void updateAllCusByPart(final List<CustomerVO> zhunCusList, final List<SortModel> zhunCusModelList, final UpdateCusDBListener listener) {
        uddataDbListener = listener;
        new Thread() {
            @Override
            public void run() {
                // A null batch still posts MSG_WHAT_UPDATAZHUN, so the listener is called with
                // nothing changed.
                if (zhunCusList == null) {
                    dbHandler.sendEmptyMessage(MSG_WHAT_UPDATAZHUN);
                } else {
                    for (CustomerVO customerVO : zhunCusList) {
                        // The model is built from the server record first, so its id is the one
                        // matched against the model list below.
                        SortModel customerToModel = setCustomerVOToModel(customerVO);

                        // These lookups only decide whether a remove call is needed; the rows they
                        // return are not used otherwise.
                        List<CustomersPo> beforePo = AgentDao.getInstance(activity).findBySql(CustomersPo.class, " customerId = ? ", new String[]{customerVO.getCustomerId() + ""});
                        List<CustomerLabelPo> beforeLabelPo = AgentDao.getInstance(activity).findBySql(CustomerLabelPo.class, " customerId = ? ", new String[]{customerVO.getCustomerId() + ""});
                        CustomersPo unCustomerPo = setCustomerVoToPo(customerVO);
                        List<ProspectLabelTypeVO> zhunLablueList = customerVO.getLabelList();

                        // Model entries for the customer are dropped here whether or not label
                        // rows existed before. The fresh model is added back below.
                        if (beforeLabelPo != null && beforeLabelPo.size() > 0) {
                            AgentDao.getInstance(activity).remove(CustomerLabelPo.class, " customerId = ? ", new String[]{customerVO.getCustomerId() + ""});
                        }
                        if (zhunCusModelList != null) {
                            // i-- after a remove keeps the index on the element that moved into
                            // the freed slot, so adjacent duplicates are all removed. Example: ids
                            // [7, 7, 9] with id 7: index 0 is removed, the loop steps back, index
                            // 0 is removed again, then 9 is kept.
                            for (int i = 0; i < zhunCusModelList.size(); i++) {
                                if (zhunCusModelList.get(i).getCustomerId() == customerToModel.getCustomerId()) {
                                    zhunCusModelList.remove(i--);
                                }
                            }
                        }
                        if (beforePo != null && beforePo.size() > 0) {
                            AgentDao.getInstance(activity).remove(CustomersPo.class, " customerId = ? ", new String[]{customerVO.getCustomerId() + ""});
                        }

                        // For "-1" the old rows and models are already gone here, and nothing is
                        // put back, so the customer is deleted from the tables and from the list.
                        if (!"-1".equals(customerVO.getDataVersion())) {
                            AgentDao.getInstance(activity).insert(unCustomerPo);
                            if (zhunLablueList != null && zhunLablueList.size() > 0) {
                                for (ProspectLabelTypeVO pTypeVO : zhunLablueList) {
                                    List<ProspectLabelContentVO> labelContentList = pTypeVO.getLableList();
                                    if (labelContentList != null && labelContentList.size() > 0) {
                                        for (ProspectLabelContentVO pLabelContentVO : labelContentList) {

                                            String labelCode = pLabelContentVO.getLabelCode();
                                            String lavelDesc = pLabelContentVO.getLabelDescription();
                                            // A label with an empty code or an empty description
                                            // is skipped and gets no row.
                                            if (TextUtils.isEmpty(labelCode)) {
                                                continue;
                                            }
                                            if (TextUtils.isEmpty(lavelDesc)) {
                                                continue;
                                            }

                                            CustomerLabelPo customerLabelPo = setVoToLabelPo(pLabelContentVO, customerVO.getCustomerId());
                                            AgentDao.getInstance(activity).insert(customerLabelPo);
                                        }

                                    }
                                }
                            }
                            if (zhunCusModelList != null) {
                                // The fresh model is appended at the end of the list, not at its
                                // sorted place.
                                zhunCusModelList.add(customerToModel);
                            }
                        }
                    }

                    // The distinct count only feeds the log line. MSG_WHAT_UPDATAZHUN is sent
                    // once, after the last customer.
                    int labelDbCusCount = AgentDao.getInstance(activity).getDistinctCountByColumn(CustomersPo.class, " customerId ");
                    LogUtil.error(TAGS, "插入后标签库中客户去重后数量----" + labelDbCusCount);
                    dbHandler.sendEmptyMessage(MSG_WHAT_UPDATAZHUN);
                }
                super.run();
            }
        }.start();
    }

    /**
     * Reads only customerId and dataVersion of each stored customer on an io thread. They are
     * handed to the listener on the main thread as bare CustomerVOs, the shape
     * requestIncrementData sends.
     */
    public static void queryCusVersionDB(final Context context, final VersionCodeListener versionListener) {
        Observable.create(new Observable.OnSubscribe<List<CustomerVO>>() {
            private List<CustomerVO> customerVOs = new ArrayList<>();

            @Override
            public void call(Subscriber<? super List<CustomerVO>> subscriber) {
                String sql = "select customerId,dataVersion from " + CUSTOMER_TABLE_NAME;
                List<CustomersPo> versionCodeList = AgentDao.getInstance(context).findListBySql(CustomersPo.class, sql, null);

                // When the DAO returns null, onNext is skipped and the listener gets null. A table
                // that yields an empty list gives the listener an empty list instead.
                if (versionCodeList == null) {
                    subscriber.onCompleted();
                } else {
                    Observable.from(versionCodeList)
                            .filter(new Func1<CustomersPo, Boolean>() {
                                @Override
                                public Boolean call(CustomersPo customersPo) {
                                    return customersPo != null;
                                }
                            })
                            .map(new Func1<CustomersPo, CustomerVO>() {
                                @Override
                                public CustomerVO call(CustomersPo customersPo) {
                                    CustomerVO customerVO = new CustomerVO();
                                    customerVO.setDataVersion(customersPo.getDataVersion());
                                    customerVO.setCustomerId(customersPo.getCustomerId());
                                    return customerVO;
                                }
                            }).subscribe(new Action1<CustomerVO>() {
                        @Override
                        public void call(CustomerVO customerVO) {
                            customerVOs.add(customerVO);
                        }
                    });
                    subscriber.onNext(customerVOs);
                    subscriber.onCompleted();
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<CustomerVO>>() {
                    // Holds the single onNext value until onCompleted passes it on. It stays null
                    // when onNext never ran.
                    List<CustomerVO> customerVOList;

                    @Override
                    public void onCompleted() {
                        versionListener.getVersionCodeList(customerVOList);
                    }

                    // An exception in the query ends here, and the listener is not called.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<CustomerVO> customerVOs) {
                        customerVOList = customerVOs;
                    }
                });

    }

    /**
     * The VO's userName becomes the row's mobile, and jobName becomes jobDesc. certiType is stored
     * in its string form. dataVersion is kept, so queryCusVersionDB can read it back later.
     */
    public static CustomersPo setCustomerVoToPo(CustomerVO customerVO) {
        CustomersPo unCustomerPo = new CustomersPo();
        unCustomerPo.setCustomerId(customerVO.getCustomerId());
        unCustomerPo.setRealName(customerVO.getRealName());
        unCustomerPo.setGender(customerVO.getGender());
        unCustomerPo.setBirthday(customerVO.getBirthday());
        unCustomerPo.setMobile(customerVO.getUserName());
        unCustomerPo.setCertiType(customerVO.getCertiType() + "");
        unCustomerPo.setCertiCode(customerVO.getCertiCode());
        unCustomerPo.setJobCode(customerVO.getJobCode());
        unCustomerPo.setJobDesc(customerVO.getJobName());
        unCustomerPo.setRemarks(customerVO.getRemarks());
        unCustomerPo.setDataVersion(customerVO.getDataVersion());
        return unCustomerPo;
    }

    /**
     * Uses the same field mapping as setCustomerVoToPo, plus the sort letter. Remarks and
     * dataVersion are not carried into the model.
     */
    public static SortModel setCustomerVOToModel(CustomerVO cusVO) {
        SortModel sortModel = new SortModel();
        sortModel.setCustomerId(cusVO.getCustomerId());
        sortModel.setRealName(cusVO.getRealName());
        sortModel.setGender(cusVO.getGender());
        sortModel.setMobile(cusVO.getUserName());
        sortModel.setBirthday(cusVO.getBirthday());
        sortModel.setCertiType(cusVO.getCertiType() + "");
        sortModel.setCertiCode(cusVO.getCertiCode());
        sortModel.setJobCode(cusVO.getJobCode());
        sortModel.setJobDesc(cusVO.getJobName());

        String sortString = PingYinUtil.getSortLetter(cusVO.getRealName());
        if (sortString.matches("[A-Z]")) {
            sortModel.setSortLetters(sortString.toUpperCase());
        } else {
            sortModel.setSortLetters("#");
        }
        return sortModel;
    }

    /**
     * Builds one select from the front codes, all of which are required, and the end codes, then
     * runs it via queryDbForList; the result reaches labelListener through the handler. Arguments
     * are bound front codes first, then end codes, matching the order in which the fragments are
     * appended. The front list must be non-empty, because assembleIncFront opens the from clause
     * only then.
     */
    public void queryLabelList(String[] frontArrays, String[] endArrays, int incOrNotTag, QueryGoodStartByLabelListener premLabelListener) {
        labelListener = premLabelListener;

        String beforeSqlListSql = " select distinct tcus.* ";
        String[] arrays = assembleAllArray(frontArrays, endArrays);
        if (incOrNotTag == FRONT_AND_AFTER_ANDNOT) {
            // Example: front [a, b], end [c] gives "... where t.labelCode = ? and exists (ta1 … =
            // ?) and not ( exists (tb … = ?) ))" bound to [a, b, c]: customers with a and b but
            // not c.
            String sql = beforeSqlListSql + assembleIncFront(frontArrays) + assembleEndOrNotSql(endArrays, " or ");
            queryDbForList(sql, arrays);
        } else if (incOrNotTag == FRONT_AND_AFTER_OR) {
            String sql = beforeSqlListSql + assembleIncFront(frontArrays) + assembleEndOrSql(endArrays, " or ");
            queryDbForList(sql, arrays);
        }
    }

    /**
     * Counts distinct customers for the same inputs on the calling thread. Any other incOrNotTag
     * returns 0.
     */
    public int queryLabelCount(String[] frontArrays, String[] endArrays, int incOrNotTag) {
        int count = 0;

        String beforeSqlCountSql = " select count(distinct tcus.customerId) ";
        String[] arrays = assembleAllArray(frontArrays, endArrays);

        if (incOrNotTag == FRONT_AND_AFTER_ANDNOT) {
            // Here each end code gets its own "and not exists". For codes x and y, "not x and not
            // y" means the same as the "not (x or y)" form that queryLabelList uses, so the count
            // and the list match.
            String sql = beforeSqlCountSql + assembleIncFront(frontArrays) + assembleCanControlSqlEnd(endArrays, " and not ");
            count = queryDbForCount(sql, arrays);
        } else if (incOrNotTag == FRONT_AND_AFTER_OR) {
            String sql = beforeSqlCountSql + assembleIncFront(frontArrays) + assembleEndOrSql(endArrays, " or ");
            count = queryDbForCount(sql, arrays);
        }

        return count;
    }

    //查询准客户的数量
    public static int quertCusCount(Context context) {
        int count = AgentDao.getInstance(context).getCount(CustomersPo.class);
        return count;
    }

    /**
     * With POLICYCUSTOMER_CODE it lists customers that have that label, and with
     * UNPOLICYCUSTOMER_CODE customers that lack it; any other kind gives null to the listener at
     * once. Both forms join the label table, so a customer with no label rows matches neither.
     */
    public static void queryCusByKind(Context context, String cusKind, SerachCusListener listener) {
        LogUtil.debug(TAGS, "cusKind---------" + cusKind);
        if (!UNPOLICYCUSTOMER_CODE.equals(cusKind) && !POLICYCUSTOMER_CODE.equals(cusKind)) {
            LogUtil.debug(TAGS, "cusKind 不是准客户也不是老客户");
            listener.getSarchResult(null);
        } else {
            cusPoListObservable = null;
            List<String> labelList = new ArrayList<>();
            labelList.add(POLICYCUSTOMER_CODE);

            String sql = getTwoDbQueryFrontSql(FOR_RESULT);
            if (UNPOLICYCUSTOMER_CODE.equals(cusKind)) {
                sql += NOT_IN + "(" + getNotContantLableSql(labelList) + ")";
            } else {
                sql += IN + "(" + getMustContantLablesSql(labelList) + ")";
            }
            LogUtil.debug(TAGS, "sql-----------" + sql);
            // Each form holds exactly one placeholder, so the same single code is bound in both
            // cases.
            final String[] array = new String[]{POLICYCUSTOMER_CODE};
            cusPoListObservable = Observable.just(sql)
                    .map(new Func1<String, List<CustomersPo>>() {
                        @Override
                        public List<CustomersPo> call(String sql) {
                            List<CustomersPo> resultList = AgentDao.getInstance(context).findListBySql(CustomersPo.class, sql, array);
                            return resultList;
                        }
                    });
            sendResult(listener);
        }
    }

    /**
     * Returns 0 without querying when the SQL is empty or there are no arguments, and also when
     * the DAO reports a negative count. Runs on the calling thread.
     */
    private int queryDbForCount(String sql, String[] arrays) {
        LogUtil.debug(activity, "获取数量的sql语句-----------" + sql);
        if (!TextUtils.isEmpty(sql) && arrays != null && arrays.length > 0) {
            int count = AgentDao.getInstance(activity).getCountBySql(sql, arrays);
            LogUtil.debug(activity, "获取数量的结果count-----------" + count);
            if (count >= 0) {
                return count;
            }
        }
        return 0;
    }

    /**
     * Appends one GoodStartSortModel, with its label list attached, for a non-null row. A null row
     * adds nothing, which makes queryDbForList's size check fail.
     */
    private void setPoToModel(CustomersPo cusPo, List<CustomerLabelPo> labelList, List<GoodStartSortModel> sortList) {
        if (cusPo != null) {
            GoodStartSortModel goodstartSM = new GoodStartSortModel();
            goodstartSM.setCustomerId(cusPo.getCustomerId());
            goodstartSM.setRealName(cusPo.getRealName());
            goodstartSM.setBirthday(cusPo.getBirthday());
            goodstartSM.setCertiCode(cusPo.getCertiCode());
            goodstartSM.setCertiType(cusPo.getCertiType());
            goodstartSM.setGender(cusPo.getGender());
            goodstartSM.setJobCode(cusPo.getJobCode());
            goodstartSM.setJobDesc(cusPo.getJobDesc());
            goodstartSM.setMobile(cusPo.getMobile());
            goodstartSM.setLabelList(labelList);

            String sortString = PingYinUtil.getSortLetter(cusPo.getRealName());
            if (sortString.matches("[A-Z]")) {
                goodstartSM.setSortLetters(sortString.toUpperCase());
            } else {
                goodstartSM.setSortLetters("#");
            }
            sortList.add(goodstartSM);
        }
    }

    /**
     * Starts its thread only when the SQL and arguments are present and the customer table has at
     * least one row. Otherwise labelListener is never called. Each matched customer costs one
     * extra label query, so n customers mean n + 1 queries.
     */
    private void queryDbForList(final String sql, final String[] arrays) {
        LogUtil.debug(activity, "获取List<>的sql语句-----------" + sql);

        // This count and the checks around it run on the calling thread, before any thread is
        // started.
        Integer zhunCuont = AgentDao.getInstance(activity).getCount(CustomersPo.class);
        if (!TextUtils.isEmpty(sql) && arrays != null && arrays.length > 0 && zhunCuont != null && zhunCuont > 0) {
            new Thread() {
                @Override
                public void run() {
                    // Each run fills its own lists and hands the result to the handler in the
                    // message, so overlapping queries do not mix.
                    List<GoodStartSortModel> sortList = new ArrayList<>();
                    List<CustomersPo> poList = AgentDao.getInstance(activity).findListBySql(CustomersPo.class, sql, arrays);
                    if (poList != null && poList.size() > 0) {
                        LogUtil.debug(activity, "获取List<>的结果长度-----------" + poList.size());
                        for (CustomersPo cusPo : poList) {
                            long customerId = cusPo.getCustomerId();
                            // Loads all label rows of this customer, bound by its id as text, and
                            // they are attached to the model.
                            String sqlSortModel = "SELECT * FROM " + LABEL_TABLE_NAME + " WHERE customerId = ?";
                            List<CustomerLabelPo> labelList = AgentDao.getInstance(activity).findListBySql(CustomerLabelPo.class, sqlSortModel, new String[]{customerId + ""});
                            setPoToModel(cusPo, labelList, sortList);
                        }
                    }
                    // The result is posted only when every row became a model. A null result from
                    // the DAO posts nothing. An empty result gives an empty list, because both
                    // sizes are 0, and that list is posted.
                    if (sortList != null && poList != null && sortList.size() == poList.size()) {
                        dbHandler.obtainMessage(ALL_COUNT_TAG, sortList).sendToTarget();
                    }
                    super.run();
                }
            }.start();
        }
    }

    /**
     * Opens the from/where clause and an "in (" subquery that it leaves open; one of the
     * assembleEnd* helpers must follow to close it. The first code is matched on alias t, and each
     * further code i adds an exists on alias ta<i>, so only customers holding every code pass.
     * Example: three codes give three placeholders. With no codes it returns a single space.
     */
    private String assembleIncFront(String[] frontArrays) {
        String partSql = " ";
        int referId = 1;
        if (frontArrays != null && frontArrays.length > 0) {
            partSql = " from " + CUSTOMER_TABLE_NAME + " tcus , " + LABEL_TABLE_NAME + " tlab where tcus."
                    + AS_CONDITION + " = tlab." + AS_CONDITION + " and tcus." + AS_CONDITION + " in ( select distinct t."
                    + AS_CONDITION + " from " + LABEL_TABLE_NAME + " t where t.labelCode = ? ";
            for (int i = referId; i < frontArrays.length; i++) {
                partSql += " and exists (select 1 from " + LABEL_TABLE_NAME + " ta" + i + " " + "where ta" + i + "."
                        + AS_CONDITION + " = t." + AS_CONDITION + " and ta" + i + ".labelCode = ?) ";
            }
        }
        return partSql;
    }

    /**
     * Adds one "<controlSql> exists" clause per end code, on aliases tb0, tb1, and so on, then the
     * ")" that closes assembleIncFront's subquery. With no end codes it returns just ")".
     */
    private String assembleCanControlSqlEnd(String[] endArrays, String controlSql) {

        String end = ")";
        String partSql = " ";
        if (endArrays != null && endArrays.length > 0) {
            for (int i = 0; i < endArrays.length; i++) {
                partSql += " " + controlSql + " exists (select 1 from " + LABEL_TABLE_NAME + " tb" + i + " where tb" + i + "."
                        + AS_CONDITION + " = t." + AS_CONDITION + " and tb" + i + ".labelCode = ?) ";
            }
            end = partSql + end;
        }
        return end;
    }

    /**
     * Wraps the end codes in "and ( exists … or exists … )", so at least one must be present, then
     * adds the ")" that closes assembleIncFront's subquery. The first code uses alias tb, later
     * ones tb1, tb2, and so on. With no end codes it returns only ")".
     */
    private String assembleEndOrSql(String[] endArrays, String controlSql) {
        String end = ")";
        if (endArrays != null && endArrays.length > 0) {
            String partSql = " and ( exists (select 1 from " + LABEL_TABLE_NAME + " tb  where tb." + AS_CONDITION
                    + " = t." + AS_CONDITION + " and tb.labelCode = ?) ";
            for (int i = 1; i < endArrays.length; i++) {
                partSql += " " + controlSql + " exists (select 1 from " + LABEL_TABLE_NAME + " tb" + i + " where tb" + i + "."
                        + AS_CONDITION + " = t." + AS_CONDITION + " and tb" + i + ".labelCode = ?) ";
            }
            end = partSql + "))";
        }

        return end;
    }

    /**
     * Same shape as assembleEndOrSql with "not" in front, so none of the end codes may be present.
     * Example: codes x and y give "and not ( exists … tb … = ? or exists … tb1 … = ? ))".
     */
    private String assembleEndOrNotSql(String[] endArrays, String controlSql) {
        String end = ")";
        if (endArrays != null && endArrays.length > 0) {
            String partSql = " and not ( exists (select 1 from " + LABEL_TABLE_NAME + " tb  where tb." + AS_CONDITION
                    + " = t." + AS_CONDITION + " and tb.labelCode = ?) ";
            for (int i = 1; i < endArrays.length; i++) {
                partSql += " " + controlSql + " exists (select 1 from " + LABEL_TABLE_NAME + " tb" + i + " where tb" + i + "."
                        + AS_CONDITION + " = t." + AS_CONDITION + " and tb" + i + ".labelCode = ?) ";
            }
            end = partSql + "))";
        }

        return end;
    }

    /**
     * Picks one of eight query shapes from three facts: whether the map holds any codes, whether a
     * name was given, and whether only customers active in the last thirty days are wanted. The
     * eight flags cover every combination, so exactly one branch runs. The chosen helper stores
     * its deferred query before sendResult runs it.
     */
    public static void serachCustomerByLabel(final Context context, @NonNull Map<String, List<String>> labelMap, String cusName, Boolean isActiveCus, String systemTime, SerachCusListener listener) {
        cusPoListObservable = null;
        LogUtil.debug(TAGS, "labelMap--cusName--isActive--" + labelMap + "--" + cusName + "--" + isActiveCus);
        // The active filter needs a reference time. Without one the listener gets null at once and
        // nothing else runs.
        if (isActiveCus && TextUtils.isEmpty(systemTime)) {
            listener.getSarchResult(null);
            LogUtil.debug(TAGS, "isActiveCus && TextUtils.isEmpty(systemTime)");
            return;
        }
        // The trimmed name is wrapped in % for the LIKE in getQueryNameSql, so "Li" matches any
        // name containing "Li". A name of only spaces trims to empty and counts as no name.
        if (!TextUtils.isEmpty(cusName)) {
            cusName = cusName.trim();
        }
        if (!TextUtils.isEmpty(cusName)) {
            cusName = "%" + cusName + "%";
        }

        // hasLabel counts codes under every key, NOT_CONTENT included, so a map with only excluded
        // codes still takes a label branch.
        int lableSize = hasLabel(labelMap);
        LogUtil.debug(TAGS, "labelSize----" + lableSize);
        boolean allNo = lableSize <= 0 && TextUtils.isEmpty(cusName) && !isActiveCus;
        boolean onlyName = lableSize <= 0 && !TextUtils.isEmpty(cusName) && !isActiveCus;
        boolean onActive = lableSize <= 0 && TextUtils.isEmpty(cusName) && isActiveCus;
        boolean onlyLabel = lableSize > 0 && TextUtils.isEmpty(cusName) && !isActiveCus;
        boolean labelAndName = lableSize > 0 && !TextUtils.isEmpty(cusName) && !isActiveCus;
        boolean labelAndActive = lableSize > 0 && TextUtils.isEmpty(cusName) && isActiveCus;
        boolean nameAndActive = lableSize <= 0 && !TextUtils.isEmpty(cusName) && isActiveCus;
        boolean labelNameActive = lableSize > 0 && !TextUtils.isEmpty(cusName) && isActiveCus;
        // method only feeds the log line below.
        int method = -1;
        if (allNo) {
            method = 0;
            listener.getSarchResult(null);
        } else if (onlyName) {
            method = 1;
            onlyName(context, cusName);
        } else if (onActive) {
            method = 2;
            onlyActive(context, systemTime);
        } else if (onlyLabel) {
            method = 3;
            onlyLabel(context, labelMap);
        } else if (labelAndName) {
            method = 4;
            labelAndName(context, labelMap, cusName);
        } else if (labelAndActive) {
            method = 5;
            labelAndActive(context, labelMap, systemTime);
        } else if (nameAndActive) {
            method = 6;
            nameAndActive(context, cusName, systemTime);
        } else if (labelNameActive) {
            method = 7;
            labelNameActive(context, labelMap, cusName, systemTime);
        }
        LogUtil.debug(TAGS, "run_method----" + method);
        sendResult(listener);
    }

    /**
     * Sums the sizes of all non-null lists in the map, whatever their keys. Example: MUST_CONTENT
     * [a, b] and NOT_CONTENT [c] give 3.
     */
    private static int hasLabel(Map<String, List<String>> labelMap) {
        int labelCount = 0;
        for (Map.Entry<String, List<String>> entry : labelMap.entrySet()) {
            List<String> list = entry.getValue();
            if (list != null && list.size() > 0) {
                labelCount += list.size();
            }
        }
        return labelCount;
    }

    /**
     * The name query reads the customer table alone, so customers without labels can be found. The
     * SQL string is built only when the deferred query runs.
     */
    @NonNull
    public static void onlyName(final Context context, final String cusName) {
        cusPoListObservable = Observable.just(cusName)
                .map(new Func1<String, List<CustomersPo>>() {
                    @Override
                    public List<CustomersPo> call(String s) {
                        String sql = getQueryNameSql(FOR_RESULT);
                        LogUtil.debug(TAGS, "onlyName sql-----------" + sql);
                        List<CustomersPo> resultList = AgentDao.getInstance(context).findListBySql(CustomersPo.class, sql, new String[]{cusName});
                        return resultList;
                    }
                });
    }

    /**
     * The empty-time test only logs, because serachCustomerByLabel has already returned in that
     * case. The active subquery carries its time inline, so the query binds no arguments and null
     * is passed.
     */
    private static void onlyActive(final Context context, String systemTime) {
        if (TextUtils.isEmpty(systemTime)) {
            LogUtil.debug(TAGS, "TextUtils.isEmpty(systemTime)");
        }
        String activeSql = getActiveCusSql(systemTime);
        List<String> arrayList = newList();
        arrayList.add(activeSql);
        String sql = getSql(arrayList, "", FOR_RESULT);
        cusPoListObservable = Observable.just(sql)
                .map(new Func1<String, List<CustomersPo>>() {
                    @Override
                    public List<CustomersPo> call(String sql) {
                        LogUtil.debug(TAGS, "onlyActive sql-----------" + sql);
                        List<CustomersPo> resultList = AgentDao.getInstance(context).findListBySql(CustomersPo.class, sql, null);
                        return resultList;
                    }
                });
    }

    /**
     * Binding follows the order in the SQL: MUST_CONTENT codes for the nested must subquery come
     * first, and NOT_CONTENT codes for the trailing not-in are appended last.
     */
    private static void onlyLabel(final Context context, Map<String, List<String>> labelMap) {
        List<String> sqlList = newList();
        List<String> arrayList = newList();
        addLabelToArraysAndSqls(arrayList, sqlList, labelMap);

        String notConSql = "";
        List<String> notConList = getMapList(labelMap, CustomersUtil.NOT_CONTENT);
        if (notConList != null) {
            arrayList.addAll(notConList);
            notConSql = getNotContantLableSql(notConList);
        }
        String sql = getSql(sqlList, notConSql, FOR_RESULT);
        LogUtil.debug(TAGS, "onlyLabel sql-----------" + sql);
        final String[] array = getArray(arrayList);
        cusPoListObservable = Observable.just(sql)
                .map(new Func1<String, List<CustomersPo>>() {
                    @Override
                    public List<CustomersPo> call(String sql) {
                        List<CustomersPo> resultList = AgentDao.getInstance(context).findListBySql(CustomersPo.class, sql, array);
                        return resultList;
                    }
                });
    }

    /**
     * Subqueries are and-ed in the order must labels, name, then not-in, and arguments are added
     * in the same order. Example: must [a, b], name "%Li%", not [c] binds [a, b, %Li%, c].
     */
    private static void labelAndName(final Context context, Map<String, List<String>> labelMap, String cusName) {
        List<String> sqlList = newList();
        List<String> arrayList = newList();
        addLabelToArraysAndSqls(arrayList, sqlList, labelMap);

        String nameSql = getQueryNameSql(AS_CONDITION);
        sqlList.add(nameSql);
        arrayList.add(cusName);

        String notConSql = "";
        List<String> notConList = getMapList(labelMap, CustomersUtil.NOT_CONTENT);
        if (notConList != null) {
            arrayList.addAll(notConList);
            notConSql = getNotContantLableSql(notConList);
        }

        final String[] array = getArray(arrayList);
        final String sql = getSql(sqlList, notConSql, FOR_RESULT);

        cusPoListObservable = Observable.just(sql)
                .map(new Func1<String, List<CustomersPo>>() {
                    @Override
                    public List<CustomersPo> call(String sql) {
                        List<CustomersPo> resultList = AgentDao.getInstance(context).findListBySql(CustomersPo.class, sql, array);
                        return resultList;
                    }
                });
    }

    /**
     * The active subquery holds no placeholder, so only the label codes are bound: must codes
     * first, then excluded codes.
     */
    private static void labelAndActive(final Context context, Map<String, List<String>> labelMap, String systemTime) {
        List<String> sqlList = newList();
        List<String> arrayList = newList();
        addLabelToArraysAndSqls(arrayList, sqlList, labelMap);

        String activeSql = getActiveCusSql(systemTime);
        sqlList.add(activeSql);

        String notConSql = "";
        List<String> notConList = getMapList(labelMap, CustomersUtil.NOT_CONTENT);
        if (notConList != null) {
            arrayList.addAll(notConList);
            notConSql = getNotContantLableSql(notConList);
        }

        final String[] array = getArray(arrayList);
        final String sql = getSql(sqlList, notConSql, FOR_RESULT);
        LogUtil.debug(TAGS, "labelAndActive sql-----------" + sql);
        cusPoListObservable = Observable.just(sql)
                .map(new Func1<String, List<CustomersPo>>() {
                    @Override
                    public List<CustomersPo> call(String sql) {
                        List<CustomersPo> resultList = AgentDao.getInstance(context).findListBySql(CustomersPo.class, sql, array);
                        return resultList;
                    }
                });
    }

    /**
     * Only the name subquery has a placeholder, so the single bound argument is the pattern. No
     * label map is involved, but the outer join to the label table still applies.
     */
    private static void nameAndActive(final Context context, String name, String systemTime) {
        List<String> sqlList = newList();

        String nameSql = getQueryNameSql(AS_CONDITION);
        String activeSql = getActiveCusSql(systemTime);
        sqlList.add(activeSql);
        sqlList.add(nameSql);

        final String sql = getSql(sqlList, "", FOR_RESULT);
        LogUtil.debug(TAGS, "labelAndName sql-----------" + sql);

        final String[] array = new String[]{name};
        cusPoListObservable = Observable.just(sql)
                .map(new Func1<String, List<CustomersPo>>() {
                    @Override
                    public List<CustomersPo> call(String sql) {
                        List<CustomersPo> resultList = AgentDao.getInstance(context).findListBySql(CustomersPo.class, sql, array);
                        return resultList;
                    }
                });
    }

    /**
     * The SQL order is must, active, name, then not-in. Active binds nothing, so the arguments run
     * must codes, the pattern, then excluded codes.
     */
    private static void labelNameActive(final Context context, Map<String, List<String>> labelMap, String cusName, String systemTime) {
        List<String> sqlList = newList();
        List<String> arrayList = newList();
        addLabelToArraysAndSqls(arrayList, sqlList, labelMap);

        String activeSql = getActiveCusSql(systemTime);
        sqlList.add(activeSql);

        String nameSql = getQueryNameSql(AS_CONDITION);
        sqlList.add(nameSql);
        arrayList.add(cusName);

        String notConSql = "";
        List<String> notConList = getMapList(labelMap, CustomersUtil.NOT_CONTENT);
        if (notConList != null) {
            arrayList.addAll(notConList);
            notConSql = getNotContantLableSql(notConList);
        }

        final String[] array = getArray(arrayList);
        final String sql = getSql(sqlList, notConSql, FOR_RESULT);

        cusPoListObservable = Observable.just(sql)
                .map(new Func1<String, List<CustomersPo>>() {
                    @Override
                    public List<CustomersPo> call(String sql) {
                        List<CustomersPo> resultList = AgentDao.getInstance(context).findListBySql(CustomersPo.class, sql, array);
                        return resultList;
                    }
                });
    }

    /**
     * Copies in list order, which is the placeholder order each caller has built up.
     */
    private static String[] getArray(List<String> labelList) {
        final String[] array = new String[labelList.size()];
        for (int i = 0; i < labelList.size(); i++) {
            array[i] = labelList.get(i);
        }
        return array;
    }

    /**
     * Starts a select over customers joined to their label rows and ends with "and tc.customerId
     * ", so the caller appends " in (…)" or " not in (…)". A customer with no label rows never
     * appears, and distinct collapses the one row per label. Any other condition yields "".
     */
    @NonNull
    private static String getTwoDbQueryFrontSql(String condition) {

        String sql = "";
        if (!FOR_RESULT.equals(condition) && !AS_CONDITION.equals(condition)) {
            LogUtil.debug(TAGS, "!FOR_RESULT.equals(condition) && !AS_CONDITION.equals(condition)");
            return sql;
        }
        sql = "select distinct tc." + condition + " from " + CUSTOMER_TABLE_NAME + " tc ," + LABEL_TABLE_NAME + " tb where tc." + AS_CONDITION + " = tb." + AS_CONDITION
                + " and tc." + AS_CONDITION + " ";
        LogUtil.debug(TAGS, "getTwoDbQueryFrontSql ----" + sql);
        return sql;
    }

    /**
     * Returns the list under the key, or null when the key is missing or its list is null or
     * empty, so callers need test only for null.
     */
    private static List<String> getMapList(Map<String, List<String>> labelMap, String labelListType) {
        List<String> list = null;
        if (labelMap.containsKey(labelListType)) {
            list = labelMap.get(labelListType);
            if (list == null || list.size() <= 0) {
                list = null;
            }
        }
        return list;
    }

    /**
     * Only the MUST_CONTENT entry is used here. Each caller adds the NOT_CONTENT codes itself
     * after its other arguments, keeping the binding aligned with the SQL.
     */
    private static void addLabelToArraysAndSqls(List<String> queryArrayList, List<String> initQuerySqlArrayList, Map<String, List<String>> labelMap) {
        for (Map.Entry<String, List<String>> entry : labelMap.entrySet()) {
            String key = entry.getKey();
            List<String> list = entry.getValue();
            if (list != null && list.size() > 0) {
                if (MUST_CONTENT.equals(key)) {
                    queryArrayList.addAll(list);
                    initQuerySqlArrayList.add(getMustContantLablesSql(list));
                }
            }
        }
    }

    @NonNull
    private static List<String> newList() {
        List<String> arrayList = new ArrayList<>();
        return arrayList;
    }

    /**
     * Selects customers with any label inserted or updated in the thirty days up to systemTime,
     * both ends inclusive. The time sits in the SQL text, not bound, and must be a form datetime()
     * parses; otherwise datetime() yields NULL and no row matches. The stored strings are compared
     * as text, so they must use datetime()'s format.
     */
    @NonNull
    private static String getActiveCusSql(String systemTime) {
        String sql = "select distinct label.customerId from " + LABEL_TABLE_NAME + " label where (label.insertTime between datetime('" + systemTime + "','-30 day') and datetime('" + systemTime + "')) " +
                "or (label.updateTime between datetime('" + systemTime + "','-30 day') and datetime('" + systemTime + "'))";
        return sql;
    }

    /**
     * With AS_CONDITION it yields ids for an "in (…)" subquery, and with FOR_RESULT whole rows.
     * SQLite's LIKE ignores case only for ASCII letters. Any other condition yields "".
     */
    private static String getQueryNameSql(String condition) {
        String sql = "";
        if (!FOR_RESULT.equals(condition) && !AS_CONDITION.equals(condition)) {
            LogUtil.debug(TAGS, "!FOR_RESULT.equals(condition) && !AS_CONDITION.equals(condition)");
            return sql;
        }
        sql = "select distinct tname." + condition + " from (" + CUSTOMER_TABLE_NAME + ") tname where tname.realName like ?";
        LogUtil.debug(TAGS, "getQueryNameSql ----" + sql);
        return sql;
    }

    /**
     * One subquery of customers having any of the codes, one "t.labelCode = ?" per code joined by
     * or. It is used after "not in", so a customer holding any listed code is excluded. An empty
     * list gives "", which getSql treats as no exclusion.
     */
    private static String getNotContantLableSql(List<String> labelList) {
        String end = "";
        if (labelList.size() == 0) {
            return end;
        }
        for (int i = 0; i < labelList.size(); i++) {
            if (i == 0) {
                end = "select distinct(t." + AS_CONDITION + ") from " + LABEL_TABLE_NAME + " t where t.labelCode = ? ";
            } else {
                end += "or t.labelCode = ? ";
            }
        }
        return end;
    }

    /**
     * Nests one subquery per code, each level keeping ids that have its code and appear in the
     * level inside it, so the result is customers holding every code. Example: [a, b] gives "…
     * t1.labelCode = ? and t1.customerId in (… t0.labelCode = ?)". The placeholders run outermost
     * first, so binding [a, b] puts a on t1; an intersection does not care about order.
     */
    private static String getMustContantLablesSql(List<String> mustContentList) {
        String end = "";
        if (mustContentList.size() == 0) {
            return end;
        }
        for (int i = 0; i < mustContentList.size(); i++) {
            if (i == 0) {
                end = "select distinct(t" + i + "." + AS_CONDITION + ") from " + LABEL_TABLE_NAME + " t" + i + " where t" + i + ".labelCode = ?";
            } else {
                end = "select distinct(t" + i + "." + AS_CONDITION + ") from " + LABEL_TABLE_NAME + " t" + i + " where t" + i + ".labelCode = ? and t" + i + "." + AS_CONDITION + " in (" + end + ")";

            }
        }
        return end;
    }

    /**
     * The first subquery goes in parentheses, and each further one adds "and tc.customerId in
     * (…)"; a non-empty notContantSql adds "not in (…)". With FOR_RESULT the two-table front is
     * prepended, with " in " added only when there is a positive subquery. Example: must [a], not
     * [c] gives "front in (must)and tc.customerId not in (any)", bound to [a, c].
     */
    private static String getSql(List<String> contantSql, String notContantSql, String condition) {
        String labelEnd = "";
        if (!FOR_RESULT.equals(condition) && !AS_CONDITION.equals(condition)) {
            LogUtil.debug(TAGS, "getSql !FOR_RESULT.equals(condition) && !AS_CONDITION.equals(condition)");
            return labelEnd;
        }
        if (contantSql == null) {
            LogUtil.debug(TAGS, "labelListForSql == null");
            return labelEnd;
        }
        String front = getTwoDbQueryFrontSql(condition);
        if (AS_CONDITION.equals(condition)) {
            front = "";
        } else if (contantSql.size() > 0) {
            front = front + IN;
        }
        for (int i = 0; i < contantSql.size(); i++) {
            String thisLabel = contantSql.get(i);
            if (i == 0) {
                labelEnd = "(" + thisLabel + ")";
            } else {
                labelEnd += " and tc." + AS_CONDITION + " in (" + thisLabel + ")";
            }
        }
        if (!TextUtils.isEmpty(notContantSql)) {
            if (contantSql.size() > 0) {
                labelEnd += "and tc." + AS_CONDITION + "  not in (" + notContantSql + ")";
            } else {
                labelEnd += NOT_IN + "(" + notContantSql + ")";
            }
        }
        // Empties the caller's list once its strings are used. Each caller builds a fresh list
        // through newList.
        contantSql.clear();
        LogUtil.debug(TAGS, "getSql----" + front + labelEnd);
        return front + labelEnd;
    }

    /**
     * A null stored query calls the listener with null at once, on the calling thread. Otherwise
     * the query runs on an io thread, each non-null row becomes a SortModel through cusPoToModel,
     * and the list is delivered on the main thread.
     */
    private static void sendResult(final SerachCusListener listener) {
        if (cusPoListObservable == null) {
            LogUtil.error(TAGS, "cusPoListObservable == null");
            listener.getSarchResult(null);
            return;
        }
        Observable.create(new Observable.OnSubscribe<List<SortModel>>() {
            private List<SortModel> sortModels = new ArrayList<>();

            @Override
            public void call(final Subscriber<? super List<SortModel>> subscriber) {
                // The field is read again here, on the io thread, so the query that runs is the
                // one stored at that moment. A null list from the DAO is filtered out, and onNext
                // then gets an empty list.
                cusPoListObservable
                        .filter(new Func1<List<CustomersPo>, Boolean>() {
                            @Override
                            public Boolean call(List<CustomersPo> customersPos) {
                                LogUtil.debug(TAGS, "customersPos===null---" + (customersPos == null));
                                if (customersPos != null) {
                                    LogUtil.debug(TAGS, "customersPos.size()---" + customersPos.size());
                                }
                                return customersPos == null ? false : true;
                            }
                        })
                        .concatMap(new Func1<List<CustomersPo>, Observable<CustomersPo>>() {
                            @Override
                            public Observable<CustomersPo> call(List<CustomersPo> customersPos) {
                                return Observable.from(customersPos);
                            }
                        })
                        .filter(new Func1<CustomersPo, Boolean>() {
                            @Override
                            public Boolean call(CustomersPo customersPo) {
                                return customersPo != null;
                            }
                        })
                        .map(new Func1<CustomersPo, SortModel>() {
                            @Override
                            public SortModel call(CustomersPo customersPo) {
                                SortModel sortModel = cusPoToModel(customersPo);

                                LogUtil.debug(TAGS, "sortModel -----is null  " + (sortModel == null));
                                return sortModel;
                            }
                        })
                        .subscribe(new Action1<SortModel>() {
                            @Override
                            public void call(SortModel sortModel) {
                                sortModels.add(sortModel);
                            }
                        });
                subscriber.onNext(sortModels);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<SortModel>>() {

                    // Holds the onNext value until onCompleted hands it to the listener.
                    List<SortModel> sortModelsSend = null;

                    @Override
                    public void onCompleted() {
                        if (sortModelsSend != null) {
                            LogUtil.debug(TAGS, "sortModelsSend.size()---" + sortModelsSend.size());
                        }
                        listener.getSarchResult(sortModelsSend);
                    }

                    // A failure in the query or the mapping ends here, and the listener is not
                    // called.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<SortModel> sortModels) {
                        sortModelsSend = sortModels;
                    }
                });
    }

    /**
     * The finally block always returns the model. If a getter throws, the fields already set stay
     * and the sort letter is left unset; an empty name is filed under "#".
     */
    @NonNull
    public static SortModel cusPoToModel(CustomersPo customersPo) {
        SortModel sortModel = new SortModel();
        try {
            try {
                sortModel.setCustomerId(customersPo.getCustomerId());
                sortModel.setRealName(customersPo.getRealName());
                sortModel.setMobile(customersPo.getMobile());
                sortModel.setGender(customersPo.getGender());
                sortModel.setBirthday(customersPo.getBirthday());
                sortModel.setCertiType(customersPo.getCertiType());
                sortModel.setCertiCode(customersPo.getCertiCode());
                sortModel.setJobCode(customersPo.getJobCode());
                sortModel.setJobDesc(customersPo.getJobDesc());
                String sortString = PingYinUtil.getSortLetter(customersPo.getRealName());
                if (sortString.matches("[A-Z]")) {
                    sortModel.setSortLetters(sortString.toUpperCase());
                } else {
                    sortModel.setSortLetters("#");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            return sortModel;
        }

    }

    /**
     * Runs on the looper the instance was created on and sends each message code to its listener.
     * The label and all-customer branches read instance fields; the update branch reads a static
     * field. Any other message code is ignored.
     */
    private class handler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == ALL_COUNT_TAG) {
                // queryDbForList is the only sender of ALL_COUNT_TAG, and it always attaches a
                // List<GoodStartSortModel>, which is what this cast relies on.
                List<GoodStartSortModel> sortList = (List<GoodStartSortModel>) msg.obj;
                if (sortList == null) {
                    labelListener.queryGoodStartCusResult(sortList = new ArrayList<>());
                } else {
                    LogUtil.error("查询客户List===", "返回查询数据条数========" + sortList.size());
                    labelListener.queryGoodStartCusResult(sortList);
                }
            } else if (msg.what == MSG_WHAT_UPDATAZHUN) {
                uddataDbListener.updateCusDbResultListener();
            } else if (msg.what == MSG_WHAT_ALLZHUNCUSTOMER) {
                // The list is null only if this instance has not yet run poZhunToModleList, and
                // then no call is made.
                if (allZhunModelList != null) {
                    allZhunQueryListener.queryCusResult(allZhunModelList);
                }
            }

        }
    }

    /**
     * Concatenates front then end codes into one array sized for both. getLength gives the next
     * write offset. Example: front [a, b] and end [c] give [a, b, c]. Both null give an empty
     * array, which queryDbForList and queryDbForCount treat as nothing to run.
     */
    private String[] assembleAllArray(String[] frontArrays, String[] endArrays) {
        int arrayLength = 0;
        if (frontArrays != null && frontArrays.length > 0) {
            arrayLength += frontArrays.length;
        }
        if (endArrays != null && endArrays.length > 0) {
            arrayLength += endArrays.length;
        }
        String[] strArrays = new String[arrayLength];
        // An out-of-range write is caught and only logged, and the array is returned as it stands.
        try {

            if (frontArrays != null && frontArrays.length > 0) {
                int strArraysLength = getLength(strArrays);
                for (int i = 0; i < frontArrays.length; i++) {
                    strArrays[i + strArraysLength] = frontArrays[i];
                }
            }
            if (endArrays != null && endArrays.length > 0) {
                int strArraysLength = getLength(strArrays);
                for (int i = 0; i < endArrays.length; i++) {
                    strArrays[i + strArraysLength] = endArrays[i];
                }
            }
        } catch (Exception e) {
            LogUtil.debug(activity, "数组越界====");
        }
        return strArrays;
    }

    /**
     * Counts non-null, non-empty entries, not the array length. Since assembleAllArray fills slots
     * from index 0 up, that count is the next free index.
     */
    private int getLength(String[] array) {
        int length = 0;
        if (array != null && array.length > 0) {
            for (int i = 0; i < array.length; i++) {
                String str = array[i];
                if (!TextUtils.isEmpty(str) && str.length() > 0) {
                    length++;
                }
            }
        }
        return length;
    }

    /**
     * 合并之后是一条语句
     */
    public void queryLabelListNew(String[] frontArrays, String[] endArrays, SerachCusListener listener) {
        // A single-statement variant: customers having at least one front code (or-joined) and,
        // when end codes are given, none of them. Results come back through sendResult and
        // SerachCusListener, not through the handler. Arguments are bound front codes first, then
        // end codes.
        cusPoListObservable = null;
        String includeSql = getIncludeSql(frontArrays);
        String notIncludeSql = getNotIncludeSql(endArrays);
        String sql = " select distinct tcus.* from " + CUSTOMER_TABLE_NAME + " tcus , " + LABEL_TABLE_NAME + " tlab where tcus.customerId = tlab.customerId and tcus.customerId in ( select t.customerId from "
                + LABEL_TABLE_NAME + " t where (" + includeSql + ") " + notIncludeSql + ")";
        LogUtil.error("客户列表查询SQL==========", sql);
        final String[] arrays = assembleAllArray(frontArrays, endArrays);

        cusPoListObservable = Observable.just(sql)
                .map(new Func1<String, List<CustomersPo>>() {
                    @Override
                    public List<CustomersPo> call(String s) {
                        LogUtil.debug(TAGS, "queryLabelListNew sql-----------" + sql);
                        // The DAO is opened with QalService.context, not with the context stored
                        // in this instance.
                        List<CustomersPo> resultList = AgentDao.getInstance(QalService.context).findListBySql(CustomersPo.class, sql, arrays);
                        return resultList;
                    }
                });
        sendResult(listener);
    }

    /**
     * Every code after the first reuses alias tb1, but each exists is its own subquery, so the
     * aliases do not clash. Example: three end codes give exists clauses on tb, tb1 and tb1,
     * or-joined inside "and not ( … )". No end codes give "".
     */
    private String getNotIncludeSql(String[] endArrays) {
        String end = "";
        String partSql = "";
        if (endArrays != null && endArrays.length > 0) {
            for (int i = 1; i < endArrays.length; i++) {
                partSql += " or  exists (select 1 from " + LABEL_TABLE_NAME + " tb1 where tb1." + AS_CONDITION + " = t." + AS_CONDITION + " and tb1.labelCode = ?) ";
            }
            end = " and not ( exists (select 1 from " + LABEL_TABLE_NAME + " tb  where tb." + AS_CONDITION + " = t." + AS_CONDITION + " and tb.labelCode = ?) " + partSql + ")";
        }

        return end;
    }

    /**
     * Or-joins one "t.labelCode = ?" per front code, so any one of them is enough. Null or empty
     * input gives "".
     */
    private String getIncludeSql(String[] frontArrays) {
        String end = "";
        if (frontArrays != null && frontArrays.length > 0) {
            end = " t.labelCode = ? ";

            for (int i = 1; i < frontArrays.length; i++) {
                end += " or t.labelCode = ? ";
            }
        }
        return end;
    }

    /**
     * Binds six placeholders from arrays in order. The statement holds three pairs, and a customer
     * is returned if it has both codes of any pair. Example: [a, b, c, d, e, f] returns customers
     * with a and b, or c and d, or e and f. The inner alias a shadows the outer one, so each
     * pair's inner test refers to its own rows.
     */
    public static void queryLevelCustomerList(final Context context, final String[] arrays, SerachCusListener listener) {
        cusPoListObservable = null;
        String sql = "select distinct tcus.* from t_customers tcus " +
                "where tcus.customerId in (select distinct a.customerId from t_unpolicy_label a where a.labelCode = ?" +
                " and a.customerId in (select distinct a.customerId from t_unpolicy_label a where a.labelCode = ?)) " +
                "or tcus.customerId in (select distinct a.customerId from t_unpolicy_label a where a.labelCode = ?" +
                " and a.customerId in (select distinct a.customerId from t_unpolicy_label a where a.labelCode = ?)) " +
                "or tcus.customerId in (select distinct a.customerId from t_unpolicy_label a where a.labelCode = ?" +
                " and a.customerId in (select distinct a.customerId from t_unpolicy_label a where a.labelCode = ?))";

        cusPoListObservable = Observable.just(sql).map(new Func1<String, List<CustomersPo>>() {
            @Override
            public List<CustomersPo> call(String sql) {
                LogUtil.debug(TAGS, "sql-----------" + sql);
                List<CustomersPo> resultList = AgentDao.getInstance(context).findListBySql(CustomersPo.class, sql, arrays);
                return resultList;
            }
        });
        sendResult(listener);
    }

    /**
     * 查询客户标签描述
     */
    public static String queryLabelDesc(String labelCode, Context mContext) {
        // When several rows match, the loop keeps the last one's description. No match gives "".
        // Any exception, including a null cursor from the DAO, also gives "".
        String sql = "select distinct tlab.* from t_label_info tlab where tlab.labelCode = ?";
        Cursor cursor = null;
        String[] array = new String[]{labelCode};
        String labelDesc = "";
        try {
            cursor = AgentDao.getInstance(mContext).findBySql(sql, array);

            while (cursor.moveToNext()) {
                labelDesc = cursor.getString(cursor.getColumnIndex("labelDesc"));
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            labelDesc = "";
        }
        return labelDesc;
    }

    /**
     * 对LabelInfo进行入库
     */
    public static boolean saveLabelCodeDesc(List<ProspectLabelContentVO> list, Context mContext) {
        // Upserts each code/description pair in order and returns false at the first
        // insertOrUpdate that fails, leaving the earlier pairs written. Null or empty input
        // returns true.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                String code = list.get(i).getLabelCode();
                String desc = list.get(i).getLabelDescription();
                LabelCodeDescPo labelCodeDescPo = new LabelCodeDescPo();
                labelCodeDescPo.setLabelCode(code);
                labelCodeDescPo.setLabelDesc(desc);
                if (!AgentDao.getInstance(mContext).insertOrUpdate(labelCodeDescPo)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Reads all phone contacts on the calling thread and keeps one model per contact that has a
     * first phone number and a non-blank name. The list is then sorted by SortModel's own
     * ordering.
     */
    public static List<SortModel> initContactsToModels(Context context) {

        final List<SortModel> smList = new ArrayList<>();
        List<Contact> contacts = new ContactFetcher(context).fetchAll();

        Subscription subscription = Observable.from(contacts).map(new Func1<Contact, SortModel>() {
            @Override
            public SortModel call(Contact contact) {
                SortModel sortModel = null;
                // Only the first number of each contact is used; the others are ignored.
                ArrayList<ContactPhone> phones = contact.numbers;
                ContactPhone contactPhone = null;
                if (phones != null && phones.size() > 0) {
                    contactPhone = phones.get(0);
                }
                if (contactPhone == null) {
                    LogUtil.debug("Add single contact null", "sortModel null");
                } else {
                    String name = contact.name;
                    name = name.trim();
                    String mobile = contactPhone.number;
                    mobile = mobile.trim();
                    if (TextUtils.isEmpty(name)) {
                        LogUtil.debug(TAGS, "TextUtils.isEmpty(name)");
                    } else {
                        if (!TextUtils.isEmpty(mobile)) {
                            // Spaces inside the number are removed, e.g. "12 345 678 901" becomes
                            // "12345678901", so canAdd's eleven-character check can pass.
                            mobile = mobile.replace(" ", "");
                        }
                        sortModel = new SortModel();
                        sortModel.setRealName(name);
                        sortModel.setMobile(mobile);
                        String sortString = PingYinUtil.getSortLetter(name);
                        if (sortString.matches("[A-Z]")) {
                            sortModel.setSortLetters(sortString.toUpperCase());
                        } else {
                            sortModel.setSortLetters("#");
                        }
                    }
                }
                return sortModel;
            }
        }).filter(new Func1<SortModel, Boolean>() {
            @Override
            public Boolean call(SortModel sortModel) {
                return sortModel != null;
            }
        }).subscribe(new Action1<SortModel>() {
            @Override
            public void call(SortModel sortModel) {
                smList.add(sortModel);
            }
        });
        // Observable.from is synchronous, so every contact has been processed by the time
        // subscribe returns. unsubscribe then only releases the subscription.
        subscription.unsubscribe();
        if (smList.size() > 0) {
            Collections.sort(smList);
        }
        return smList;
    }

    /**
     * Accepts a model only if AppDataCheck reports NAME_OK for the name and the mobile passes the
     * test below. A null model fails.
     */
    public static boolean canAdd(SortModel sortModel) {
        if (sortModel == null) {
            LogUtil.debug(TAGS, "sortModel == null");
            return false;
        }
        String name = sortModel.getRealName();
        String mobile = sortModel.getMobile();

        int check = AppDataCheck.checkNameStytleAndLength(name);
        if (check != AppDataCheck.NAME_OK) {
            LogUtil.debug(TAGS, "check != AppDataCheck.NAME_OK");
            return false;
        }
        boolean notMobile = true;
        // The mobile must be exactly eleven characters, pass ValidateUtil.isNumber and start with
        // "1". Example: "12345678901" passes, and "012345678901" fails on length.
        if (!TextUtils.isEmpty(mobile) && mobile.length() == 11 && ValidateUtil.isNumber(mobile) && mobile.startsWith("1")) {
            notMobile = false;
        }
        if (notMobile) {
            LogUtil.debug(TAGS, "notMobile");
            return false;
        } else {
            return true;
        }

    }

    /**
     * Receives queryLabelList's results on the handler's looper thread.
     */
    public interface QueryGoodStartByLabelListener {
        public void queryGoodStartCusResult(List<GoodStartSortModel> list);
    }

    /**
     * Receives every stored customer as a model from queryAllCusFromDB, including an empty list
     * for an empty table.
     */
    public interface AllCusQueryListener {
        public void queryCusResult(List<SortModel> list);
    }

    /**
     * The list may be null (no criteria, an unknown kind, a missing time, no stored query) or
     * empty.
     */
    public interface SerachCusListener {
        public void getSarchResult(List<SortModel> list);
    }

    /**
     * Called once per updateAllCusByPart batch, after all of its changes.
     */
    public interface UpdateCusDBListener {
        public void updateCusDbResultListener();
    }

    /**
     * Called after insertCusToDbNotClear finishes, or at once for a null list.
     */
    public interface UpdateCusDBNoClearListener {
        public void doSomethingNoClear();
    }

    /**
     * Receives id/dataVersion pairs, or null when the DAO returned null.
     */
    public interface VersionCodeListener {
        public void getVersionCodeList(List<CustomerVO> orgsPoList);
    }

}
