/*
 * Fills the grid of one upload category, with one grid_photo_item cell per ImageVO. Each cell
 * shows a default upload picture, which is replaced by a taken photo when a PhotoBeanVo in the map
 * has a photoName equal to the cell's image id. A replaced cell also shows a delete button that
 * reports the cell position and photo name through DelterBack. refreshData swaps the image list
 * and the map together and triggers a redraw.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.claim.ImageVO;
import com.talrolix.misp.asp.ui.sell.claims.PhotoBeanVo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主要是生成每种上传资料的GridView
 */
public class ClaimPhotoGridAdapter extends BaseAdapter {

    private Context context;
    private List<ImageVO> imageList;
    /**
     * The constructor overwrites this empty map with its argument, which can be null; getView
     * checks for null before reading it.
     */
    Map<String, PhotoBeanVo> map = new HashMap<>();
    private DelterBack delterBack;

    public ClaimPhotoGridAdapter(Context context, List<ImageVO> imageList, Map<String, PhotoBeanVo> map,
            DelterBack delterBack) {
        this.context = context;
        this.imageList = imageList;
        this.map = map;
        this.delterBack = delterBack;
    }

    public void refreshData(List<ImageVO> imageList, Map<String, PhotoBeanVo> map) {
        this.imageList = imageList;
        this.map = map;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return imageList == null ? 0 : imageList.size();
    }

    @Override
    public Object getItem(int position) {
        return imageList == null ? null : imageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Grid cell position doubles as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_photo_item, null);
            viewHolder.imgdefult = (ImageView) convertView.findViewById(R.id.claim_img_defult);
            viewHolder.imgdelete = (ImageView) convertView.findViewById(R.id.claim_img_delete);
            viewHolder.imginfo = (TextView) convertView.findViewById(R.id.tv_update_imginfo);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final ImageVO imageObj = imageList.get(position);
        // The caption is set only for a non-empty name; otherwise the view keeps its previous
        // visibility and text.
        if (!TextUtils.isEmpty(imageObj.getImageName())) {
            viewHolder.imginfo.setVisibility(View.VISIBLE);
            viewHolder.imginfo.setText(imageObj.getImageName());
        }

        // The delete button and default picture are reset on every bind so a recycled cell does
        // not carry over another image's photo.
        viewHolder.imgdelete.setVisibility(View.GONE);
        viewHolder.imgdefult.setBackgroundResource(R.drawable.claim_updataphoto);
        if (null != map) {
            // Every entry is scanned for each cell, and matching uses the bean's photoName, not
            // the map key. If several beans match, the last one in HashMap order, which is not
            // specified, sets the picture and the delete target.
            for (Map.Entry<String, PhotoBeanVo> entry : map.entrySet()) {
                final PhotoBeanVo beanVo = entry.getValue();
                if (imageObj.getImageId() != null && imageObj.getImageId().equals(beanVo.getPhotoName())) {
                    Bitmap bitmap = beanVo.getBitmap();
                    if (bitmap != null) {
                        BitmapDrawable drawable = new BitmapDrawable(bitmap);
                        viewHolder.imgdefult.setBackground(drawable);
                        viewHolder.imgdelete.setVisibility(View.VISIBLE);
                        viewHolder.imgdelete.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Both position and beanVo are captured as final so the later tap
                                // reports this cell's values.
                                delterBack.delete(position, beanVo.getPhotoName());
                            }
                        });
                    }
                }
            }
        }
        return convertView;
    }

    /**
     * Implemented by the caller. It receives the cell position and the matched photo name.
     */
    public interface DelterBack {
        void delete(Integer position, String photoName);
    }

    /**
     * Subviews of a grid_photo_item cell.
     */
    class ViewHolder {
        private ImageView imgdefult;
        private ImageView imgdelete;
        private TextView imginfo;
    }

}
