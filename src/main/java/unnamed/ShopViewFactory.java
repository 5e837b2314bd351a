/*
 * Builds three kinds of small views, each sized to wrap its content, and returns them for the
 * caller to add. None is attached to parent here. The flag and star views are created in code. The
 * statistics row is inflated from row_shop_statistics_layout against parent with attachToRoot
 * false, so it gets layout params without being attached.
 */
package unnamed;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.quanofen.main.R;

/**
 * Small views of a shop's header and list rows: a feature flag, the star rating and a statistic.
 */
public final class ShopViewFactory {
    private ShopViewFactory() {
    }

    /**
     * A flag label in its own background colour (a colour string such as "#ff6600"; white text).
     */
    public static View createFlagView(ViewGroup parent, String flag, String bgColor) {
        TextView view = new TextView(parent.getContext());
        // 3dp in pixels, truncated: at density 3.0 this is 9 px. It serves as the side padding and
        // as the gap to the next flag.
        int pad = (int) (3 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(pad, 0, pad, 0);
        // setTextSize(float) takes scaled pixels, so the 11 follows the user's font-size setting.
        view.setTextSize(11);
        view.setTextColor(Color.WHITE);
        view.setText(flag);
        // A null or empty colour leaves the default background. Color.parseColor throws
        // IllegalArgumentException on a string it cannot read.
        if (!TextUtils.isEmpty(bgColor)) {
            view.setBackgroundColor(Color.parseColor(bgColor));
        }
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only the right side gets a margin, which spaces out flags placed one after another.
        params.rightMargin = pad;
        view.setLayoutParams(params);
        return view;
    }

    /**
     * Stars out of five, shown and not editable.
     */
    public static View createStarView(ViewGroup parent, int stars) {
        // The small built-in rating style gives the compact star bar; the null AttributeSet means
        // no XML attributes are applied.
        RatingBar view = new RatingBar(parent.getContext(), null, android.R.attr.ratingBarStyleSmall);
        view.setNumStars(5);
        // A step size of 1 with an int rating shows whole stars only.
        view.setStepSize(1);
        view.setIsIndicator(true);
        view.setRating(stars);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /**
     * One statistic of the shop detail: the number (text1) over its caption (text2).
     */
    public static View createStatisticsRow(ViewGroup parent, String num, String text) {
        // Passing parent with attachToRoot false lets the layout's root params be resolved without
        // adding the row.
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_shop_statistics_layout, parent, false);
        ((TextView) item.findViewById(R.id.text1)).setText(num);
        ((TextView) item.findViewById(R.id.text2)).setText(text);
        return item;
    }
}
