// Stand-in for com.facebook.stetho.Stetho (Facebook's Chrome DevTools debug bridge, not served
// here): a plain stand-in; initialising it starts nothing.
package com.facebook.stetho;

import android.content.Context;

public final class Stetho {

    private Stetho() {
    }

    /**
     * The library's initializeWithDefaults turns on its Chrome DevTools inspector and dumpapp
     * servers.
     */
    public static void initializeWithDefaults(Context context) {
    }
}
