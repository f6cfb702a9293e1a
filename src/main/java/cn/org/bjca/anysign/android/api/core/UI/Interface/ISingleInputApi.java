/*
 * Contract for a single signature input that is shown as a dialog, reports whether anything is
 * drawn, and returns the signature either as drawn or scaled. Callers register an
 * OnConfirmListener for the confirm step.
 */
package cn.org.bjca.anysign.android.api.core.UI.Interface;

import android.graphics.Bitmap;
import android.view.View;

import cn.org.bjca.anysign.android.api.Interface.OnConfirmListener;

public interface ISingleInputApi {
    void setOnConfirmListener(OnConfirmListener listener);

    void setAnimation(int animation);

    void showSignatureDialog() throws Throwable;

    void cancel();

    void clearDrawing();

    Bitmap getOrignalSignature() throws Throwable;

    boolean isDrawn();

    Bitmap scaleSignature(float scale) throws Throwable;

    void confirm();

    void dismiss();

    void destroy();

    View getMySingleView();

    View getDoodleView();
}
