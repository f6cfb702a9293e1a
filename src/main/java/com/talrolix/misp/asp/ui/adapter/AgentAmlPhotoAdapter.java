/*
 * Shows certificate photo types as a list, one text row per type description. The constructor
 * takes only a context, so the list stays null and no rows show until reFresh supplies data and
 * notifies the view.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.agent.AlbumCertiTypeVO;

import java.util.List;

public class AgentAmlPhotoAdapter extends BaseAdapter{

	/**
	 * Null until reFresh is called. getCount treats null as empty.
	 */
	private List<AlbumCertiTypeVO> photoTypeList;
	private Context context;

	public AgentAmlPhotoAdapter( Context context){
		this.context=context;
	}
	
	/** 
	 * @Description：刷新数据
	 * @param photoTypeList
	 * void
	 */
	public void reFresh(List<AlbumCertiTypeVO> photoTypeList){
		this.photoTypeList = photoTypeList;
		notifyDataSetChanged();
	}
			
    
	@Override
	public int getCount() {
		return photoTypeList==null? 0 : photoTypeList.size();
	}

	@Override
	public Object getItem(int position) {
		return photoTypeList==null? 0:photoTypeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return photoTypeList==null? 0:photoTypeList.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder = null;
		if(convertView==null){
			// The single text view is looked up once per inflated row and cached in the holder
			// stored in the view tag.
			convertView =LayoutInflater.from(context).inflate(R.layout.agent_photo_item, null); 
			viewHolder = new ViewHolder();
			viewHolder.name = (TextView) convertView.findViewById(R.id.tv_photo_type);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();	
		}
		
		AlbumCertiTypeVO typeVO = photoTypeList.get(position);
		// Each row displays only the type's getCertiTypeDesc text.
		viewHolder.name.setText(typeVO.getCertiTypeDesc());


		return convertView;
	}
	
	class ViewHolder{
		TextView name;
	}

}
