/*
 * Lists the values of SelectItemVO items in a dialog and reports the tapped item's key and value
 * to the listener. The adapter reads the dialog's list field on every call, so refreshData only
 * has to swap the field and notify. Both the cancel button and a selection dismiss the dialog.
 */
package com.talrolix.misp.asp.ui.builder.widget.dialog;

import android.app.Dialog;
import android.content.Context;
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
 * 下拉选择框：列出选项的描述，点选后把选项的代码和描述交给监听者并关闭。
 */
public class DropDialog extends Dialog {
    private final Context context;
    /**
     * Not final, because refreshData replaces it. The adapter and the click listener always read
     * the current field.
     */
    private List<SelectItemVO> list;
    private final DropSelecterLinstener dropSelecterLinstener;
    private String paramName;
    private DropListAdapter adapter;

    public DropDialog(Context context, int theme, List<SelectItemVO> list, DropSelecterLinstener dropSelecterLinstener) {
        super(context, theme);
        this.context = context;
        this.list = list;
        this.dropSelecterLinstener = dropSelecterLinstener;
    }

    /** paramName 为所属测算项的名称 */
    public DropDialog(Context context, int theme, List<SelectItemVO> list, DropSelecterLinstener dropSelecterLinstener,
                      String paramName) {
        this(context, theme, list, dropSelecterLinstener);
        this.paramName = paramName;
    }

    public void refreshData(List<SelectItemVO> list) {
        this.list = list;
        // The adapter stays null until onCreate has run. A list set before then is shown when the
        // adapter is first built.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drop_dialog);
        findViewById(R.id.drop_dialog_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ListView listView = (ListView) findViewById(R.id.drop_dialog_listview);
        adapter = new DropListAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row n is drawn from list.get(n), so the tapped position indexes the same list
                // the rows came from.
                SelectItemVO item = list.get(position);
                if (dropSelecterLinstener != null) {
                    // The key is reported as the code and the value as the text shown in the row.
                    dropSelecterLinstener.onSelecter(item.getKey(), item.getValue());
                }
                dismiss();
            }
        });
    }

    class DropListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // A null list gives an empty dialog instead of an exception.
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
            // Rows are recycled: a row view is inflated only once, and afterwards only its text is
            // reset.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.dialog_item, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.dialog_item_text)).setText(list.get(position).getValue());
            return convertView;
        }
    }

    public interface DropSelecterLinstener {
        void onSelecter(String key, String content);
    }
}
