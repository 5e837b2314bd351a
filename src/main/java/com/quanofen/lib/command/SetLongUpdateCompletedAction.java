/*
 * Adapts a GCCoreManager to an Rx Action0, and each call forwards to its _lambda$setLongUpdate$5
 * method. newInstance builds a new adapter bound to the given manager for use wherever an Action0
 * is expected.
 */
package com.quanofen.lib.command;

import rx.functions.Action0;

final /* synthetic */ class SetLongUpdateCompletedAction implements Action0 {
    private final GCCoreManager manager;

    private SetLongUpdateCompletedAction(GCCoreManager gCCoreManager) {
        this.manager = gCCoreManager;
    }

    private static Action0 obtain(GCCoreManager gCCoreManager) {
        return new SetLongUpdateCompletedAction(gCCoreManager);
    }

    public static Action0 newInstance(GCCoreManager gCCoreManager) {
        return new SetLongUpdateCompletedAction(gCCoreManager);
    }

    @Override
    public void call() {
        this.manager._lambda$setLongUpdate$5();
    }
}
