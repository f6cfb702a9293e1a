/*
 * A TextView that draws its own text on a fixed grid. Each line holds width / textSize characters,
 * and baselines step down by textSize + lineSpacing. When the text carries a span, the first span
 * is treated as a RelativeSizeSpan that marks one enlarged character; its line fits fewer normal
 * characters around it. Colour, size and spacing setters change only the private paint used here,
 * and the measured size is always the one passed in.
 */
package cn.org.bjca.anysign.android.api.core.UI;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.method.ScrollingMovementMethod;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

public final class CharGridTextView extends TextView
{
  private static final float DEFAULT_MARGIN = 0.0F;
  private static final float DEFAULT_PADDING = 0.0F;
  private float spacingExtra;
  private float lineSpacing;
  private Paint paint = new Paint();
  private SpannableString text;
  private int width;
  private int height;
  private int maxLines;

  private CharGridTextView(Context paramContext, int paramInt1, int paramInt2)
  {
    super(paramContext);
    this.width = paramInt1;
    this.height = paramInt2;
    this.paint.setAntiAlias(true);
    setMovementMethod(ScrollingMovementMethod.getInstance());
  }

  public CharSequence getText()
  {
    return this.text;
  }

  /**
   * Keeps only the first argument as extra pixels between lines; the second one is not used.
   */
  public void setLineSpacing(float paramFloat1, float paramFloat2)
  {
    this.lineSpacing = paramFloat1;
  }

  public void setTextColor(int paramInt)
  {
    this.paint.setColor(paramInt);
  }

  public void setTextSize(float paramFloat)
  {
    this.paint.setTextSize(paramFloat);
  }

  private void applyText(CharSequence paramCharSequence)
  {
    // A String is wrapped in a SpannableString; any other value is cast, so it must already be a
    // SpannableString or a ClassCastException follows.
    if ((paramCharSequence instanceof String))
      this.text = new SpannableString(paramCharSequence);
    else
      this.text = ((SpannableString)paramCharSequence);
    postInvalidate();
  }

  protected void onDraw(Canvas paramCanvas)
  {
    super.onDraw(paramCanvas);
    Object[] arrayOfObject = this.text.getSpans(0, this.text.length(), Object.class);
    int i8;
    if (arrayOfObject.length == 0)
    {
      int i7 = 0;
      float f2 = 0.0F;
      // For example, width 300 and size 30 give 10 characters per line, so 25 characters fill 2
      // full lines and leave 5 for a third.
      int i9 = (int)(this.width / this.paint.getTextSize());
      int i10 = this.text.length() / i9;
      int i11 = this.text.length() - i10 * i9;
      for (i8 = 0; i8 < i10; i8++)
      {
        // The baseline advances before each draw, so the first line sits at textSize +
        // lineSpacing, not at 0.
        paramCanvas.drawText(this.text, i7, i9 + i7, 0.0F, f2 += this.paint.getTextSize() + this.lineSpacing, this.paint);
        i7 += i9;
      }
      if (i11 > 0)
        paramCanvas.drawText(this.text, i7, i7 + i11, 0.0F, f2 + (this.paint.getTextSize() + this.lineSpacing), this.paint);
    }
    else
    {
      // j is the index of the enlarged character, and m is the number of cells it takes; for
      // example, a size change of 1.5 gives (int) 2.5 = 2.
      RelativeSizeSpan localRelativeSizeSpan = (RelativeSizeSpan)arrayOfObject[0];
      int j = this.text.getSpanStart(localRelativeSizeSpan);
      int k = (int)(this.width / this.paint.getTextSize());
      int m = (int)(1.0F + localRelativeSizeSpan.getSizeChange());
      int n = j / k;
      int i = 0;
      float f1 = 0.0F;
      while (i < n)
      {
        int i5 = i * k;
        paramCanvas.drawText(this.text, i5, k + i5, 0.0F, f1 += this.paint.getTextSize() + this.lineSpacing, this.paint);
        i++;
      }
      // i1 (also kept in i2) is where the enlarged character's line starts. That line draws the
      // characters before j, then j at x = column × normal size, then restores the paint size.
      int i1 = n * k;
      int i2 = i1;
      float f3 = f1 + (this.paint.getTextSize() + this.lineSpacing);
      paramCanvas.drawText(this.text, i1, j, 0.0F, f3, this.paint);
      float f4 = this.paint.getTextSize();
      this.paint.setTextSize(f4 * localRelativeSizeSpan.getSizeChange());
      paramCanvas.drawText(this.text, j, j + 1, (j - i2) * f4, f3, this.paint);
      this.paint.setTextSize(f4);
      // After the enlarged character, the line fits k - m - column characters. For example, with k
      // 10, j 12 and m 2, indices 13 to 18 are drawn, so the line holds k - m + 1 = 9 characters.
      int i3 = k - m - (j - i2);
      int i4 = Math.min(this.text.length() - j - 1, i3);
      if (i4 > 0)
        paramCanvas.drawText(this.text, j + 1, j + 1 + i4, (j - i2) * f4 + localRelativeSizeSpan.getSizeChange() * this.paint.getTextSize(), f3, this.paint);
      // Later lines start at (n + 1) * k - m + 1, which is 19 in the example above, and take k
      // characters each, with the last line cut at the text length.
      int i6 = this.text.length() - (n + 1) * k + m;
      if (i6 > 0)
      {
        i8 = (n + 1) * k - m + 1;
        for (int i9 = 0; i9 < (i6 / k + 1); i9++)
        {
          int i10;
          SpannableString localSpannableString = this.text;
          if (i8 + k > this.text.length())
            i10 = this.text.length();
          else
            i10 = i8 + k;
          paramCanvas.drawText(localSpannableString, i8, i10, 0.0F, f3 += this.paint.getTextSize() + this.lineSpacing, this.paint);
          i8 = i10;
        }
      }
    }
  }

  protected void onMeasure(int paramInt1, int paramInt2)
  {
    // Ignores the parent's measure spec and always reports the size given at construction.
    setMeasuredDimension(this.width, this.height);
  }
}
