/*
 * Shows a list of failed-transfer problem rows. Each row collapses to a one-line summary and
 * expands on an arrow tap to show all detail rows and, depending on list state and problem type,
 * action buttons or a download button. getView binds recycled views through ViewHolder, and each
 * action button's listener sends a request whose reply goes to the shared handler. The problemVO
 * field links the two: a click sets it to the tapped row, and on a "200" reply the handler removes
 * that row from problemList and refreshes through initData. The state value chooses both the
 * header labels and whether actions are offered.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.policy.ProblemVO;
import com.talrolix.misp.asp.ui.builder.ItemBuilder;
import com.talrolix.misp.asp.ui.service.TransferFailedQuestionActivity;
import com.talrolix.misp.business.vo.row.RowVO;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

import java.io.Serializable;
import java.util.List;

public class TransferFailedProblemAdapter extends BaseAdapter {
    private Context context;
    private List<ProblemVO> problemList;
    /**
     * List state, compared with TransferFailedQuestionActivity.typesCode[0] to choose the row
     * layout and with 0x02 before any request is sent.
     */
    private int state;
    /**
     * Row targeted by the pending request. getView overwrites it on every bind, so each action
     * click reassigns it right before sending.
     */
    private ProblemVO problemVO;

    public TransferFailedProblemAdapter(Context context, List<ProblemVO> data, int state) {
        this.context = context;
        problemList = data;
        this.state = state;
    }

    /**
     * Replaces the data and state, then notifies both changed and invalidated so the list rebinds
     * its rows.
     */
    public void initData(List<ProblemVO> data, int state) {
        this.problemList = data;
        this.state = state;
        this.notifyDataSetChanged();
        this.notifyDataSetInvalidated();
    }

    @Override
    public int getCount() {
        return problemList == null ? 0 : problemList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the Integer 0, not null, when there is no list.
        return problemList == null ? 0 : (Serializable) problemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row's hashCode, so two rows with equal hashes share an id; it is 0 when
        // there is no list.
        return problemList == null ? 0 : problemList.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.problem_adapter_item, null);// 加载布局
            viewHolder = new ViewHolder();
            viewHolder.transferAccount = (TextView) convertView.findViewById(R.id.transfer_account_desc);
            viewHolder.holderName = (TextView) convertView.findViewById(R.id.holder_name);
            viewHolder.itemName = (TextView) convertView.findViewById(R.id.item_name);
            viewHolder.money = (TextView) convertView.findViewById(R.id.money_amount);
            viewHolder.itemImg = (ImageView) convertView.findViewById(R.id.item_img);
            viewHolder.arrow = (ImageView) convertView.findViewById(R.id.item_down);
            viewHolder.downloadFile = (Button) convertView.findViewById(R.id.download_problem_file);
            viewHolder.handleButtonsLayout = (LinearLayout) convertView.findViewById(R.id.handle_bts);
            viewHolder.contentLayout = (LinearLayout) convertView.findViewById(R.id.content_layout);
            viewHolder.layout1 = (LinearLayout) convertView.findViewById(R.id.layout1);
            viewHolder.baseLine = convertView.findViewById(R.id.base_line2);
            viewHolder.continueTransfer = (Button) convertView.findViewById(R.id.continueTransfer);
            viewHolder.stopTransfer = (Button) convertView.findViewById(R.id.stopTransfer);
            viewHolder.download = (Button) convertView.findViewById(R.id.download);
            // The arrow's tag holds a Boolean expanded flag, where false means collapsed.
            viewHolder.arrow.setTag(false);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        problemVO = problemList.get(position);
        // the row this view is bound to, used by its click listeners
        final ProblemVO item = problemVO;
        // Every visible part is reset to the collapsed state, because a recycled view may still
        // show a previous row expanded.
        viewHolder.transferAccount.setText("转账失败");
        viewHolder.holderName.setText(problemVO.getHolderName());
        viewHolder.itemName.setText(problemVO.getPolicyState());
        viewHolder.money.setText("￥" + problemVO.getFeeAmount());
        viewHolder.arrow.setImageResource(R.drawable.claim_down);
        viewHolder.arrow.setTag(false);
        viewHolder.contentLayout.setVisibility(View.GONE);
        viewHolder.layout1.setVisibility(View.VISIBLE);
        viewHolder.handleButtonsLayout.setVisibility(View.GONE);
        viewHolder.downloadFile.setVisibility(View.GONE);
        viewHolder.baseLine.setVisibility(View.GONE);
        viewHolder.arrow.setVisibility(View.VISIBLE);
        final ViewHolder holder = viewHolder;
        holder.arrow.setOnClickListener(new View.OnClickListener() {// 点击箭头展开与收起
            @Override
            public void onClick(View view) {
                LogUtil.debug(this.getClass(), " before click " + (Boolean) holder.arrow.getTag());
                // A tap collapses the row when the flag is true; otherwise it expands the row and
                // then decides which controls to show.
                if ((Boolean) holder.arrow.getTag()) {
                    holder.arrow.setImageResource(R.drawable.claim_down);
                    holder.contentLayout.setVisibility(View.GONE);// 收起
                    holder.layout1.setVisibility(View.VISIBLE);
                    holder.baseLine.setVisibility(View.GONE);
                    holder.downloadFile.setVisibility(View.GONE);
                    holder.handleButtonsLayout.setVisibility(View.GONE);
                } else {
                    holder.arrow.setImageResource(R.drawable.claim_up);
                    holder.contentLayout.setVisibility(View.VISIBLE);
                    holder.layout1.setVisibility(View.GONE);
                    holder.baseLine.setVisibility(View.VISIBLE);
                    // Outside the typesCode[0] state only the detail rows appear, and the base
                    // line just shown is hidden again.
                    if (state != TransferFailedQuestionActivity.typesCode[0]) {
                        holder.downloadFile.setVisibility(View.GONE);
                        holder.handleButtonsLayout.setVisibility(View.GONE);
                        holder.baseLine.setVisibility(View.GONE);
                    } else {
                        // In that state type "1" gets the continue and stop buttons and type "0"
                        // gets the file button; any other type keeps both hidden from the reset
                        // above.
                        if (item.getProblemType().equals("1")) {
                            holder.downloadFile.setVisibility(View.GONE);
                            holder.handleButtonsLayout.setVisibility(View.VISIBLE);
                        } else if (item.getProblemType().equals("0")) {
                            holder.downloadFile.setVisibility(View.VISIBLE);
                            holder.handleButtonsLayout.setVisibility(View.GONE);
                        }
                    }
                }
                // The flag flips only after the layout has changed, so the tag matches what is
                // shown on the next tap.
                holder.arrow.setTag(!((Boolean) holder.arrow.getTag()));
                LogUtil.debug(this.getClass(), " after click " + (Boolean) holder.arrow.getTag());
            }
        });

        // Header text, icon and colour follow the same state and type split as the expand logic.
        if (state != TransferFailedQuestionActivity.typesCode[0]) {
            holder.transferAccount.setText("投保单号");
            holder.itemImg.setImageResource(R.drawable.problem_send_code);
            holder.money.setTextColor(0xFFFC8320);
            holder.money.setText(problemVO.getSendCode());
            holder.baseLine.setVisibility(View.GONE);
        } else {
            holder.baseLine.setVisibility(View.GONE);
            if (problemVO.getProblemType().equals("1")) {
                holder.transferAccount.setText("转账金额");
                holder.itemImg.setImageResource(R.drawable.transfer);
                holder.money.setTextColor(0xFFDF2222);
                holder.handleButtonsLayout.setVisibility(View.GONE);

                // Continue and stop share service "5072" and differ only in onloadType, 2 versus
                // 3. Both require state 0x02; otherwise a toast is shown and nothing is sent.
                holder.continueTransfer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (state != 0x02) {
                            ToastUtil.showShortToast(context, "正在处理中,不可以操作");
                        } else {
                            ProgressDialogUtil.showStyle1Progerss(context, "正在处理,请稍后...");
                            // Marks this row for removal by the handler if the reply succeeds.
                            problemVO = item;
                            MapRequestVO mapRequestVO = new MapRequestVO();
                            mapRequestVO.put("noticeCode", item.getNoticeCode());
                            mapRequestVO.put("onloadType", 2);
                            HttpClient.requestTextSetUser(context, handler, "5072", mapRequestVO);

                        }

                    }
                });
                holder.stopTransfer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (state != 0x02) {
                            ToastUtil.showShortToast(context, "正在处理中,不可以操作");
                        } else {
                            ProgressDialogUtil.showStyle1Progerss(context, "正在处理,请稍后...");
                            problemVO = item;
                            MapRequestVO mapRequestVO2 = new MapRequestVO();
                            mapRequestVO2.put("noticeCode", item.getNoticeCode());
                            mapRequestVO2.put("onloadType", 3);
                            HttpClient.requestTextSetUser(context, handler, "5072", mapRequestVO2);
                        }

                    }
                });
                // The file is requested under the notice code plus ".pdf"; for example, notice
                // code A1 gives A1.pdf.
                holder.download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ToastUtil.showShortToast(context, "正在下载,请稍候...");
                        HttpClient.requestDownloadV1(context, item.getNoticeCode(), item.getNoticeCode()
                                + ".pdf", "02", "1", item.getNoticeCode() + ".pdf");
                    }
                });
            } else {
                holder.transferAccount.setText("投保单号");
                holder.itemImg.setImageResource(R.drawable.problem_send_code);
                holder.money.setTextColor(0xFFFC8320);
                holder.money.setText(problemVO.getSendCode());
                holder.downloadFile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ToastUtil.showShortToast(context, "正在下载,请稍候...");
                        HttpClient.requestDownloadV1(context, item.getNoticeCode(), item.getNoticeCode()
                                + ".pdf", "02", "1", item.getNoticeCode() + ".pdf");
                    }
                });
            }

        }

        // Both containers are emptied before being refilled, since a recycled view still holds the
        // previous row's children.
        holder.contentLayout.removeAllViews();
        holder.layout1.removeAllViews();

        // Every info row goes into the expanded content and only the first goes into layout1 as
        // the collapsed summary. With no rows the content stays hidden and layout1 stays empty.
        List<RowVO> rows = problemVO.getInfoRowVOs();
        if (rows != null && rows.size() > 0) {
            for (RowVO rowVO : rows) {
                ItemBuilder.getProblemConditionsViews(context, holder.contentLayout, rowVO);
            }
            ItemBuilder.getProblemConditionsViews(context, holder.layout1, rows.get(0));
        } else {
            holder.contentLayout.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holds the child views looked up once per inflated row, stored as that view's tag.
     */
    class ViewHolder {
        TextView transferAccount;
        TextView holderName;
        TextView transferCode;
        TextView transferBank;
        TextView itemName;
        TextView money;
        Button downloadFile;
        ImageView itemImg;
        ImageView arrow;
        TextView reasion;
        Button continueTransfer;
        Button stopTransfer;
        Button download;
        LinearLayout handleButtonsLayout;
        LinearLayout contentLayout;
        LinearLayout layout1;
        View baseLine;
    }

    /**
     * Receives request replies on the looper of the thread that creates the adapter.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Codes 10000 to 10003 each show a toast; 10001 and 10002 also clear msg.obj, so the
            // response step below is skipped for them.
            switch (msg.what) {
            case 10000:
                ToastUtil.showShortToast(context, "网络异常,请稍后重试");
                break;
            case 10001:
                if (msg.obj != null && msg.obj instanceof String) {
                    ToastUtil.showLongToast(context, (String) msg.obj);
                }
                msg.obj = null;
                break;
            case 10002:
                if (msg.obj != null && msg.obj instanceof String) {
                    ToastUtil.showLongToast(context, (String) msg.obj);
                }
                msg.obj = null;
                break;
            case 10003:
                ToastUtil.showShortToast(context, "服务数据异常");
                break;
            default:
                break;
            }
            // The progress dialog opened by a click is closed for every message.
            ProgressDialogUtil.closeDefalutProgerss();
            // Any other non-null obj is cast to MapResponseVO. Code "200" removes the marked
            // problemVO and refreshes the list, while other codes show the server message.
            if (msg.obj != null) {
                MapResponseVO mvo = (MapResponseVO) msg.obj;
                if ("200".equals(mvo.getCode())) {
                    problemList.remove(problemVO);
                    initData(problemList, state);
                    ToastUtil.showLongToast(context, "操作成功");
                } else {
                    ToastUtil.showLongToast(context, mvo.getMessage());
                }
            }
        }
    };
}
