/*
 * A SignatureView subclass used as the drawing child of SignatureScrollView. Only the width,
 * height and second flag reach the superclass. The offsets and first flag are always passed as 0,
 * 0 and false, whatever the caller supplies. Its touch hooks are overridden with empty bodies, so
 * calls to them here draw nothing.
 */
package cn.org.bjca.anysign.android.api.core.UI;

import android.content.Context;
import android.graphics.Point;
import android.view.MotionEvent;

import cn.org.bjca.anysign.android.api.config.ConfigManager;

final class SignaturePadView extends SignatureView {
    private SignatureScrollView owner;

    SignaturePadView(SignatureScrollView owner, Context context, ConfigManager configManager, int width, int height, int offsetX, int offsetY, boolean firstFlag, boolean secondFlag) {
        super(context, configManager, width, height, 0, 0, false, secondFlag);
    }

    @Override
    public final void setOffset(Point point) {
        // Adds nothing to the superclass behaviour.
        super.setOffset(point);
    }

    @Override
    public final void handleTouch(MotionEvent event) {
    }

    @Override
    public final void handleTouchEnd(MotionEvent event) {
    }
}
