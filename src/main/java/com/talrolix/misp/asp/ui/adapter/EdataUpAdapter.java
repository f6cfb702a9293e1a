/*
 * Lists the photo sections of an electronic document upload, one row per ImageData, in one of two
 * layouts. A row whose subheadId is "100" gets front and back ID-card image slots; every other row
 * gets a grid of photos driven by a new EphotoGridAdapter. On each bind, every file id in the row
 * becomes a PhotoBeanVo, stored in the shared map under the row's subheadId and a photo name. Its
 * bitmap comes from ImageCacheMap, or from a download started once through HttpClient whose
 * callback caches the bitmap and calls reFresh so the rows rebind. Taps and deletes are passed on
 * to the selectPhotoBack callback given to the constructor.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.ImageCacheMap;
import com.talrolix.android.net.listener.OnImageLoadListener;
import com.talrolix.android.util.app.FilePathUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.entry.information.ImageData;
import com.talrolix.misp.asp.pub.vo.entry.information.PhotoInfo;
import com.talrolix.misp.asp.ui.sell.claims.PhotoBeanVo;
import com.talrolix.misp.asp.widget.SupportSizeGridView;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 电子单证上传列表
 */
public class EdataUpAdapter extends BaseAdapter {
	private EphotoGridAdapter gridAdapter;
    private Context context;
    private List<ImageData> imageVOs;
    /**
     * Receives the take-photo and delete requests raised by taps in the rows.
     */
    private selectPhotoBack mphBack;
    /**
     * These two values are what getItemViewType returns, so they must stay within 0 to
     * getViewTypeCount() minus one.
     */
    final  int type_1 = 0;
    final  int type_2 = 1;
    boolean add = true;
    public ImageCacheMap cacheMap = ImageCacheMap.get();
    /**
     * The outer key is a subheadId and the inner key is a photo name. getView puts entries into
     * the inner map without creating it, so the map given to reFresh must already hold an inner
     * map for each subheadId that has file ids.
     */
    Map<String,Map<String,PhotoBeanVo>> map = new HashMap<String,Map<String,PhotoBeanVo>>();
    /**
     * These prefixes are joined to the subheadId, so the ID-card front is keyed "0100" and the
     * back "1100".
     */
    final String IdCardFront = "0";
    final String IdCardBack = "1";
    
    public EdataUpAdapter(Context context, List<ImageData> imageVOs,selectPhotoBack mphBack) {
		this.context = context;
		this.imageVOs = imageVOs;
		this.mphBack = mphBack;
	}
    /**
     * Replaces both the list and the photo map, then redraws; the download callback calls it with
     * the current fields.
     */
    public void reFresh(List<ImageData> imageVOs, Map<String,Map<String,PhotoBeanVo>> map) {
    	this.imageVOs = imageVOs;
    	this.map = map;
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return imageVOs == null ? 0 : imageVOs.size();
	}

	@Override
	public  Object getItem(int position) {
		 // When the list is null this returns the boxed number 0 rather than null.
		 return imageVOs == null ? 0 : (Serializable) imageVOs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return imageVOs == null ? 0 : position;
	}

