/*
 * Builds a GCCommand by reflection from a GridyApiTAG found either on an enum constant's field or
 * on a Method. Callers pass an argument array: [enum constant, Observer, args...] in an event, or
 * [Observer, args...] with a Method. getDeclaredClass and getDeclaredObj copy the extra args into
 * arrays whose leading slots stay empty. Exec fills those slots with (Enum, tag, Observer) or
 * (tag, Observer), overlays the tag's obj types on the argument types, and calls the matching
 * constructor of the tag's request class. The four caught reflection exceptions are logged and
 * give null.
 */
package com.quanofen.lib.api;

import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.api.RestEvent;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import rx.Observer;

public class ApiFactory {

    private static ApiFactory apiFactory;

    private boolean isRegister=false;

    /**
     * Creates the shared instance on the first call and returns that same instance afterwards.
     */
    public static ApiFactory getInitialize()
    {
        if (apiFactory==null)
            apiFactory=new ApiFactory();
        return apiFactory;
    }

    //<editor-fold desc="Http执行类">

    public GCCommand onRequest(RestEvent event) {
        // The event's data must be an Object[] holding the constant at index 0 and the Observer at
        // index 1; any other shape gives null.
        LogConfig.setLog("ApiFactory onEventMainThread ");
        if (event!=null&& event.data.getClass().isArray()) {
            Object[] objects=(Object[])event.data;
            if (objects[0] instanceof Enum && objects[1] instanceof Observer)
            {
                return Exec((Enum)objects[0], (Observer)objects[1], getDeclaredClass(objects), getDeclaredObj(objects));
            }
        }
        return null;
    }

    public GCCommand onRequest(Method method,Object[] objects)
    {
        // Here the Method carries the annotation, so the array starts with the Observer and no
        // enum constant.
        if (objects!=null && objects.length>0&&objects[0] instanceof Observer) {
            return Exec(method, (Observer) objects[0], getDeclaredClass(objects), getDeclaredObj(objects));
        }
        return null;
    }

    private GCCommand Exec(Method method,Observer observer,Class[] declaredClass,Object[] declaredObjs)
    {
        if (method.isAnnotationPresent(GridyApiTAG.class)) {
            GridyApiTAG apiTAG = method.getAnnotation(GridyApiTAG.class);
            if (apiTAG != null) {
                try {
                    // Empty arrays come back when there were no extra args, so only the two fixed
                    // slots are allocated.
                    if (declaredClass == null || declaredClass.length == 0) {
                        declaredClass = new Class[2];
                        declaredObjs = new Object[2];

                    }
                    declaredClass[0] = GridyApiTAG.class;
                    declaredObjs[0] = apiTAG;

                    declaredClass[1] = Observer.class;
                    declaredObjs[1] = observer;

                    // Declared obj types replace the runtime classes of the args, which matters
                    // for primitive parameters, since getClass on a boxed value never yields a
                    // primitive type.
                    if(apiTAG.obj()!=null&&apiTAG.obj().length>0)
                    {
                        for (int i=0;i<apiTAG.obj().length;i++)
                        {
                            try
                            {
                                // An obj list longer than the array throws here and is swallowed,
                                // so the extra types are dropped.
                                declaredClass[i+2]=apiTAG.obj()[i];
                            }catch (Exception e){}
                        }
                    }

                    // The constructor lookup needs an exact type match, and newInstance unboxes
                    // wrapper values into primitive parameters.
                    Constructor constructor = apiTAG.request().getDeclaredConstructor(declaredClass);
                    GCCommand instance = (GCCommand) constructor.newInstance(declaredObjs);
                    if (instance != null) {
                        return instance;
                    }
                } catch (InstantiationException e) {
                    LogConfig.setLog("ERROR NOT API" + e.getMessage());
                } catch (IllegalAccessException e) {
                    LogConfig.setLog("ERROR NOT API" + e.getMessage());
                } catch (NoSuchMethodException e) {
                    LogConfig.setLog("ERROR NOT API" + e.getMessage());
                } catch (InvocationTargetException e) {
                    LogConfig.setLog("ERROR NOT API" + e.getMessage());
                }
            }
        }
        // Reached when there is no annotation or after one of the caught exceptions.
        LogConfig.setLog("ERROR NOT API");
        return null;
    }


