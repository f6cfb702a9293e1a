/*
 * Shows a paged list of transfer policies for one status, which it reads from the fragment
 * arguments as "tag". onCreateView builds the views and requests page 1; onServerMessage takes
 * each reply, adds its rows to a PagingController cached under currentTab, and hands the adapter
 * everything loaded so far. Scrolling to the end asks for the next page that the controller
 * recorded. An empty list or a non-200 reply shows the no-data layout instead.
 */
package com.talrolix.misp.asp.ui.sell.recursionmagage;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.widget.PagingController;
import com.talrolix.android.ui.widget.PagingListView;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.transfer.TransferPolicyRequestVO;
import com.talrolix.misp.asp.pub.vo.transfer.TransferPolicyResponseVO;
import com.talrolix.misp.asp.pub.vo.transfer.TransferPolicyVO;
import com.talrolix.misp.asp.ui.adapter.RecursionManageAdapter;
import com.talrolix.misp.asp.ui.sell.insure.AbsFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecursionManageFragment extends AbsFragment {

	private String tag ;
	public RecursionManageFragment(){
	}
	public RecursionManageFragment(String tag){
		// The status is kept in the arguments, so a fragment the system re-creates asks for it too.
		Bundle args = new Bundle();
		args.putString("tag", tag);
		setArguments(args);
	}
	private PagingListView recursionLv;
	private PagingController controller;
	private RecursionManageAdapter adapter;
	private RelativeLayout relNotData;
	/**
	 * One PagingController per tab key, holding every page received so far and the next page
	 * number to request.
	 */
	private Map<String, PagingController> cacheMap = new HashMap<String, PagingController>();
	/**
	 * Key into cacheMap; the code here never assigns it another value.
	 */
	private String currentTab = "0";

	@Override
	public void onServerMessage(Message msg) {
		// Closes the dialog on every reply, including later pages where initData opened none.
		ProgressDialogUtil.closeDefalutProgerss();
		if(null!=msg.obj){
			TransferPolicyResponseVO responseVO = (TransferPolicyResponseVO)msg.obj;
			if("200".equals(responseVO.getCode())){
				List<TransferPolicyVO> transferPolicyVOList = responseVO.getTransferPolicyVOList();
				if(transferPolicyVOList!=null&&transferPolicyVOList.size()>0) {
					controller = cacheMap.get(currentTab);
					if (controller == null) {
						controller = PagingController.get(recursionLv);
						// Stores the page after the one just received, so a reply for page 1 makes
						// the next load request page 2.
						controller.setPageNumber(responseVO.getPageNo().intValue() + 1);
						controller.setTotalCount(responseVO.getTotalCount());// 总记录数
						controller.putData(transferPolicyVOList); // 存入缓存
						cacheMap.put(currentTab, controller);
					} else {
						controller.setPageNumber(responseVO.getPageNo().intValue() + 1);
						controller.putData(transferPolicyVOList); // 存入缓存
					}
					// putData accumulates rows across pages, so the adapter is refreshed with all
					// pages, not just this one.
					adapter.refrsh(controller.getData());
				}else {
					isShow(false);
				}
			}else{
				isShow(false);
				ToastUtil.showLongToast(getActivity(), responseVO.getMessage());
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		tag = getArguments().getString("tag");
		View view = inflater.inflate(R.layout.fragment_recursion_manage,null);
		initView(view);
		initData(1);
		return view;
	}

	private void initData(int pageNo){
		// Only the first page shows a blocking dialog; later pages come from the list's load-more
		// callback.
		if (pageNo == 1){
			ProgressDialogUtil.showStyle1Progerss(getActivity(), null);
		}
		TransferPolicyRequestVO requestVO = new TransferPolicyRequestVO();
		requestVO.setStatus(tag);
		requestVO.setPageNo(""+pageNo);
		HttpClient.requestTextSetUser(getActivity(), requestHandler, "7118", requestVO);
	}

	private void initView(View view){
		relNotData = (RelativeLayout)view.findViewById(R.id.rel_nodata);
		recursionLv = (PagingListView)view.findViewById(R.id.lv_recursion);
		adapter = new RecursionManageAdapter(getActivity(),null);
		recursionLv.setAdapter(adapter);
		controller = new PagingController(recursionLv);
		recursionLv.setOnLoadListener(new PagingListView.OnLoadListener() {
			@Override
			public void onLoad() {
				// Requests more only while the cached controller reports that more records remain.
				if (cacheMap.get(currentTab).isCallLoadMore()) {
					initData(cacheMap.get(currentTab).getPageNumber());
				}
			}
		});
	}

	/**
	 * True shows the list and hides the no-data layout; false does the reverse.
	 */
	private void isShow(Boolean is){
		if( is){
			relNotData.setVisibility(View.GONE);
			recursionLv.setVisibility(View.VISIBLE);
		}else{
			relNotData.setVisibility(View.VISIBLE);
			recursionLv.setVisibility(View.GONE);
		}
	}
}
