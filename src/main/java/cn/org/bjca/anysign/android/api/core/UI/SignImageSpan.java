/*
 * Wraps a bitmap as an ImageSpan and adds a public spanIndex, which starts at 0 and is left for
 * callers to set.
 */
package cn.org.bjca.anysign.android.api.core.UI;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.style.ImageSpan;

public class SignImageSpan extends ImageSpan {
    public int spanIndex;

    public SignImageSpan(Context context, Bitmap bitmap) {
        super(context, bitmap);}
}
