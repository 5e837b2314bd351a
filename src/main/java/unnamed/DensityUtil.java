/*
 * Converts dp to whole pixels using a display density that is read once from an Activity's default
 * display and cached in static fields.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public class DensityUtil {
    private static DisplayMetrics metrics;
    private static float density;

    public static Context context;

    public static int dpToPx(float dp) {
        // The density is measured only on the first call; the context must then be an Activity, or
        // the cast throws.
        if (metrics == null) {
            metrics = new DisplayMetrics();
            ((Activity) context).

                    getWindowManager().

                            getDefaultDisplay().

                            getMetrics(metrics);

            density = metrics.density;
        }
        // Truncates toward zero: density 1.5 and 10.5 dp give 15.75, returned as 15.
        return (int) (density * dp);
    }


    public static int dpToPx(Context context, float dp) {
        if (metrics == null) {
            metrics = new DisplayMetrics();
            ((Activity) context).

                    getWindowManager().

                            getDefaultDisplay().

                            getMetrics(metrics);

            density = metrics.density;
        }
        return (int) (density * dp);
    }
}
