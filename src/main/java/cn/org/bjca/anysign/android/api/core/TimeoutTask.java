/*
 * Timer task, scheduled by InputHandler 5000 ms after recognition starts, that calls requestRedraw
 * on the handler's owner dialog from the Timer thread.
 */
package cn.org.bjca.anysign.android.api.core;

import java.util.TimerTask;

/**
 * 超时定时器
 */
final class TimeoutTask extends TimerTask{

    private InputHandler handler;

    TimeoutTask(InputHandler handler){
        this.handler = handler;
    }

    @Override
    public final void run() {
        handler.owner.requestRedraw();
    }
}
