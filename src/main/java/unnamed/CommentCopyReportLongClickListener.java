/*
 * Routes a long press on a comment row to onLongPressComment, which opens the two-item copy and
 * report dialog for that comment.
 */
package unnamed;

import android.view.View;

import com.quanofen.lib.entity.timeline.UITimeLineCommentEntity;

final class CommentCopyReportLongClickListener implements View.OnLongClickListener {
	private final TimeLineCommentView	timeLineView;
	private final UITimeLineCommentEntity			comment;

	private CommentCopyReportLongClickListener(TimeLineCommentView timeLineView, UITimeLineCommentEntity comment) {
		this.timeLineView = timeLineView;
		this.comment = comment;
	}

	public static View.OnLongClickListener create(TimeLineCommentView timeLineView, UITimeLineCommentEntity comment) {
		return new CommentCopyReportLongClickListener(timeLineView, comment);
	}

	/**
	 * The handler always returns true, so the long press counts as consumed and no click follows
	 * it.
	 */
	public boolean onLongClick(final View v) {
		return timeLineView.onLongPressComment(comment, v);
	}
}
