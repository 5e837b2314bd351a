/*
 * Thin facade over a FragmentHostCallback. Each public method forwards to the host or to the
 * host's mFragmentManager and returns that result as is. A host builds one through create and then
 * routes fragment lifecycle, options menu, state save and restore, loader and dump calls through
 * it. Because the controller keeps only the host reference, every effect and every result comes
 * from the host and its fragment manager.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentHostCallback;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.util.SimpleArrayMap;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>Provides integration points with the Fragment host.
 *
 * @see Fragment
 */

public class FragmentController {

    /**
     * Every call delegates to this host or to its mFragmentManager member. The controller keeps no
     * state of its own.
     */
    private final FragmentHostCallback<?> host;

    /**
     * Private, so create is the only way to build a controller.
     */
    private FragmentController(FragmentHostCallback<?> callbacks) {
        host = callbacks;
    }

    /**
     * Returns a {@link FragmentController}.
     */
    public static final FragmentController create(FragmentHostCallback<?> callbacks) {
        // Returns a new controller on each call. Two controllers made from one host still share
        // that host's fragment manager.
        return new FragmentController(callbacks);
    }

    @Nullable
    public Fragment findFragmentByWho(String who) {
        return host.mFragmentManager.findFragmentByWho(who);
    }

    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return host.mFragmentManager.onCreateView(parent, name, context, attrs);
    }

    public FragmentManager getSupportFragmentManager() {
        // Goes through the host's getFragmentManagerImpl instead of reading mFragmentManager, so
        // the host chooses which manager is exposed.
        return host.getFragmentManagerImpl();
    }

    /**
     * Lists the active fragments attached to this fragment host.
     */
    public List<Fragment> addActiveFragments(List<Fragment> actives) {
        // If mActive is null this returns null, not an empty list, and the caller's list is left
        // unchanged.
        if (host.mFragmentManager.mActive == null) {
            return null;
        }
        // A null list is replaced by a new one sized to the current active count. A list the
        // caller passes is appended to, so any earlier contents stay. For example, with 3 active
        // fragments and a caller list already holding 2, the same list comes back holding 5.
        if (actives == null) {
            actives = new ArrayList<Fragment>(getActiveFragmentsCount());
        }
        actives.addAll(host.mFragmentManager.mActive);
        return actives;
    }

    /**
     * Returns the number of active fragments.
     */
    public int getActiveFragmentsCount() {
        List l = host.mFragmentManager.mActive;
        // A null mActive counts as 0. This matches addActiveFragments, which returns null in that
        // case instead of an empty list.
        return l == null ? 0 : l.size();
    }

    public void attachHost(Fragment fragment) {
        // The same host object fills both of the first two arguments of attachController, and the
        // fragment is passed through as given, null included.
        host.mFragmentManager.attachController(host, host, fragment);
    }

    public void restoreAllState(Parcelable state, List<Fragment> nonConfigList) {
        host.mFragmentManager.restoreAllState(state, nonConfigList);
    }

    public void restoreLoaderNonConfig(SimpleArrayMap<String, LoaderManager> loaderManagers) {
        host.restoreLoaderNonConfig(loaderManagers);
    }

    public void n() {
        host.mFragmentManager.v();
    }

    public boolean dispatchCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Returns the manager's result unchanged, so the caller sees exactly what the fragment
        // manager reports for menu creation.
        return host.mFragmentManager.dispatchCreateOptionsMenu(menu, inflater);
    }

    public boolean dispatchPrepareOptionsMenu(Menu menu) {
        return host.mFragmentManager.dispatchPrepareOptionsMenu(menu);
    }

    public boolean a(MenuItem item) {
        return host.mFragmentManager.a(item);
    }

    public boolean b(MenuItem item) {
        return host.mFragmentManager.b(item);
    }

    public void dispatchOptionsMenuClosed(Menu menu) {
        host.mFragmentManager.dispatchOptionsMenuClosed(menu);
    }

    public void doLoaderStop(boolean retaining) {
        host.doLoaderStop(retaining);
    }

    public boolean execPendingActions() {
        // Reports the manager's execPendingActions result as is.
        return host.mFragmentManager.execPendingActions();
    }

    public LoaderManager getSupportLoaderManager() {
        // Like getSupportFragmentManager, goes through a host getter rather than a field.
        return host.getLoaderManagerImpl();
    }

    public void d() {
        host.mFragmentManager.n();
    }

    /**
     * Returns what mFragmentManager.saveAllState gives; pair it with restoreAllState when restoring.
     */
    public Parcelable saveAllState() {
        return host.mFragmentManager.saveAllState();
    }

    public List<Fragment> retainNonConfig() {
        // The list comes straight from the fragment manager and can be passed back as
        // nonConfigList to restoreAllState.
        return host.mFragmentManager.retainNonConfig();
    }

    public void g() {
        host.mFragmentManager.o();
    }

    public void h() {
        host.mFragmentManager.p();
    }

    public void i() {
        host.mFragmentManager.q();
    }

    public void j() {
        host.mFragmentManager.r();
    }

    public void k() {
        host.mFragmentManager.s();
    }

    public void l() {
        host.mFragmentManager.t();
    }

    public void dispatchConfigurationChanged(Configuration configuration) {
        host.mFragmentManager.dispatchConfigurationChanged(configuration);
    }

    public void m() {
        host.mFragmentManager.u();
    }

    public void o() {
        host.mFragmentManager.w();
    }

    public void p() {
        host.mFragmentManager.x();
    }

    public void r() {
        host.n();
    }

    public void s() {
        host.o();
    }

    public void t() {
        host.p();
    }

    public SimpleArrayMap<String, LoaderManager> retainLoaderNonConfig() {
        // Loader state is kept by the host, not the fragment manager, and goes back in through
        // restoreLoaderNonConfig.
        return host.retainLoaderNonConfig();
    }

    public void u() {
        host.q();
    }

    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        // Only the host's loaders are written through dumpLoaders. The fragment manager is not
        // asked to dump anything here.
        host.dumpLoaders(prefix, fd, writer, args);
    }
}
