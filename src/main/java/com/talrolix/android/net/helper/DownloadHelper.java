/*
 * Starts, polls and removes downloads through the system DownloadManager. download builds a
 * request for mobile or Wi-Fi networks, picks a MIME type from the URL's file extension, creates
 * the target folders and enqueues the job. It returns the id that queryDownloadStatus and
 * removeDownloadResource take. queryDownloadStatus reports the state as a two-character code
 * instead of a DownloadManager constant.
 */
package com.talrolix.android.net.helper;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import com.talrolix.android.util.app.FilePathUtil;
import com.talrolix.android.util.screen.LogUtil;

import java.io.File;

public class DownloadHelper {

	public static long download(Context context, String url, String fileName,
			String... notificationTitle) {
		Uri uri = Uri.parse(url);
		DownloadManager.Request request = new DownloadManager.Request(uri);
		/* 设置允许使用的网络类型，可以多选 */
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
				| DownloadManager.Request.NETWORK_WIFI);
		/* 设置是否允许在漫游网络下下载 */
		request.setAllowedOverRoaming(true);
		/* 这个url中可能没有文件的扩展名 */
		MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
		// Looked up from the URL's extension; for a URL with no known extension the MIME type can
		// be null and is passed on as is.
		String extension = mimeTypeMap
				.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
		LogUtil.info("DownloadHelper", "mimeType: " + extension);
		request.setMimeType(extension);

		/* 设置在下载过程中及完成后显示通知栏 */
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		request.setVisibleInDownloadsUi(true);
		LogUtil.info("DownloadHelper", FilePathUtil.getDefaultDownloadPathToManager(context)+" fileName:"+fileName);
		
		
		// The folder under external storage is created before enqueueing. fileName may itself
		// contain subfolders, which is why the child's parent is created too.
		// setDestinationInExternalPublicDir is then given the same relative folder.
		File fileFather = new File(Environment.getExternalStorageDirectory(), FilePathUtil.getDefaultDownloadPathToManager(context));
		if (!fileFather.exists()) {
			fileFather.mkdirs();
		}
		File fileChild = new File(fileFather, fileName);
		if (!fileChild.getParentFile().exists()) {
			fileChild.getParentFile().mkdirs();
		}
		request.setDestinationInExternalPublicDir(FilePathUtil.getDefaultDownloadPathToManager(context), fileName);
		
		/* 设置下载文件的标题，这样在下载栏中就显示为该标题 */
		if (notificationTitle != null && notificationTitle.length > 0) {
			// Only the first extra argument is used as the title; with none, a default title is
			// shown.
			request.setTitle(notificationTitle[0]);
		}else {
			request.setTitle("正在下载...");
		}

		/* 将下载请求加入下载队列 */
		DownloadManager downloadManager = (DownloadManager)
		context.getSystemService(Context.DOWNLOAD_SERVICE);
		/* 加入下载队列后会给该任务返回一个long型的id，通过该id可以查询状态或移除任务 */
		long downloadId = downloadManager.enqueue(request);
		return downloadId;

	}

	public static String queryDownloadStatus(Context context, long downLoadId) {
		DownloadManager.Query query = new DownloadManager.Query();
		query.setFilterById(downLoadId);
		DownloadManager dm = (DownloadManager) context
				.getSystemService(Context.DOWNLOAD_SERVICE);
		Cursor c = dm.query(query);
		try {
		// Pending and paused both give "01", running gives "02", successful "03" and failed "04".
		// No row for the id, or any other status, falls through to "05".
		if (c.moveToFirst()) {
			int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
			switch (status) {
			case DownloadManager.STATUS_PENDING:
			case DownloadManager.STATUS_PAUSED:
				return "01";
			case DownloadManager.STATUS_RUNNING:
				return "02";
			case DownloadManager.STATUS_SUCCESSFUL:
				return "03";
			case DownloadManager.STATUS_FAILED:
				return "04";

			}
		}
		return "05";
		} finally {
			// The cursor is closed in finally, so it is released on every return path.
			c.close();
		}
	}

	public static void removeDownloadResource(Context context,long downloadId){
		DownloadManager dm = (DownloadManager) context
		.getSystemService(Context.DOWNLOAD_SERVICE);
		// DownloadManager.remove cancels the download if it is still running and deletes any file
		// it has written.
		dm.remove(downloadId);
	}
}
