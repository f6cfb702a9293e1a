/*
 * Binds a list of messages to rows that show the push time, the content (cut short when long), a
 * selection marker and a strip of picture thumbnails. The marker's visibility follows the shared
 * isShowed flag, and its image follows each message's selected state. Rows are reused through a
 * Holder kept in the view tag, and each row's thumbnail ImageViews are kept in the strip's own tag
 * so a reused row keeps them. Thumbnails are read from the ImageCacheMap; when one is missing, a
 * download starts, and its callback stores the bitmap and calls notifyDataSetChanged so the rows
 * are bound again. reFreshButton and reFreshData change the flag or the list and then ask the list
 * to redraw.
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

/**
 * 消息详情列表数据适配器
 */
public class HZDetailItemAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, create thumbnail views, build and send image requests, and start the
     * full-image screen.
     */
    private Context mContext;

    /**
     * 是否显示多选框按钮标志
     */
    private boolean isShowed;

    /**
     * Held by reference, not copied; a null list gives zero rows.
     */
    private List<MessageVO> messageList;

    /**
     * Scratch reference to the thumbnail being filled in the current loop pass; it is overwritten
     * on every pass, so the click listeners capture picId rather than this field.
     */
    private ImageView iv;

    /**
     * Points at the thumbnail list of whichever row was bound last; each row's own list lives in
     * its strip's tag.
     */
    private List<ImageView> imageList = null;

    /**
    * 内部类对象
    */
    public class Holder {
        public TextView time;
        public TextView content;
        public boolean isSelected;
        public LinearLayout hz_detail_Linear_layout;
        public ImageView imageView;// 批量多选框
    }

    /**
     * getView reads bitmaps and load state from this cache, and the download callback writes into
     * it.
     */
    private ImageCacheMap cacheMap = ImageCacheMap.get();

    public HZDetailItemAdapter(Context context, boolean isShowed, List<MessageVO> messageList) {
        this.mContext = context;
        this.isShowed = isShowed;
        this.messageList = messageList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list never calls getView for it.
        return messageList == null ? 0 : messageList.size();
    }

    @Override
    public Object getItem(int position) {
        return messageList == null ? 0 : messageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return messageList == null ? 0 : position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        // A row is inflated only when no recycled view is offered; otherwise its Holder is taken
        // back from the tag.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(mContext).inflate(com.talrolix.misp.asp.R.layout.hz_detail_item_adaper,
                    null);
            holder.time = (TextView) convertView.findViewById(com.talrolix.misp.asp.R.id.hz_detail_time);
            holder.content = (TextView) convertView.findViewById(com.talrolix.misp.asp.R.id.hz_detail_content);
            holder.imageView = (ImageView) convertView.findViewById(com.talrolix.misp.asp.R.id.hz_detail_select);
            holder.hz_detail_Linear_layout = (LinearLayout) convertView.findViewById(R.id.hz_detail_imgs);
            convertView.setTag(holder);
        }
        else {
            holder = (Holder) convertView.getTag();
        }

        // Set on every bind because a recycled row still carries the previous message's marker
        // state.
        if (isShowed) {
            holder.imageView.setVisibility(View.VISIBLE);
        }
        else {
            holder.imageView.setVisibility(View.GONE);
        }
        MessageVO messageVO = messageList.get(position);
        if (messageVO.isSelected()) {
            holder.imageView.setImageResource(com.talrolix.misp.asp.R.drawable.select);
        }
        else {
            holder.imageView.setImageResource(com.talrolix.misp.asp.R.drawable.unselect);
        }
        List<Long> pictureDataList = messageVO.getPictureIds();
        if (pictureDataList != null && !pictureDataList.isEmpty()) {
            LogUtil.debug(mContext, "position: " + position + " pictureDataList size: " + pictureDataList.size());
            holder.hz_detail_Linear_layout.setVisibility(View.VISIBLE);
            // 图片控件列表缓存在布局的tag中，随列表项复用
            imageList = (List<ImageView>) holder.hz_detail_Linear_layout.getTag();
            if (imageList == null) {
                imageList = new ArrayList<ImageView>();
                holder.hz_detail_Linear_layout.setTag(imageList);
            }
            // Matches the cached view count to the picture count. Example: a reused strip holds 4
            // views and this message has 2 pictures, so views 2 and 3 are hidden and views 0 and 1
            // are reused below. If the strip holds 1 view and there are 3 pictures, two null slots
            // are appended so the loop can fill them with set(i, ...).
            if (imageList.size() > pictureDataList.size()) {
                LogUtil.debug(">1", ""+imageList.size());
                for (int i = pictureDataList.size(); i < imageList.size(); i++) {
                    if(imageList.get(i) != null){
                    LogUtil.debug(">2", ""+i);
                    imageList.get(i).setVisibility(View.GONE);
                    }
                }
            }
            else if (imageList.size() < pictureDataList.size()) {
                LogUtil.info("<1", ""+imageList.size());
                for (int i = imageList.size(); i < pictureDataList.size(); i++) {
                    LogUtil.info("<2", ""+i);
                    imageList.add(null);
                }
            }
            // Each slot is reused when it holds a view. Otherwise a new clickable ImageView with a
            // fixed 145 by 146 pixel size and small margins is created, stored in the slot and
            // appended to the strip.
            for (int i = 0; i < pictureDataList.size(); i++) {
                if (imageList.size() > i) {
                    iv  = imageList.get(i);
                }
                else {
                    iv = null;
                }
                if (iv == null) {
                     iv = new ImageView(mContext);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(145, 146);
                    params.setMargins(5, 3, 5, 3);
                    iv.setClickable(true);
                    iv.setLayoutParams(params);
                    imageList.set(i, iv);
                    holder.hz_detail_Linear_layout.addView(iv);
                }
                // Made visible again because an earlier bind of this recycled row may have hidden
                // it.
                iv.setVisibility(View.VISIBLE);
                final Long picId = pictureDataList.get(i);
                if (position == 5) {
                    LogUtil.error(HZDetailItemAdapter.class, "picId： " + picId);
                }
                // On a cache hit, the bitmap is drawn only when the cache actually returns one,
                // and the view is tagged with the picture id.
                if (cacheMap.isLoaded(picId)) {
                    if (position == 5) {
                        LogUtil.error(HZDetailItemAdapter.class, "picId： " + picId + " isLoaded");
                    }
                    if(cacheMap.get(picId.longValue()) != null){
                        Bitmap bitmap = cacheMap.get(picId.longValue());
                        iv.setImageBitmap(bitmap);
                    }
                    iv.setTag(picId);

                }
                else {
                    if (position == 5) {
                        LogUtil.error(HZDetailItemAdapter.class, "picId： " + picId + " isnotnononononoLoaded");
                    }
                    // The placeholder goes on first so a recycled view does not keep showing
                    // another message's picture while this one loads.
                    iv.setImageResource(R.drawable.product_defalut_img);
                    // A request is sent only when isFirstLoad returns true for this id; otherwise
                    // the placeholder stays until a later bind finds the id loaded.
                    if (cacheMap.isFirstLoad(picId)) {
                        // The small-size picture URL is built from the servlet path and the
                        // picture id, then passed through configOherUrl.
                        String oherUrl = HttpClient.configOherUrl(mContext, "/map/servlet/getSmspPictureServlet?pictureId="
                                + picId + "&pictureType=small", 1);
                         HttpClient.requestImageByUrl(mContext, new OnImageLoadListener() {

                            @Override
                            public void onLoad(Bitmap bitmap) {
                                LogUtil.error(HZDetailItemAdapter.class, "picId： " +String.valueOf(picId) + " back");
                                // The bitmap is stored before notifyDataSetChanged, so the rows
                                // bound again can read it from the cache.
                                cacheMap.put(picId, bitmap);
                                notifyDataSetChanged();
                            }
                        }, oherUrl);
                    }
                }
                // The listener is replaced on every bind so it carries this picture's id; it
                // passes the id and whatever bitmap the cache holds at click time, which may be
                // null.
                iv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(mContext, HZShowImageActivity.class);
                         intent.putExtra("picId", picId);
                        intent.putExtra("bitmap", cacheMap.get(picId.longValue()));
                        mContext.startActivity(intent);
                    }
                });
            }
        }
        else {
            // Rows without pictures hide the whole strip, cached views included.
            holder.hz_detail_Linear_layout.setVisibility(View.GONE);
        }
        LogUtil.debug(getClass(), "messageVO.getContent() " + (messageVO.getContent() == null ? 0 : messageVO.getContent().length()));
        holder.time.setText(messageVO.getPushTime());
        // 字数过长做处理》70
        boolean flag = messageVO.getContent() != null;
        flag = flag && messageVO.getContent().length() > 70;
        // Example: content of 100 characters shows only its first 50, while 70 characters or fewer
        // are shown whole. Null content takes the else branch and sets null text. Both branches
        // limit the view to two lines.
        if (flag) {
            holder.content.setMaxLines(2);
            holder.content.setText(messageVO.getContent().substring(0, 50));
        }
        else {
            holder.content.setMaxLines(2);
            holder.content.setText(messageVO.getContent());
        }
        return convertView;
    }

    /**
    * 刷新按钮状态
    * @param isShowed
    * void
    */
    public void reFreshButton(boolean isShowed) {
        // Stores the flag, then sends both notifications so every visible row is bound again with
        // the new marker visibility.
        this.isShowed = isShowed;
        notifyDataSetInvalidated();
        notifyDataSetChanged();
    }

    /**
    * 刷新数据
    * @param messageList
    * @param isShowed
    * void
    */
    public void reFreshData(List<MessageVO> messageList, boolean isShowed) {
        // Replaces the list reference and the flag together, then redraws once.
        this.messageList = messageList;
        this.isShowed = isShowed;
        this.notifyDataSetChanged();
    }

}
