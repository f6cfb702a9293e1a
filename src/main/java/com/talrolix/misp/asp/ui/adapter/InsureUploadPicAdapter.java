/*
 * Builds the grid of documents to photograph for upload. Each cell shows a default placeholder
 * image and the document name from imageNames, and a cell's id is its position.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolix.misp.asp.R;

import java.util.List;

/**
 * 影像上传的格子：每格是一张待拍的资料（R.id.img_defult 显示占位图，拍照后由界面换成缩略图）与其名称；
 * 格子的 id 即其位置。
 */
public class InsureUploadPicAdapter extends BaseAdapter {
	private final Context context;
	private final List<String> imageNames;

	public InsureUploadPicAdapter(Context context, List<String> imageNames) {
		this.context = context;
		this.imageNames = imageNames;
	}

	@Override
	public int getCount() {
		// A null name list gives an empty grid.
		return imageNames == null ? 0 : imageNames.size();
	}

	@Override
	public Object getItem(int position) {
		return imageNames.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The placeholder image is set only when a cell is first inflated, so a recycled cell
			// keeps whatever image it already shows and only its name text is replaced below.
			convertView = LayoutInflater.from(context).inflate(R.layout.insure_upload_pic_item, parent, false);
			((ImageView) convertView.findViewById(R.id.img_defult)).setImageResource(R.drawable.agentaml_defult);
		}
		((TextView) convertView.findViewById(R.id.tv_upload_pic_name)).setText(imageNames.get(position));
		return convertView;
	}
}
