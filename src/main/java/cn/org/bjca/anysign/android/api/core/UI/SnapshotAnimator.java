/*
 * Background task started by DoodleView.takeSnapshot: erases the bitmap, redraws the saved
 * snapshot shifted left by half the bitmap width, posts a redraw, then after a 10 ms sleep clears
 * snapshotInProgress.
 */
package cn.org.bjca.anysign.android.api.core.UI;

import android.graphics.Matrix;

final class SnapshotAnimator implements Runnable {
    final private Matrix matrix;

    private DoodleView view;

    SnapshotAnimator(DoodleView v, Matrix m) {
        this.view = v;
        matrix = m;
    }

    @Override
    public final void run() {
        view.clearBitmap();
        // On a 600 px wide bitmap the copy moves 300 px left, so its right half lands on the left
        // half.
        matrix.postTranslate(-view.halfBitmapWidth, 0);
        view.bitmapCanvas.drawBitmap(view.snapshot, matrix, null);
        view.postInvalidate();

        try {
            Thread.sleep(10L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        view.snapshotInProgress = false;
    }
}
