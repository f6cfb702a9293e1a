/*
 * Lists amount options, each shown by its count, and reports the tapped row's position and count
 * text to a callback before closing. The dialog holds the list, and the inner adapter reads that
 * field directly, so refreshData can swap the list and have the rows redraw. The views are looked
 * up and the adapter is built in onCreate, which runs when the dialog is first shown.
 */
package com.talrolix.misp.asp.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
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
import com.talrolix.misp.asp.pub.vo.promotions.AmountConfigVO;

import java.util.List;

public class DropDialog extends Dialog {
    private Context context;
    private List<AmountConfigVO> list;
    private DropSelecterLinstener dropSelecterLinstener;
    private ListView listView;
    private String selectText;
    private ImageView imageView;
    private DropListAdatper adatper;
    private static String tag = DropDialog.class.getSimpleName();

    public DropDialog(Context context, int dialog, List<AmountConfigVO> list,
                      DropSelecterLinstener dropSelecterLinstener) {
        super(context, dialog);
        this.list = list;
        this.context = context;
        this.dropSelecterLinstener = dropSelecterLinstener;
    }

    /**
     * adatper is created only in onCreate, so this must be called after the dialog has been
     * created. It replaces the list the adapter reads and redraws the rows.
     */
    public void refreshData(List<AmountConfigVO> list) {
        this.list = list;
        adatper.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.drop_dialog);
        listView = (ListView) findViewById(R.id.drop_dialog_listview);
        imageView = (ImageView) findViewById(R.id.drop_dialog_cancle);
        // The dialog closes on the first touch event the image receives instead of waiting for a
        // click. Returning false leaves that event unconsumed.
        imageView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the adapter, so it is the current list entry at that
                // position. Its count becomes the reported text, so a count of 50 is sent as "50".
                AmountConfigVO amountConfigVO = (AmountConfigVO) parent.getAdapter().getItem(position);
                selectText = amountConfigVO.getCount() + "";
                if (dropSelecterLinstener != null) {
                    dropSelecterLinstener.onSelecter(position, selectText);
                }
                dismiss();
            }
        });
        adatper = new DropListAdatper();
        listView.setAdapter(adatper);
        super.onCreate(savedInstanceState);
    }

    class DropListAdatper extends BaseAdapter {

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
            // Ids come from the element's hashCode, so equal elements share an id.
            return list.get(position).hashCode();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AmountConfigVO vo = list.get(position);
            TextView tv;
            // Reused rows carry their TextView in the tag, which skips the lookup for recycled
            // views.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.dialog_item, null);
                tv = (TextView) convertView.findViewById(R.id.dialog_item_text);
                convertView.setTag(tv);
            } else {
                tv = (TextView) convertView.getTag();
            }
            tv.setText(vo.getCount() + "");
            return convertView;
        }
    }

    public interface DropSelecterLinstener {
        void onSelecter(int position, String context);
    }
}
