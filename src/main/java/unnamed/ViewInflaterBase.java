/*
 * Implements both LayoutInflater factory entry points so that each one ends in the four-argument
 * onCreateView, and leaves dispatchCreateView for subclasses to supply.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

/**
 * A layout inflater factory whose subclasses create views through dispatchCreateView; a null
 * from onCreateView leaves the view to the framework.
 */
public abstract class ViewInflaterBase implements LayoutInflater.Factory2 {
    protected abstract View dispatchCreateView(View parent, String name, Context context, AttributeSet attrs);

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return null;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // The older Factory entry point forwards with a null parent, so overriding the
        // four-argument method covers both.
        return onCreateView(null, name, context, attrs);
    }
}
