/*
 * A static holder for plugin UI helpers; its task shows a progress dialog that can't be cancelled
 * while background work runs.
 */
package cn.org.bjca.anysign.android.api.plugin;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

/**
 * 插件界面工具
 */
public final class PUI {

	private PUI() {
	}

	/**
	 * 后台任务：执行期间显示带提示文字的进度框，完成后关闭
	 */
	public abstract static class DialogProgressAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
		private final Context context;
		private final String text;
		private ProgressDialog dialog;

		public DialogProgressAsyncTask(Context context, String text) {
			this.context = context;
			this.text = text;
		}

		@Override
		protected void onPreExecute() {
			// Runs on the main thread before doInBackground; the context must be able to host a
			// dialog.
			dialog = new ProgressDialog(context);
			dialog.setMessage(text);
			dialog.setCancelable(false);
			dialog.show();
		}

		@Override
		protected void onPostExecute(Result result) {
			// Only a normal finish reaches this method; a subclass that overrides it must call
			// super, or the dialog stays on screen.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}
}
