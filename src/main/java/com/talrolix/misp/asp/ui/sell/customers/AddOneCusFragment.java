/*
 * Shows the device contacts as a letter-indexed list from which exactly one is picked and handed
 * back to the launching activity. onCreateView loads the contacts through CustomersUtil and passes
 * them to SingleAdapter.reFresh. reFresh rebuilds the pinyin headers and records, for each
 * contact, whether CustomersUtil.isAdded reports it as already added. Each row then shows either a
 * disabled added badge or an active add badge. Tapping an active badge on a contact that passes
 * CustomersUtil.canAdd calls itemClick through AddContactListener, which returns the chosen
 * SortModel as result 108 and finishes. Nothing is uploaded from here.
 */
package com.talrolix.misp.asp.ui.sell.customers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.ui.sell.insure.AbsFragment;
import com.talrolix.misp.asp.util.PingYinUtil;
import com.talrolix.misp.asp.util.customelistrsort.SideBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;

public class AddOneCusFragment extends AbsFragment implements AddContactsActivity.AddContactListener {

    private TextView mEaddDialog;
    private SideBar mSidebar;
    private ListView mListview;

    private ImageView mNodatapic;
    private RelativeLayout mFrameList;

    private SingleAdapter adapter;
    private List<SortModel> sortModels;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.debug(getClass()," " +
            " AddOneCusFragment onCreateView()");
        View view = inflater.inflate(R.layout.addsingle_contact_fragment, null);
        initView(view);
        sortModels = CustomersUtil.initContactsToModels(getActivity());
        adapter.reFresh(sortModels);
        if (sortModels == null || sortModels.size() <=0){
            mFrameList.setVisibility(View.GONE);
            mNodatapic.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * This screen sends no requests, so the only handling is closing the progress dialog when the
     * message or its payload is null.
     */
    @Override public void onServerMessage(Message msg) {
        LogUtil.debug(getActivity(),"serverMessage----in");
        if (msg == null || msg.obj == null) {
            ProgressDialogUtil.closeDefalutProgerss();
            return;  //消息为空
        }
    }

    private void initView(View view) {
        mEaddDialog = (TextView) view.findViewById(R.id.eadd_dialog);
        mSidebar = (SideBar) view.findViewById(R.id.sidebar);
        mListview = (ListView) view.findViewById(R.id.listview);
        mFrameList = (RelativeLayout) view.findViewById(R.id.frame_list);
        mNodatapic = (ImageView)view.findViewById(R.id.nodatapic);
        mSidebar.setTextView(mEaddDialog);
        // The adapter starts with a null list, so its added-check returns early; the real list
        // arrives through reFresh in onCreateView.
        adapter = new SingleAdapter(getActivity(),null,this);
        mListview.setAdapter(adapter);
        mSidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    mListview.setSelection(position);
                }
            }
        });
    }

    /**
     * Ignores out-of-range positions. Otherwise it puts the chosen contact into the result Intent
     * as a Serializable extra keyed by SortModel's simple class name, so the receiver must read it
     * with that same key.
     */
    @Override public void itemClick(int position) {
        if (sortModels == null || sortModels.size()<=position){
            LogUtil.debug(getActivity(),"itemclick ====error");
            return;
        }
        SortModel sortModel = sortModels.get(position);
        Intent intent = new Intent();
        Bundle bundles = new Bundle();
        bundles.putSerializable(SortModel.class.getSimpleName(),sortModel);
        intent.putExtras(bundles);
        getActivity().setResult(108,intent);
        getActivity().finish();
    }

    private class SingleAdapter extends BaseAdapter implements SectionIndexer {
        private List<SortModel> sortList;
        Context mContext;
        private AddContactsActivity.AddContactListener mListener;
        private String[] pinYinArray;
        /**
         * Maps each contact to its CustomersUtil.isAdded result, so here true means already added
         * and its badge disabled.
         */
        private Map<SortModel,Boolean> canAddMap = new HashMap<>();

        public void reFresh(List<SortModel> sortList) {
            this.sortList = sortList;
            pinYinArray = PingYinUtil.sortListToPinYinList(sortList);
            // The map must be rebuilt before notifyDataSetChanged, because getView unboxes the map
            // entry for every row it draws.
            setCustomerAddedTag();
            notifyDataSetChanged();
        }

        private void setCustomerAddedTag() {
            if (sortList == null){
                return;
            }
            canAddMap.clear();
            // No scheduler is set, so the pipeline runs entirely on the calling thread before
            // subscribe() returns, and unsubscribe only releases the subscription. Null contacts
            // are filtered out and get no map entry.
            Subscription subscription = Observable.from(sortList).filter(new Func1<SortModel, Boolean>() {
                @Override public Boolean call(SortModel sortModel) {
                    return sortModel != null;
                }
            }).map(new Func1<SortModel, Boolean>() {
                @Override public Boolean call(SortModel sortModel) {
                    boolean isAdded = CustomersUtil.isAdded(sortModel,mContext);
                    canAddMap.put(sortModel,isAdded);
                    return isAdded;
                }
            }).subscribe();
            subscription.unsubscribe();
        }

        public SingleAdapter(Context context, List<SortModel> sortList, AddContactsActivity.AddContactListener listener) {
            this.mListener = listener;
            mContext = context;
            this.sortList = sortList;
            pinYinArray = PingYinUtil.sortListToPinYinList(sortList);
            setCustomerAddedTag();
        }

        @Override
        public int getCount() {
            return sortList == null ? 0 : sortList.size();
        }

        @Override
        public Object getItem(int position) {
            return sortList == null ? 0 : sortList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return sortList == null ? 0 : position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).
                    inflate(R.layout.singlecontact_item, null);
                viewHolder = new ViewHolder();
                viewHolder.item_customername = (TextView) convertView.
                    findViewById(R.id.item_customername);
                viewHolder.li_shoupinyin = (LinearLayout) convertView.
                    findViewById(R.id.li_shoupinyin);
                viewHolder.alpha = (TextView) convertView.findViewById(R.id.alpha);
                viewHolder.tvIsAdded = (TextView) convertView.findViewById(R.id.tv_isadded);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final SortModel sortModel = sortList.get(position);
            // Reads the added flag that setCustomerAddedTag stored for this contact during the
            // last refresh.
            boolean isAdded = canAddMap.get(sortModel);
            // An added contact gets an unclickable badge with orange text on the added shape. Any
            // other contact gets a clickable white-text badge on the unadded shape.
            if (isAdded) {
                viewHolder.tvIsAdded.setFocusable(false);
                viewHolder.tvIsAdded.setClickable(false);
                viewHolder.tvIsAdded.setText("已添加");
                viewHolder.tvIsAdded.setTextColor(0xfffc8320);
                viewHolder.tvIsAdded.setBackgroundResource(R.drawable.shape_contact_added);
            } else {
                viewHolder.tvIsAdded.setFocusable(true);
                viewHolder.tvIsAdded.setClickable(true);
                viewHolder.tvIsAdded.setText("添加");
                viewHolder.tvIsAdded.setTextColor(0xffffffff);
                viewHolder.tvIsAdded.setBackgroundResource(R.drawable.shape_contact_unadded);
            }
            // The listener is attached to every row. The handler re-reads the map, so taps on
            // already-added contacts do nothing, a failing canAdd check shows the invalid-phone
            // toast, and only a valid, not-yet-added contact reaches itemClick.
            viewHolder.tvIsAdded.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    Boolean isAdded = canAddMap.get(sortModel);
                    if (!isAdded){
                        boolean canAdd = CustomersUtil.canAdd(sortModel);
                        if (!canAdd) {
                            ToastUtil.showLongToast(getActivity(),
                                "该联系人手机号不正确不能添加");
                        } else {
                            mListener.itemClick(position);
                        }
                    }
                }
            });
            // Shows the letter header only on the first row of each pinyin group; getPosition
            // returns -1 for rows that continue a group.
            if (position == getPosition(position)) {
                viewHolder.li_shoupinyin.setVisibility(View.VISIBLE);
                if (position >= 0) {
                    viewHolder.alpha.setText(pinYinArray[position]);
                }
            }else{
                viewHolder.li_shoupinyin.setVisibility(View.GONE);
            }
            viewHolder.item_customername.setText(sortList.get(position).getRealName());
            return convertView;
        }

        /**
         * Returns the un-upper-cased first character code of the row's pinyin, or -1 when the
         * array is missing.
         */
        @Override
        public int getSectionForPosition(int position) {
            if (pinYinArray != null && pinYinArray.length >= position) {
                return pinYinArray[position].charAt(0);
            }
            return -1;
        }

        // Returns the position if it starts a new letter section, otherwise -1
        public int getPosition(int position) {
            int section = getSectionForPosition(position);
            int beforesection = position >= 1 ? getSectionForPosition(position - 1) : 0;
            position = position == 0 ? 0 : (section == beforesection ? -1 : position);
            return position;
        }

        /**
         * Scans the rows from the top and returns the first index whose upper-cased initial equals
         * the touched letter; it returns -1 when no contact has that initial.
         */
        @Override
        public int getPositionForSection(int section) {
            for (int i = 0; i < getCount(); i++) {
                String sortStr = pinYinArray[i];
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public Object[] getSections() {
            return null;
        }

        private class ViewHolder {
            TextView item_customername;
            LinearLayout li_shoupinyin;
            TextView alpha;
            TextView tvIsAdded;
        }
    }
}
