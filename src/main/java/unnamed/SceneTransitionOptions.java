/*
 * Holds one ActivityOptions for a shared-element scene transition, built either from one view and
 * name or from parallel arrays of views and names, and later turned into a Bundle or merged with
 * another.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityOptions;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

/**
 * Wraps ActivityOptions scene transitions; only used on API 21 and above.
 */
class SceneTransitionOptions {
    private final ActivityOptions activityOptions;

    private SceneTransitionOptions(ActivityOptions activityOptions) {
        this.activityOptions = activityOptions;
    }

    public static SceneTransitionOptions makeSceneTransition(Activity holdActivity,
                                                             View sharedElement, String transitionName) {
        return new SceneTransitionOptions(ActivityOptions.makeSceneTransitionAnimation(
                holdActivity, sharedElement, transitionName));
    }

    public static SceneTransitionOptions makeSceneTransitionPairs(Activity holdActivity,
                                                                  View[] sharedElements, String[] transitionNames) {
        // Null sharedElements passes null pairs on; otherwise transitionNames needs at least as
        // many entries, so two views and three names give two pairs, while fewer names than views
        // throw ArrayIndexOutOfBoundsException.
        Pair<View, String>[] pairs = null;
        if (sharedElements != null) {
            pairs = new Pair[sharedElements.length];
            for (int i = 0; i < pairs.length; ++i) {
                pairs[i] = Pair.create(sharedElements[i], transitionNames[i]);
            }
        }
        return new SceneTransitionOptions(ActivityOptions.makeSceneTransitionAnimation(
                holdActivity, pairs));
    }

    public Bundle toBundle() {
        return activityOptions.toBundle();
    }

    public void update(SceneTransitionOptions otherOptions) {
        // Values set in the other options replace those already here, so this wrapper is changed
        // in place.
        activityOptions.update(otherOptions.activityOptions);
    }
}
