/*
 * Shows a grid of photo slots, one per PhotoInfo, each starting with a default upload image. That
 * image is replaced by a bitmap from the supplied map when a PhotoBeanVo's photo name equals the
 * slot's photo type id. The list and map come from the constructor or from refreshData. A
 * DeltePhotoBack callback receives the slot position and photo type id when its delete icon is
 * tapped.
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
import com.talrolix.misp.asp.pub.vo.entry.information.PhotoInfo;
import com.talrolix.misp.asp.ui.sell.claims.PhotoBeanVo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EphotoGridAdapter extends BaseAdapter {
	private Context context;
	private List<PhotoInfo> imageList;

	/**
	 * The constructor replaces this empty HashMap with the caller's map, and refreshData may set
	 * it to null, which getView allows for.
	 */
	Map<String, PhotoBeanVo> map = new HashMap<String, PhotoBeanVo>();

	private DeltePhotoBack delterBack;
	public EphotoGridAdapter(Context context, List<PhotoInfo> imageList,
			Map<String, PhotoBeanVo> map, DeltePhotoBack delterBack) {
		this.context = context;
		this.imageList = imageList;
		this.map = map;
		this.delterBack = delterBack;
	}
	
	public void refreshData(List<PhotoInfo> imageList,
			Map<String, PhotoBeanVo> map) {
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final PhotoInfo imageVO = imageList.get(position);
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
		
		if(!TextUtils.isEmpty(imageVO.getPhotoTypeName())){
			holder.imginfo.setVisibility(View.VISIBLE);
			holder.imginfo.setText(imageVO.getPhotoTypeName());
		}
		// Each bind starts from a hidden delete icon and the default background, so a recycled
		// cell does not keep a previous slot's photo.
		holder.imgdelete.setVisibility(View.GONE);
		holder.imgdefult.setBackgroundResource(R.drawable.claim_updataphoto);

		// Captures this slot's position and photo type id for the host's delete handling.
		holder.imgdelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				delterBack.delete(position, imageVO.getPhotoTypeId());
			}
		});
		

		// Every entry is scanned instead of looked up by key, because matching uses
		// beanVo.getPhotoName() rather than the map key. If several entries match, the last one
		// iterated sets the background.
		if (map != null) {
			Iterator<Map.Entry<String, PhotoBeanVo>> it = map.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<String, PhotoBeanVo> entry = it.next();
				final PhotoBeanVo beanVo = entry.getValue();
				
				// This fileId check sits inside the loop, so it only reveals the delete icon when
				// the map has at least one entry.
				if (!TextUtils.isEmpty(imageVO.getFileId())) {
					holder.imgdelete.setVisibility(View.VISIBLE);
				}
				if(imageVO.getPhotoTypeId()!=null&&imageVO.getPhotoTypeId().equals(beanVo.getPhotoName())){
					Bitmap bimage = beanVo.getBitmap();
					// A matching entry with a null bitmap leaves the default image in place.
					if (bimage != null) {
						BitmapDrawable bd = new BitmapDrawable(bimage);
						holder.imgdelete.setVisibility(View.VISIBLE);
						holder.imgdefult.setBackground(bd);
						
					} 
				}
			}
		}
		return convertView;
	}

	class ViewHolder {
		private ImageView imgdefult;
		private ImageView imgdelete;
		private TextView  imginfo;
	}
	
	/**
	 * Implemented by the host to remove the photo for the given slot position and photo type id.
	 */
	public interface DeltePhotoBack{
		void delete(final Integer position,final String photoTypeId );
	}
}
