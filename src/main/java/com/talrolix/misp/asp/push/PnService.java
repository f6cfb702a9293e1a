/*
 * XmppRunService subclass that asks to start itself again in onDestroy, before the parent teardown
 * runs, so destroying it schedules a restart.
 */
package com.talrolix.misp.asp.push;

import android.content.Intent;

import com.talrolix.android.net.push.XmppRunService;

public class PnService extends XmppRunService {

    @Override
    public void onDestroy() {
        Intent localIntent = new Intent();
        localIntent.setClass(this, PnService.class); // 销毁时重新启动Service
        this.startService(localIntent);
        super.onDestroy();
    }

}
