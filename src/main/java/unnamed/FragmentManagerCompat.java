/*
 * Declares an abstract fragment-manager API: subclasses supply transactions, lookup by id or tag,
 * back-stack navigation and listeners, saving and restoring fragments through a Bundle, and state
 * queries. The only concrete members are a static switch that writes the shared
 * FragmentManagerState.debugEnabled flag and a deprecated startTransaction that delegates to
 * beginTransaction. Back-stack entries and change listeners are described by the two nested
 * interfaces.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.List;

public abstract class FragmentManagerCompat {
    /**
     * Flag value 1 for the flags parameter of the popBackStack methods; how it is interpreted is
     * left to subclasses.
     */
    public static final int POP_FLAG = 1;

    public interface BackStackListener {
        void onChanged();
    }

    public static void setDebugEnabled(boolean enabled) {
        // The setting lives in a static field, so it is shared process-wide rather than held per
        // manager instance.
        FragmentManagerState.debugEnabled = enabled;
    }

    @Deprecated
    public FragmentTransactionCompat startTransaction() {
        // Has no behavior of its own: it returns whatever beginTransaction returns.
        return beginTransaction();
    }

    public abstract FragmentTransactionCompat beginTransaction();

    public abstract boolean executePendingTransactions();

    public abstract Fragment findFragmentById(@IdRes int id);

    public abstract Fragment findFragmentByTag(String tag);

    public abstract void popBackStack(String name, int flags);

    public abstract boolean popBackStackImmediate(String name, int flags);

    public abstract void popBackStack(int id, int flags);

    public abstract boolean popBackStackImmediate(int id, int flags);

    public abstract int getBackStackEntryCount();

    public abstract BackStackEntry getBackStackEntry(int index);

    public abstract void addBackStackListener(BackStackListener backStackListener);

    public abstract void removeBackStackListener(BackStackListener backStackListener);

    public abstract void putFragment(Bundle bundle, String key, Fragment fragment);

    public abstract Fragment getFragment(Bundle bundle, String key);

    public abstract Fragment.SavedState saveFragmentState(Fragment fragment);

    public abstract boolean isDestroyed();

    public abstract void noteStateNotSaved();

    public abstract boolean isStateSaved();

    public abstract List<Fragment> getFragments();

    public abstract void dump(String prefix, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] args);

    public interface BackStackEntry {
        String getName();

        int getId();

        @StringRes
        int getBreadCrumbTitleRes();

        @StringRes
        int getBreadCrumbShortTitleRes();

        CharSequence getBreadCrumbTitle();

        CharSequence getBreadCrumbShortTitle();
    }
}
