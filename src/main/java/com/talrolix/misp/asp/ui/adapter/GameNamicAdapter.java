/*
 * Lists activity log entries, each with a head image, the nickname followed by the behavior text,
 * and the insert time. Head images come from an ImageCacheMap keyed by log id. A cached bitmap is
 * shown directly. Otherwise the default image is shown, and on a first-load request for that id an
 * HTTP image load starts; its result is cached and triggers a redraw.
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
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.newEntrance.NewELogVO;

import java.io.Serializable;
import java.util.List;

public class GameNamicAdapter extends BaseAdapter  {
	
	/**
	 * Image cache consulted by log id on every bind and filled by the load callback.
	 */
	private ImageCacheMap cacheMap = ImageCacheMap.get();
	Context mcontext;
	List<NewELogVO> nel ;
	public GameNamicAdapter(Context context,List<NewELogVO> nel){
		mcontext = context;
		this.nel =nel;
	}
	
	
	public void reFresh(List<NewELogVO> nel){
		this.nel=nel;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {		
		return nel==null?0:nel.size();
	}

	@Override
	public Object getItem(int position) {
		return nel==null?0:(Serializable)nel.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the entry's hashCode as the item id rather than its position.
		return nel==null?0:nel.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The log id keys the image cache and is captured as final for the load callback.
		final long infoId = nel.get(position).getLogId();
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mcontext).inflate(R.layout.game_namic_item, null);
			viewHolder.img = (ImageView) convertView.findViewById(R.id.iv_head);
			viewHolder.nickname=(TextView) convertView.findViewById(R.id.tv_nickname);
			viewHolder.insertTime=(TextView) convertView.findViewById(R.id.tv_inserttime);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		 NewELogVO NewELogVO=nel.get(position);
		 if(cacheMap.isLoaded(infoId)){
			 Bitmap bitmap= cacheMap.get(infoId);
			 viewHolder.img.setImageBitmap(bitmap);
		 }else{
			viewHolder.img.setImageResource(R.drawable.home_myinfomation_newsdef);
			// A request starts only when cacheMap.isFirstLoad is true for this id and the URL is
			// non-null and non-empty; otherwise the default image stays.
			if(cacheMap.isFirstLoad(infoId)){
				//请求图片
				 final String imgUrl=NewELogVO.getHeadImgUrl();
				if (imgUrl!=null&&!"".equals(imgUrl)) {					
					HttpClient.requestImageByUrlConnection(mcontext, new OnImageLoadListener() {
						@Override
						public void onLoad(final Bitmap bitmap) {
							 // A null bitmap is ignored. A loaded one is stored under the log id
							 // and the list is redrawn, so the next bind for this id takes the
							 // isLoaded branch.
							 if(bitmap!=null){
								 notifyDataSetChanged();
								 cacheMap.put(infoId, bitmap);
							 }
							
						}
					}, imgUrl);
					
				}
				 LogUtil.debug(getClass(),"URL::::::::::::"+imgUrl);
			}
		 }
		 
		 
		 // Nickname and behavior are joined with no separator.
		 String text = nel.get(position).getNickName()+nel.get(position).getBehavior();
		 viewHolder.nickname.setText(text);
		 viewHolder.insertTime.setText(nel.get(position).getInsertTime());
		return convertView;
	}
	
	class ViewHolder {
		ImageView img;
		TextView nickname,insertTime;
	}
}
