/*
 * Binds text views to rx streams. textChanges, text and textRes forward to RxBinding's RxTextView
 * and adapt its setter actions to Action1 through their call method. The other actions set the
 * text directly, and the null-visibility variants also show or hide the view. The HTML variant is
 * delegated to RxUtil.
 */
package not.rx.android.widget;

import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quanofen.rxutil.RxUtil;

import rx.Observable;
import rx.functions.Action1;

public final class RxTextView {

    private RxTextView() {
    }

    public static Observable<CharSequence> textChanges(TextView view) {
        return com.jakewharton.rxbinding.widget.RxTextView.textChanges(view);
    }

    public static Action1<CharSequence> text(TextView view) {
        return com.jakewharton.rxbinding.widget.RxTextView.text(view)::call;
    }

    public static Action1<Integer> textRes(TextView view) {
        return com.jakewharton.rxbinding.widget.RxTextView.textRes(view)::call;
    }

    public static Action1<String> textString(final TextView view) {
        return new Action1<String>() {
            @Override
            public void call(String text) {
                view.setText(text);
            }
        };
    }

    public static Action1<Spannable> textSpannable(final TextView view) {
        return new Action1<Spannable>() {
            @Override
            public void call(Spannable text) {
                view.setText(text);
            }
        };
    }

    /**
     * 文字为空时隐藏控件
     */
    public static Action1<String> textNullVisibility(final TextView view) {
        return new Action1<String>() {
            @Override
            public void call(String text) {
                // Empty or null text only hides the view and leaves the old text in place, so that
                // text shows again if other code makes the view visible.
                if (TextUtils.isEmpty(text)) {
                    view.setVisibility(View.GONE);
                } else {
                    // The text is set before the view is made visible, so the view never shows old
                    // text.
                    view.setText(text);
                    view.setVisibility(View.VISIBLE);
                }
            }
        };
    }

    public static Action1<String> textNullVisibilityHtml(TextView view) {
        return RxUtil.textNullVisibilityHtml(view);
    }
}
