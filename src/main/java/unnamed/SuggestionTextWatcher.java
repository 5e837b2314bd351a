/*
 * Overrides only onTextChanged, so the other two callbacks stay empty, as inherited from
 * SimpleTextWatcher.
 */
package unnamed;

import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.quanofen.main.fragment.BaseFragment;

/**
 * Filters the location suggestions as the user types and keeps the drop-down open while the
 * field has focus.
 */
public final class SuggestionTextWatcher extends SimpleTextWatcher {
    private final BaseFragment fragment;
    private final ArrayAdapter<String> adapter;
    private final AutoCompleteTextView textView;

    public SuggestionTextWatcher(BaseFragment fragment, ArrayAdapter<String> adapter, AutoCompleteTextView textView) {
        this.fragment = fragment;
        this.adapter = adapter;
        this.textView = textView;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // ArrayAdapter's Filter runs asynchronously, so the drop-down can show the previous
        // matches until the new results are published.
        adapter.getFilter().filter(s);
        // Because of the focus check, text set from code while the field is unfocused does not pop
        // the list open.
        if (textView.isFocused()) {
            textView.showDropDown();
        }
    }
}
