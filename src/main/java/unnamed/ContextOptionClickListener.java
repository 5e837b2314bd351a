/*
 * Carries the item index chosen in the copy, report and delete dialog back to handleContextChoice,
 * together with the comment, the dialog and the row view the dialog was opened from.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.quanofen.lib.entity.timeline.UITimeLineCommentEntity;

final class ContextOptionClickListener implements DialogInterface.OnClickListener {
	private final TimeLineCommentView	timeLineView;
	private final UITimeLineCommentEntity			comment;
	/**
	 * The row view is kept because choosing delete removes exactly this view from the comment
	 * container.
	 */
	private final View			anchorView;

	private ContextOptionClickListener(TimeLineCommentView reportView, UITimeLineCommentEntity comment, View anchorView) {
		this.timeLineView = reportView;
		this.comment = comment;
		this.anchorView = anchorView;
	}

	public static DialogInterface.OnClickListener create(TimeLineCommentView reportView, UITimeLineCommentEntity comment,
			View anchorView) {
		return new ContextOptionClickListener(reportView, comment, anchorView);
	}

	@Override
	public void onClick(final DialogInterface dialog, final int index) {
		this.timeLineView.handleContextChoice(comment, anchorView, dialog, index);
	}
}
