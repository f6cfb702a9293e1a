/*
 * Lists the certificate types that photos are filed under and opens AgentAmlPhotoDisplayActivity
 * for the tapped type. onCreateView builds the list and sends one request. onServerMessage closes
 * the progress dialog and, on a "200" reply, stores the type list and passes it to the adapter.
 * Row clicks index into that stored list, so its order must match what the adapter shows.
 */
package com.talrolix.misp.asp.ui.sell.agentaml;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.widget.PagingController;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.agent.AgentAlbumCertiResponseVO;
import com.talrolix.misp.asp.pub.vo.agent.AgentAlbumResponseVO;
import com.talrolix.misp.asp.pub.vo.agent.AgentAlbumVO;
import com.talrolix.misp.asp.pub.vo.agent.AlbumCertiTypeVO;
import com.talrolix.misp.asp.ui.adapter.AgentAmlPhotoAdapter;
import com.talrolix.misp.asp.ui.sell.insure.AbsFragment;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

import java.util.ArrayList;
import java.util.List;

/** 照片列表 **/
public class AgentAmlPhotosListFragment extends AbsFragment {
	private ListView listView;
	private AgentAlbumResponseVO responseVO;
	private List<AgentAlbumVO> albumListVO;
	private List<AlbumCertiTypeVO> certiTypeList;
	private List<AgentAmlPicListBean> albumBeanList = new ArrayList<AgentAmlPicListBean>();
	private AgentAmlPhotoAdapter adapter;
	private PagingController controller;
	private ImageView alert;
	@Override
	public void onServerMessage(Message msg) {
		
		// A null message or payload only closes the progress dialog; payloads of other types are
		// ignored.
		if (msg != null && msg.obj != null) {
			if (msg.obj instanceof AgentAlbumCertiResponseVO) {
				AgentAlbumCertiResponseVO aACResp = (AgentAlbumCertiResponseVO) msg.obj;
				if (! "200".equals(aACResp.getCode())) {
					ProgressDialogUtil.closeDefalutProgerss();
					ToastUtil.showLongToast(getActivity(), aACResp.getMessage());
				} else {
					ProgressDialogUtil.closeDefalutProgerss();
					// Kept in a field because the click listener reads types from it by row
					// position.
					certiTypeList=aACResp.getCertiTypeList();
					adapter.reFresh(certiTypeList);
				}
			}
		} else {
			ProgressDialogUtil.closeDefalutProgerss();
		}

		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View photosListView = inflater.inflate(R.layout.agentaml_photoslist, null);
		initView(photosListView);
		ProgressDialogUtil.showStyle1Progerss(this.getActivity(), null);
		getData();
		return photosListView;
	}
	
	private void getData() {
		// The request carries an empty MapRequestVO. The reply reaches onServerMessage through
		// requestHandler.
		ProgressDialogUtil.showStyle1Progerss(this.getActivity(), null);
		MapRequestVO mapRequestVO = new MapRequestVO(); 
		HttpClient.requestTextSetUser(this.getActivity(), requestHandler, "7036", mapRequestVO);
	}
	private void initView(View photosListView) {
		listView = (ListView) photosListView.findViewById(R.id.photo_list);
		
		alert = (ImageView) photosListView.findViewById(R.id.img_nodata);
		adapter = new AgentAmlPhotoAdapter(this.getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row position indexes certiTypeList directly. The two extras use the names
				// AgentAmlPhotoDisplayActivity reads in onCreate.
				AlbumCertiTypeVO typeVO = certiTypeList.get(position);
				String certiType = typeVO.getCertiType();
				String certiTypeDesc = typeVO.getCertiTypeDesc();
				Intent intent = new Intent(getActivity(),AgentAmlPhotoDisplayActivity.class);
				intent.putExtra("certiType", certiType);
				intent.putExtra("certiTypeDesc", certiTypeDesc);
				startActivity(intent);
			}
		});
	}
}
