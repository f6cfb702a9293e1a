/*
 * A list dialog of SelectItemVO rows that shows each row's value. A tap stores the row in result,
 * calls the listener (which reads it with getResult), and then dismisses. The cancel button
 * dismisses without calling the listener. The list is kept by reference.
 */
package com.talrolix.misp.asp.ui.sell.insure;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.permiums.SelectItemVO;

import java.util.List;

/**
 * 选项列表对话框：点击一项后记下所选项，交给监听者（监听者用getResult取值），然后关闭
 */
public class SelectItemDialog extends Dialog {
	private List<SelectItemVO> list;
	private Context context;
	private DialogInterface.OnClickListener listener;
	/**
	 * Null until the first tap; it keeps the last tapped row across later shows, including after a
	 * cancel.
	 */
	private SelectItemVO result;

	public SelectItemDialog(Context context, int theme, List<SelectItemVO> list,
			DialogInterface.OnClickListener listener) {
		super(context, theme);
		this.context = context;
		this.list = list;
		this.listener = listener;
	}

	public SelectItemVO getResult() {
		return result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drop_dialog);
		findViewById(R.id.tv_title).setVisibility(View.GONE);
		findViewById(R.id.drop_dialog_cancle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		ListView listView = (ListView) findViewById(R.id.drop_dialog_listview);
		listView.setAdapter(new ItemAdapter());
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Must be set before the listener runs, because listeners read it back through
				// getResult.
				result = list.get(position);
				if (listener != null) {
					// The tapped list position is passed as the which argument.
					listener.onClick(SelectItemDialog.this, position);
				}
				dismiss();
			}
		});
	}

	private class ItemAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// A null list shows no rows, so no tap can reach list.get.
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused; only new rows are inflated from the item layout.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.dialog_item, parent, false);
			}
			TextView textView = (TextView) convertView.findViewById(R.id.dialog_item_text);
			textView.setText(list.get(position).getValue());
			return convertView;
		}
	}
}
