/*
 * Lets the user build a customer search from a name, an active flag, a pair of mutually exclusive
 * insured/uninsured checkboxes and labels picked from server-supplied label groups, then opens
 * CusSearchResultActivity with those criteria. onCreate asks the server for the criteria, and
 * onServerMessage hands a successful response to setResponseToView. That method builds one grid
 * row per label type into allKindLayout and registers each grid in gridViewList. Any selection
 * change, or a tap on the selected-label strip, rebuilds allSelectedLabels from the grids, so the
 * strip always mirrors them. A search can only start after the response has supplied the server
 * time, which is passed on with the criteria.
 */
package com.talrolix.misp.asp.ui.sell.customers;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.constants.ServerCode;
import com.talrolix.misp.asp.pub.vo.customer.ProspectLabelContentVO;
import com.talrolix.misp.asp.pub.vo.customer.ProspectLabelTypeVO;
import com.talrolix.misp.asp.pub.vo.customer.QueryCriteriaResponseVO;
import com.talrolix.misp.asp.ui.adapter.LableSelectedAdapter;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.SelectCustomerGridView;
import com.talrolix.misp.asp.widget.SupportSizeGridView;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 客户查询条件选择页面：
 */
public class SearchCusActivity extends AbsActivity {
    /**
     * Log tag used by most debug calls in this class.
     */
    private final String Tag = SearchCusActivity.class.getSimpleName();

    /**
     * Flattened copy of every grid's selected labels, in gridViewList order. The same list
     * instance is given to alreadyAdapter, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<ProspectLabelContentVO> allSelectedLabels = new ArrayList<ProspectLabelContentVO>();
    private HashMap<String, List<String>> mLabelsClassifyMap;

    /**
     * Bundle keys under which startSertchCus passes the criteria to CusSearchResultActivity.
     */
    private final String CUSTOMER_NAME = "CUSTOMER_NAME";
    private final String IS_ACTIVE = "IS_ACTIVE";
    private final String SELECT_LABEL = "SELECT_LABEL";
    private String jumpFrom;

    //全部标签布局
    private LinearLayout allKindLayout;
    private SupportSizeGridView ssgAlready;
    private LableSelectedAdapter alreadyAdapter;
    private Button button;
    private CommonTitleBar mTitle;
    private EditText mEtName;
    private CheckBox mCbActive;
    private CheckBox mCbUnplicy;
    private CheckBox mCbPlicy;
    private String cusType = "";
    /**
     * Current time from the criteria response. It stays null until a response with code "200"
     * arrives, and startSertchCus refuses to search while it is empty.
     */
    private String systemTime;
    private final String SYSTEM_TIME = "SYSTEM_TIME";

