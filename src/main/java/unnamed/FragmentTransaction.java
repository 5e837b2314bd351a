/*
 * Declares a chainable fragment-transaction contract: nearly every operation returns a
 * FragmentTransaction, so calls can be strung together. Resource arguments carry support
 * annotations that lint checks, and the TRANSIT_* constants encode transition ids as a mask bit
 * plus a small value. Several operations have single-letter names and differ only by parameter
 * type, and all behaviour comes from a concrete subclass.
 */
package unnamed;

import android.support.annotation.AnimRes;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Abstract set of fragment add/replace/show/hide operations with animation and back-stack settings.
 */
public abstract class FragmentTransaction {
    /**
     * Each setter returns this transaction, so calls chain before commit.
     */
    public abstract FragmentTransaction setTransition(int transit);

    /**
     * Animation resources for entering and exiting fragments; 0 means no animation.
     */
    public abstract FragmentTransaction setCustomAnimations(@AnimRes int enter, @AnimRes int exit);

    /**
     * The pop pair applies when this transaction is reversed from the back stack.
     */
    public abstract FragmentTransaction setCustomAnimations(@AnimRes int enter, @AnimRes int exit,
                                                            @AnimRes int popEnter, @AnimRes int popExit);

    public abstract FragmentTransaction a(@IdRes int containerViewId, Fragment fragment);

    public abstract FragmentTransaction a(@IdRes int containerViewId, Fragment fragment,
                                          @Nullable String tag);

    /**
     * Overloads are told apart only by parameter types, so a wrong overload compiles silently.
     */
    public abstract FragmentTransaction a(Fragment fragment);

    /**
     * Adds a fragment under a tag with no container id, unlike the overloads that take one.
     */
    public abstract FragmentTransaction add(Fragment fragment, String tag);

    /**
     * Pairs a view with a transition name for a shared-element animation.
     */
    public abstract FragmentTransaction addSharedElement(View sharedElement, String name);

    public abstract FragmentTransaction a(CharSequence title);

    /**
     * Names this transaction's back-stack entry; null leaves it unnamed.
     */
    public abstract FragmentTransaction addToBackStack(@Nullable String name);

    public abstract FragmentTransaction setTransitionStyle(@StyleRes int styleRes);

    public abstract FragmentTransaction b(@IdRes int containerViewId, Fragment fragment);

    public abstract FragmentTransaction b(@IdRes int containerViewId, Fragment fragment,
                                          @Nullable String tag);

    public abstract FragmentTransaction b(Fragment fragment);

    public abstract FragmentTransaction b(CharSequence title);

    /**
     * Takes a string resource id; setBreadCrumbShortTitle below takes its short variant the same
     * way.
     */
    public abstract FragmentTransaction setBreadCrumbTitle(@StringRes int titleRes);

    public abstract FragmentTransaction c(Fragment fragment);

    public abstract FragmentTransaction setBreadCrumbShortTitle(@StringRes int shortTitleRes);

    public abstract FragmentTransaction d(Fragment fragment);

    public abstract FragmentTransaction e(Fragment fragment);

    /**
     * Reports a boolean state of the transaction; its meaning comes from the implementing
     * subclass.
     */
    public abstract boolean f();

    public abstract FragmentTransaction disallowAddToBackStack();

    public abstract int h();

    public abstract int i();

    public abstract boolean m();

    /**
     * Ids 4097 and 8194 set bit 4096 or 8192 plus a low value, so 4097 is 4096 plus 1.
     */
    public static final int TRANSIT_UNSET = -1;
    /**
     * 0 sets neither mask bit: 0 & 4096 and 0 & 8192 are both 0.
     */
    public static final int TRANSIT_NONE = 0;
    public static final int TRANSIT_FRAGMENT_OPEN = 4097;
    /**
     * 8194 is 8192 plus 2, so 8194 & TRANSIT_EXIT_MASK is 8192 and 8194 & TRANSIT_ENTER_MASK is 0.
     */
    public static final int TRANSIT_FRAGMENT_CLOSE = 8194;
    /**
     * 4099 is 4096 plus 3, sharing the 4096 flag with 4097.
     */
    public static final int TRANSIT_FRAGMENT_FADE = 4099;
    /**
     * The two flag bases, 4096 and 8192, are single bits that the transit ids above include.
     */
    public static final int TRANSIT_ENTER_MASK = 4096;
    /**
     * Bits 4096 and 8192 do not overlap, so no id matches both masks except TRANSIT_UNSET. That
     * value is -1, which has every bit set in two's complement, so compare against it before
     * masking.
     */
    public static final int TRANSIT_EXIT_MASK = 8192;
}
