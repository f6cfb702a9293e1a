/*
 * Feeds a list in which each row shows a date, a select checkbox and a grid of pictures, with each
 * grid driven by its own AgentAmlPhotoGridViewAdapter. Every grid adapter receives the same
 * rbIsCheckMap and allPicVOList, so row selections and collected pictures live here and are shared
 * across rows. Tapping a grid cell that has a preview bitmap records that picture in picVO and
 * opens a preview dialog. The dialog's two buttons forward to the AgentAmlItemClickListener, which
 * can then read the tapped picture back through getDeletePicVO. reFresh swaps the data and clears
 * the shared selection state.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.talrolix.android.net.helper.ImageCacheMap;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.agent.PicVO;
import com.talrolix.misp.asp.ui.sell.agentaml.AgentAmlPicListBean;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.asp.widget.SupportSizeGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AgentAmlPhotoListViewAdapter extends BaseAdapter {
    private Context context;
    private List<AgentAmlPicListBean> list;
    public List<PicVO> allPicVOList = new ArrayList<PicVO>();
    public ImageCacheMap cacheMap = ImageCacheMap.get();
    private AgentAmlItemClickListener itemClick;
    /**
     * Maps a row position to its checkbox state; getView treats a missing key the same as false.
     */
    private Map<Integer, Boolean> rbIsCheckMap = new HashMap<Integer, Boolean>();
    /**
     * Holds the last grid picture tapped that had a preview bitmap; reFresh does not reset it.
     */
    private PicVO picVO;

    public AgentAmlPhotoListViewAdapter(Context context, List<AgentAmlPicListBean> list, AgentAmlItemClickListener itemClick) {
        this.context = context;
        this.list = list;
        this.itemClick = itemClick;
        rbIsCheckMap.clear();
    }

    /**
     * Selections and collected pictures are keyed by row position in the old list, so both are
     * cleared before the new list is shown.
     */
    public void reFresh(List<AgentAmlPicListBean> list) {
        this.list = list;
        rbIsCheckMap.clear();
        allPicVOList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? 0 : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return list == null ? 0 : position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.agentaml_photolist_listviewitem, null);
            holder = new ViewHolder();
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            holder.rbSelect = (CheckBox) convertView.findViewById(R.id.tv_select);
            holder.sizeGridView = (SupportSizeGridView) convertView.findViewById(R.id.gridview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reached only when getCount is above zero, so list is non-null here.
        AgentAmlPicListBean agentAlbumVO = list.get(position);
        // Binding first installs a fresh OnCheckedChangeListener, so the setChecked calls below
        // fire it. The guard inside that listener makes a call that matches the stored state a
        // no-op.
        setListViewItemView(holder, agentAlbumVO, position);
        if (rbIsCheckMap.get(position) != null && rbIsCheckMap.get(position)) {
            holder.rbSelect.setChecked(true);
            holder.rbSelect.setText("取消选择");
        } else {
            // On a recycled view last checked for another row, with no map entry for this
            // position, this fires the listener with false against a null entry. That stores false
            // and refreshes this row's grid.
            holder.rbSelect.setChecked(false);
            holder.rbSelect.setText("选择");
        }
        return convertView;
    }

    private void setListViewItemView(final ViewHolder holder, AgentAmlPicListBean agentAlbumVO, final int position) {
        String dateItem = agentAlbumVO.getAlbumDate();
        final List<PicVO> picList = agentAlbumVO.getPicList();
        // A new grid adapter is built on every bind and receives the shared map and list, plus
        // this row's position so it can look up the row's checked state.
        final AgentAmlPhotoGridViewAdapter amlGridViewAdpater = new AgentAmlPhotoGridViewAdapter(context, picList, allPicVOList,
                rbIsCheckMap, position, cacheMap);
        holder.sizeGridView.setAdapter(amlGridViewAdpater);
        holder.sizeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Here position is the grid cell index, which shadows the row position captured by
                // the outer method.
                Bitmap bitmap = amlGridViewAdpater.getPreviewBitMap(position);
                if (bitmap != null) {
                    picVO = picList.get(position);
                    CusAlertDialogUtil.picPreviewDialogAML(context, 2.0F, bitmap, parent, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            itemClick.deletePic();
                        }
                    }, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            itemClick.lookPicMsg();

                        }
                    });
                }
            }
        });
        holder.tvDate.setText(dateItem);

        holder.rbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Boolean.valueOf returns the cached TRUE or FALSE, and put autoboxes through the
                // same cache, so this reference comparison acts as a value comparison. Example:
                // stored TRUE and isChecked true skips the branch; isChecked false enters it.
                if (rbIsCheckMap.get(position) == null || Boolean.valueOf(isChecked) != rbIsCheckMap.get(position)) {
                    LogUtil.debug(context, "isChecked======" + isChecked);
                    if (isChecked) {
                        holder.rbSelect.setText("取消选择");
                    } else {
                        holder.rbSelect.setText("选择");
                    }
                    // The map is updated before the grid refresh so the grid adapter reads the new
                    // state.
                    rbIsCheckMap.put(position, isChecked);
                    amlGridViewAdpater.reFresh(picList, rbIsCheckMap, position, allPicVOList);
                    LogUtil.debug(context, "setOnCheckedChangeListener====" + position);

                }
            }

        });

    }

    class ViewHolder {
        TextView tvDate;
        CheckBox rbSelect;
        SupportSizeGridView sizeGridView;
    }

    /**
     * Returns a new list holding zero or one picture: the last one tapped, if any.
     */
    public List<PicVO> getDeletePicVO() {
        List<PicVO> deletePic = new ArrayList<PicVO>();
        if (picVO != null) {
            deletePic.add(picVO);
        }
        return deletePic;
    }

    /**
     * Called from the preview dialog's buttons; neither method carries the picture, which is read
     * through getDeletePicVO.
     */
    public interface AgentAmlItemClickListener {
        public void lookPicMsg();

        public void deletePic();
    }

}
