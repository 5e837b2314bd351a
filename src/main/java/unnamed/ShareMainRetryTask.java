package unnamed;

import com.quanofen.main.fragment.share.ShareMainFragment$1;

/**
 * Wraps the fragment's inner class task as a Runnable so its send can be finished later.
 */
public final class ShareMainRetryTask implements Runnable {
  private final ShareMainFragment$1 task;

  private ShareMainRetryTask(ShareMainFragment$1 task) {
    this.task = task;
  }

  public static Runnable create(ShareMainFragment$1 task) {
    return new ShareMainRetryTask(task);
  }

  @Override
  public void run() {
    ShareMainFragment$1.finishSendFor(task);
  }
}
