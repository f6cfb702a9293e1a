/*
 * Plays a recorded live video taken from the VideoRecordVO extra of the launching Intent, keyed by
 * that class's simple name. The title falls back to fixed text when the record or its name is
 * missing. Only the first play URL is used. A missing record, an empty list or a blank first URL
 * shows a notice and skips the player setup. Playback errors are reported in a toast.
 */
package com.talrolix.misp.asp.widget.suixinbo.views;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.liveTelectcast.VideoRecordVO;
import com.talrolix.misp.asp.widget.CommonTitleBar;

import java.util.List;

/**
 * 直播回放：播放录制视频的第一个播放地址
 */
public class ActivityReplay extends AbsActivity {
	private VideoView videoView;

	@Override
	public void onServerMessage(Message msg) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_replay);
		VideoRecordVO recordVO = (VideoRecordVO) getIntent().getSerializableExtra(VideoRecordVO.class.getSimpleName());
		CommonTitleBar title = (CommonTitleBar) findViewById(R.id.replay_title);
		title.setBackBtnVisible();
		title.setTitleName(recordVO == null || recordVO.getVideoName() == null ? "直播回放" : recordVO.getVideoName());
		TextView info = (TextView) findViewById(R.id.replay_info);
		videoView = (VideoView) findViewById(R.id.replay_video);
		List<String> urls = recordVO == null ? null : recordVO.getPlayurl();
		// The checks run left to right, so urls.get(0) is read only once the list is known to be
		// non-empty.
		if (urls == null || urls.isEmpty() || urls.get(0) == null || urls.get(0).length() == 0) {
			info.setText("暂无回放地址");
			ToastUtil.showShortToast(this, "暂无回放地址");
			return;
		}
		// With recorder name "A" and memsize 5 the line reads "主播：A  5人看过"; with no name it reads
		// only "5人看过".
		info.setText((recordVO.getRecorderName() == null ? "" : "主播：" + recordVO.getRecorderName() + "  ")
				+ recordVO.getMemsize() + "人看过");
		videoView.setMediaController(new MediaController(this));
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				ToastUtil.showShortToast(ActivityReplay.this, "视频播放失败");
				// Returning true marks the error as handled, so VideoView shows no default error
				// dialog and does not call its completion listener.
				return true;
			}
		});
		videoView.setVideoURI(Uri.parse(urls.get(0)));
		videoView.start();
	}

	@Override
	protected void onDestroy() {
		// videoView is assigned before the early return in onCreate, so it is set even when no
		// address was found.
		videoView.stopPlayback();
		super.onDestroy();
	}
}
