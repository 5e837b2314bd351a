/*
 * Registers empty shadows so that Robolectric puts none of its own tab logic into TabHost or
 * TabSpec, and the framework code builds the tabs as on a device.
 */
package com.quanofen.main;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The host's TabHost, as on a phone: Robolectric's own ShadowTabHost keeps the tabs to itself (the
 * indicators go into the TabHost instead of its TabWidget, getTabWidget looks in the activity), so
 * the app's tab pages could not build. These shadows leave TabHost and TabSpec to the framework's
 * code (robolectric.properties names them).
 */
@Implements(TabHost.class)
public class PhoneTabHost extends ShadowViewGroup {

    /**
     * The class has no methods, so each TabSpec keeps its framework behaviour for indicators and
     * content.
     */
    @Implements(TabHost.TabSpec.class)
    public static class PhoneTabSpec {
    }
}
