/*
 * Smooth-scrolls the owning SignatureScrollView vertically to a stored offset, raising any
 * negative offset to 0, so for example -40 scrolls to the top.
 */
package cn.org.bjca.anysign.android.api.core.UI;

final class ClampedScrollRunnable
  implements Runnable
{
  private final int offset;
  private SignatureScrollView owner;

  ClampedScrollRunnable(SignatureScrollView paramSignatureScrollView, int paramInt)
  {
    this.owner = paramSignatureScrollView;
    this.offset = paramInt;
  }

  public void run()
  {
    this.owner.smoothScrollTo(0, this.offset < 0 ? 0 : this.offset);
  }
}
