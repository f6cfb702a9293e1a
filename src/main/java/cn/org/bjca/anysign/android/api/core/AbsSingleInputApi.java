/*
 * A base for single signature or seal input. It takes its dialog and target sizes from a
 * SignatureObj or a SealObj and draws into one DoodleView sized to the dialog. confirm turns the
 * strokes into encoded track data on the SignatureObj, notifies the listener, and then clears the
 * view. scaleSignature shrinks the cropped ink to fit the target size.
 */
package cn.org.bjca.anysign.android.api.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import cn.org.bjca.anysign.android.api.Interface.OnConfirmListener;
import cn.org.bjca.anysign.android.api.config.ConfigManager;
import cn.org.bjca.anysign.android.api.core.UI.DoodleView;
import cn.org.bjca.anysign.android.api.core.UI.Interface.DipAdjustable;
import cn.org.bjca.anysign.android.api.core.UI.Interface.ISingleInputApi;
import cn.org.bjca.anysign.android.api.core.domain.SignDialogAttribute;

public abstract class AbsSingleInputApi implements ISingleInputApi, DipAdjustable
{
    /**
     * Stays null when a SealObj was given, so confirm then skips track encoding.
     */
    private SignatureObj signatureObj;
    private SealObj sealAttribute;
    private DoodleView doodleView;
    private Activity activity;
    private SignDialogAttribute dialogAttribute;
    private ConfigManager configManager;
    /**
     * viewHeightPx and viewWidthPx are the target signature size in pixels, converted from
     * single_height and single_width. scaleSignature fits the ink into this box.
     */
    private float viewHeightPx;
    private float viewWidthPx;
    private OnConfirmListener confirmListener;
    /**
     * True when assertions are off, so the null check on the sign parameter only runs with
     * assertions enabled.
     */
    private static boolean assertionsDisabled = !AbsSingleInputApi.class.desiredAssertionStatus();

    public AbsSingleInputApi(final Activity activity, final Object signParameter) throws Throwable {
        if (!assertionsDisabled && signParameter == null) {
            throw new AssertionError();
        } else {
            this.activity=activity;
            this.dialogAttribute = new SignDialogAttribute();
            // A SignatureObj is kept for later encoding. Its drawing settings are copied into a
            // new SignDialogAttribute.
            if (signParameter instanceof SignatureObj) {
                this.signatureObj = (SignatureObj)signParameter;
                this.dialogAttribute.antialias = this.signatureObj.antialias;
                this.dialogAttribute.penColor = this.signatureObj.penColor;
                this.dialogAttribute.single_dialog_height = this.signatureObj.single_dialog_height;
                this.dialogAttribute.single_dialog_width = this.signatureObj.single_dialog_width;
                this.dialogAttribute.single_height = this.signatureObj.single_height;
                this.dialogAttribute.single_width = this.signatureObj.single_width;
                this.dialogAttribute.title = this.signatureObj.title;
                this.dialogAttribute.titleSpanFromOffset = this.signatureObj.titleSpanFromOffset;
                this.dialogAttribute.titleSpanToOffset = this.signatureObj.titleSpanToOffset;
            } else if(signParameter instanceof SealObj){
                this.dialogAttribute.antialias = false;
                this.dialogAttribute.penColor = ((SealObj) signParameter).penColor;
                this.dialogAttribute.single_dialog_height = ((SealObj) signParameter).canvasHeight;
                this.dialogAttribute.single_dialog_width = ((SealObj) signParameter).canvasWidth;
                this.dialogAttribute.single_height = ((SealObj) signParameter).sealHeight;
                this.dialogAttribute.single_width = ((SealObj) signParameter).sealWidth;
                this.dialogAttribute.title = null;
                this.dialogAttribute.titleSpanFromOffset = 0;
                this.dialogAttribute.titleSpanToOffset = 0;
            }
            final SignDialogAttribute attribute = this.dialogAttribute;
            this.dialogAttribute = attribute;
            this.configManager = ConfigManager.getInstance(this.activity);
            // The sizes are given in dip and are converted with the device density held by
            // ConfigManager.
            this.viewWidthPx = this.configManager.dipToPixel(attribute.single_width);
            this.viewHeightPx = this.configManager.dipToPixel(attribute.single_height);
            final int dialogWidth = this.configManager.dipToPixel(attribute.single_dialog_width);
            final int dialogHeight = this.configManager.dipToPixel(attribute.single_dialog_height);
            // The drawing surface covers the whole dialog area, not just the target signature
            // size.
            this.doodleView = new DoodleView(this.activity, this.configManager, dialogWidth, dialogHeight, true, 1, attribute.antialias);
        }
    }
    /**
     * Repeats the constructor's sizing for an attribute set that has already been built, and
     * replaces the DoodleView with a new one.
     */
    private void setupDialog(final SignDialogAttribute signDialogAttribute) throws Throwable {
        this.dialogAttribute = signDialogAttribute;
        this.configManager = ConfigManager.getInstance(this.activity);
        this.viewWidthPx = this.configManager.dipToPixel(signDialogAttribute.single_width);
        this.viewHeightPx = this.configManager.dipToPixel(signDialogAttribute.single_height);
        final int dialogWidth = this.configManager.dipToPixel(signDialogAttribute.single_dialog_width);
        final int dialogHeight = this.configManager.dipToPixel(signDialogAttribute.single_dialog_height);
        this.doodleView = new DoodleView(this.activity, this.configManager, dialogWidth, dialogHeight, true, 1, signDialogAttribute.antialias);
    }

