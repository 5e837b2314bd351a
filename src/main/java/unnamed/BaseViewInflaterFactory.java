package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

/**
 * Subclasses supply dispatchCreateView; this decides when to fall back to the framework inflation.
 */
public abstract class BaseViewInflaterFactory extends ViewInflaterBase {
    @Override
    public View onCreateView(View view, String name, Context context, AttributeSet attributeSet) {
        View created;
        // Falls back to the default inflation on API 11+ when no view was created
        return !((created = this.dispatchCreateView(view, name, context, attributeSet)) == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) ? created : super.onCreateView(view, name, context, attributeSet);
    }
}
