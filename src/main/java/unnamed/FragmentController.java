package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentHostCallback;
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
     * Every call delegates to this host or to its d member. The controller keeps no state of its
     * own.
     */
    private final FragmentHostCallback<?> host;

    private FragmentController(FragmentHostCallback<?> callbacks) {
        host = callbacks;
    }

    /**
     * Returns a {@link FragmentController}.
     */
    public static final FragmentController create(FragmentHostCallback<?> callbacks) {
        // Each call returns a new wrapper around the given callbacks; it does not cache one.
        return new FragmentController(callbacks);
    }

    @Nullable
    public Fragment a(String who) {
        return host.d.b(who);
    }

    public View a(View parent, String name, Context context, AttributeSet attrs) {
        return host.d.a(parent, name, context, attrs);
    }

    public aw a() {
        return host.k();
    }

    /**
     * Lists the active fragments attached to this fragment host.
     */
    public List<Fragment> addActiveFragments(List<Fragment> actives) {
        // If l is null this returns null, not an empty list, and the caller's list is left
        // unchanged.
        if (host.d.l == null) {
            return null;
        }
        // A null list is replaced by one sized to the current active count.
        if (actives == null) {
            actives = new ArrayList<Fragment>(getActiveFragmentsCount());
        }
        // Appends to the list it is given rather than replacing its contents, so earlier entries
        // stay.
        actives.addAll(host.d.l);
        return actives;
    }

    /**
     * Returns the number of active fragments.
     */
    public int getActiveFragmentsCount() {
        List l = host.d.l;
        // A null l counts as zero active fragments.
        return l == null ? 0 : l.size();
    }

    public void a(Fragment fragment) {
        host.d.a(host, host, fragment);
    }

    /**
     * The saved Parcelable and the non-config list are passed on unchanged.
     */
    public void restoreAllState(Parcelable state, List<Fragment> nonConfigList) {
        host.d.a(state, nonConfigList);
    }

    public void a(gv<String, ba> loaderManagers) {
        host.a(loaderManagers);
    }

    public void n() {
        host.d.v();
    }

    public boolean dispatchCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        return host.d.a(menu, inflater);
    }

    public boolean dispatchPrepareOptionsMenu(Menu menu) {
        return host.d.a(menu);
    }

    public boolean a(MenuItem item) {
        return host.d.a(item);
    }

    public boolean b(MenuItem item) {
        return host.d.b(item);
    }

    public void dispatchOptionsMenuClosed(Menu menu) {
        host.d.b(menu);
    }

    public void a(boolean retaining) {
        host.a(retaining);
    }

    public boolean q() {
        return host.d.j();
    }

    public ba b() {
        return host.l();
    }

    public void d() {
        host.d.n();
    }

    /**
     * Returns what d.m gives; pair it with restoreAllState when restoring.
     */
    public Parcelable saveAllState() {
        return host.d.m();
    }

    public List<Fragment> f() {
        return host.d.l();
    }

    public void g() {
        host.d.o();
    }

    public void h() {
        host.d.p();
    }

    public void i() {
        host.d.q();
    }

    public void j() {
        host.d.r();
    }

    public void k() {
        host.d.s();
    }

    public void l() {
        host.d.t();
    }

    public void dispatchConfigurationChanged(Configuration configuration) {
        host.d.a(configuration);
    }

    public void m() {
        host.d.u();
    }

    public void o() {
        host.d.w();
    }

    public void p() {
        host.d.x();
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

    public gv<String, ba> v() {
        return host.r();
    }

    public void u() {
        host.q();
    }

    /**
     * Debug output is written through the host with the prefix unchanged.
     */
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        host.b(prefix, fd, writer, args);
    }
}
