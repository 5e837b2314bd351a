package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

/**
 * Picks the activity options implementation by API level. Scene transitions need API 21,
 * the other animations need API 16. Below those levels no transition is applied.
 */
public class TransitionCompat {
    /**
     * Create a transition like {@link android.app.ActivityOptions#makeSceneTransitionAnimation(android.app.Activity, android.view.View, String)}.
     * On API < 21, no transition will apply.
     * @param holdActivity The activity that starts the transition.
     * @param sharedElement The shared view.
     * @param transitionName The shared element name.
     */
    public static TransitionCompat makeSceneTransition(Activity holdActivity,
                                                            View sharedElement, String transitionName) {
        // Scene transitions exist only from API 21, so older devices get the base instance, whose
        // bundle is null and whose update does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return new LollipopTransition(SceneTransitionOptions.makeSceneTransition(
                    holdActivity, sharedElement, transitionName));
        }
        return new TransitionCompat();
    }

    /**
     * Create a transition like {@link android.app.ActivityOptions#makeSceneTransitionAnimation(android.app.Activity, android.util.Pair[])}.
     * On API < 21, no transition will apply.
     * @param context The activity that starts the transition.
     * @param sharedElements Pairs of views and shared element names, may be null.
     */
    public static TransitionCompat makeSceneTransitionPairs(Activity context,
                                                            SharedElementPair<View,String>... sharedElements) {
        // Splits the pairs into parallel arrays so this class never names the API 21 Pair type; a
        // null varargs array stays null for both arrays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View[] views = null;
            String[] names = null;
            if (sharedElements != null) {
                views = new View[sharedElements.length];
                names = new String[sharedElements.length];
                for (int i = 0; i < sharedElements.length; ++i) {
                    // A null element in the varargs array throws a NullPointerException here.
                    views[i] = sharedElements[i].first;
                    names[i] = sharedElements[i].second;
                }
            }
            return new LollipopTransition(SceneTransitionOptions.makeSceneTransitionPairs(
                    context, views, names));
        }
        return new TransitionCompat();
    }

    /**
     * Create a custom animation transition.
     * On API < 16, no transition will apply.
     */
    public static TransitionCompat makeCustomAnimation(Context context,
                                                       int enterResId, int exitResId) {
        // Custom animations need API 16; below that the returned base instance yields a null
        // bundle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return new JellyBeanTransition(ActivityOptionsWrapper.createCustomAnimation(
                    context, enterResId, exitResId));
        }
        return new TransitionCompat();
    }

    /**
     * Create a scale up transition.
     * On API < 16, no transition will apply.
     */
    public static TransitionCompat makeScaleUpAnimation(View source,
                                                        int startX, int startY, int startWidth, int startHeight) {
        // Scale-up needs API 16; below that no animation is applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return new JellyBeanTransition(ActivityOptionsWrapper.createScaleUpAnimation(
                    source, startX, startY, startWidth, startHeight));
        }
        return new TransitionCompat();
    }

    /**
     * Create a thumbnail scale up transition.
     * On API < 16, no transition will apply.
     */
    public static TransitionCompat makeThumbnailScaleUpAnimation(View source, Bitmap thumbnail,
                                                        int startX, int startY) {
        // Thumbnail scale-up needs API 16; below that no animation is applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return new JellyBeanTransition(ActivityOptionsWrapper.createThumbnailScaleUpAnimation(
                    source, thumbnail, startX, startY));
        }
        return new TransitionCompat();
    }

    protected TransitionCompat() {
        // Do nothing.
    }

    /**
     * Get the optional bundle.
     */
    public Bundle toBundle() {
        // Null means no options, so the activity starts with its default animation.
        return null;
    }

    /**
     * Update the transition with another transition.
     * Only has an effect when both transitions are of the same kind.
     */
    public void update(TransitionCompat otherTransition) {
        // Do Nothing
    }

    static class LollipopTransition extends TransitionCompat {
        private final SceneTransitionOptions options;
        LollipopTransition(SceneTransitionOptions options) {
            this.options = options;
        }

        @Override
        public Bundle toBundle() {
            return options.toBundle();
        }

        @Override
        public void update(TransitionCompat otherTransition) {
            // Mixing kinds is ignored silently, for example a custom animation passed to a scene
            // transition leaves it unchanged.
            if (otherTransition instanceof LollipopTransition) {
                LollipopTransition transition = (LollipopTransition) otherTransition;
                options.update(transition.options);
            }
        }
    }

    static class JellyBeanTransition extends TransitionCompat {
        private final ActivityOptionsWrapper options;
        JellyBeanTransition(ActivityOptionsWrapper options) {
            this.options = options;
        }

        @Override
        public Bundle toBundle() {
            return options.toBundle();
        }

        @Override
        public void update(TransitionCompat otherTransition) {
            // Only another JellyBean wrapper can be merged; any other kind is ignored.
            if (otherTransition instanceof JellyBeanTransition) {
                JellyBeanTransition transition = (JellyBeanTransition) otherTransition;
                options.update(transition.options);
            }
        }
    }
}
