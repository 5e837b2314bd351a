/*
 * Turns a call into a GCCommand through ApiFactory.getInitialize().onRequest. request keys the
 * call by an Enum passed first, and requestApi keys it by the public method that called it, found
 * through the stack trace and reflection. When the factory returns null or the inputs don't
 * qualify, both return a command whose Execute returns false and whose Cancel does nothing, so the
 * result is never null.
 */
package com.quanofen.lib.command;

import com.quanofen.lib.api.ApiFactory;
import com.quanofen.lib.entity.api.RestEvent;

import java.lang.reflect.Method;

public class ApiCoreManager {

    public static GCCommand request(Object... objects) {
        GCCommand mCommand = null;
        // Needs two or more arguments with an Enum first, and the whole array, Enum included, goes
        // into the RestEvent. So request(SomeEnum.X) on its own gets the no-op command.
        if (objects != null && objects.length > 1 && objects[0] instanceof Enum) {
            mCommand = ApiFactory.getInitialize().onRequest(new RestEvent((Enum) objects[0], objects));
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

    public static GCCommand requestApi(Object... objects) {

        GCCommand mCommand = null;
        // 取调用方的方法名，按名称找到对应的接口方法
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        // The caller is the frame after this method's own (index 3 on ART, which adds a VMStack
        // frame; index 2 on a JVM); wrapping this call in another helper breaks the name lookup.
        int at = 0;
        while (!"requestApi".equals(stack[at].getMethodName()))
            at++;
        String callingMethodName = stack[at + 1].getMethodName();
        try {
            Class clazz = Class.forName(stack[at + 1].getClassName());
            Method[] ms = clazz.getMethods();
            for (int i = 0; i < ms.length; i++) {
                // getMethods sees only public methods, inherited ones included, so a non-public
                // caller never matches; among overloads the first name match wins.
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