	@Override
	public int getItemViewType(int position) {
		// Needs a non-null list; only subheadId "100" selects the ID-card layout.
		ImageData imageVO = imageVOs.get(position);
		String subheadId = imageVO.getSubheadId();
		if("100".equals(subheadId)){
			return type_1;
		}else{
			return type_2;
		}
	}
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	    
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder1 holder1= null;
		ViewHolder2 holder2= null;
		// Keeps the row position for the grid click listener, whose own position parameter hides
		// this one.
		final int tag = position; 
		final int type = getItemViewType(position);
        // A recycled convertView always matches the current type, because the framework recycles
        // rows per getItemViewType value.
        if (convertView == null){ 
			if(type==0){
				holder1 = new ViewHolder1();
				convertView = LayoutInflater.from(context).inflate( R.layout.data_idcard_item, null);
				holder1.idcard = (RelativeLayout)convertView.findViewById(R.id.card_front);
				holder1.idcardfront = (ImageView)convertView.findViewById(R.id.img_idcard_front);
				holder1.idcardback = (ImageView)convertView.findViewById(R.id.img_idcard_back);
				holder1.idcarddes = (TextView)convertView.findViewById(R.id.idcard_des);
				holder1.star = (TextView)convertView.findViewById(R.id.star);
                convertView.setTag(holder1);
            }else if(type==1){
            	holder2 = new ViewHolder2();
            	convertView = LayoutInflater.from(context).inflate( R.layout.claim_photo_item, null);
            	holder2.carddes = (TextView)convertView.findViewById(R.id.card_des);
            	holder2.star = (TextView)convertView.findViewById(R.id.star);
            	holder2.example = (TextView)convertView.findViewById(R.id.example);
            	holder2.gridview = (SupportSizeGridView)convertView.findViewById(R.id.flowLayout);
                convertView.setTag(holder2);
            }
        }else{ 
        	if(type==0){
        		holder1 = (ViewHolder1) convertView.getTag(); 
        	}else{
        		holder2 = (ViewHolder2) convertView.getTag();
        	}
        } 
        final ImageData imageVO = imageVOs.get(position);
        String imageheadName = imageVO.getSubhead();
        List<PhotoInfo> fileIdList = imageVO.getFileIdList();
        final String subheadId = imageVO.getSubheadId();
        Map<String,PhotoBeanVo> itemmap = map.get(subheadId);
        if(fileIdList!=null && fileIdList.size()>0){
            for(int i=0;i<fileIdList.size();i++){
            	PhotoInfo photoInfo = fileIdList.get(i);
            	String fileId = photoInfo.getFileId();
            	String photoTypeId = photoInfo.getPhotoTypeId();
            	if(!TextUtils.isEmpty(fileId)){
                	// Type "8" photos can repeat, so each gets its list index appended (at i=3 it
                	// becomes "8__3"); the result is written back to the PhotoInfo, so a later
                	// bind sees "8__3" and does not add a second suffix.
                	if("8".equals(photoTypeId))photoTypeId="8"+"__"+i;
                	photoInfo.setPhotoTypeId(photoTypeId);
                    // The file id must be numeric, because it is the key for the image cache and
                    // the download.
                    final Long picId = Long.parseLong(fileId);
                    final PhotoBeanVo photoBeanVo = new PhotoBeanVo();
                	// A cached bitmap is used at once. A first-time id starts a download. In any
                	// other case the bean has no bitmap yet and is filled on a later bind once the
                	// download lands.
                	if(cacheMap.isLoaded(picId)){
                		photoBeanVo.setBitmap(cacheMap.get(picId.longValue()));
                	}else if(cacheMap.isFirstLoad(picId)){
            	        // A folder per subheadId is created under the default image path, because
            	        // the download is saved as subheadId/photoTypeId.jpg.
            	        File file = new File(FilePathUtil.getDefaultImagePath(context)+ "/" + subheadId);
            	        if (!file.exists()) {
            	            file.mkdirs();
            	        }
                    	HttpClient.requestStudyImage(context, new OnImageLoadListener() {
        					@Override
        					public void onLoad(Bitmap bitmap) {
        						 cacheMap.put(picId, bitmap);
        						 // Rebinding with the same list and map makes getView find the
        						 // picture loaded in the cache this time.
        						 reFresh(imageVOs,map);
        					}
        		        }, picId, subheadId+"/"+photoTypeId+".jpg");
                	}
                	photoBeanVo.setPhotoName(photoTypeId);
                	photoBeanVo.setPartentId(position);
                	photoBeanVo.setChildId(i);
                	// In the ID-card section, type "1" is stored as the front ("0100") and type
                	// "2" as the back ("1100"); any other type there is left out of the map.
                	if("100".equals(subheadId)){
                		photoBeanVo.setIdcardName(subheadId);
                		if("1".equals(photoTypeId)){
                			photoBeanVo.setPhotoName(IdCardFront+subheadId);
                			itemmap.put(IdCardFront+subheadId, photoBeanVo);
                		}
                		if("2".equals(photoTypeId)){
                			photoBeanVo.setPhotoName(IdCardBack+subheadId);
                			itemmap.put(IdCardBack+subheadId, photoBeanVo);
                		}
                	}else{
                		itemmap.put(photoTypeId, photoBeanVo);
                	}
            	}
            }
        }
        final Map<String,PhotoBeanVo> map2 = map.get(subheadId);
        if(type==0){
        	// Both slots are hidden first and then shown only for the photo types present, since a
        	// recycled row may carry the previous row's state.
        	holder1.idcard.setVisibility(View.GONE);
        	holder1.idcardback.setVisibility(View.GONE);
        	if(fileIdList!=null){
	        	for(int i=0;i<fileIdList.size();i++){
	        		String photoTypeId = fileIdList.get(i).getPhotoTypeId();
	        		if("1".equals(photoTypeId)){
	        			holder1.idcard.setVisibility(View.VISIBLE);
	        		}
	        		if("2".equals(photoTypeId)){
	        			holder1.idcardback.setVisibility(View.VISIBLE);
	        		}
	        	}
        	}
        	holder1.star.setVisibility(View.GONE);
        	if("Y".equals(imageVO.getIsRequired())){
        		holder1.star.setVisibility(View.VISIBLE);
        	}
        	holder1.idcarddes.setText(imageheadName);
        	// Placeholders are set on every bind and then replaced only when the stored bean has a
        	// bitmap and belongs to this subheadId.
        	holder1.idcardfront.setImageResource(R.drawable.cert_front);
        	holder1.idcardback.setImageResource(R.drawable.cert_back);
        	if(map2!=null){
	        	PhotoBeanVo photoBeanVo = map2.get(IdCardFront+subheadId);
        		if(photoBeanVo!=null){
	        		Bitmap bitmap = photoBeanVo.getBitmap();
	        		String idcardName = photoBeanVo.getIdcardName();
	        		if(bitmap!=null && subheadId.equals(idcardName)){
	        			holder1.idcardfront.setImageBitmap(bitmap);
	        		}
        		}
	        	PhotoBeanVo photoBeanVo2 = map2.get(IdCardBack+subheadId);
        		if(photoBeanVo2!=null){
	        		Bitmap bitmapback = photoBeanVo2.getBitmap();
	        		String idcardName2 = photoBeanVo2.getIdcardName();
	        		if(bitmapback!=null && subheadId.equals(idcardName2)){
	        			holder1.idcardback.setImageBitmap(bitmapback);
	        		}
        		}
        	}
        	holder1.idcardfront.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Index "0" marks the front and "1" the back, matching the prefixes used for
					// the map keys.
					mphBack.takePhoto(subheadId,IdCardFront,position);
				}
			});
        	holder1.idcardback.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mphBack.takePhoto(subheadId,IdCardBack,position);
				}
			});
        }else if(type==1){
        	holder2.example.setVisibility(View.GONE);
        	holder2.star.setVisibility(View.GONE);
        	holder2.example.setVisibility(View.GONE);
        	if("Y".equals(imageVO.getIsRequired())){
        		holder2.star.setVisibility(View.VISIBLE);
        	}else{
        		holder2.star.setVisibility(View.GONE);
        	}
        	holder2.carddes.setText(imageheadName);
        	//性能会有损耗
            gridAdapter = new EphotoGridAdapter(context, fileIdList,map2,new EphotoGridAdapter.DeltePhotoBack() {
				@Override
				public void delete(Integer pos,String name) {
					//typeId,photoId,成员变量位置(parentid),
					mphBack.delete(imageVO.getSubheadId(),pos+"",position,name);
				}
			});
            holder2.gridview.setAdapter(gridAdapter);
            holder2.gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					// The grid cell position becomes the index and tag gives the row, because this
					// listener's position parameter is the cell position.
					mphBack.takePhoto(imageVO.getSubheadId(),position+"",tag);
				}
			});
        }
		return convertView;
	}

	private class ViewHolder1 {
		private TextView idcarddes;
		private TextView star;
		private RelativeLayout idcard;
		private ImageView idcardfront;
		private ImageView idcardback;
	}
	private class ViewHolder2 {
		private TextView carddes;
		private TextView example;
		private TextView star;
		private SupportSizeGridView gridview;
	}
	
	public interface selectPhotoBack {
		public void takePhoto(String subheadId,String index,Integer position);
		public void delete(String subheadId,String index,Integer position,String photoName);
	}

}
