/*
 * Builds one clickable TextView per timeline comment inside a given LinearLayout and handles every
 * interaction on those rows. A tap goes through replyToComment, which either shows the guest
 * dialog or puts the comment and status into the BaseStatusFragment and posts that fragment on the
 * event bus. A long press opens a copy and report dialog, or a copy, report and delete dialog for
 * rows the current user may manage. The small listener classes call back into the handle methods
 * here with the chosen index. Deleting sends a remove request and then drops the comment from the
 * list and its row from the container.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.UITimeLineEntity;
import com.quanofen.lib.entity.timeline.UITimeLineCommentEntity;
import com.quanofen.main.R;
import com.quanofen.main.activity.shop.ShopReportActivity;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.fragment.status.BaseStatusFragment;
import com.quanofen.main.util.EventBusUtil;
import com.quanofen.main.util.SmileUtils;
import com.quanofen.main.util.Utils;

import java.util.List;

import rx.Observer;

public class TimeLineCommentView {

	/**
	 * Link over the author's name, drawn in the focus colour without an underline. It is an inner
	 * class so updateDrawState can use the outer container's context.
	 */
	class LinkSpan extends ClickableSpan {

		String url;

		public LinkSpan(String url) {
			this.url = url;
		}

		static void enableView(View view) {
			view.setEnabled(true);
		}

		@Override
		public void onClick(View widget) {

			// If the row's own click listener then runs, replyToComment finds the view disabled,
			// re-enables it and skips the reply; otherwise the delayed runnable re-enables it.
			widget.setEnabled(false);
			Uri uri = Uri.parse(url);
			Context context = widget.getContext();
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
			context.startActivity(intent);

			// re-enable the clicked view after a second
			widget.postDelayed(EnableViewRunnable.create(widget), 1000);
		}

		@Override
		public void updateDrawState(final TextPaint ds) {
			ds.setColor(getContext().getResources().getColor(R.color.color_edit_focus));
			ds.setUnderlineText(false); // 去除超链接的下划线
		}
	}

	/**
	 * Parent of the comment rows and the source of the context used for dialogs, strings and the
	 * clipboard.
	 */
	LinearLayout				container;
	private BaseFragment		fragment;
	private UITimeLineEntity	timelineEntity;
	/**
	 * The same list object passed to the constructor; a delete removes from it, and replyToComment
	 * hands it to the fragment.
	 */
	protected List<UITimeLineCommentEntity> comments;
	ClipboardManager			clipboard;
	
	/**
	 * When true, a tap on a comment shows the guest dialog instead of starting a reply; false by
	 * default.
	 */
	private boolean commentsEnabled = false;

	public TimeLineCommentView(LinearLayout container, List<UITimeLineCommentEntity> comments,
			BaseFragment fragment, UITimeLineEntity timelineEntity) {
		this.container = container;
		this.fragment = fragment;
		this.timelineEntity = timelineEntity;
		this.comments = comments;

		clipboard = (ClipboardManager) container.getContext().getSystemService(Context.CLIPBOARD_SERVICE);

		// One row is added per comment, in list order.
		for (final UITimeLineCommentEntity entity : this.comments) {
			container.addView(this.createCommentView(container, entity));
		}
	}

	/**
	 * Builds "name: content", or the name, the reply string and the reply name followed by ":
	 * content". Missing names fall back to numeric ids, and only the leading name is linked. For
	 * example, an empty nickname with userId 42, replyUserId 0 and content "hi" gives "42: hi"
	 * with characters 0 to 2 linked.
	 */
	private Spanned formatCommentSpanned(String nickname, long userId, String replyNickname, long replyUserId, String content) {
		StringBuffer buffer = new StringBuffer();
		if (TextUtils.isEmpty(nickname)) {
			// Reassigning the name matters because its length sets where the link span ends.
			nickname = "" + userId;
		}
		buffer.append(nickname);
		// A replyUserId of zero or less means a plain comment, not a reply.
		if (replyUserId > 0) {
			buffer.append(getContext().getString(R.string.text_reply));
			buffer.append(TextUtils.isEmpty(replyNickname) ? replyUserId : replyNickname);
			buffer.append(": ");
		} else {
			buffer.append(": ");
		}
		buffer.append(content);
		
		SpannableString s = new SpannableString(buffer.toString());
		// The link target is built from the author's id, and LinkSpan opens it with ACTION_VIEW.
		s.setSpan(new LinkSpan("gridy://shop/detail/" + userId), 0, nickname.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return s;
	}

	/**
	 * Index 0 copies the comment text unless it is empty; index 1 opens ShopReportActivity with
	 * type 6, the comment id and the author id; any other index only dismisses the dialog.
	 */
	final void handleCopyReportChoice(UITimeLineCommentEntity entity, DialogInterface di, int which) {
		switch (which) {
			case 0:
				String copyText = entity.content;
				if (!TextUtils.isEmpty(copyText))
					clipboard.setText(copyText);
				break;
			case 1:
				Intent reportIntent = new Intent(getContext(), ShopReportActivity.class);
				reportIntent.putExtra("KEY_TYPE", 6);
				reportIntent.putExtra("KEY_ID", entity.commentId);
				reportIntent.putExtra("KEY_USER_ID", entity.userId);
				getFragment().startActivityForResult(reportIntent, 0);
				break;
		}

		di.dismiss();
	}

	void replyToComment(UITimeLineCommentEntity comment, View anchorView) {

		// A disabled anchor means this tap just opened the name link, so the view is re-enabled
		// and no reply starts.
		if (!anchorView.isEnabled()) {
			anchorView.setEnabled(true);
		} else {
			
			if (isCommentsEnabled()){
				getFragment().getBaseActivity().showGuestDialog();
				
			} else {
				// The cast fails unless the fragment is a BaseStatusFragment; its fields are set
				// before posting, so subscribers to the event read the list, the selected comment,
				// the status and reply mode from it.
				BaseStatusFragment fragment2 = (BaseStatusFragment) getFragment();
				fragment2.commentList = this.comments;
				fragment2.selectedComment = comment;
				fragment2.currentStatus = this.timelineEntity;
				fragment2.mode = BaseStatusFragment.InputMode.Reply;

				EventBusUtil.getInitialize().post(fragment2);

			}
		}
	}

	/**
	 * Always returns true, so the long press is consumed.
	 */
	boolean onLongPressComment(UITimeLineCommentEntity comment, View v) {
		showCopyReportDialog(v, comment);
		return true;
	}

	final boolean onLongPressOwnComment(final UITimeLineCommentEntity comment, final View v) {

		showContextDialog(v, comment);
		return true;
	}

	public View createCommentView(ViewGroup rootView, final UITimeLineCommentEntity entity) {
		TextView reply = new TextView(rootView.getContext());

		reply
				.setId(R.id.title);
		reply.setTag(entity);
		// A 2 dp vertical padding is converted to pixels for the current screen density.
		int padding = Utils.dip2px(reply.getContext(), 2);
		reply.setPadding(0, padding, 0, padding);

		TypedValue outValue = new TypedValue();
		// The theme's selectableItemBackground gives the row its pressed feedback.
		rootView.getContext().getTheme()
				.resolveAttribute(R.attr.selectableItemBackground, outValue, true);
		reply.setBackgroundResource(outValue.resourceId);

		// own comments, own statuses and roles 1/2 get the dialog with delete
		reply.setOnLongClickListener(((entity.userId == GCCoreManager.getInstance().getUserInfo().getUserId())
				|| (timelineEntity.userId == GCCoreManager.getInstance().getUserInfo().getUserId())
				|| (timelineEntity.role == UITimeLineEntity.ROLE_ADMIN) || (timelineEntity.role == UITimeLineEntity.ROLE_CREATE)) 
				? CommentOptionsLongClickListener.create(this, entity) 
				: CommentCopyReportLongClickListener.create(this, entity) );
		// A second, keyed tag holds the same entity next to the plain tag set earlier.
		reply.setTag(R.id.title, entity);

		reply.setText(formatCommentSpanned(entity.nickname, entity.userId, entity.replyNickname, entity.replyUserId,
				entity.content));

		// The spanned text goes through SmileUtils.getSmiledText and is set again with
		// setTextKeepState, which keeps the current selection.
		reply.setTextKeepState(SmileUtils.getSmiledText(rootView.getContext(),
				reply.getText()));

		// Without LinkMovementMethod, the name's LinkSpan would not respond to taps.
		reply.setMovementMethod(LinkMovementMethod.getInstance());
		reply.setOnClickListener(CommentClickListener.create(this, entity));
		return reply;
	}

	@SuppressWarnings("unused")
	private Spanned formatCommentHtml(String nickname, long userId, String replyNickname, long replyUserId,
			String content) {

		StringBuffer buffer = new StringBuffer();
		buffer.append(TextUtils.isEmpty(nickname) ? userId : nickname);
		if (replyUserId > 0) {
			buffer.append(getContext().getString(R.string.text_reply));
			buffer.append(TextUtils.isEmpty(replyNickname) ? replyUserId : replyNickname);
			buffer.append(": ");
		} else {
			buffer.append(": ");
		}
		buffer.append(content);
		return Html.fromHtml(buffer.toString());
	}

	/**
	 * Items 0, 1 and 2 (copy, report and delete) map directly onto the cases in
	 * handleContextChoice.
	 */
	void showContextDialog(final View anchorView, final UITimeLineCommentEntity entity) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
		builder.setTitle(R.string.text_context_option);
		builder.setItems(new String[] {
				getContext().getResources().getString(R.string.text_context_option_copy),
				getContext().getResources().getString(R.string.text_context_option_report),
				getContext().getResources().getString(R.string.delete)}, ContextOptionClickListener.create(this, entity,
				anchorView));

		builder.setCancelable(true);

		builder.create().show();
	}

	final void handleContextChoice(UITimeLineCommentEntity entity, View anchorView, DialogInterface di, int which) {

		switch (which) {
			case 0:
				String copyText = entity.content;
				if (!TextUtils.isEmpty(copyText))
					clipboard.setText(copyText);
				break;
			case 1:
				Intent reportIntent = new Intent(getContext(), ShopReportActivity.class);
				reportIntent.putExtra("KEY_TYPE", 6);
				reportIntent.putExtra("KEY_ID", entity.commentId);
				reportIntent.putExtra("KEY_USER_ID", entity.userId);
				getFragment().startActivityForResult(reportIntent, 0);
				break;
			case 2:

				// The remove request reports only to subscriber; the comment and its row are
				// removed at once without waiting for the result.
				GCCoreManager.getInstance().timeline().RemoveComment(subscriber, entity.commentId).Execute();

				comments.remove(entity);
				container.removeView(anchorView);
				break;
		}

		di.dismiss();
	}

	/**
	 * Shared observer for remove requests: a Boolean result is passed to an empty handler, and an
	 * error becomes a long toast built from the fragment's error message.
	 */
	protected Observer<Boolean> subscriber = new Observer() {
		public void handleResult(Boolean bool) {
		}

		@Override
		public void onCompleted() {
		}

		@Override
		public void onError(Throwable e) {
			getFragment().showLongToast(getFragment().getErrorMessage(e));
		}

		@Override
		public void onNext(Object args) {
			Boolean bool = (Boolean) args;
			handleResult(bool);
		}
	};

	/**
	 * Read by replyToComment and by createCommentView for rows built afterwards; rows already
	 * built keep the long-click listener chosen when they were created.
	 */
	public void setTimelineEntity(UITimeLineEntity mEntity) {
		this.timelineEntity = mEntity;
	}

	/**
	 * The fragment receives report results, error toasts and, in replyToComment, the reply state.
	 */
	public void setFragment(BaseFragment fragment) {
		this.fragment = fragment;
	}

	public void setCommentsEnabled(boolean commentsEnabled) {
		this.commentsEnabled = commentsEnabled;
	}

	public boolean isCommentsEnabled() {
		return commentsEnabled;
	}

	/**
	 * Same dialog as showContextDialog without the delete item; choices go to
	 * handleCopyReportChoice.
	 */
	void showCopyReportDialog(final View anchorView, final UITimeLineCommentEntity entity) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
		builder.setTitle(R.string.text_context_option);
		builder.setItems(new String[] {
				getContext().getResources().getString(R.string.text_context_option_copy),
				getContext().getResources().getString(R.string.text_context_option_report)}, CopyReportOptionClickListener.create(this, entity));

		builder.setCancelable(true);

		builder.create().show();
	}

	public BaseFragment getFragment() {

		return this.fragment;
	}

	/**
	 * Every context used here comes from the container passed to the constructor.
	 */
	public Context getContext() {
		return this.container.getContext();
	}

}
