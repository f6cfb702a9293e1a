/*
 * Wraps a Matrix and keeps its scale and translation in fields as well, so they can be read
 * without taking the matrix apart. Each operation is posted after the earlier ones. zoomAround
 * sets a saved baseline of translation and scale, and reset rebuilds the matrix from it as a scale
 * followed by a translate.
 */
package cn.org.bjca.anysign.android.api.core.UI;

import android.graphics.Matrix;

public final class ZoomMatrix
{
  private Matrix matrix;
  private float translateX = 0.0F;
  private float translateY = 0.0F;
  private float savedTranslateX = 0.0F;
  private float savedTranslateY = 0.0F;
  private float scale = 1.0F;
  private float savedScale = 1.0F;

  private ZoomMatrix(Matrix paramMatrix)
  {
    this.matrix = paramMatrix;
  }

  public Matrix getMatrix()
  {
    return this.matrix;
  }

  /**
   * Rebuilds from the baseline; for example, saved scale 2 and translation (10, 5) give a matrix
   * that scales by 2 and then moves by (10, 5).
   */
  public void reset()
  {
    Matrix localMatrix = this.matrix;
    this.translateX = this.savedTranslateX;
    this.translateY = this.savedTranslateY;
    this.scale = this.savedScale;
    localMatrix.reset();
    localMatrix.postScale(this.scale, this.scale);
    localMatrix.postTranslate(this.translateX, this.translateY);
  }

  public void scaleBy(float paramFloat)
  {
    // Scale is tracked by multiplying; for example, scaling by 1.5 twice leaves 2.25.
    this.scale = (paramFloat * this.scale);
    this.matrix.postScale(paramFloat, paramFloat);
  }

  /**
   * Scales about the point (paramFloat2, paramFloat3), but the tracked translation is not changed.
   */
  public void scaleAround(float paramFloat1, float paramFloat2, float paramFloat3)
  {
    this.scale = (paramFloat1 * this.scale);
    this.matrix.postScale(paramFloat1, paramFloat1, paramFloat2, paramFloat3);
  }

  public boolean translateBy(float paramFloat1, float paramFloat2)
  {
    this.translateX = (paramFloat1 + this.translateX);
    this.translateY = (paramFloat2 + this.translateY);
    return this.matrix.postTranslate(paramFloat1, paramFloat2);
  }

  /**
   * Posts only the difference, so the tracked translation ends at the target; for example, moving
   * from x 10 to x 30 posts 20.
   */
  public boolean translateTo(float paramFloat1, float paramFloat2)
  {
    boolean bool = this.matrix.postTranslate(paramFloat1 - this.translateX, paramFloat2 - this.translateY);
    this.translateX = paramFloat1;
    this.translateY = paramFloat2;
    return bool;
  }

  /**
   * Updates only the baseline, multiplying the saved scale; the matrix is unchanged until reset.
   */
  public void zoomAround(float paramFloat1, float paramFloat2, float paramFloat3)
  {
    this.savedTranslateX = paramFloat1;
    this.savedTranslateY = paramFloat2;
    this.savedScale = (paramFloat3 * this.savedScale);
    getScale();
  }

  public float getScale()
  {
    return this.scale;
  }

  /**
   * Sets an absolute scale by posting the ratio about the given point; for example, going from 2
   * to 3 posts 1.5.
   */
  public void setScale(float paramFloat1, float paramFloat2, float paramFloat3)
  {
    float f = paramFloat1 / this.scale;
    this.matrix.postScale(f, f, paramFloat2, paramFloat3);
    this.scale = paramFloat1;
  }

  public float getTranslateX()
  {
    return this.translateX;
  }

  public float getTranslateY()
  {
    return this.translateY;
  }

  /**
   * Returns the baseline translation that zoomAround stored.
   */
  public float getPivotX()
  {
    return this.savedTranslateX;
  }

  public float getPivotY()
  {
    return this.savedTranslateY;
  }

  /**
   * Current scale relative to the baseline; for example, 3 over a saved 2 gives 1.5.
   */
  public float getRelativeScale()
  {
    return this.scale / this.savedScale;
  }

  public float getBaseScale()
  {
    return this.savedScale;
  }
}
