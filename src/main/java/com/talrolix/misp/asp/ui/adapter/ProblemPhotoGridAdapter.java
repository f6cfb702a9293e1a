/*
 * Drives a photo grid for uploading supplementary images to a problem item. Each cell shows a
 * placeholder background until its PhotoBeanVo holds a bitmap. Once it does, the bitmap becomes
 * the background and a delete icon appears; tapping the icon passes the cell position to the
 * DelterPhotoBack supplied by the caller. refreshData swaps the list and redraws.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.ui.sell.claims.PhotoBeanVo;

import java.util.List;

/**
 * 问题件补传图片展示适配器adapter
 * 
 */
public class ProblemPhotoGridAdapter extends BaseAdapter {
	private Context context;
	private List<PhotoBeanVo> imageList;
	private DelterPhotoBack delterBack;

	public ProblemPhotoGridAdapter(Context context, List<PhotoBeanVo> imageList, DelterPhotoBack delterBack) {
		this.context = context;
		this.imageList = imageList;
		this.delterBack = delterBack;
	}

	public void refreshData(List<PhotoBeanVo> imageList) {
		this.imageList = imageList;
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.grid_photo_item, null);
			holder.imgdefult = (ImageView) convertView.findViewById(R.id.claim_img_defult);
			holder.imgdelete = (ImageView) convertView.findViewById(R.id.claim_img_delete);
			holder.imginfo = (TextView) convertView.findViewById(R.id.tv_update_imginfo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Cell state is reset before binding because a recycled cell may still show an earlier
		// bitmap and delete icon.
		holder.imginfo.setVisibility(View.GONE);
		holder.imgdelete.setVisibility(View.GONE);
		holder.imgdefult.setBackgroundResource(R.drawable.claim_updataphoto);// 默认显示

		PhotoBeanVo photoBeanVo = imageList.get(position);
		Bitmap bitmap = photoBeanVo.getBitmap();

		// Only cells that hold a bitmap get the delete icon; without one, the placeholder set
		// above stays.
		if (bitmap != null) {
			BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
			holder.imgdefult.setBackground(bitmapDrawable);
			holder.imgdelete.setVisibility(View.VISIBLE);
		}
		// A new listener is attached on each bind, so the captured position always matches the
		// cell now shown.
		holder.imgdelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				delterBack.delete(position);
			}
		});
		return convertView;
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, returned even when the list is null.
		return position;
	}

	@Override
	public Object getItem(int position) {
		if (imageList == null) {
			return null;
		}
		return imageList.get(position);
	}

	@Override
	public int getCount() {
		if (imageList == null) {
			return 0;
		}
		return imageList.size();
	}

	class ViewHolder {
		private ImageView imgdefult;
		private ImageView imgdelete;
		private TextView imginfo;
	}

	/**
	 * Callback through which the grid reports whose delete icon was tapped; the adapter does not
	 * change its own list, so the handler must supply a new list through refreshData.
	 */
	public interface DelterPhotoBack {

		public void delete(Integer prosition);
	}
}
