/*
 * Keeps a single notice view for the helper's whole life. showEmpty creates it on first use and
 * reuses it after that. restore detaches it before making the children visible, so the notice is
 * never shown again as ordinary content.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Swaps a container's content for a one-line empty notice and back.
 */
public class StatusViewHelper {
    private final ViewGroup container;
    private TextView emptyView;

    public StatusViewHelper(View container) {
        // The view passed in must be a ViewGroup, or this cast throws ClassCastException.
        this.container = (ViewGroup) container;
    }

    /**
     * Hides the container's children and shows the text in their place.
     */
    public void showEmpty(int textRes) {
        if (emptyView == null) {
            emptyView = new TextView(container.getContext());
            emptyView.setGravity(Gravity.CENTER);
            emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        emptyView.setText(textRes);
        // If showEmpty is called twice without restore, the notice is still attached and this loop
        // hides it as well. The setVisibility call below turns it back on.
        for (int i = 0; i < container.getChildCount(); i++) {
            container.getChildAt(i).setVisibility(View.GONE);
        }
        // The parent check keeps a reused notice from being added a second time, which would throw
        // because the view already has a parent.
        if (emptyView.getParent() == null) {
            container.addView(emptyView);
        }
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Takes the notice away and shows the content again.
     */
    public void restore() {
        if (emptyView != null && emptyView.getParent() != null) {
            container.removeView(emptyView);
        }
        for (int i = 0; i < container.getChildCount(); i++) {
            container.getChildAt(i).setVisibility(View.VISIBLE);
        }
    }
}
