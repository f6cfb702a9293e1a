/*
 * Shows the products of one PromotionsDetailVO as list rows with name, slogan, an optional old
 * price, the new price and a picture. getView reuses inflated rows through a Holder kept as the
 * row's tag and fills it from the product at the given position. The picture comes from the shared
 * ImageCacheMap when it is already loaded. Otherwise the row shows a default drawable and may ask
 * HttpClient for the image. When the image arrives, the listener caches it and calls
 * notifyDataSetChanged, so a later getView finds it loaded.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.ImageCacheMap;
import com.talrolix.android.net.listener.OnImageLoadListener;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.promotions.PromotionsDetailVO;

public class PromotionListAdapter extends BaseAdapter{
	/**
	 * Points at the holder of the row being bound in the current getView call; every row
	 * overwrites it, so it only describes that row during the call.
	 */
	Holder holder;
	Context context;
	PromotionsDetailVO promotionsDetailVO;
	/**
	 * Cache of bitmaps keyed by picture id, obtained from ImageCacheMap.get() when the adapter is
	 * created.
	 */
	private ImageCacheMap cacheMap = ImageCacheMap.get();
	 
	public PromotionListAdapter(Context context,PromotionsDetailVO promotionsDetailVO){
		this.context=context;
		this.promotionsDetailVO = promotionsDetailVO;
	}
	@Override
	public int getCount() {
		return promotionsDetailVO.getProductList().size();
	}

	@Override
	public Object getItem(int position) {
		return promotionsDetailVO.getProductList().get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the product's hashCode, so equal products get equal ids.
		return promotionsDetailVO.getProductList().get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Declared final because the image listener below captures it and runs after getView has
		// returned.
		final long picID=promotionsDetailVO.getProductList().get(position).getPicId();
		if(convertView==null){
			holder=new Holder();
			convertView=LayoutInflater.from(context).inflate(R.layout.promotion_sub_list_item, null);
			holder.pro_item_vo_title = (TextView)convertView.findViewById(R.id.pro_item_vo_title);
			holder.pro_details = (TextView)convertView.findViewById(R.id.pro_details);
			holder.pro_list_old_prem = (TextView)convertView.findViewById(R.id.pro_list_old_prem);
			holder.pro_list_new_prem = (TextView)convertView.findViewById(R.id.pro_list_new_prem);
			holder.pro_middle_image = (ImageView)convertView.findViewById(R.id.pro_middle_image);
			// Storing the holder as the tag lets a recycled convertView skip the findViewById
			// lookups.
			convertView.setTag(holder);
		}else{
			holder=(Holder) convertView.getTag();
		}
		holder.pro_item_vo_title.setText(promotionsDetailVO.getProductList().get(position).getName());
		holder.pro_details.setText(promotionsDetailVO.getProductList().get(position).getSlogan());
		double oldPrem=promotionsDetailVO.getProductList().get(position).getOldPrem();
		// -1 marks "no old price", and the label is hidden. Otherwise it is made visible again,
		// because a recycled row may have hidden it; for example, 100 is shown as "原价 ￥100.0"
		// through the double's string form.
		if(oldPrem==-1){
			holder.pro_list_old_prem.setVisibility(View.GONE);
		}else{
			holder.pro_list_old_prem.setVisibility(View.VISIBLE);
			holder.pro_list_old_prem.setText("原价 ￥"+oldPrem);
		}
		holder.pro_list_new_prem.setText("￥"+promotionsDetailVO.getProductList().get(position).getNewPrem());
		if(cacheMap.isLoaded(picID)){
			holder.pro_middle_image.setImageBitmap(cacheMap.get(picID));
		}else{//这里是显示默认的图片
			holder.pro_middle_image.setImageResource(R.drawable.defalut_picture);
			// A request goes out only when isFirstLoad returns true for this id; otherwise the
			// default picture stays until a later getView finds the bitmap loaded.
			if(cacheMap.isFirstLoad(picID)){
				HttpClient.requestImage(context, new OnImageLoadListener() {
					@Override
					public void onLoad(Bitmap bitmap) {
						// The bitmap must be in the cache before notifyDataSetChanged, so the
						// rebind triggered by the notification takes the isLoaded branch.
						cacheMap.put(picID, bitmap);
						notifyDataSetChanged();
					}
				}, picID);
			}
		}
		return convertView;
	}
	/**
	 * View references looked up once for each inflated row and reused on every rebind.
	 */
	class Holder{
		TextView pro_item_vo_title;
		TextView pro_details;
		TextView pro_list_old_prem;
		TextView pro_list_new_prem;
		ImageView pro_middle_image;
	}

}
