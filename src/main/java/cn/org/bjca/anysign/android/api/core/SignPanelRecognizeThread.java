/*
 * Passes the stroke buffer and target text to DistinguishManager.recognize, keeps the answer in
 * owner.owner.lastText, and tells owner.owner.handler the outcome, with "0" counting as accepted.
 */
package cn.org.bjca.anysign.android.api.core;

/**
 * Runs recognition off the UI thread and reports back only through handler messages 1 (accept) and
 * 3 (reject).
 */
final class SignPanelRecognizeThread extends Thread {
    private final StringBuilder stringBuilder;
    private final String targetText;

    public void run() {
        // lastText is written on this thread and read by the handler after the message arrives.
        owner.owner.lastText = DistinguishManager.getInstance().recognize(stringBuilder, targetText);
        if (owner.owner.lastText.equals("0"))
            owner.owner.handler.sendEmptyMessage(1);
        else
            owner.owner.handler.sendEmptyMessage(3);
    }

    private SignMessageHandler owner;

    /**
     * The buffer is stored by reference, so recognition reads it as it stands while run executes.
     */
    SignPanelRecognizeThread(SignMessageHandler owner, StringBuilder localBuffer, String targetText) {
        this.owner = owner;
        this.stringBuilder = localBuffer;
        this.targetText = targetText;
    }

}
