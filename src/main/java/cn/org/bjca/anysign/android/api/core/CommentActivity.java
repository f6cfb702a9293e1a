/*
 * An Activity that hosts comment signing. It points the shared CommentSignManager at the comment
 * index passed in the intent, shows the manager's view if signing starts, and resets the manager
 * when destroyed.
 */
package cn.org.bjca.anysign.android.api.core;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import cn.org.bjca.anysign.android.api.config.ConfigManager;

public class CommentActivity extends Activity {
    private CommentSignManager signManager = null;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // FEATURE_NO_TITLE must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The intent must carry extras. A missing MassIndex reads as 0.
        int massIndex = getIntent().getExtras().getInt("MassIndex");
        ConfigManager.getInstance(this);
        this.signManager = CommentSignManager.getInstance();
        this.signManager.setSignId(massIndex);
        this.signManager.setContext(this);
        // A non-zero result is only logged, and no content view is set in that case.
        int startSigning = this.signManager.startSigning();
        if (startSigning != 0) {
            Log.e("info", new StringBuilder(String.valueOf(startSigning)).toString());
        } else {
            setContentView(this.signManager.getView());
        }
        SignPanel.setActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The manager is a shared instance, so it is reset here to keep state from leaking into
        // the next signing.
        this.signManager.reset();
    }
}
