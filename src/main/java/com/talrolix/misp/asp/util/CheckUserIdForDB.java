/*
 * Clears locally stored customer data when a different user is signed in, comparing the current
 * user id with the one last saved under "UserID" in shared storage.
 */
package com.talrolix.misp.asp.util;

import android.app.Activity;
import android.text.TextUtils;

import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.util.app.SharedUtil;
import com.talrolix.misp.asp.dao.AgentDao;
import com.talrolix.misp.asp.po.CustomerLabelPo;
import com.talrolix.misp.asp.po.CustomersPo;

/**
 * @description:是否更改数据库
 * 
 */
public class CheckUserIdForDB {
	
	/**
	 * On first run it only stores the id. A different non-empty id empties the CustomersPo and
	 * CustomerLabelPo tables, each only when its count is above zero, and then saves the new id.
	 * An equal id changes nothing.
	 */
	public static void checkUserId(Activity activity){
		// Concatenating with "" turns the id into a string so it can be compared with the saved
		// text.
		String userIdNow=AuthorizationManager.getUserId(activity) + "";
		String userIdLast=SharedUtil.getString(activity,"UserID");
		if(TextUtils.isEmpty(userIdLast)){
			SharedUtil.putString(activity, "UserID", userIdNow);
		}else if(!TextUtils.isEmpty(userIdLast) && !TextUtils.isEmpty(userIdNow) && !userIdLast.equals(userIdNow)){
			Integer zhunCountNew = AgentDao.getInstance(activity).getCount(CustomersPo.class);
        	if (zhunCountNew != null && zhunCountNew > 0) {
        		AgentDao.getInstance(activity).clearTable(CustomersPo.class);
        	}
        	Integer labelCount = AgentDao.getInstance(activity).getCount(CustomerLabelPo.class);
        	if (labelCount != null && labelCount > 0) {
        		AgentDao.getInstance(activity).clearTable(CustomerLabelPo.class);
        	}
			SharedUtil.putString(activity, "UserID", userIdNow);
		}
	} 

}
