/*
 * Gathers loaded pages into one list. After each page it compares the gathered count with the
 * expected total and tells a PagingListView either to stop loading or only to hide its loading
 * footer.
 */
package com.talrolix.android.ui.widget;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页控制器
 */
public class PagingController {
	private PagingListView listView;
	
	private List dataList  = new ArrayList();
	
	/**总共数量*/
	private int totalCount;
	
	private int nowCount; 
	
	private int pageNumber;
	
	public PagingController(PagingListView listView) {
		this.listView = listView;
	}
	
	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	
	public int getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	/**
	 * 是否还需要调用更多
	 * @return
	 */
	public boolean isCallLoadMore(){
        return getNowCount() < totalCount;
	}

	public int getNowCount() {
		return dataList.size();
	}
	
	/**
	 * Call setTotalCount first, because with a total of 0 any page closes loading. With a total of
	 * 45 and pages of 20, 20 and then 40 leave loading open, and a third page of 5 reaching 45
	 * closes it.
	 */
	public void putData(List list){
		if(list != null){
			dataList.addAll(list);
		}
		//不需要后续加载了
		if(!isCallLoadMore()){ 
			listView.closeLoadMore();
		}else {
			listView.closeLoadingView();
		}
	}
	
	/**
	 * Only empties the list; loading on the list view is turned back on through its openLoadMore.
	 */
	public void clearData(){
		dataList.clear();
	}
	
	public List getData(){
        return dataList;		
	}
	
	public static PagingController get(PagingListView listView){
		return new PagingController(listView);
	}
	
}
