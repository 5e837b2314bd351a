/*
 * Re-enables a view when run; LinkSpan posts it one second after a link tap has disabled that
 * view.
 */
package unnamed;

import android.view.View;

final class EnableViewRunnable implements Runnable {
	private final View	view;

	private EnableViewRunnable(View view) {
		this.view = view;
	}

	public static Runnable create(View view) {
		return new EnableViewRunnable(view);
	}

	public void run() {
		TimeLineCommentView.LinkSpan.enableView(view);
	}
}
