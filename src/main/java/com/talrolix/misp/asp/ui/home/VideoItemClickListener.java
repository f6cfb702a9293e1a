package com.talrolix.misp.asp.ui.home;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * 点影像列表中的一项，用系统播放器打开它的视频地址（videoUrl）。
 */
class VideoItemClickListener implements AdapterView.OnItemClickListener {
	private final UnionVideoActivity activity;

	VideoItemClickListener(UnionVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getAdapter().getItem(position);
		if (item instanceof Map) {
			Object url = ((Map<?, ?>) item).get("videoUrl");
			if (url != null) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse(url.toString()), "video/*");
				activity.startActivity(intent);
			}
		}
	}
}