    /**
     * Rebuilds dialogAttribute from a parameter, the same way the constructor does. Sizes and the
     * view are left untouched.
     */
    private void loadAttributes(final Object signParameter) {
        this.dialogAttribute = new SignDialogAttribute();
        if (signParameter instanceof SignatureObj) {
            this.signatureObj = (SignatureObj) signParameter;
            this.dialogAttribute.antialias = this.signatureObj.antialias;
            this.dialogAttribute.penColor = this.signatureObj.penColor;
            this.dialogAttribute.single_dialog_height = this.signatureObj.single_dialog_height;
            this.dialogAttribute.single_dialog_width = this.signatureObj.single_dialog_width;
            this.dialogAttribute.single_height = this.signatureObj.single_height;
            this.dialogAttribute.single_width = this.signatureObj.single_width;
            this.dialogAttribute.title = this.signatureObj.title;
            this.dialogAttribute.titleSpanFromOffset = this.signatureObj.titleSpanFromOffset;
            this.dialogAttribute.titleSpanToOffset = this.signatureObj.titleSpanToOffset;
        } else if (signParameter instanceof SealObj) {
            this.dialogAttribute.antialias = false;
            this.dialogAttribute.penColor = ((SealObj) signParameter).penColor;
            this.dialogAttribute.single_dialog_height = ((SealObj) signParameter).canvasHeight;
            this.dialogAttribute.single_dialog_width = ((SealObj) signParameter).canvasWidth;
            this.dialogAttribute.single_height = ((SealObj) signParameter).sealHeight;
            this.dialogAttribute.single_width = ((SealObj) signParameter).sealWidth;
            this.dialogAttribute.title = null;
            this.dialogAttribute.titleSpanFromOffset = 0;
            this.dialogAttribute.titleSpanToOffset = 0;
        }
    }

    @Override
    public void setAnimation(final int n) {
    }