    /**
     * One grid per rendered label type, in response order. It is the source from which
     * allSelectedLabels is rebuilt and through which deleteSelectedLabel deselects.
     */
    private List<SelectCustomerGridView> gridViewList = new ArrayList<SelectCustomerGridView>();
    /**
     * Buffer reused by getMustContantLabelList, which clears and refills it on every call.
     */
    private List<String> labelList = null;
    private QueryCriteriaResponseVO queryCriteriaResponseVO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before requestData, because handling the response uses allKindLayout
        // and alreadyAdapter, which initView creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_customers_activity);
        initFrom();
        initView();
        requestData();
    }

    @Override
    public void onServerMessage(Message msg) {
        // A null payload only closes the progress dialog. systemTime stays empty, so a later
        // search shows the network error toast.
        if (null == msg.obj) {
            ProgressDialogUtil.closeDefalutProgerss();
        } else if (msg.obj instanceof QueryCriteriaResponseVO) {
            ProgressDialogUtil.closeDefalutProgerss();
            queryCriteriaResponseVO = ((QueryCriteriaResponseVO) msg.obj);
            // Any code other than "200", including null, shows the server message and leaves the
            // current rows and systemTime as they were.
            if (!"200".equals(queryCriteriaResponseVO.getCode())) {     //查询数据失败
                ToastUtil.showLongToast(SearchCusActivity.this, queryCriteriaResponseVO.getMessage());
            } else {
                setResponseToView();
            }
        }
    }

    private void initView() {
        allKindLayout = (LinearLayout) this.findViewById(R.id.line_labeleidt);  //备选标签布局
        ssgAlready = (SupportSizeGridView) this.findViewById(R.id.ssg_already);
        // The adapter is built on allSelectedLabels itself, so a grid position indexes straight
        // into that list.
        alreadyAdapter = new LableSelectedAdapter(this, allSelectedLabels);
        ssgAlready.setAdapter(alreadyAdapter);
        //点击已选标签将其删除
        ssgAlready.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProspectLabelContentVO prospectLabelContentVO = allSelectedLabels.get(position);
                // The label is deselected in its owning grid first and the flat list is then
                // rebuilt from the grids. Removing it only from allSelectedLabels would bring it
                // back on the next rebuild.
                deleteSelectedLabel(prospectLabelContentVO);
                usdateAleradyLabelList();
                alreadyAdapter.refreshData(allSelectedLabels);
            }
        });

        //查询按钮
        button = (Button) this.findViewById(R.id.bt_singlebutton);
        button.setText("查询");

        //Title
        mTitle = (CommonTitleBar) this.findViewById(R.id.title);
        mTitle.setBackBtnVisible();
        mTitle.setTitleName("查询客户");
        mCbActive = (CheckBox) this.findViewById(R.id.cb_active);
        //客户姓名查询
        mEtName = (EditText) this.findViewById(R.id.et_cusname);
        //未投保，投保
        mCbUnplicy = (CheckBox) this.findViewById(R.id.cb_unplicy);
        mCbPlicy = (CheckBox) this.findViewById(R.id.cb_plicy);
        // Both checkboxes share buttonViewClick, which keeps at most one of them checked.
        initCusTypeCheckBox(mCbUnplicy);
        initCusTypeCheckBox(mCbPlicy);
    }

    /**
     * 复选框的初始化
     */
    private void initCusTypeCheckBox(CheckBox checkBox) {
        if (null == checkBox) {
            LogUtil.debug(SearchCusActivity.this, "checkBox == null");
            return;
        }
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                buttonViewClick(buttonView, isChecked);
            }
        });
    }

    /**
     * 复选框的点击事件
     */
    private void buttonViewClick(CompoundButton buttonView, boolean isChecked) {
        // Unchecking does nothing, so both boxes may end up unchecked. When setChecked(false)
        // below clears the other box, its listener re-enters here with isChecked false and returns
        // at once, so there is no loop.
        if (!isChecked) {
            LogUtil.debug(SearchCusActivity.this, "不是选中，不用处理");
            return;
        }
        if (mCbUnplicy == buttonView) {
            mCbPlicy.setChecked(false);
        } else if (mCbPlicy == buttonView) {
            mCbUnplicy.setChecked(false);
        }
    }

    /**
     * 执行查询的点击时间
     */
    public void buttonClick(View view) {
        // Public with a View parameter, the signature used for click handlers.
        startSertchCus();
    }

    /**
     * 开始查询客户
     */
    private void startSertchCus() {
        // An empty systemTime means no successful criteria response has arrived yet.
        if (isStringEmpty(this.systemTime)) {
            ToastUtil.showLongToast(SearchCusActivity.this, "网络错误，请重新进入页面");
        } else {
            List<String> mustContantLabelList = getMustContantLabelList();
            List<String> notContantLabelList = getNotContantLabelList();
            // The search is blocked only when all four criteria are absent. For example, with only
            // the uninsured box checked, notContantLabelList holds "045", so isEmpty is false and
            // the search proceeds.
            boolean isEmpty = isStringEmpty(getName()) && mustContantLabelList.size() <= 0
                    && notContantLabelList.size() <= 0 && !mCbActive.isChecked();
            if (isEmpty) {
                ToastUtil.showLongToastCenter(SearchCusActivity.this, "请设置查询条件");
            } else {
                // Both lists go into a HashMap, so the cast to Serializable holds for the Bundle.
                Map<String, List<String>> labelMap = new HashMap<>();
                labelMap.put("MUST_CONTENT", mustContantLabelList);
                labelMap.put("NOT_CONTENT", notContantLabelList);
                Intent intent = new Intent(this, CusSearchResultActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(SELECT_LABEL, (Serializable) labelMap);
                bundle.putBoolean(IS_ACTIVE, mCbActive.isChecked());
                bundle.putString(CUSTOMER_NAME, getName());
                bundle.putString(SYSTEM_TIME, systemTime);
                intent.putExtras(bundle);
                // The extra key matches the one initFrom reads from its own intent.
                intent.putExtra("JUMP_FROM", SearchCusActivity.class.getSimpleName());
                startActivity(intent);
            }
        }
    }


    /**
     * Never null. It holds "045" only while the uninsured box is checked and is empty otherwise.
     */
    private List<String> getNotContantLabelList() {
        ArrayList<String> notContentList = new ArrayList<>();
        if (mCbUnplicy.isChecked()) {
            notContentList.add("045");
        }
        return notContentList;
    }


    /**
     * 查询成功，将数据映射到View上
     */
    private void setResponseToView() {
        //标签列表的值
        if (null == queryCriteriaResponseVO) {
            LogUtil.debug(Tag, "queryCriteriaResponseVO == null");
        } else {
            // systemTime is taken even when the label type list is null, so a search is still
            // possible without any label rows.
            this.systemTime = queryCriteriaResponseVO.getCurrentSystemTime();
            List<ProspectLabelTypeVO> prospectLabelTypeVOList = queryCriteriaResponseVO.getProspectLabelTypeVOList();
            if (null == prospectLabelTypeVOList) {
                LogUtil.debug(Tag, "prospectLabelTypeVOList == null");
            } else {//有可选的标签
                //点两次查询按钮的时候把这个的实例给去掉
                clearDataBeforCreateView();
                // Old rows are cleared first so a repeated response does not stack duplicate rows.
                // Observable.from without a scheduler emits on this thread, so every row is built
                // in list order before this call returns. Null type entries are skipped.
                Observable.<ProspectLabelTypeVO>from(prospectLabelTypeVOList).filter(new Func1<ProspectLabelTypeVO, Boolean>() {
                    @Override
                    public Boolean call(ProspectLabelTypeVO prospectLabelTypeVO) {
                        return prospectLabelTypeVO != null;
                    }
                }).subscribe(new Action1<ProspectLabelTypeVO>() {
                    @Override
                    public void call(ProspectLabelTypeVO prospectLabelTypeVO) {
                        setLabelView(prospectLabelTypeVO);
                    }
                });
            }
        }
    }

    /**
     * 在创建控件前清空一下相关变量和list中的数据，否则点了两次查询获取到的新数据会有重叠
     */
    private void clearDataBeforCreateView() {
        // Only the rows and grid references are dropped here. allSelectedLabels keeps its old
        // contents until the next rebuild.
        if (null != allKindLayout) {
            allKindLayout.removeAllViews();
        }
        if ((null != gridViewList) && (gridViewList.size() > 0)) {
            gridViewList.clear();
        }
    }

    /**
     * Skips any type whose code or description is empty, so it gets no row and no grid. The row is
     * tagged with the type code, and the grid is filled with the type's common labels and given
     * its radioType.
     */
    private void setLabelView(final ProspectLabelTypeVO prospectLabelTypeVO) {
        String labelTypeCode = prospectLabelTypeVO.getLabelTypeCode();
        String labelTypeDescription = prospectLabelTypeVO.getLabelTypeDescription();
        String radioType = prospectLabelTypeVO.getRadioType();
        LogUtil.debug(SearchCusActivity.this, "labeldesc---TypeCode--radioType--" + labelTypeDescription + "---"
                + labelTypeCode + "--" + radioType);
        if (TextUtils.isEmpty(labelTypeCode) || TextUtils.isEmpty(labelTypeDescription)) {
            LogUtil.debug(Tag, "TextUtils.isEmpty(labelTypeCode) || TextUtils.isEmpty(labelTypeDescription)");
        } else {
            LinearLayout labelItem = (LinearLayout) getLayoutInflater().inflate(
                    R.layout.select_customer_item, null);
            TextView tvType = (TextView) labelItem.findViewById(R.id.tv_typecode);
            tvType.setText(labelTypeDescription);
            final SelectCustomerGridView gridView = (SelectCustomerGridView) labelItem
                    .findViewById(R.id.gridview);
            labelItem.setTag(labelTypeCode);
            gridView.setAdapter(SearchCusActivity.this, prospectLabelTypeVO.getCommonLableList(), radioType);
            // On every check change the flat list is rebuilt from all grids rather than just
            // adding clickLabel. This way unchecks and single-choice replacements are also
            // reflected.
            gridView.setLableCheckListener(new SelectCustomerGridView.LableCheckListener() {
                @Override
                public void getCheckLable(ProspectLabelContentVO clickLabel) {
                    LogUtil.debug(Tag, "click---" + clickLabel.getLabelDescription());
                    usdateAleradyLabelList();
                    alreadyAdapter.refreshData(allSelectedLabels);
                }
            });

            //更多的选项
            final CheckBox checkBox = (CheckBox) labelItem.findViewById(R.id.cb_more);
            checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    setClickMore(isChecked);
                }

                // This edits the type's common list in place when it is non-null. Checking appends
                // the extra labels and unchecking removes every element equal to one of them. For
                // example, common [A,B] with extra [C] becomes [A,B,C], then [A,B] again. If the
                // common list was null, a fresh local list is shown instead and the VO is not
                // changed.
                public void setClickMore(boolean isChecked) {

                    List<ProspectLabelContentVO> commonLableList = prospectLabelTypeVO
                            .getCommonLableList();
                    if (null == commonLableList) {
                        commonLableList = new ArrayList<>();
                    }
                    List<ProspectLabelContentVO> unNormalLableList = prospectLabelTypeVO
                            .getLableList();
                    if (null == unNormalLableList) {
                        unNormalLableList = new ArrayList<>();
                    }
                    if (isChecked) {
                        checkBox.setText("隐藏");
                        commonLableList.addAll(unNormalLableList);
                    } else {
                        checkBox.setText("更多");
                        commonLableList.removeAll(unNormalLableList);
                        alreadyAdapter.refreshData(allSelectedLabels);
                    }
                    gridView.refreshData(commonLableList);
                }
            });

            // Full width, content height, no margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 0);
            allKindLayout.addView(labelItem, params);
            // The grid is registered in the same order as its row in allKindLayout.
            gridViewList.add(gridView);
        }
    }

    private void initFrom() {
        jumpFrom = getIntent().getStringExtra("JUMP_FROM");
    }

    /**
     * 删除已选标签
     */
    private void deleteSelectedLabel(ProspectLabelContentVO prospectLabelContentVO) {
        // Labels are matched by code only, and only when both code and description are non-empty.
        // The search stops at the first matching label in the first grid that holds it.
        String code = prospectLabelContentVO.getLabelCode();
        String desc = prospectLabelContentVO.getLabelDescription();
        if ((!isStringEmpty(code)) && (!isStringEmpty(desc)) && null != gridViewList && gridViewList.size() > 0) {
            for (int i = 0; i < gridViewList.size(); i++) {
                SelectCustomerGridView editTagGridView = gridViewList.get(i);
                List<ProspectLabelContentVO> conList = editTagGridView
                        .getSelectedLableList();
                if (null != conList || conList.size() > 0) {
                    for (int j = 0; j < conList.size(); j++) {
                        ProspectLabelContentVO prLCon = conList.get(j);
                        String codeCon = prLCon.getLabelCode();
                        if (codeCon.equals(code)) {
                            editTagGridView.removeLabeLeAndRefersh(prLCon);
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * 刷新已经选中标签list
     */
    protected void usdateAleradyLabelList() {
        // Clearing in place keeps the adapter bound to the same list.
        if (null != allSelectedLabels && allSelectedLabels.size() > 0) {
            allSelectedLabels.clear();
        }

        if (null == gridViewList) {
            LogUtil.debug(Tag, "gridViewList == null");
        } else {
            LogUtil.debug(SearchCusActivity.this, "gridviewListsize---" + gridViewList.size());
            // concatMap keeps grid order and then each grid's own order, so the strip lists labels
            // grouped by label type. Null grids and null labels are skipped.
            Observable.<SelectCustomerGridView>from(gridViewList).filter(new Func1<SelectCustomerGridView, Boolean>() {
                @Override
                public Boolean call(SelectCustomerGridView selectCustomerGridView) {
                    return selectCustomerGridView != null;
                }
            }).concatMap(new Func1<SelectCustomerGridView, Observable<ProspectLabelContentVO>>() {
                @Override
                public Observable<ProspectLabelContentVO> call(SelectCustomerGridView selectCustomerGridView) {
                    List<ProspectLabelContentVO> selectedLabelList = selectCustomerGridView.getSelectedLableList();
                    return Observable.from(selectedLabelList);
                }
            }).filter(new Func1<ProspectLabelContentVO, Boolean>() {
                @Override
                public Boolean call(ProspectLabelContentVO prospectLabelContentVO) {
                    return prospectLabelContentVO != null;
                }
            }).subscribe(new Action1<ProspectLabelContentVO>() {
                @Override
                public void call(ProspectLabelContentVO prospectLabelContentVO) {
                    allSelectedLabels.add(prospectLabelContentVO);
                }
            });
        }
    }

    /**
     * 判断字符串是否为空
     *
     * @return 返回true为空，反之，返回false
     */
    private boolean isStringEmpty(String content) {
        // True for both null and "".
        return TextUtils.isEmpty(content);
    }

    /**
     * 请求服务器的定制的与客户查询相关的条件
     */
    private void requestData() {
        // onServerMessage closes this dialog when it receives a null payload or a
        // QueryCriteriaResponseVO.
        ProgressDialogUtil.showStyle1Progerss(this, null);
        MapRequestVO mapReqVO = new MapRequestVO();
        mapReqVO.setUserId(AuthorizationManager.getUserId(this));
        HttpClient.requestTextSetUser(this, this.requestHandler, ServerCode.SELECT_CUSTOMER_REQUEST, mapReqVO);
    }

    private void search() {
        if (null == mLabelsClassifyMap) {
            LogUtil.debug(Tag, "mLabelsClassifyMap == null");
        } else {
            Set<Map.Entry<String, List<String>>> labelsEntries = mLabelsClassifyMap.entrySet();
            for (Map.Entry<String, List<String>> entry : labelsEntries) {
                setSql(entry.getKey(), entry.getValue());
            }
        }
    }

    private void setSql(String labelType, List<String> labelList) {
        if ("1".equals(labelType)) {

        } else if ("2".equals(labelType)) {

        }
    }

    /**
     * 将选择的标签进行分类
     */
    private void classifySelectedLabels() {
        if ((null == allSelectedLabels) || (null == gridViewList)) {
            LogUtil.debug(Tag, "allSelectedLabels == null || gridViewList == null");
        } else {
            List<ProspectLabelTypeVO> prospectLabelTypeVOList = queryCriteriaResponseVO.getProspectLabelTypeVOList();
            if (null == prospectLabelTypeVOList) {
                LogUtil.debug(Tag, "prospectLabelTypeVOList == null");
            } else {
                if (null == mLabelsClassifyMap) {
                    mLabelsClassifyMap = new HashMap<>();
                }
                mLabelsClassifyMap.clear();
                Observable.from(allSelectedLabels).subscribe(new Action1<ProspectLabelContentVO>() {
                    //保存标签分类单选        多选    1，2
                    private String radioType;

                    @Override
                    public void call(final ProspectLabelContentVO selectedLabelContentVO) {
                        Observable.from(gridViewList).concatMap(new Func1<SelectCustomerGridView, Observable<ProspectLabelContentVO>>() {
                            @Override
                            public Observable<ProspectLabelContentVO> call(SelectCustomerGridView selectCustomerGridView) {
                                radioType = selectCustomerGridView.getRadioType();
                                return Observable.from(selectCustomerGridView.getSelectedLableList());
                            }
                        }).filter(new Func1<ProspectLabelContentVO, Boolean>() {
                            @Override
                            public Boolean call(ProspectLabelContentVO prospectLabelContentVO) {
                                String selectedLabelCode = selectedLabelContentVO.getLabelCode();
                                String labelCode = prospectLabelContentVO.getLabelCode();
                                return (!isStringEmpty(selectedLabelCode)) && selectedLabelCode.equals(labelCode);
                            }
                        }).map(new Func1<ProspectLabelContentVO, String>() {
                            @Override
                            public String call(ProspectLabelContentVO prospectLabelContentVO) {
                                return prospectLabelContentVO.getLabelCode();
                            }
                        }).subscribe(new Action1<String>() {
                            @Override
                            public void call(String labelCode) {
                                if ((!isStringEmpty(radioType)) && (!mLabelsClassifyMap.containsKey(radioType))) {
                                    mLabelsClassifyMap.put(radioType, new ArrayList<String>());
                                }
                                mLabelsClassifyMap.get(radioType).add(labelCode);
                            }
                        });
                    }
                });
            }
        }
    }

    private void removeLabels(final List<ProspectLabelContentVO> unNormalLableList) {
        if (null == allSelectedLabels) {
            LogUtil.debug(Tag, "allSelectedLabels == null");
        } else {
            final List<ProspectLabelContentVO> thisTimeLabelsList = new ArrayList<>();
            Observable.from(allSelectedLabels).filter(new Func1<ProspectLabelContentVO, Boolean>() {
                @Override
                public Boolean call(ProspectLabelContentVO prospectLabelContentVO) {
                    return prospectLabelContentVO != null;
                }
            }).filter(new Func1<ProspectLabelContentVO, Boolean>() {
                @Override
                public Boolean call(ProspectLabelContentVO prospectLabelContentVO) {
                    String labelCode = prospectLabelContentVO.getLabelCode();
                    String labelDescription = prospectLabelContentVO.getLabelDescription();
                    return (!isStringEmpty(labelCode)) && (!isStringEmpty(labelDescription));
                }
            }).filter(new Func1<ProspectLabelContentVO, Boolean>() {
                @Override
                public Boolean call(ProspectLabelContentVO prospectLabelContentVO) {
                    return (!SearchCusHelper.checkunNormalListContainsLabel(prospectLabelContentVO, unNormalLableList));
                }
            }).subscribe(new Action1<ProspectLabelContentVO>() {
                @Override
                public void call(ProspectLabelContentVO prospectLabelContentVO) {
                    thisTimeLabelsList.add(prospectLabelContentVO);
                }
            });
            allSelectedLabels.clear();
            allSelectedLabels.addAll(thisTimeLabelsList);
        }
    }

    /**
     * 获取客户在选中标签的中的告知内容列表
     */
    private List<String> getMustContantLabelList() {
        if (null == labelList) {
            labelList = new ArrayList<>();
        }
        labelList.clear();
        if (null != allSelectedLabels) {
            for (ProspectLabelContentVO prospectLabelContentVO : allSelectedLabels) {
                String labelCode = prospectLabelContentVO.getLabelCode();
                if (!isStringEmpty(labelCode)) {
                    labelList.add(labelCode);
                }
            }
        }
        //如果选择了已投保，则必须包含标签045
        if (mCbPlicy.isChecked()) {
            labelList.add("045");
        }
        return labelList;
    }

    /**
     * 获取要查询的客户名称
     */
    private String getName() {
        // The text is trimmed, so a name of only spaces counts as empty in startSertchCus.
        return mEtName.getText().toString().trim();
    }

}
