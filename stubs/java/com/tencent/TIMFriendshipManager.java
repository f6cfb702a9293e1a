// Stand-in for the Tencent IM SDK (not served on any registry): profiles. No profile service is here, so each identifier
// asked for is answered with a profile holding just that identifier (blank or duplicate ones are
// dropped).
package com.tencent;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class TIMFriendshipManager {
	private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

	public static TIMFriendshipManager getInstance() {
		return INSTANCE;
	}

	public void getUsersProfile(List<String> identifiers, final TIMValueCallBack<List<TIMUserProfile>> callBack) {
		final List<TIMUserProfile> profiles = new ArrayList<TIMUserProfile>();
		List<String> seen = new ArrayList<String>();
		if (identifiers != null) {
			for (String id : identifiers) {
				if (!TextUtils.isEmpty(id) && !seen.contains(id)) {
					seen.add(id);
					profiles.add(new TIMUserProfile(id));
				}
			}
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callBack.onSuccess(profiles);
			}
		});
	}
}
