/*
 * Smooth-scrolls the owning SignatureScrollView vertically to a stored offset with x fixed at 0;
 * unlike the clamped runnable, negative offsets pass through unchanged.
 */
package cn.org.bjca.anysign.android.api.core.UI;

final class ScrollRunnable
  implements Runnable
{
  private final int offset;
  private SignatureScrollView owner;

  ScrollRunnable(SignatureScrollView paramSignatureScrollView, int paramInt)
  {
    this.owner = paramSignatureScrollView;
    this.offset = paramInt;
  }

  public void run()
  {
    this.owner.smoothScrollTo(0, this.offset);
  }
}
