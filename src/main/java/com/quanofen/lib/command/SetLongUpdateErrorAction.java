/*
 * Adapts a GCCoreManager to an Rx Action1. Each call casts its argument to Throwable and forwards
 * it to _lambda$setLongUpdate$4, so a non-Throwable argument raises ClassCastException.
 * newInstance binds a new adapter to the given manager.
 */
package com.quanofen.lib.command;

import rx.functions.Action1;

final /* synthetic */ class SetLongUpdateErrorAction implements Action1 {
    private final GCCoreManager manager;

    private SetLongUpdateErrorAction(GCCoreManager gCCoreManager) {
        this.manager = gCCoreManager;
    }

    private static Action1 obtain(GCCoreManager gCCoreManager) {
        return new SetLongUpdateErrorAction(gCCoreManager);
    }

    public static Action1 newInstance(GCCoreManager gCCoreManager) {
        return new SetLongUpdateErrorAction(gCCoreManager);
    }

    @Override
    public void call(Object obj) {
        this.manager._lambda$setLongUpdate$4((Throwable) obj);
    }
}
