/*
 * Shows a list of bitmaps, one example_item image per entry, for claim example photos. The list
 * comes from the constructor or reFresh; reFresh replaces it and tells the widget to redraw. A
 * null list counts as zero rows, and each row's ImageView is cached in a holder kept as the view's
 * tag.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.talrolix.misp.asp.R;

import java.util.List;

/**
 * 理赔示例照片适配器
 */
public class ClaimExampleAdapter extends BaseAdapter {
    Context context;
    List<Bitmap> list;

    public ClaimExampleAdapter(Context context, List<Bitmap> list) {
        this.context = context;
        this.list = list;
    }

    public void reFresh(List<Bitmap> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? Integer.valueOf(0) : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the bitmap's hashCode.
        return list == null ? 0 : list.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getView is only reached when getCount is above zero, so the list is non-null here.
        Bitmap bitmap = list.get(position);
        Viewholder holder;
        if (convertView == null) {
            holder = new Viewholder();
            convertView = LayoutInflater.from(context).inflate(R.layout.example_item, null);
            holder.img = (ImageView) convertView.findViewById(R.id.example_img);
            convertView.setTag(holder);
        } else {
            holder = (Viewholder) convertView.getTag();
        }
        holder.img.setImageBitmap(bitmap);
        return convertView;
    }

    class Viewholder {
        public ImageView img;
    }

}
