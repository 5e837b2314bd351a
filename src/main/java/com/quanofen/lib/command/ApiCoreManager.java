package com.quanofen.lib.command;

import com.quanofen.lib.api.ApiFactory;
import com.quanofen.lib.entity.api.RestEvent;

import java.lang.reflect.Method;

/**
 * Entry points that turn loose arguments into a GCCommand; when no command can be built, a no-op
 * command is returned instead of null.
 */
public class ApiCoreManager {

    public static GCCommand request(Object... objects) {
        GCCommand mCommand = null;
        // Needs at least two arguments and an enum first; that enum picks the request and the full
        // array, enum included, goes along as its data.
        if (objects != null && objects.length > 1 && objects[0] instanceof Enum) {
            mCommand = ApiFactory.getInitialize().onRequest(new RestEvent((Enum) objects[0], objects));
        }

        // Callers can always call Execute without a null check; the fallback does nothing and
        // reports false.
        if (mCommand == null) {
            mCommand = new GCCommand() {
                @Override
                public void Cancel() {

                }

                @Override
                public Boolean Execute() {
                    return false;
                }
            };
        }

        return mCommand;
    }

    public static GCCommand requestApi(Object... objects) {

        GCCommand mCommand = null;
        // 取调用方的方法名，按名称找到对应的接口方法
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        // Index 3 skips getStackTrace, this method and the direct caller's wrapper frame; wrapping
        // this call in another helper shifts the frame and breaks the name lookup.
        String callingMethodName = stack[3].getMethodName();
        try {
            Class clazz = Class.forName(stack[3].getClassName());
            Method[] ms = clazz.getMethods();
            for (int i = 0; i < ms.length; i++) {
                // Matches by name only, so overloads resolve to whichever public method getMethods
                // lists first.
                if (ms[i].getName().equals(callingMethodName)) {
                    mCommand = ApiFactory.getInitialize().onRequest(ms[i], objects);
                    break;
                }
            }
        } catch (ClassNotFoundException e) {
        }

        if (mCommand == null) {
            mCommand = new GCCommand() {
                @Override
                public void Cancel() {

                }

                @Override
                public Boolean Execute() {
                    return false;
                }
            };
        }

        return mCommand;
    }
}
