/*
 * Shows the insurance notice screen for one policy. It reads the policy id from the launching
 * intent, asks the server for the holder's name, gender and list of notice documents, and builds
 * one clickable row per document. Server replies arrive in onServerMessage, which tells them apart
 * by their class: one kind fills the views, the other opens the agent info screen with the
 * returned policy id. Each row opens InsureBookViewActivity with a URL chosen by document type.
 * The agree button only looks enabled while the checkbox is ticked, and buttonClick sends the
 * agreement request for the same policy id.
 */
package com.talrolix.misp.asp.ui.sell.palminsure.insuranceslip;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.insure.PcClauseAndTipBookResponseVO;
import com.talrolix.misp.asp.pub.vo.insure.PcClauseAndTipBookVO;
import com.talrolix.misp.asp.util.DensityUtils;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

import java.util.List;

/**
 * 投保须知
 */
@SuppressLint("UseSparseArrays")
public class InsureNeedToKnowActivity extends AbsActivity {
    /**
     * Read once in initFrom, then used in both server requests and in the reader URLs built when a
     * document row is clicked.
     */
    private String policyId; // 保单ID

    private CommonTitleBar title;
    private LinearLayout lineBooks;
    private TextView name; // 用户姓名
    private TextView gender; // 用户性别
    private ImageView img_holder; // 投保人
    private CheckBox isAgree; // 是否同意
    private Button button;
    /**
     * A single params object is reused for every document row. getLayoutParams resets its margins
     * and height before each addView, so every row has width MATCH_PARENT and a 50dp height.
     */
    private RelativeLayout.LayoutParams aBookParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.palminsure_needtoknow_activity);
        // Order matters: initFrom must run first so policyId is set before initData sends it, and
        // initView must bind the views before any server reply can write into them.
        initFrom();
        initView();
        initData();
    }

    @Override
    public void onServerMessage(Message msg) {
        // A null payload only closes the progress dialog opened by initData or buttonClick;
        // nothing else on screen changes.
        if (msg.obj == null) {
            ProgressDialogUtil.closeDefalutProgerss();
            return;
        } else if (msg.obj instanceof MapResponseVO) {
            ProgressDialogUtil.closeDefalutProgerss();
            MapResponseVO mapResponseVO = (MapResponseVO) msg.obj;
            if ("200".equals(mapResponseVO.getCode())) {
                // The id is taken from the reply, not from the field. String concatenation turns
                // whatever object the reply holds into text before it is passed on as the POLICYID
                // extra.
                String policyId = "" + mapResponseVO.get("policyId");
                if (!TextUtils.isEmpty(policyId)) {
                    Intent intent = new Intent(InsureNeedToKnowActivity.this, InsureAgentInfoActivity.class);
                    intent.putExtra("POLICYID", policyId);
                    startActivity(intent);
                }
            }
        } else if (msg.obj instanceof PcClauseAndTipBookResponseVO) {
            ProgressDialogUtil.closeDefalutProgerss();
            PcClauseAndTipBookResponseVO pcClauseAndTipBookResponseVO = (PcClauseAndTipBookResponseVO) msg.obj;
            // On a non-200 code the server's message is shown as a toast, and the views keep their
            // layout defaults.
            if (!"200".equals(pcClauseAndTipBookResponseVO.getCode())) {
                ToastUtil.showShortToast(this, pcClauseAndTipBookResponseVO.getMessage());
            } else {
                setDataToView(pcClauseAndTipBookResponseVO);
            }
        }
    }

    /**
     * 设置数据
     *
     * @param pcClauseAndTipBookResponseVO
     */
    private void setDataToView(PcClauseAndTipBookResponseVO pcClauseAndTipBookResponseVO) {
        if (null != pcClauseAndTipBookResponseVO) {
            // 用户姓名
            name.setText(pcClauseAndTipBookResponseVO.getRealName());
            // 用户性别
            String genderStr = pcClauseAndTipBookResponseVO.getGrende();
            // Only "F" and "M" change the views. Any other non-empty value leaves the gender text
            // and image as the layout set them.
            if (!TextUtils.isEmpty(genderStr)) {
                if (genderStr.equals("F")) {
                    img_holder.setImageResource(R.drawable.insure_cusinfo_hoder);
                    gender.setText("女士");
                } else if (genderStr.equals("M")) {
                    gender.setText("先生");
                    img_holder.setImageResource(R.drawable.insure_cusinfo_insured);
                }
            }
            // 投保须知
            List<PcClauseAndTipBookVO> clauseAndTipBookVOList = pcClauseAndTipBookResponseVO.getClauseAndTipBookVOList();
            if (null != clauseAndTipBookVOList) {
                setListToLayout(clauseAndTipBookVOList);
            }
        }
    }

    /**
     * 将PcClauseAndTipBookVO集合添加到布局
     *
     * @param clauseAndTipBookVOList
     */
    private void setListToLayout(List<PcClauseAndTipBookVO> clauseAndTipBookVOList) {
        if (null != clauseAndTipBookVOList) {
            // Clearing first stops a repeated reply from adding a second copy of the rows.
            lineBooks.removeAllViews();
            for (int i = 0; i < clauseAndTipBookVOList.size(); i++) {
                PcClauseAndTipBookVO pcClauseAndTipBookVO = clauseAndTipBookVOList.get(i);
                if (null != pcClauseAndTipBookVO) {
                    String lastOne;
                    // The flag depends on the index, not on how many rows were drawn. For a list
                    // of three, indexes 0 and 1 get "N" and index 2 gets "Y"; if that last entry
                    // is null it is skipped, and no row gets "Y".
                    if (i == clauseAndTipBookVOList.size() - 1) {
                        lastOne = "Y";
                    } else {
                        lastOne = "N";
                    }
                    takeABookLayout(pcClauseAndTipBookVO, lastOne);
                }
            }
        }
    }

    /**
     * 获取单本布局
     *
     * @param pcClauseAndTipBookVO
     */
    private void takeABookLayout(PcClauseAndTipBookVO pcClauseAndTipBookVO, String lastOne) {
        LogUtil.debug(this, "=============" + lastOne);
        if (null != pcClauseAndTipBookVO && !TextUtils.isEmpty(lastOne)) {
            // These final locals are captured by the click listener below. Concatenation turns the
            // product id into text whatever its type.
            final String productId = "" + pcClauseAndTipBookVO.getProductId();
            final String docName = pcClauseAndTipBookVO.getDocName();
            final String docPath = pcClauseAndTipBookVO.getDocPath();
            final String docType = pcClauseAndTipBookVO.getDocType();
            RelativeLayout aBookLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.palminsure_needknow_booklayout, null);
            TextView book = (TextView) aBookLayout.findViewById(R.id.book);
            View view = aBookLayout.findViewById(R.id.line);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            // The last row's divider starts at the edge with no margin. Every other divider is
            // indented 15dp, converted to pixels for the screen density.
            if (lastOne.equals("Y")) {
                params.setMargins(0, 0, 0, 0);
            } else if (lastOne.endsWith("N")) {
                int leftMargin = DensityUtils.dp2px(15,this);
                params.setMargins(leftMargin, 0, 0, 0);
            }
            book.setText("《" + docName + "》");
            book.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.debug(InsureNeedToKnowActivity.this, docName + " is clicked");
                    String url = "";
                    // Type "11" documents get a URL built from the document path. Every other type
                    // gets a reader URL built from the product id and the activity's policyId. An
                    // empty type leaves url as an empty string, which is still passed to the
                    // viewer.
                    if (!TextUtils.isEmpty(docType)) {
                        if (docType.equals("11")) {
                            url = PalmInsureUtil.getNeedToKnowBookUrl(InsureNeedToKnowActivity.this, docType, docPath);
                        } else {
                            url = PalmInsureUtil.getReaderPath(InsureNeedToKnowActivity.this, docType, productId, policyId);
                        }
                    }
                    LogUtil.debug(InsureNeedToKnowActivity.this, "url========" + url);
                    Intent intent = new Intent(InsureNeedToKnowActivity.this, InsureBookViewActivity.class);
                    intent.putExtra("URL", url);
                    intent.putExtra("TITLE", docName);
                    startActivity(intent);
                }
            });
            lineBooks.addView(aBookLayout, getLayoutParams());
        }
    }

    /**
     * 获取单本margins
     */
    private RelativeLayout.LayoutParams getLayoutParams() {
        // Because aBookParams is shared by all rows, margins and height are set again on every
        // call rather than relying on earlier values.
        aBookParams.setMargins(0, 0, 0, 0);
        int height = DensityUtils.dp2px(50, this);
        aBookParams.height = height;
        return aBookParams;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The dialog stays up until onServerMessage receives a reply of a type it handles.
        ProgressDialogUtil.showStyle1Progerss(this, null);
        MapRequestVO mapRequestVO = new MapRequestVO();
        mapRequestVO.put("policyId", policyId);
        // Sends the policy id under request code "6089". The reply comes back through
        // requestHandler to onServerMessage.
        HttpClient.requestTextSetUser(this, requestHandler, "6089", mapRequestVO);
    }

    /**
     * 从Intent获取数据
     */
    private void initFrom() {
        // This is null if the launcher put no POLICYID string extra, and that null is then sent in
        // both requests.
        policyId = getIntent().getStringExtra("POLICYID");
        LogUtil.debug(this, "policyId======" + policyId);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        title = (CommonTitleBar) findViewById(R.id.common_title); // 标题
        title.setTitleName("投保须知");
        title.setBackBtnVisible();
        lineBooks = (LinearLayout) findViewById(R.id.line_books);
        name = (TextView) findViewById(R.id.tv_name);
        gender = (TextView) findViewById(R.id.tv_gender);
        img_holder = (ImageView) findViewById(R.id.img_holder);
        isAgree = (CheckBox) findViewById(R.id.checkbox);
        // The checkbox only drives the button's look and clickability. buttonClick reads the
        // checkbox state again on its own.
        isAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setButton(isChecked);
            }
        });
        button = (Button) findViewById(R.id.bt_singlebutton);
        button.setText("我同意");
        // The button starts disabled so it cannot be pressed until the box is ticked.
        setButton(false);
    }

    /**
     * 设置button点击
     */
    private void setButton(boolean isChecked) {
        // Clickable, focusable and background are switched together, so the orange look always
        // matches whether the button reacts.
        if (isChecked) {
            button.setClickable(true);
            button.setFocusable(true);
            button.setBackgroundResource(R.drawable.comman_orange_btbg);
        } else {
            button.setClickable(false);
            button.setFocusable(false);
            button.setBackgroundResource(R.drawable.common_cant_clickbtbg);
        }
    }

    /**
     * 我同意按钮点击事件
     *
     * @param view
     */
    public void buttonClick(View view) {
        // The checkbox is read again here, so an unticked box always ends in a toast and no
        // request, whatever the button's flags say.
        boolean isAgreeB = isAgree.isChecked();
        if (!isAgreeB) {
            ToastUtil.showLongToast(this, "您好，必须勾选“以上内容我已阅读并同意”后才可点击我同意按钮");
        } else {
            ProgressDialogUtil.showStyle1Progerss(this, null);
            MapRequestVO mapRequestVO = new MapRequestVO();
            mapRequestVO.put("policyId", policyId);
            // Request code "7047" carries the same policyId. Its reply is handled by class in
            // onServerMessage, like the load request's.
            HttpClient.requestTextSetUser(this, requestHandler, "7047", mapRequestVO);
        }
    }

}
