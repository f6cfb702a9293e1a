/*
 * Backs a list view with one row per gift in a live room, showing the gift picture, its name and
 * its point worth. The gift list comes from the constructor or from reFresh, which swaps the list
 * and redraws. getView reuses row views through a ViewHolder kept as each view's tag, and loads
 * the picture with Glide from a URL built out of the gift's image path.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.BitmapWapper;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.liveTelectcast.LiveGiftVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播间礼物列表的适配器
 */
public class LiveGiftAdapter extends BaseAdapter {
    private List<LiveGiftVO> list;
    private Context          context;

    private Map<String, BitmapWapper> map = new HashMap<String, BitmapWapper>();

    public LiveGiftAdapter(Context context, List<LiveGiftVO> list) {
        this.context = context;
        this.list = list;
    }

    /** 重新刷新数据 */
    public void reFresh(List<LiveGiftVO> liv) {
        // The adapter keeps the caller's list reference as given, so the list must not be changed
        // behind its back without another notify.
        this.list = liv;
        notifyDataSetChanged();
    }
 
    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? 0 : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the row position.
        return list == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // On first inflation the three child views are looked up once and cached in the holder;
        // recycled views take the cached holder back from the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.live_gift_item, null);
            holder = new ViewHolder();
            holder.giftPic = (ImageView) convertView
                    .findViewById(R.id.gift_pic);
            holder.giftName = (TextView) convertView
                    .findViewById(R.id.gift_name);
            holder.giftPoint = (TextView) convertView
                    .findViewById(R.id.point_item_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The AdapterView only asks for positions below getCount, so this read happens only when
        // list is non-null.
        LiveGiftVO livevo = list.get(position);
        String appedUrl = livevo.getLocationImgPath();
        // HttpClient.configOherUrl turns the gift's image path into the full URL, called with mode
        // 1.
        String oherUrl = HttpClient.configOherUrl(context, appedUrl, 1);
        LogUtil.debug("oherUrl", oherUrl);
		// Glide binds the request to this ImageView, so a recycled row starts loading the new
		// gift's picture in place of the old one.
		Glide.with(context).load(oherUrl).into(holder.giftPic);
        holder.giftName.setText(livevo.getGiftName());
        // Concatenating with an empty string turns the worth into its text form before display.
        holder.giftPoint.setText(livevo.getWorthIntegral() + "");

        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        ImageView giftPic;
        TextView  giftName;
        TextView  giftPoint;
    }
}
