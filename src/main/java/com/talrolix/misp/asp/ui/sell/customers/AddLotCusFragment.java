/*
 * Shows the device contacts as a letter-indexed list where several can be ticked, then uploads the
 * ticked ones as customers in one request. onCreateView loads the contacts through CustomersUtil,
 * and setCanAddToList pre-ticks every contact that is not yet added and passes
 * CustomersUtil.canAdd, recording that result in canAddMap. ContactsAdapter draws each row from
 * sortModels and selectSortModelList. Row taps come back through the AddLotContactsListener
 * callback itemClick, which toggles the selection and refreshes the list and the button count. The
 * confirm button converts the selection to CustomerVO objects and sends them, and onServerMessage
 * closes the activity with a result once the server answers "200".
 */
package com.talrolix.misp.asp.ui.sell.customers;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.constants.ServerCode;
import com.talrolix.misp.asp.pub.vo.customer.CustomerSyncRequestVO;
import com.talrolix.misp.asp.pub.vo.customer.CustomerVO;
import com.talrolix.misp.asp.ui.eadd.AddmembermanageActivity;
import com.talrolix.misp.asp.ui.sell.agentmission.collect.CustomerClassifyActivity;
import com.talrolix.misp.asp.ui.sell.goodstart.GoodStartCusAcitivity;
import com.talrolix.misp.asp.ui.sell.insure.AbsFragment;
import com.talrolix.misp.asp.util.PingYinUtil;
import com.talrolix.misp.asp.util.customelistrsort.SideBar;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;

