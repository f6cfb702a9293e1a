/*
 * Lists messages with a date, a type, a content preview and zero or more thumbnails, plus a select
 * icon whose visibility follows the isShowed flag. Thumbnails come from the shared ImageCacheMap;
 * a missing one shows a placeholder and may trigger a request, and each bitmap that arrives is
 * cached before notifyDataSetChanged rebinds the rows from the cache. Each row keeps its growing
 * list of thumbnail ImageViews as the tag of its image layout, so recycled rows reuse them.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.ImageCacheMap;
import com.talrolix.android.net.listener.OnImageLoadListener;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.smsp.MessageVO;
import com.talrolix.misp.asp.ui.message.HZShowImageActivity;

import java.util.ArrayList;
import java.util.List;

public class HZCollectionAdapter extends BaseAdapter {

	private Context mContext;
	private boolean isShowed; 
	private List<MessageVO> messageList;
	private ImageCacheMap cacheMap = ImageCacheMap.get();
	/**
	 * Working fields shared by every getView call; they hold the current thumbnail and the current
	 * row's ImageView list only while a row is being bound.
	 */
	private ImageView iv;
	private List<ImageView> imageList = null;
	public HZCollectionAdapter(Context context,boolean isShowed, List<MessageVO> messageList) {
		mContext = context;
		this.isShowed = isShowed; 
		this.messageList = messageList;
	}

	@Override
	public int getCount() {
		return messageList == null ? 0 : messageList.size();
	}

	@Override
	public Object getItem(int position) {
		return messageList == null ? 0 : messageList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, not derived from the message.
		return messageList == null ? 0 : position;
	}
	
	public  static String ip="";

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.hz_collection_adapter, null);
			holder.collection_date= (TextView) convertView.findViewById(R.id.collection_date);
			holder.news_type= (TextView) convertView.findViewById(R.id.news_type);
			holder.content= (TextView) convertView.findViewById(R.id.content);
			holder.imageLayout = (LinearLayout) convertView.findViewById(R.id.images_layout);
			holder.imageView=(ImageView)convertView.findViewById(R.id.hz_collection_select);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if(isShowed){
			holder.imageView.setVisibility(View.VISIBLE);  
		}else{
			holder.imageView.setVisibility(View.GONE);
		}
		 final MessageVO messageVO=messageList.get(position);
		 // Selection state lives on the MessageVO, so the icon is chosen from the data on every
		 // bind and a recycled row does not keep another message's state.
		 if(messageVO.isSelected()){
			 holder.imageView.setImageResource(R.drawable.select);
		 }else{
			 holder.imageView.setImageResource(R.drawable.unselect);
		 }
		 
		 List<Long> pictureDataList = messageVO.getPictureIds();
			if (pictureDataList != null && !pictureDataList.isEmpty()) {
				LogUtil.debug(mContext, "position: " + position + " pictureDataList size: " + pictureDataList.size());
				holder.imageLayout.setVisibility(View.VISIBLE);
				// The tag holds the ImageViews already added to this row's layout, indexed in
				// picture order.
				imageList = (List<ImageView>) holder.imageLayout.getTag();
				if(imageList == null){
					imageList = new ArrayList<ImageView>();
					holder.imageLayout.setTag(imageList);
				}
				//将多余的ImageView隐藏
				if(imageList.size() > pictureDataList.size()){
					LogUtil.debug(">1", "" + imageList.size());
					for(int i = pictureDataList.size();i<imageList.size();i++){
						if(imageList.get(i)!=null){
							LogUtil.debug(">2", "" + i);
							imageList.get(i).setVisibility(View.GONE);
						}
					}
				}else if(imageList.size() < pictureDataList.size()){
					LogUtil.info("<1", "" + imageList.size());
					for(int i = imageList.size();i<pictureDataList.size();i++){
						LogUtil.info("<2", "" + i);
						imageList.add(null);
					}
				}
				for (int i = 0; i < pictureDataList.size(); i++) {
					
					if(imageList.size()>i)
						iv = imageList.get(i);
					else 
						iv = null;
					if(iv == null){
						iv = new ImageView(mContext);
						// Sizes are in pixels: 145 by 146, with 5 px margins at the sides and 3 px
						// at the top and bottom.
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(145, 146);
						params.setMargins(5, 3, 5, 3);
						iv.setClickable(true);
						iv.setLayoutParams(params);
						imageList.set(i, iv);
						holder.imageLayout.addView(iv);
					}
					// Made visible again because an earlier bind with fewer pictures may have
					// hidden it.
					iv.setVisibility(View.VISIBLE);
					final Long picId = pictureDataList.get(i);
					if(position == 5)
						LogUtil.error(HZDetailItemAdapter.class, "picId： " + picId);
					// A cached bitmap is shown at once; otherwise the placeholder stays until the
					// callback below fills the cache and a later rebind takes this branch.
					if (cacheMap.isLoaded(picId)) {
						if(position == 5)
							LogUtil.error(HZDetailItemAdapter.class, "picId： " + picId + " isLoaded");
						iv.setImageBitmap(cacheMap.get(picId));
						iv.setTag(picId);
					} else {
						if(position == 5)
							LogUtil.error(HZDetailItemAdapter.class, "picId： " + picId + " isnotnononononoLoaded");
						iv.setImageResource(R.drawable.product_defalut_img);
						// A request for the small picture type is sent only when
						// cacheMap.isFirstLoad(picId) is true.
						if (cacheMap.isFirstLoad(picId)) {
							String url = HttpClient.configOherUrl(mContext, "/map/servlet/getSmspPictureServlet?pictureId=" + picId + "&pictureType=small", 1);
							HttpClient.requestImageByUrl(mContext, new OnImageLoadListener() {
								@Override
								public void onLoad(Bitmap bitmap) {
									if (bitmap != null) {
										LogUtil.error(HZDetailItemAdapter.class, "picId： " + picId + " back");
										cacheMap.put(picId, bitmap);
										// Rebinding the whole list is how the new bitmap reaches
										// its ImageView, since the callback keeps only picId and
										// the view may by now belong to another row.
										notifyDataSetChanged();
									}
								}
							}, url);
						}
					}
					iv.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// The bitmap extra is read from the cache at tap time, so it is
							// whatever the cache holds for picId at that moment.
							Intent intent = new Intent(mContext,HZShowImageActivity.class);
							intent.putExtra("picId", picId);
							intent.putExtra("bitmap", cacheMap.get(picId));
							mContext.startActivity(intent);
						}
					});
				}
			}else{
				holder.imageLayout.setVisibility(View.GONE);
			}
			
		 // Content over 70 characters is cut to its first 50; for example, an 80-character message
		 // shows characters 0 to 49. Shorter or null content is set as is, and both branches cap
		 // the view at two lines.
		 if(messageVO.getContent()!=null && messageVO.getContent().length()>70){
			 holder.content.setMaxLines(2);
			 holder.content.setText(messageVO.getContent().substring(0, 50));
		 }else{
			 holder.content.setMaxLines(2);
			  holder.content.setText(messageVO.getContent());
		 }
		 holder.collection_date.setText(messageVO.getPushTime());
		 holder.news_type.setText(messageVO.getMessageTypeName());
		return convertView;
	}
	
	public class ViewHolder{
		public TextView collection_date;
		public TextView news_type;
		public TextView content;
		public boolean  isSelected=false;
		public LinearLayout imageLayout;
		public ImageView imageView;
		 
	}
	
	/**
	 * Changes only the select-icon visibility, leaving the list untouched, and then both
	 * notifications redraw the rows.
	 */
	public void reFreshButton(boolean shows){
		this.isShowed=shows;
		notifyDataSetInvalidated();
		notifyDataSetChanged();
	}
	/**
	 * Takes the new list by reference together with the icon flag and redraws once.
	 */
	public void reFreshData(List<MessageVO> list,boolean shows){
		this.isShowed=shows;
		this.messageList=list;
		notifyDataSetChanged();
	}
}
