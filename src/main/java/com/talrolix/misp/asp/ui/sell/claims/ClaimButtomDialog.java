/*
 * Shows a dialog anchored at the bottom of the screen and stretched to its full width, listing
 * ClaimSelectVO entries with a name, a telephone and a selection icon for each. Tapping a row
 * marks that entry selected and clears every other entry's flag. It then passes the entry's name,
 * telephone and stored position to the optional listener and dismisses itself. The dialog and its
 * inner adapter share the list field, so whatever list refreshData last stored is what the adapter
 * draws.
 */
package com.talrolix.misp.asp.ui.sell.claims;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talrolix.misp.asp.R;

import java.util.List;

public class ClaimButtomDialog extends Dialog {

	private ListView listView;
	private TextView title;
	private Context context;
	/**
	 * Trimmed telephone of the most recently tapped entry.
	 */
	private String selectText;
	private List<ClaimSelectVO> list;
	private DropListAdatper adatper;
	private ClaimDropSelecterKeyValueLinstener dropSeleKeyAndValeuLinstener; 
	
	/**
	 * Key receives the entry's name and Value its telephone. position is the entry's own
	 * getPosition value, not the row index in the list.
	 */
	public interface ClaimDropSelecterKeyValueLinstener{
		public void onSelecterKeyValue(String Key,String Value,Integer position);
	} 
	
	/**
	 * The adapter reads the list field lazily, so the list must be non-null before the dialog is
	 * shown, because getCount calls list.size().
	 */
	public ClaimButtomDialog(Context context, int theme,List<ClaimSelectVO> list,ClaimDropSelecterKeyValueLinstener dropSeleKeyAndValeuLinstener, String... str) {
		super(context, theme);
		this.list=list;
		this.context = context;
		adatper=new DropListAdatper();
		this.dropSeleKeyAndValeuLinstener = dropSeleKeyAndValeuLinstener;
	}
	
	/**
	 * No new adapter is needed because the adapter reads the outer list field on every call, so
	 * notifying it is enough to redraw from the new list.
	 */
	public void refreshData(List<ClaimSelectVO> list){
		this.list=list;
		adatper.notifyDataSetChanged();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.claim_dialog);
		listView=(ListView) findViewById(R.id.lv_buttom_dialog);
		title = (TextView) findViewById(R.id.dialog_title);
		title.setText("选择受益人");
		Window window = this.getWindow();
		window.setWindowAnimations(R.style.pupwindow_anim);
		window.setGravity(Gravity.BOTTOM);
		// The window width is set to the display width so the bottom-gravity dialog spans the
		// screen.
		WindowManager m = window.getWindowManager();
		Display d = m.getDefaultDisplay(); //为获取屏幕宽、高
		android.view.WindowManager.LayoutParams p = getWindow().getAttributes(); //获取对话框当前的参数值
		p.width = d.getWidth(); //宽度为当前屏幕的宽度
		getWindow().setAttributes(p); //设置生效
		setCanceledOnTouchOutside(true);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ClaimSelectVO vo=(ClaimSelectVO) parent.getAdapter().getItem(position);
				// getView is run again on the tapped row's view only to reach its ViewHolder, so
				// the tapped icon can be switched before the dialog closes.
				View v=parent.getAdapter().getView(position, view, null);
				ViewHolder holder=(ViewHolder) v.getTag();
				vo.setSelect(true);
				// Entries are compared by reference, leaving exactly one selected entry. With
				// three entries and the second tapped, entries 0 and 2 are cleared and the adapter
				// is notified once for each of them.
				for(int i=0; i<list.size();i++){
					if(list.get(i)!=vo){
						list.get(i).setSelect(false);
						adatper.notifyDataSetChanged();
					}
				}
				holder.dialogselect.setBackgroundResource(R.drawable.claim_dialogselect);
				// trim is called on the name and the telephone, so both must be non-null.
				String name = vo.getName().trim();
			    selectText= vo.getTel().trim();
				Integer pos= vo.getPosition();
				if(null != dropSeleKeyAndValeuLinstener) {
					dropSeleKeyAndValeuLinstener.onSelecterKeyValue(name,selectText,pos);
				}
				ClaimButtomDialog.this.dismiss();
			}
		});
		listView.setAdapter(adatper);
		
		super.onCreate(savedInstanceState);
		
	}
	
	/**
	 * Reads the enclosing dialog's list field on each call rather than keeping its own copy.
	 */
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
			// Row ids come from ClaimSelectVO.hashCode, so they are only as distinct as that
			// method makes them.
			return list.get(position).hashCode();
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ClaimSelectVO itemVO = list.get(position);
			ViewHolder viewHolder = null;
			// A new row is inflated and its holder stored as the view's tag. A recycled row reuses
			// the holder from its tag.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.claim_dialog_item, null);
				viewHolder.dialogname = (TextView) convertView.findViewById(R.id.tv_dialogname);
				viewHolder.dialogtel = (TextView) convertView.findViewById(R.id.tv_dialogtel);
				viewHolder.dialogselect= (ImageView) convertView.findViewById(R.id.iv_dialogselect);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.dialogname.setText(itemVO.getName());
			viewHolder.dialogtel.setText(itemVO.getTel());
			// Both branches set the icon because a recycled view still carries the background from
			// the entry it showed before.
			if(itemVO.isSelect()){
				itemVO.setSelect(true);
				viewHolder.dialogselect.setBackgroundResource(R.drawable.claim_dialogselect);
			}else{
				itemVO.setSelect(false);
				viewHolder.dialogselect.setBackgroundResource(R.drawable.claim_dialogunselect);
			}
			return convertView;
		}
	}
	
	class ViewHolder {
		TextView dialogname;
		TextView dialogtel;
		ImageView dialogselect;
	}
}
