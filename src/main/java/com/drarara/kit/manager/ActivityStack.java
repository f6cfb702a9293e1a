/*
 * Builds an explicit intent for one of the kit's pages and starts it from whatever context the
 * caller holds.
 */
package com.drarara.kit.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts the kit's pages.
 */
public class ActivityStack {

    /**
     * The bundle becomes the intent's extras. A context that is not an activity starts the page in
     * a new task.
     */
    public static void startActivity(Context context, Class<? extends Activity> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Android refuses to start an activity from a context that is not an activity, such as the
        // application, unless FLAG_ACTIVITY_NEW_TASK is set.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
