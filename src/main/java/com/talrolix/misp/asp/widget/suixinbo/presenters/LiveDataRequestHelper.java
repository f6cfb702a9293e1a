/*
 * Builds the paged live-room list request and sends it through HttpClient, so the reply comes back
 * on the given Handler. The request carries a LivePersonnelVO describing the caller: the user
 * type, the SDK app id and, for two user types, a login account.
 */
package com.talrolix.misp.asp.widget.suixinbo.presenters;

import android.content.Context;
import android.os.Handler;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.net.helper.InternalInfo;
import com.talrolix.misp.asp.constants.ServerCode;
import com.talrolix.misp.asp.pub.vo.liveTelectcast.LivePersonnelVO;
import com.talrolix.misp.asp.pub.vo.liveTelectcast.OnDemandListRequestVO;

/**
 * 直播间列表请求，返回LiveRoomListResponseVO
 */
public class LiveDataRequestHelper {

	/**
	 * @param index 起始位置
	 * @param size 每页条数
	 */
	public static void reauestLiveList(Context context, Handler requestHandler, int index, int size) {
		OnDemandListRequestVO requestVO = new OnDemandListRequestVO();
		requestVO.setIndex(index);
		requestVO.setSize(size);
		String userType = AuthorizationManager.getLoginChecked(context);
		LivePersonnelVO livePersonnel = new LivePersonnelVO();
		livePersonnel.setUserType(userType);
		livePersonnel.setSdkAppId(HttpClient.getLiveSdkAppid(context));
		// The user type decides where the account name comes from: "01" reads AuthorizationManager
		// and "02" reads InternalInfo, while any other type leaves the account unset. The "" +
		// concatenation turns a null name into the text "null".
		if ("01".equals(userType)) {
			livePersonnel.setLoginAccount("" + AuthorizationManager.getUserName(context));
		} else if ("02".equals(userType)) {
			livePersonnel.setLoginAccount("" + InternalInfo.getUserName(context));
		}
		requestVO.setLivePersonnel(livePersonnel);
		HttpClient.requestTextSetUser(context, requestHandler, ServerCode.LIVEING_ROOM_LIST, requestVO);
	}
}
