/*
 * Worker thread that runs one recognition request off the UI thread and reports the outcome to the
 * owner's callbackHandler.
 */
package cn.org.bjca.anysign.android.api.core;

/**
 * 识别执行线程
 */
final class DistinguishThread extends Thread{

    /**
     * 关联Handler
     */
    private InputHandler handler;

    private final StringBuilder pointBuilder;

    private final String recognizeKey;

    DistinguishThread(InputHandler handler, StringBuilder pointBuilder, String recognizeKey) {
        this.handler = handler;
        this.pointBuilder = pointBuilder;
        this.recognizeKey = recognizeKey;
    }

    @Override
    public final void run(){
        // Runs off the UI thread. scrollyContent is written here and later read by DistinguishHandler
        // message 3.
        this.handler.owner.scrollyContent = DistinguishManager.getInstance().recognize(pointBuilder, this.recognizeKey);
        // A result of "0" counts as success and sends message 1; any other string, kept in
        // scrollyContent, sends message 3.
        if(this.handler.owner.scrollyContent.equals("0")){
            this.handler.owner.callbackHandler.sendEmptyMessage(1);
        }else{
            this.handler.owner.callbackHandler.sendEmptyMessage(3);
        }
    }
}
