/*
 * Redraw callback from the input view that refreshes the owner's hint text through updateTextHint
 * each time the view redraws.
 */
package cn.org.bjca.anysign.android.api.core;

import cn.org.bjca.anysign.android.api.core.UI.FaceEditText.RedrawCallback;

/**
 *回调处理
 */
final class SignPadCallback implements RedrawCallback {

    /**
     * 所有者
     */
    private CommentDialog owner;

    SignPadCallback(CommentDialog owner){
        this.owner = owner;
    }

    @Override
    public final void onRedraw() {
        owner.updateTextHint();
    }
}
