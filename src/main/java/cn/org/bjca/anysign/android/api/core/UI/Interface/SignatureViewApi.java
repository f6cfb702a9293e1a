/*
 * Contract for a scrollable signature area that renders text-sized bitmaps, switches between pen
 * and eraser, and pages up or down.
 */
package cn.org.bjca.anysign.android.api.core.UI.Interface;

import android.graphics.Bitmap;

public interface SignatureViewApi {
    void clear();

    /**
     * Callers pass the cell size and column count used to fit the signature into a grid of text
     * characters.
     */
    Bitmap renderBitmap(int cellWidth, int cellHeight, int columns, String text);

    void reset();

    boolean canScroll();

    void destroy();

    boolean isDrawn();

    void scrollUp();

    void scrollDown();

    void useEraser();

    void usePen();

    int getSignWidth();

    Bitmap getSignBitmap();
}
