/*
 * Runs when the first half of the flip ends. It switches which child fragment is visible, then
 * starts the returning turn on the same container.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import com.quanofen.main.fragment.SearchBaseFragment;
import com.quanofen.main.util.Rotate3DAnimation;

/**
 * First half of the search screen's flip: once the container is edge-on, shows fromFragment,
 * hides toFragment and turns the container back from 90 degrees (-90 when forward), then runs
 * onSwitched if given.
 */
public final class SwitchAnimationListener implements Animation.AnimationListener {
    private final SearchBaseFragment fragment;
    private final boolean forward;
    private final Fragment fromFragment;
    private final Fragment toFragment;
    private final Runnable onSwitched;

    public SwitchAnimationListener(SearchBaseFragment fragment, boolean forward, Fragment fromFragment,
                                   Fragment toFragment, Runnable onSwitched) {
        this.fragment = fragment;
        this.forward = forward;
        this.fromFragment = fromFragment;
        this.toFragment = toFragment;
        this.onSwitched = onSwitched;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Posting delays the fragment swap and the new animation until after this callback
        // returns, instead of starting another animation on the container from inside the end of
        // the current one.
        fragment.container.post(new Runnable() {
            @Override
            public void run() {
                fragment.getChildFragmentManager().beginTransaction()
                        .show(fromFragment).hide(toFragment).commit();
                // The turn pivots on the container's centre; for example, a 720 by 1280 container
                // turns about (360, 640).
                float centerX = fragment.container.getWidth() / 2.0f;
                float centerY = fragment.container.getHeight() / 2.0f;
                Rotate3DAnimation rotation = new Rotate3DAnimation(forward ? -90 : 90, 0, centerX, centerY, 310.0f, false);
                rotation.setDuration(300);
                // Fill-after holds the container at the end angle once the 300 ms turn finishes,
                // and the decelerate interpolator slows it as it comes flat.
                rotation.setFillAfter(true);
                rotation.setInterpolator(new DecelerateInterpolator());
                fragment.container.startAnimation(rotation);
                // onSwitched runs as soon as the returning turn starts, not when it finishes.
                if (onSwitched != null) {
                    onSwitched.run();
                }
            }
        });
    }
}
