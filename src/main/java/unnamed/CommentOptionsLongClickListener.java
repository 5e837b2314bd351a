/*
 * Routes a long press on a comment row that the current user may manage to onLongPressOwnComment,
 * which opens the copy, report and delete dialog.
 */
package unnamed;

import android.view.View;

import com.quanofen.lib.entity.timeline.UITimeLineCommentEntity;

final class CommentOptionsLongClickListener implements View.OnLongClickListener {
	private final TimeLineCommentView	timeLineView;
	private final UITimeLineCommentEntity			comment;

	private CommentOptionsLongClickListener(TimeLineCommentView timeLineView, UITimeLineCommentEntity comment) {
		this.timeLineView = timeLineView;
		this.comment = comment;
	}

	public static View.OnLongClickListener create(TimeLineCommentView timeLineView, UITimeLineCommentEntity comment) {
		return new CommentOptionsLongClickListener(timeLineView, comment);
	}

	/**
	 * A true result from the handler marks the long press as consumed.
	 */
	public boolean onLongClick(final View v) {
		return timeLineView.onLongPressOwnComment(comment, v);
	}
}
