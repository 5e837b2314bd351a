/*
 * One focus listener with two modes, chosen by the constructor. With a ChatActivity, gaining focus
 * hides the chat's more panel and expression panel. With a fragment, gaining focus opens the
 * AutoCompleteTextView's dropdown.
 */
package unnamed;

import android.view.View;
import android.widget.AutoCompleteTextView;

import com.quanofen.main.activity.chat.ChatActivity;
import com.quanofen.main.fragment.BaseFragment;

/**
 * Focus on the chat's text field closes the emoji and more panels; focus on a location field
 * opens its suggestions.
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {
    private final ChatActivity activity;
    private final BaseFragment fragment;

    public FocusChangeListener(ChatActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public FocusChangeListener(BaseFragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus does nothing in either mode.
        if (!hasFocus) {
            return;
        }
        // The mode is decided by whether activity is non-null. In fragment mode the focused view
        // must be an AutoCompleteTextView, or the cast fails.
        if (activity != null) {
            ChatActivity.getMoreLayout(activity).setVisibility(View.GONE);
            ChatActivity.getExpressionContainer(activity).setVisibility(View.GONE);
        } else {
            ((AutoCompleteTextView) v).showDropDown();
        }
    }
}
