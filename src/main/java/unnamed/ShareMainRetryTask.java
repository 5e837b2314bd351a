/*
 * Runnable bound to one ShareMainSendThread. When run, on whichever thread executes it, it passes
 * that object to the static finishSendFor method.
 */
package unnamed;

import com.quanofen.main.fragment.share.ShareMainSendThread;

public final class ShareMainRetryTask implements Runnable {
  private final ShareMainSendThread task;

  private ShareMainRetryTask(ShareMainSendThread task) {
    this.task = task;
  }

  public static Runnable create(ShareMainSendThread task) {
    return new ShareMainRetryTask(task);
  }

  @Override
  public void run() {
    ShareMainSendThread.finishSendFor(task);
  }
}
