/*
 * Builds pages by instantiating a caller-chosen Fragment class through Fragment.instantiate, one
 * per string in pages, and counts them the same endless-looping way as the plain image pager. Each
 * fragment gets its string under KEY_STRING, the wrapped index under KEY_POSITION, and the
 * caller's shared args bundle under KEY_BUNDLE.
 */
package com.quanofen.main.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

import android.support.v4.app.FragmentManager;

public class CustomStateFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * The default of 1 is always replaced by pages.size() in either constructor.
     */
    int count = 1;
    boolean looping = true;
    List<String> pages;

    private final Context context;
    private final Class<?> fragmentClass;
    private final Bundle args;

    /**
     * Without the looping argument the pager loops by default.
     */
    public CustomStateFragmentPagerAdapter(FragmentManager fm, Context context, List<String> pages,
                                           Class<?> fragmentClass, Bundle args) {
        super(fm);
        this.pages = pages;
        this.count = pages.size();
        this.fragmentClass = fragmentClass;
        this.args = args;
        this.context = context;
    }

    public CustomStateFragmentPagerAdapter(FragmentManager fm, Context context, List<String> pages,
                                           Class<?> fragmentClass, Bundle args, boolean looping) {
        super(fm);
        this.pages = pages;
        this.count = pages.size();
        this.looping = looping;
        this.fragmentClass = fragmentClass;
        this.args = args;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // An empty list is treated as one page to avoid division by zero; getCount reports no
        // page for it, so this is not reached then.
        count = count == 0 ? 1 : count;
        // With 4 pages, position 9 wraps to index 1, and KEY_POSITION carries that 1, not the raw
        // pager position.
        position = position % count;
        Bundle args = new Bundle();
        args.putString("KEY_STRING", pages.get(position));
        args.putInt("KEY_POSITION", position);
        args.putBundle("KEY_BUNDLE", this.args);
        // fragmentClass must be a Fragment subclass with a public no-argument constructor, as
        // Fragment.instantiate requires.
        return Fragment.instantiate(context, fragmentClass.getName(), args);
    }

    @Override
    public int getCount() {
        // An empty or single-page list reports its own size and not Integer.MAX_VALUE.
        if (count <= 1) {
            return count;
        }
        return looping ? Integer.MAX_VALUE : count;
    }
}
