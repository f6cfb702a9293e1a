/*
 * A Runnable that measures a window and writes two values into shared ConfigManager fields. The
 * values only make sense once the window has been laid out.
 */
package cn.org.bjca.anysign.android.api.config;

import android.graphics.Rect;
import android.view.Window;

final class StatusBarOffsetTask
  implements Runnable
{
  private final Window window;
  private ConfigManager manager;
  StatusBarOffsetTask(final ConfigManager manager, final Window window)
  {
    this.manager=manager;
    this.window=window;
  }

  @Override
  public final void run()
  {
    Rect localRect = new Rect();
    // The top of the visible display frame is the space taken above the app's content, which is
    // recorded as statusBarHeight.
    window.getDecorView().getWindowVisibleDisplayFrame(localRect);
    manager.statusBarHeight = localRect.top;
    // getTop is measured relative to the content view's parent, not to the screen.
    int i = window.findViewById(android.R.id.content).getTop();
    manager.bottomInset = i;
  }
}
