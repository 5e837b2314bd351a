/*
 * Abstract base for commands that subclasses drive through Execute and Cancel; the inherited
 * call() hook is left empty.
 */
package com.quanofen.lib.command;

import com.quanofen.lib.dispatcher.DispatcherUtil;
import com.quanofen.lib.thread.Request;

public abstract class GCCommand extends Request {

    protected String codeKey;

    abstract public void Cancel();
    abstract public Boolean Execute();

    @Override
    public void call() {

    }

    public void dispatch(){
        // GCDispatcherCommand sets this flag true when loading dispatcher info fails, which makes
        // dispatch re-initialize.
        if(DispatcherUtil.getInstance().getDispatcher()){
            DispatcherUtil.getInstance().init();
        }
    }
}