    private GCCommand Exec(Enum tag,Observer observer,Class[] declaredClass,Object[] declaredObjs) {

        Field field = null;
        try {
            // An enum constant's annotations sit on the static field named after that constant.
            field = tag.getClass().getDeclaredField(tag.name());

        } catch (NoSuchFieldException e) {
        }
        if (field.isAnnotationPresent(GridyApiTAG.class)) {
            GridyApiTAG apiTAG = field.getAnnotation(GridyApiTAG.class);
            if (apiTAG != null) {
                try {
                    // Three fixed slots (Enum, tag, Observer) come first here, so obj types start
                    // at index 3.
                    if (declaredClass == null || declaredClass.length == 0) {
                        declaredClass = new Class[3];
                        declaredObjs = new Object[3];

                    }
                    declaredClass[0] = Enum.class;
                    declaredObjs[0] = tag;

                    declaredClass[1] = GridyApiTAG.class;
                    declaredObjs[1] = apiTAG;


                    declaredClass[2] = Observer.class;
                    declaredObjs[2] = observer;

                    if(apiTAG.obj()!=null&&apiTAG.obj().length>0)
                    {
                        for (int i=0;i<apiTAG.obj().length;i++)
                        {
                            try
                            {
                                declaredClass[i+3]=apiTAG.obj()[i];
                            }catch (Exception e){}
                        }
                    }

                    // For example, Praise with args 42L and true looks up the constructor (Enum,
                    // GridyApiTAG, Observer, long, boolean).
                    Constructor constructor = apiTAG.request().getDeclaredConstructor(declaredClass);
                    GCCommand instance = (GCCommand) constructor.newInstance(declaredObjs);
                    if (instance != null) {
                        return instance;
                    }
                } catch (InstantiationException e) {
                    LogConfig.setLog("ERROR NOT API" + e.getMessage());
                } catch (IllegalAccessException e) {
                    LogConfig.setLog("ERROR NOT API" + e.getMessage());
                } catch (NoSuchMethodException e) {
                    LogConfig.setLog("ERROR NOT API" + e.getMessage());
                } catch (InvocationTargetException e) {
                    LogConfig.setLog("ERROR NOT API" + e.getMessage());
                }
            }
        }
        // Reached when the field has no annotation or after one of the caught exceptions.
        LogConfig.setLog("ERROR NOT API");
        return null;
    }

    /**
     * Shifts each arg one slot to the right: [c, obs, a] gives length 4 with obs.getClass() at 2
     * and a.getClass() at 3, and slots 0 and 1 left null for Exec. A null arg leaves its slot null
     * unless obj overlays it.
     */
    private Class[] getDeclaredClass(Object[] objects)
    {
        Class[] Class;
        if (objects!=null&&objects.length>1)
        {
            Class=new Class[objects.length+1];

            for (int i=1;i<Class.length-1;i++)
            {
                if (objects[i]!=null)
                    Class[i+1]=objects[i].getClass();
            }
        }else
        {
            Class=new Class[0];
        }
        return Class;
    }

    /**
     * Keeps the values aligned with getDeclaredClass, so the type at index k always describes the
     * value at index k.
     */
    private  Object[] getDeclaredObj(Object[] objects)
    {
        Object[] objs;
        if (objects!=null&&objects.length>1)
        {
            objs=new Object[objects.length+1];
            for (int i=1;i<objs.length-1;i++)
            {
                if (objects[i]!=null)
                    objs[i+1]=objects[i];
                else
                    objs[i+1]=null;
            }
        }else
        {
            objs=new Object[0];
        }
        return objs;
    }
    //</editor-fold>
}
