/*
 * Turns a tap on a comment row into a reply request on the owning TimeLineCommentView, passing
 * along the comment and the tapped view.
 */
package unnamed;

import android.view.View;

import com.quanofen.lib.entity.timeline.UITimeLineCommentEntity;

final class CommentClickListener implements View.OnClickListener {
	private final TimeLineCommentView	timeLineView;
	private final UITimeLineCommentEntity			comment;

	private CommentClickListener(TimeLineCommentView timeLineView, UITimeLineCommentEntity comment) {
		this.timeLineView = timeLineView;
		this.comment = comment;
	}

	public static View.OnClickListener create(TimeLineCommentView timeLineView, UITimeLineCommentEntity comment) {
		return new CommentClickListener(timeLineView, comment);
	}

	/**
	 * The tapped view is passed on because replyToComment checks its enabled state to tell a link
	 * tap apart from a plain tap.
	 */
	public void onClick(final View v) {
		timeLineView.replyToComment(comment, v);
	}
}
