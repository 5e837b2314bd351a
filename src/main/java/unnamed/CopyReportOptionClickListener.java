/*
 * Forwards the index picked in the copy and report dialog, with its comment and the dialog, to
 * handleCopyReportChoice, which acts on index 0 (copy) or 1 (report).
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.lib.entity.timeline.UITimeLineCommentEntity;

final class CopyReportOptionClickListener implements DialogInterface.OnClickListener {
	private final TimeLineCommentView	timeLineView;
	private final UITimeLineCommentEntity			comment;

	private CopyReportOptionClickListener(TimeLineCommentView timeLineView, UITimeLineCommentEntity comment) {
		this.timeLineView = timeLineView;
		this.comment = comment;
	}

	public static DialogInterface.OnClickListener create(TimeLineCommentView timeLineView, UITimeLineCommentEntity comment) {
		return new CopyReportOptionClickListener(timeLineView, comment);
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// The dialog is passed on so the handler can dismiss it after acting, whatever the index.
		this.timeLineView.handleCopyReportChoice(comment, dialog, which);
	}
}
