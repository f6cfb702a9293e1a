/*
 * Lists customers to add from the tool bar, grouped into sections by the first character of a
 * pinyin string for each customer. The pinyin array is rebuilt from the customer list whenever the
 * list is set, in the two-argument constructor or in reFresh, and it must stay aligned index by
 * index with that list. getView asks the SectionIndexer methods whether a row is the first of its
 * section, and shows a header holding that row's pinyin string only on such rows.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.customer.CustomerVO;
import com.talrolix.misp.asp.util.PingYinUtil;

import java.util.List;

/**
 * 工具栏增加客户列表的adapter
 */
@SuppressLint("DefaultLocale")
public class MyToolAddAdapter extends BaseAdapter implements SectionIndexer {

    Context            mContext;
    List<CustomerVO>   customerList;
    /**
     * Index i holds the pinyin string built by PingYinUtil for customerList entry i.
     */
    private String[]   pinYinArray;                        // 拼音数组

    /**
     * This constructor leaves the list and the pinyin array null, so no rows show until reFresh is
     * called.
     */
    public MyToolAddAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * 从新刷新数据
     */
    public void reFresh(List<CustomerVO> list) {
        this.customerList = list;
        pinYinArray = PingYinUtil.voListToPinYinList(customerList);
        this.notifyDataSetChanged();
    }

    public MyToolAddAdapter(Context context, List<CustomerVO> list) {
        this.mContext = context;
        this.customerList = list;
        pinYinArray = PingYinUtil.voListToPinYinList(customerList);

    }

    @Override
    public int getCount() {
        return customerList == null ? 0 : customerList.size();
    }

    @Override
    public Object getItem(int position) {
        return customerList == null ? 0 : customerList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return customerList == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        CustomerVO customervo = customerList.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.home_mytool_addcustomerlist, null);
            viewHolder.item_customername = (TextView) convertView
                    .findViewById(R.id.item_customername);
            viewHolder.li_shoupinyin = (LinearLayout) convertView
                    .findViewById(R.id.li_shoupinyin);
            viewHolder.alpha = (TextView) convertView.findViewById(R.id.alpha);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (customervo.getRealName() != null) {
            viewHolder.item_customername.setText(customervo.getRealName());
        }
        // The section is the character code of the row's first pinyin character, and the row opens
        // a section when it is the earliest index with that code. With pinyin "A..", "B..", "B..",
        // row 1 gets section 66, the first match is 1, so its header shows; row 2 also gets 66,
        // but 1 is not 2, so its header is hidden.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {

            viewHolder.li_shoupinyin.setVisibility(View.VISIBLE);
            if (position >= 0) {
                viewHolder.alpha.setText(pinYinArray[position]);
            }
        } else {
            viewHolder.li_shoupinyin.setVisibility(View.GONE);
        }
        viewHolder.item_customername.setText(customerList.get(position)
                .getRealName());
        return convertView;
    }

    class ViewHolder {
        TextView       item_customername;
        TextView       alpha;
        LinearLayout   li_shoupinyin;
    }

    @Override
    public Object[] getSections() {
        // No section objects are supplied; sections are known only by character code.
        return null;
    }

    @Override
    public int getPositionForSection(int section) {
        // Scans from the top, comparing each upper-cased first pinyin character with the section
        // code, and returns -1 when none matches.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = pinYinArray[i];
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the first character as it is, not upper-cased, or -1 when there is no array.
        if (pinYinArray != null && pinYinArray.length >= position) {
            return (int) pinYinArray[position].charAt(0);
        }
        return -1;
    }

    /**
     * Gives the upper-cased first character of the trimmed string when it is a letter from A to Z,
     * otherwise "#"; for example, " li" gives "L" and "3x" gives "#".
     */
    private String getAlpha(String str) {
        String sortStr = str.trim().substring(0, 1).toUpperCase();
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }
    }
}
