/*
 * Fills a grid of photo thumbnails for one row of an outer list and lets the user tick photos for
 * deletion. Selection state is shared with the caller. rbIsCheckMap tells which outer rows are in
 * select mode, keyed by row position, and allPicVOList collects ticked photos across grids.
 * getView shows the checkbox only in select mode, mirrors allPicVOList into it, and loads
 * thumbnails into the shared ImageCacheMap, redrawing when a download arrives. reFresh swaps in
 * new data and drops this grid's photos from the selection when its row is out of select mode.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.ImageCacheMap;
import com.talrolix.android.net.listener.OnImageLoadListener;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.agent.PicVO;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AgentAmlPhotoGridViewAdapter extends BaseAdapter {
	private List<PicVO> gridviewItemPicVolist;
	private Map<Integer, Boolean> rbIsCheckMap;// 记录每个listview的item是否处于选择状态。
	/**
	 * Select-mode flag for the owning outer row, recomputed from rbIsCheckMap in reFresh and on
	 * each getView.
	 */
	private boolean isListViewItemChecked;// 标志GridView的item所在的listview是否被选中。
	private int listViewSeletePositation;// GridView的所在的listview子项的位置
	private Context context;
	private ImageCacheMap cacheMap;// 图片缓存对象
	/**
	 * Selection list held by reference from the caller and mutated by the checkbox listener, so
	 * ticks made in this grid are visible to whoever shares it.
	 */
	private List<PicVO> allPicVOList;// 存放所有被选中的picVO对象。
	public List<PicVO> picVODeleteList = new ArrayList<PicVO>();

	/**
	 * Leaves the selection map, shared list and image cache unset. getView reads the map and
	 * cache, which the other constructor supplies.
	 */
	public AgentAmlPhotoGridViewAdapter(Context context, List<PicVO> gridviewItemPicVolist) {
		super();
		this.context = context;
		this.gridviewItemPicVolist = gridviewItemPicVolist;
	}

	public AgentAmlPhotoGridViewAdapter(Context context, List<PicVO> gridviewItemPicVolist, List<PicVO> allPicVOList,
			Map<Integer, Boolean> rbIsCheckMap, int listViewSeletePositation, ImageCacheMap cacheMap) {
		super();
		this.context = context;
		this.cacheMap = cacheMap;
		this.allPicVOList = allPicVOList;
		this.gridviewItemPicVolist = gridviewItemPicVolist;
		this.rbIsCheckMap = rbIsCheckMap;
		this.listViewSeletePositation = listViewSeletePositation;

	}

	/**
	 * @Description：刷新数据
	 * @param gridviewItemPicVolist
	 * @param rbIsCheckMap
	 * @param listViewSeletePositation
	 * @param allPicVOList
	 *            void
	 */
	public void reFresh(List<PicVO> gridviewItemPicVolist, Map<Integer, Boolean> rbIsCheckMap,
			int listViewSeletePositation, List<PicVO> allPicVOList) {
		this.gridviewItemPicVolist = gridviewItemPicVolist;
		this.allPicVOList = allPicVOList;
		this.rbIsCheckMap = rbIsCheckMap;
		this.listViewSeletePositation = listViewSeletePositation;
		// 得到当前listview的这个item的gridview的选择状态。
		isListViewItemChecked = rbIsCheckMap.get(listViewSeletePositation);
		this.setDeletePicVOToList();

		notifyDataSetChanged();
	}

	/**
	 * @Description：更新全部选中的PicVO对象。
	 * @param
	 * @return void
	 */
	private void setDeletePicVOToList() {
		// 当前item未被选中时，从选中列表中移除该gridview的所有图片
		for (int i = 0; i < gridviewItemPicVolist.size(); i++) {
			PicVO picVO = gridviewItemPicVolist.get(i);
			// A photo is removed only when the outer row is out of select mode. Leaving select
			// mode with two of this grid's photos ticked removes both, while photos ticked in
			// other grids stay.
			if (!isListViewItemChecked) {
				if (allPicVOList.contains(picVO)) {
					allPicVOList.remove(picVO);
				}
			}

		}

	}

	@Override
	public int getCount() {

		return gridviewItemPicVolist == null ? 0 : gridviewItemPicVolist.size();
	}

	@Override
	public Object getItem(int position) {

		return gridviewItemPicVolist == null ? 0 : gridviewItemPicVolist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return gridviewItemPicVolist == null ? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.agentaml_photolist_gridviewitem, null);
			viewHolder = new ViewHolder();
			viewHolder.img_photo = (ImageView) convertView.findViewById(R.id.img_photo);
			viewHolder.rb_select = (CheckBox) convertView.findViewById(R.id.rb_select);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final PicVO picVO = gridviewItemPicVolist.get(position); // 通过position，找到对应的图片picVO。
		final Long picId = picVO.getFileId(); // 获取picId，先去缓存中寻找图片，若没有则去网络取照片
		final String picTokey = picVO.getFileToken();
		final boolean isCanDelete = picVO.isCanDelete();
		
		// An outer row with no entry in the map is treated as not in select mode.
		if (rbIsCheckMap.get(listViewSeletePositation) != null) {
			isListViewItemChecked = rbIsCheckMap.get(listViewSeletePositation);
		} else
			isListViewItemChecked = false;
		if (isListViewItemChecked) {
			viewHolder.rb_select.setVisibility(View.VISIBLE);// 当前listview的item处于选择状态时显示checkbox。
		} else {
			viewHolder.rb_select.setVisibility(View.GONE);// 否则隐藏checkbox。
		}
		// The listener is cleared before setChecked so that restoring a recycled checkbox does not
		// fire the previous photo's listener and change the shared selection. A listener for this
		// photo is attached afterwards.
		viewHolder.rb_select.setOnCheckedChangeListener(null);
		if (allPicVOList==null||!allPicVOList.contains(picVO)) {
			viewHolder.rb_select.setChecked(false);

		} else {
			viewHolder.rb_select.setChecked(true);
			LogUtil.debug(context, "gridview_item_setChecked====" + listViewSeletePositation);
		}

		LogUtil.debug(context, "fileId----" + picId + "----position-----" + position + "----isCanDelete---" + isCanDelete);
		this.setCheckChange(viewHolder, picVO);

		List<ImageView> imglist = new ArrayList<ImageView>();
		imglist.add(viewHolder.img_photo);

		for (int i = 0; i < imglist.size(); i++) {
			final ImageView imageView = imglist.get(i);// 通过中间变量imageView设置背景或者图片

			// On a cache hit the bitmap is shown and the photo id is stored in the view tag.
			// Otherwise a placeholder background is shown, and a download starts only when
			// cacheMap.isFirstLoad returns true for this id.
			if (cacheMap.isLoaded(picId)) {
				Bitmap bmp = cacheMap.get(picId);
				imageView.setImageBitmap(bmp);
				imageView.setTag(picId);
			} else {
				imageView.setImageBitmap(null);
				imageView.setBackgroundResource(R.drawable.agentaml_defult);
				if (cacheMap.isFirstLoad(picId)) { // 下载图片
					String picUrl = "/map/servlet/downloadPictureServlet?attachmentType=05&attachmentId=" + picId
							+ "&fileToken=" + picTokey;
					String oherUrl = HttpClient.configOherUrl(context, picUrl, 1);
					LogUtil.debug(context, "加载图片url-----" + oherUrl);
					HttpClient.requestImageByUrlConnection(context, new OnImageLoadListener() {
						@Override
						public void onLoad(Bitmap bitmap) {
							// A non-null bitmap is cached under the photo id and the grid is
							// redrawn, so the next getView finds it through isLoaded. A null
							// result stores nothing and causes no redraw.
							if (bitmap != null) {
								cacheMap.put(picId, bitmap);

								notifyDataSetChanged();
							}
						}
					}, oherUrl);
				}

			}
		}

		return convertView;
	}

	/**
	 * @Description： 设置gridviewitem的checkbox的change事件。
	 * @param viewHolder
	 * @param picVO
	 *            void
	 */
	private void setCheckChange(final ViewHolder viewHolder, final PicVO picVO) {
		viewHolder.rb_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Ticking a photo whose isCanDelete is false shows an alert and unticks the box.
				// That setChecked(false) re-enters this listener with isChecked false, finds the
				// photo absent from the list and changes nothing.
				if (isChecked) {
					if (!picVO.isCanDelete()) {
						CusAlertDialogUtil.longTextAlert(context, "该影像正在被行销使用，暂时不能删除");
						viewHolder.rb_select.setChecked(!isChecked);
					} else {
						if (!allPicVOList.contains(picVO)) {
							LogUtil.debug(context, "allPicVOList.add(PicVO)====" + listViewSeletePositation);
							allPicVOList.add(picVO);
						}
					}

				} else {
					if (allPicVOList.contains(picVO)) {
						LogUtil.debug(context, "allPicVOList.remove(PicVO)====" + listViewSeletePositation);
						allPicVOList.remove(picVO);
					}

				}

			}
		});
	}

	/**
	 * @Description： 从缓存中取得用于预览的bitmap。
	 * @param position
	 * @return Bitmap
	 */
	public Bitmap getPreviewBitMap(int position) {
		// Returns null when the grid entry at position is null, otherwise whatever the cache
		// returns for its file id.
		Bitmap bitmap = null;
		final PicVO picVO = gridviewItemPicVolist.get(position); // 通过position，找到对应的图片picVO。
		if (picVO == null) {
			return bitmap;
		} else {
			final Long picId = picVO.getFileId();
			bitmap = cacheMap.get(picId);
			return bitmap;
		}

	}

	class ViewHolder {
		ImageView img_photo;
		CheckBox rb_select;
	}

}
