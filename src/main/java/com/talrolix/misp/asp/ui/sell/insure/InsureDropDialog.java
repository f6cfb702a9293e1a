/*
 * Shows a list of SelectItemVO entries in a dialog; tapping a row trims its key and value, hands
 * them to the supplied listener and closes the dialog. Each constructor stores one of two listener
 * types: position plus text, or key plus value. The adapter reads the list field on every call, so
 * refreshData only swaps the reference and notifies. Views are found in onCreate, so title changes
 * work only once the dialog has been created.
 */
package com.talrolix.misp.asp.ui.sell.insure;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.permiums.SelectItemVO;

import java.util.List;

/**
 *类描述：险种的下拉框自定义组件
 */
public class InsureDropDialog extends Dialog {
	private static String tag = InsureDropDialog.class.getSimpleName();
	private List<SelectItemVO> list;
	private Context context;
	private ListView listView;
	private TextView tvDialogTitle;
	private ImageView imageView;
	private DropListAdatper adatper;
	private String selectText;
	/**
	 * Set only by the key/value constructor; the position/text listener is set only by the other
	 * one, and each is null-checked on selection.
	 */
	private InsureDropSelecterKeyValueLinstener dropSeleKeyAndValeuLinstener;
	private InsureDropSelecterLinstener  dropSelecterLinstener;
	
	public InsureDropDialog(Context context, int theme, List<SelectItemVO> list,InsureDropSelecterLinstener dropSelecterLinstener) {
		super(context, theme);
		this.list = list;
		this.context = context;
		adatper = new DropListAdatper();
		this.dropSelecterLinstener = dropSelecterLinstener;
	}

	public InsureDropDialog(Context context,int theme,List<SelectItemVO> list, InsureDropSelecterKeyValueLinstener dropSeleKeyAndValeuLinstener, String... strings){
		super(context, theme);
		this.list = list;
		this.context = context;
		adatper = new DropListAdatper();
		this.dropSeleKeyAndValeuLinstener = dropSeleKeyAndValeuLinstener;
	}
	
	/**
	 * The adapter reads the list field directly, so the new list shows at the next redraw the
	 * notify triggers.
	 */
	public void refreshData(List<SelectItemVO> list) {
		this.list = list;
		adatper.notifyDataSetChanged();
	}
	
	/**
	 * Has no effect before onCreate has found the title view, or when the title is null or empty.
	 */
	public void setDialogTitle(String title){
		if (!TextUtils.isEmpty(title) && tvDialogTitle != null){
			tvDialogTitle.setText(title);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.drop_dialog);
		listView = (ListView)findViewById(R.id.drop_dialog_listview);
		tvDialogTitle = (TextView)findViewById(R.id.tv_title);
		imageView = (ImageView) findViewById(R.id.drop_dialog_cancle);
		// Any touch on the close image dismisses the dialog; returning false leaves the event for
		// other handlers.
		imageView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				dismiss();
				return false;
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				SelectItemVO vo = (SelectItemVO)parent.getAdapter().getItem(position);
				// Both key and value must be non-null, since they are trimmed before the listeners
				// get them.
				String key = vo.getKey().trim();
				selectText = vo.getValue().trim();
				if(dropSelecterLinstener != null)
					dropSelecterLinstener.onSelecter(position,selectText);
				if (dropSeleKeyAndValeuLinstener != null)
				    dropSeleKeyAndValeuLinstener.onSelecterKeyValue(key,selectText);//传key和value两个
				InsureDropDialog.this.dismiss();
			}
		});
		listView.setAdapter(adatper);
		super.onCreate(savedInstanceState);
	}
	
	class DropListAdatper extends BaseAdapter{
		@Override
		public int getCount() {
			return list.size();
		}
		@Override
		public Object getItem(int position) {
			return list.get(position);
		}
		@Override
		public long getItemId(int position) {
			// Uses the item's hash code, so two equal items give the same id.
			return list.get(position).hashCode();
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			SelectItemVO itemVO = list.get(position);
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.dialog_item, null);
				viewHolder.textView = (TextView)convertView.findViewById(R.id.dialog_item_text);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder)convertView.getTag();
			}
			// The first row gets the top background and the last row the bottom one; with a single
			// item, position 0 is checked first, so it gets the top background.
			if(position == 0){
				viewHolder.textView.setBackgroundResource(R.drawable.selector_above_item_bg);
			}else if(position == list.size()-1){
				viewHolder.textView.setBackgroundResource(R.drawable.selector_bottom_item_bg);
			}else{
				viewHolder.textView.setBackgroundResource(R.drawable.selector_middle_item_bg);
			}
			
			viewHolder.textView.setText(itemVO.getValue());
			return convertView;
		}
	}
	
	class ViewHolder{
		TextView textView;
	}
	
	public interface InsureDropSelecterLinstener{
		void onSelecter(int position,String text);
	}

	public interface InsureDropSelecterKeyValueLinstener{
		void onSelecterKeyValue(String key,String value);
	}
}
