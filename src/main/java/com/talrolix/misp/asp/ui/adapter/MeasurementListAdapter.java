/*
 * Feeds a two-level expandable list of insurance products: each group is a product type and its
 * children are that type's products. Group rows show a type name mapped from a two-character type
 * code, plus an up or down arrow that follows the expanded state. Child rows show a product's name
 * and id. Both levels reuse inflated rows through separate holder classes kept in the view tag.
 * Every lookup goes straight into the group list passed to the constructor, so that list and each
 * group's product list must be non-null.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.permiums.CbsProductGroupVO;
import com.talrolix.misp.asp.pub.vo.permiums.CbsProductVO;

import java.util.List;

/**
 * 自算保费中的listview的adapter
 *
 */
public class MeasurementListAdapter extends BaseExpandableListAdapter {
    List<CbsProductGroupVO> group;
    Context context;

    public MeasurementListAdapter(Context context,
                                  List<CbsProductGroupVO> group) {
        this.context = context;
        this.group = group;
    }

    // 获取某个孩子的数据
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return group.get(groupPosition).getListCbsProduct().get(childPosition);
    }

    // 获取某个孩子的id
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // A child's id is its product id, so two children with the same product id share an id.
        return group.get(groupPosition).getListCbsProduct().get(childPosition).getProductId();
    }

    // 获取某个孩子的视图
    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder1 viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder1();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.measurement_item_child, null);
            viewHolder.childCode = (TextView) convertView
                    .findViewById(R.id.child_code);
            viewHolder.childName = (TextView) convertView
                    .findViewById(R.id.child_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder1) convertView.getTag();
        }
        // Both texts read the same product; the id is turned into text by string concatenation.
        viewHolder.childName.setText(group.get(groupPosition).getListCbsProduct().get(childPosition).getProductName());
        viewHolder.childCode.setText(group.get(groupPosition).getListCbsProduct().get(childPosition).getProductId() + "");
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group's children are its product list, and an empty list gives a group with no
        // children.
        return group.get(groupPosition).getListCbsProduct().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return group.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return group.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are just positions.
        return groupPosition;
    }

    // 分组item
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.measurement_item, null);
            viewHolder.groupName = (TextView) convertView
                    .findViewById(R.id.measurement_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Drawable drawable_0;
        Drawable drawable_1;
        // The arrow drawables are fetched anew for every group row.
        drawable_0 = context.getResources().getDrawable(
                R.drawable.tv_drawable_up);
        drawable_1 = context.getResources().getDrawable(
                R.drawable.tv_drawable_down);
        // 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
        drawable_0.setBounds(0, 0, drawable_0.getMinimumWidth(),
                drawable_0.getMinimumHeight());
        // The down arrow is also sized from the up arrow's minimum width and height, so both
        // arrows show at the same size.
        drawable_1.setBounds(0, 0, drawable_0.getMinimumWidth(),
                drawable_0.getMinimumHeight());
        // Expanded groups show the up arrow to the right of the title, and collapsed ones show the
        // down arrow.
        if (isExpanded) {
            viewHolder.groupName.setCompoundDrawables(null, null, drawable_0,
                    null);
        } else {
            viewHolder.groupName.setCompoundDrawables(null, null, drawable_1,
                    null);
        }
        // Codes "01" to "04" map to accident, ordinary life, health and participating insurance
        // names; for example, a group with code "03" shows the health insurance label.
        String typeName = null;
        if ("01".equals(group.get(groupPosition).getProductTypeCode())) {
            typeName = "意外险";
        } else if ("02".equals(group.get(groupPosition).getProductTypeCode())) {
            typeName = "普通寿险";
        } else if ("03".equals(group.get(groupPosition).getProductTypeCode())) {
            typeName = "健康险";
        } else if ("04".equals(group.get(groupPosition).getProductTypeCode())) {
            typeName = "分红险";
        }
        // For any other code, including null, setText is skipped and the title keeps the text it
        // already holds, either from the layout or from the group the recycled row last showed.
        if (typeName != null) {
            viewHolder.groupName.setText(typeName);
        }
        return convertView;
    }

    // 设置某个孩子是否可以被点击，既可以让你的某个孩子全部可以被点击，也可以让你的某个孩子全部不可以被点击
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be clicked.
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Holds the group title view.
     */
    class ViewHolder {
        TextView groupName;
    }

    /**
     * Holds the child row's code and name views.
     */
    class ViewHolder1 {
        TextView childCode;
        TextView childName;
    }
}
