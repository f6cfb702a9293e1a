/*
 * Shows the user's tools as rows, each with an icon and a name. The icon URL is built from the
 * tool id, and the module code given in the constructor or reFresh decides which of two image
 * views in the row holds the icon. Icons are fetched through an HttpClient callback. Each target
 * image view is first tagged with its URL, and the callback draws the bitmap only if the tag still
 * matches, so a recycled row doesn't show an icon meant for an earlier item.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.listener.OnImageLoadListener;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.tools.ToolsUrlVO;

import java.util.List;

/**
 * 我的工具列表的adapter
 */
public class MyToolsNewAdapter extends BaseAdapter {

    private Context        context;
    private List<ToolsUrlVO> list;
    /**
     * Decides where every row's icon goes; reFresh replaces it together with the list.
     */
    private String moduleCode;

    public MyToolsNewAdapter(Context context, List<ToolsUrlVO> data, String moduleCode) {
        this.context = context;
        this.list = data;
        this.moduleCode = moduleCode;
    }

    public void reFresh(List<ToolsUrlVO> data, String moduleCode_new) {
        this.list = data;
        this.moduleCode = moduleCode_new;
        this.notifyDataSetChanged();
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
        return list == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.mytools_item, null);
            holder = new ViewHolder();
            holder.edd_tools = (ImageView) convertView.findViewById(R.id.eddtools_iv);
            holder.tools_left = (ImageView) convertView.findViewById(R.id.mytools_iv_left);
            holder.toolsName = (TextView) convertView.findViewById(R.id.mytools_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ToolsUrlVO urlVO =list.get(position);
        // The picture request path carries the tool id as the file id, and configOherUrl turns it
        // into the full URL.
        String appedUrl = "/map/getPicture.action?method=getImgById&fileId=" + urlVO.getToolsId();
        final String oherUrl = HttpClient.configOherUrl(context, appedUrl, 1);
        LogUtil.debug(getClass(), " oherUrl "+oherUrl);
        // Modules "49" and "27" show the icon in edd_tools and hide the left image; every other
        // code, including null, does the reverse.
        if("49".equals(moduleCode) || "27".equals(moduleCode)){
        	holder.edd_tools.setVisibility(View.VISIBLE);
        	holder.tools_left.setVisibility(View.GONE);
        	holder.edd_tools.setTag(oherUrl);
        	// The listener is an anonymous class, so it can only capture a final local copy of the
        	// holder.
        	final ViewHolder holder2 = holder;
        	HttpClient.requestImageByUrlConnection(context, new OnImageLoadListener() {
				@Override
				public void onLoad(Bitmap bitmap) {
					// If the row was reused for another tool before the load finished, the tag
					// holds a different URL and the bitmap is dropped; a null bitmap leaves the
					// previous image in place.
					if(holder2.edd_tools.getTag()!=null && holder2.edd_tools.getTag().equals(oherUrl)){
						if (bitmap != null) {
							holder2.edd_tools.setImageBitmap(bitmap);
						} 
					}
				}
			}, oherUrl);
        }else{
        	holder.edd_tools.setVisibility(View.GONE);
            holder.tools_left.setVisibility(View.VISIBLE);
            holder.tools_left.setTag(oherUrl);
            final  ViewHolder holder1 = holder;
			HttpClient.requestImageByUrlConnection(context, new OnImageLoadListener() {
				@Override
				public void onLoad(Bitmap bitmap) {
					// Same stale-row check as above, applied to the left image view.
					if(holder1.tools_left.getTag()!=null && holder1.tools_left.getTag().equals(oherUrl)){
						if (bitmap != null) {
							holder1.tools_left.setImageBitmap(bitmap);
						} 
					}
				}
			}, oherUrl);
        }
        holder.toolsName.setText(urlVO.getToolsName());
        return convertView;
    }

    class ViewHolder {
        TextView  toolsName;
        ImageView tools_left;
        ImageView edd_tools;
    }
    
    
}