    @Override
    public void setOnConfirmListener(final OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void cancel() {
        if (confirmListener != null) {
            this.confirmListener.onCancel();
            this.confirmListener.onDismiss();
        }
    }

    @Override
    public void clearDrawing() {
        if (this.doodleView != null) {
            this.doodleView.clear();
        }
    }

    @Override
    public void confirm() {
        // Nothing is confirmed until at least one stroke has been drawn. An empty view only shows
        // a centered toast asking for signature input.
        if (this.doodleView.hasDrawn) {
            if (this.signatureObj != null) {
                // The first confirm creates the encoded Points. Later confirms update the existing
                // Points object in place.
                if (this.signatureObj.Points == null) {
                    this.signatureObj.Points = GenUtil.getEncodedTrackInfo(this.signatureObj.Signer, this.signatureObj.penColor, this.doodleView.getRecordedData(), this.doodleView.getRecordedCount(), this.signatureObj.single_dialog_width, this.signatureObj.single_dialog_height);
                } else {
                    GenUtil.setEncodedTrackInfo(this.signatureObj.Signer, this.signatureObj.Points, this.signatureObj.penColor, this.doodleView.getRecordedData(), this.doodleView.getRecordedCount(), this.signatureObj.single_dialog_width, this.signatureObj.single_dialog_height);
                }
                // When recording is enabled, the raw recorded stroke data is also kept beside the
                // encoded form.
                if (this.signatureObj.enableSignatureRecording) {
                    this.signatureObj.pointStrackString = this.doodleView.getRecordedData();
                }
            }
            if (this.confirmListener != null) {
                // onConfirm runs before dismiss clears the view, so the listener can still crop or
                // scale the ink.
                this.confirmListener.onConfirm();
            }
            this.dismiss();
        } else {
            final Toast text = Toast.makeText(this.activity, "请输入签名信息", Toast.LENGTH_LONG);
            text.setGravity(Gravity.CENTER, 0, 0);
            text.show();
        }
    }

    @Override
    public void destroy() {
        if (this.doodleView != null) {
            this.doodleView.release();
        }
    }

    @Override
    public void dismiss() {
        if (this.confirmListener != null) {
            this.confirmListener.onDismiss();
        }
        this.clearDrawing();
    }

    @Override
    public View getDoodleView() {
        return this.doodleView;
    }

    @Override
    public Bitmap getOrignalSignature() throws Throwable {
        Bitmap b = null;
        if (this.doodleView != null) {
            // With a null argument, the crop is taken from the view's own drawing.
            b = this.doodleView.cropSignature(null);
        }
        return b;
    }

    @Override
    public boolean isDrawn() {
        boolean c = false;
        if (this.doodleView != null) {
            c = this.doodleView.hasDrawn;
        }
        return c;
    }

    @Override
    public Bitmap scaleSignature(final float n) throws Throwable {
        Bitmap b = null;
        if (this.doodleView != null) {
            final Bitmap b2 = this.doodleView.cropSignature(null);
            float scale = b2.getWidth();
            final float height = b2.getHeight();
            final Matrix matrix = new Matrix();
            if (this.viewWidthPx / this.viewHeightPx > scale / height) {
                // The box is relatively wider than the ink, so height limits the fit. Ink shorter
                // than the box is returned as cropped.
                if (height < this.viewHeightPx) {
                    final Bitmap b3 = b2;
                    return b3;
                } else {
                    scale = this.viewHeightPx / height;
                    matrix.postScale(scale, scale);
                    b = Bitmap.createBitmap(b2, 0, 0, b2.getWidth(), b2.getHeight(), matrix, true);
                    return b;
                }
            } else if (scale < this.viewWidthPx) {
                final Bitmap b3 = b2;
                return b3;
            } else {
                scale = this.viewWidthPx / scale;
                matrix.postScale(scale, scale);
                b = Bitmap.createBitmap(b2, 0, 0, b2.getWidth(), b2.getHeight(), matrix, true);
            }
        }
        return b;
    }

    public Bitmap superSignScaleSignature(final float n) throws Throwable {
        return null;
    }

    @Override
    public void adjustViewDip() {
        this.viewWidthPx = this.configManager.getFitPxSize(this.viewWidthPx);
        this.viewHeightPx = this.configManager.getFitPxSize(this.viewHeightPx);
    }
}
