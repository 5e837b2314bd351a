/*
 * Thin subclass that adds no behaviour; the tension goes straight to the platform constructor.
 */
package unnamed;

import android.view.animation.AnticipateInterpolator;

/**
 * Backs off a little before moving forward; tension sets how far (the platform's
 * AnticipateInterpolator).
 */
public class BackInterpolator extends AnticipateInterpolator {
    public BackInterpolator(float tension) {
        super(tension);
    }
}