public class AddLotCusFragment extends AbsFragment implements View.OnClickListener,
    AddContactsActivity.AddLotContactsListener {

    private TextView mEaddDialog;
    private SideBar mSidebar;
    private ListView mListview;
    private Button mBtSinglebutton;

    private ImageView mNodatapic;
    private RelativeLayout mFrameList;

    private ContactsAdapter adapter;
    private List<SortModel> sortModels;
    /**
     * Holds true only for contacts that are not yet added and pass CustomersUtil.canAdd, and false
     * for every other contact; a row tap checks it before forwarding to itemClick.
     */
    private Map<SortModel,Boolean> canAddMap = new HashMap<>();
    private List<CustomerVO> customerVOList = new ArrayList<>();
    /**
     * The currently ticked contacts. It is seeded by setCanAddToList, toggled by itemClick, read
     * by the adapter for row backgrounds, and read by takeModelListToCustomerList for the upload.
     */
    private List<SortModel> selectSortModelList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.debug(getClass(),"  AddLotCusFragment onCreateView()");
        View view = inflater.inflate(R.layout.addmany_contact_fragment, null);
        initView(view);
        // setCanAddToList must run before reFresh, because reFresh redraws the rows and the button
        // count from the selection that it fills.
        sortModels = CustomersUtil.initContactsToModels(getActivity());
        setCanAddToList();
        adapter.reFresh(sortModels);
        // A null or empty contact list hides the list frame and shows the no-data image instead.
        if (sortModels == null || sortModels.size() <=0){
            mFrameList.setVisibility(View.GONE);
            mNodatapic.setVisibility(View.VISIBLE);
        }
        return view;
    }

    private void setCanAddToList() {
        if (sortModels == null){
            return;
        }
        canAddMap.clear();
        // No scheduler is set, so subscribe() walks the whole list on the calling thread and
        // finishes before returning; unsubscribe afterwards only releases the subscription. The
        // Boolean emitted by map is never consumed, so all the work is done by side effects. For
        // example, a valid contact that is not yet added is ticked and mapped to true, while an
        // already-added contact is mapped to false and left unticked.
        Subscription subscription = Observable.from(sortModels).filter(new Func1<SortModel, Boolean>() {
            @Override public Boolean call(SortModel sortModel) {
                return sortModel != null;
            }
        }).map(new Func1<SortModel, Boolean>() {
            @Override public Boolean call(SortModel sortModel) {
                boolean canAdd = CustomersUtil.canAdd(sortModel);
                boolean isAdded = CustomersUtil.isAdded(sortModel,getActivity());
                if (!isAdded && selectSortModelList != null){
                    if (canAdd) {
                        selectSortModelList.add(sortModel);
                        canAddMap.put(sortModel,true);
                    }else{
                        canAddMap.put(sortModel,false);
                    }
                }else{
                    canAddMap.put(sortModel,false);
                }
                return isAdded;
            }
        }).subscribe();
        subscription.unsubscribe();
    }

    /**
     * A null message or null payload only closes the progress dialog. A MapResponseVO closes the
     * dialog, and on code "200" it sets result 109 and finishes the host activity; otherwise it
     * shows the server's message. Other payload types are ignored.
     */
    @Override public void onServerMessage(Message msg) {
        LogUtil.debug(getActivity(),"serverMessage----in");
        if (msg == null || msg.obj == null) {
            ProgressDialogUtil.closeDefalutProgerss();
            return;  //消息为空
        }
        if (msg.obj instanceof MapResponseVO) {
            ProgressDialogUtil.closeDefalutProgerss();
            MapResponseVO vo = (MapResponseVO) msg.obj;
            if ("200".equals(vo.getCode())) {
                getActivity().setResult(109);
                getActivity().finish();
            } else {
                ToastUtil.showLongToast(getActivity(), vo.getMessage());
            }
        }
    }

    private void initView(View view) {
        mEaddDialog = (TextView) view.findViewById(R.id.eadd_dialog);
        mSidebar = (SideBar) view.findViewById(R.id.sidebar);
        mListview = (ListView) view.findViewById(R.id.listview);
        mFrameList = (RelativeLayout) view.findViewById(R.id.frame_list);
        mNodatapic = (ImageView)view.findViewById(R.id.nodatapic);
        mBtSinglebutton = (Button) view.findViewById(R.id.bt_singlebutton);
        // This is the plain confirm label; buttonShowSelectNum later replaces it with a count
        // whenever something is ticked.
        mBtSinglebutton.setText("确认");
        mBtSinglebutton.setOnClickListener(this);
        mSidebar.setTextView(mEaddDialog);
        // The fragment itself is the adapter's listener, so badge taps in a row end up in
        // itemClick.
        adapter = new ContactsAdapter(getActivity(), this);
        mListview.setAdapter(adapter);
        // The touched letter's first character is looked up with getPositionForSection; -1 means
        // no contact falls under that letter, so the list stays where it is.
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_singlebutton:
                saveContactsToService();
                break;
        }
    }

    /**
     * The customer list is rebuilt from the current selection first. If nothing qualifies, it
     * returns before showing a dialog or sending anything. Otherwise it shows a progress dialog
     * and sends the batch under ServerCode.ADDMMANY_CONTACTS; the reply reaches onServerMessage
     * through requestHandler.
     */
    private void saveContactsToService() {
        takeModelListToCustomerList();
        if (customerVOList.size() <= 0){
            LogUtil.debug(getActivity(),"customerVOList.size() <= 0");
            return;
        }
        ProgressDialogUtil.showStyle1Progerss(getActivity(),null);
        CustomerSyncRequestVO requestVO = new CustomerSyncRequestVO();
        requestVO.setCustomerList(customerVOList);
        HttpClient.requestTextSetUser(getActivity(),requestHandler,
            ServerCode.ADDMMANY_CONTACTS,requestVO);
    }

    /**
     * The result lives in the shared customerVOList field, which is cleared on every call, so
     * pressing confirm twice never uploads duplicates from an earlier press.
     */
    private void takeModelListToCustomerList() {
        if (customerVOList == null) {
            customerVOList = new ArrayList<>();
        }
        customerVOList.clear();
        if (selectSortModelList == null){
            LogUtil.debug(getActivity(),"sortmodel ----is null");
            return;
        }
        for (SortModel sortModel : selectSortModelList) {
            String name = sortModel.getRealName();
            String mobile = sortModel.getMobile();
            // Contacts with an empty name or mobile are skipped here. Passing contacts are
            // converted, and their mobile becomes the customer's user name.
            boolean canAdd = !TextUtils.isEmpty(name) && !TextUtils.isEmpty(mobile);
            if (canAdd) {
                CustomerVO vo = new CustomerVO();
                vo.setRealName(name);
                vo.setUserName(mobile);
                // Each customer gets its own fresh list from getLabelList, not one shared list
                // instance.
                List<String> labelTypeVOList = getLabelList();
                vo.setLabelCodeList(labelTypeVOList);
                customerVOList.add(vo);
            }
        }
    }

    /**
     * Casts the host to AddContactsActivity, so this fragment must be hosted there. It compares
     * the launching screen name from getElaryJumpfrom with four activity class names, and each
     * match adds one or two fixed label codes. No match, including a null name, returns an empty
     * list.
     */
    private List<String> getLabelList() {
        List<String> labelList = new ArrayList<>();
        String elaryJumpfrom = ((AddContactsActivity) getActivity()).getElaryJumpfrom();
        if (CustomerCenterActivity.class.getName().equals(elaryJumpfrom)) {
            labelList.add("039");
        } else if (CustomerClassifyActivity.class.getName().equals(elaryJumpfrom)) {
            labelList.add("040");
        }else if(GoodStartCusAcitivity.class.getName().equals(elaryJumpfrom)){
            labelList.add("074");
            labelList.add("041");
        }else if(AddmembermanageActivity.class.getName().equals(elaryJumpfrom)){
            labelList.add("033");
            labelList.add("042");
        }
        return labelList;
    }

    /**
     * Ignores positions outside sortModels. Otherwise it toggles that contact in or out of the
     * selection, then redraws all rows, which also rebuilds the pinyin array, and updates the
     * button label.
     */
    @Override public void itemClick(int position, TextView checkBox) {
        if (sortModels == null || sortModels.size()<=position){
            LogUtil.debug(getActivity(),"itemclick ====error");
            return;
        }
        SortModel sortModel = sortModels.get(position);
        if (checkBox == null || sortModel == null) {
            return;
        }
        if (selectSortModelList.contains(sortModel)) {
            selectSortModelList.remove(sortModel);

        } else {
            selectSortModelList.add(sortModel);
        }
        adapter.reFresh(sortModels);
        buttonShowSelectNum();
    }

    /**
     * For example, three ticked contacts give "确认( 3 )" and zero ticked contacts give the plain
     * label. reFresh also calls this, so the button must already be bound when the adapter is
     * refreshed.
     */
    public void buttonShowSelectNum() {
        int count = selectSortModelList.size();
        if (count == 0){
            mBtSinglebutton.setText("确认");
        }else {
            StringBuilder builder = new StringBuilder();
            builder.append("确认");
            builder.append("( ");
            builder.append(count);
            builder.append(" )");
            mBtSinglebutton.setText(builder.toString());
        }
    }

    /**
     * Row index i in sortList matches index i in pinYinArray, which is built by PingYinUtil from
     * the same list. Section lookups read only the first character of each pinyin string.
     */
    private class ContactsAdapter extends BaseAdapter implements SectionIndexer {
        private List<SortModel> sortList;
        Context mContext;
        private AddContactsActivity.AddLotContactsListener listener;
        private String[] pinYinArray;

        public void reFresh(List<SortModel> sortList) {
            this.sortList = sortList;
            pinYinArray = PingYinUtil.sortListToPinYinList(sortList);
            notifyDataSetChanged();
            buttonShowSelectNum();
        }

        public ContactsAdapter(Context context, AddContactsActivity.AddLotContactsListener listener) {
            this.listener = listener;
            mContext = context;
            // sortList has not been assigned yet at this point; reFresh supplies the real list and
            // rebuilds the array from it.
            pinYinArray = PingYinUtil.sortListToPinYinList(sortList);
        }

        @Override
        public int getCount() {
            return sortList == null ? 0 : sortList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the boxed value 0 instead of an item when there is no list.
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
                    inflate(R.layout.manycontacts_item, null);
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
            // getView only runs when getCount is positive, which means sortList is non-null here.
            final SortModel sortModel = sortList.get(position);

            initManyCheckBox(position, viewHolder, sortModel);

            // The letter header is shown only on the first row of each letter group. getPosition
            // returns the row's own position for such rows and -1 otherwise.
            if (position == getPosition(position)) {
                viewHolder.li_shoupinyin.setVisibility(View.VISIBLE);
                if (position >= 0) {
                    viewHolder.alpha.setText(pinYinArray[position]);
                }
            } else {
                viewHolder.li_shoupinyin.setVisibility(View.GONE);
            }
            viewHolder.item_customername.setText(sortList.get(position).getRealName());
            return convertView;
        }

        /**
         * The badge background shows whether the contact is ticked. A tap first checks canAddMap,
         * and a false entry shows the "already added, no need to add again" toast. A true entry
         * then re-checks canAdd before toggling through listener.itemClick.
         */
        private void initManyCheckBox(final int position, final ViewHolder viewHolder,final SortModel sortModel) {
            boolean contains = selectSortModelList.contains(sortModel);
            viewHolder.tvIsAdded.setFocusable(true);
            viewHolder.tvIsAdded.setClickable(true);
            if (contains) {
                viewHolder.tvIsAdded.setBackgroundResource(R.drawable.addcontacts_addedbg);
            } else {
                viewHolder.tvIsAdded.setBackgroundResource(R.drawable.addcontacts_unadded);
            }
            viewHolder.tvIsAdded.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    boolean canAdd = CustomersUtil.canAdd(sortModel);
                    Boolean isAdded = canAddMap.get(sortModel);
                    if (!isAdded){
                        ToastUtil.showLongToastCenter(getActivity(),
                            "您已经添加了该联系人，不用再次添加");
                        return;
                    }
                    if (!canAdd) {
                        ToastUtil.showLongToastCenter(getActivity(),
                            "该联系人手机号不正确不能添加");
                    } else {
                        listener.itemClick(position, viewHolder.tvIsAdded);
                    }
                }
            });
        }

        /**
         * Returns the character code of the pinyin string's first character without upper-casing
         * it, for example 'L' (76) for "Li"; it returns -1 when there is no array.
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
            // Example with pinyin ["Li","Liu","Wang"]: position 1 has section 'L', the same as
            // position 0, so it returns -1. Position 2 has 'W', which differs, so it returns 2.
            // Position 0 always returns 0.
            int section = getSectionForPosition(position);
            int beforesection = position >= 1 ? getSectionForPosition(position - 1) : 0;
            position = position == 0 ? 0 : (section == beforesection ? -1 : position);
            return position;
        }

        /**
         * A linear scan that returns the first index whose upper-cased first pinyin character
         * equals the section. In the list above, 'W' returns 2 and an absent letter returns -1.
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

        /**
         * No section array is provided; the SideBar draws its own letters and relies only on
         * getPositionForSection.
         */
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
