/*
 * On each touch, copies the pad's focused rectangle into the scroll view's shared visibleRect,
 * then returns false so the touch is not consumed and is still handled normally.
 */
package cn.org.bjca.anysign.android.api.core.UI;

import android.view.MotionEvent;
import android.view.View;

final class FocusRectTouchListener
  implements View.OnTouchListener
{
  private SignatureScrollView owner;

  FocusRectTouchListener(SignatureScrollView paramSignatureScrollView)
  {
    this.owner = paramSignatureScrollView;
  }

  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    this.owner.pad.getFocusedRect(this.owner.visibleRect);
    return false;
  }
}
