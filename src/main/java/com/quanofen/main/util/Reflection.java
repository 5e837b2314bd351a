package com.quanofen.main.util;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

/**
 * Convenience methods for the reflective access to fields, methods and constructors.
 * Reflective access to fields first gets the field itself and then reads the value. Access to a method
 * first gets the method and then invokes it. Exceptions are passed on to the caller.
 */
public class Reflection{

    /**
     * Returns the value of the field declared by the class of obj, even if it is private.
     */
	public Object getPrivatePropertyValue(Object obj, String fieldName) throws IllegalAccessException, NoSuchFieldException {
		// The field may be private, so it is made accessible and read directly.
		Field field = obj.getClass().getDeclaredField(fieldName);
		// Only fields declared on the runtime class itself are found, not inherited ones.
		field.setAccessible(true);
		return field.get(obj);
	}
	
    /**
     * Returns the value of the public field of obj.
     */
	public Object getProperty(Object obj, String fieldName) throws IllegalAccessException, NoSuchFieldException {
		// getField finds public fields only, including inherited ones.
		Field field = obj.getClass().getField(fieldName);
		return field.get(obj);
	}
	
	public Object getStaticProperty(String className, String fieldName) throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException {
		Class c = Class.forName(className);
		Field field = c.getField(fieldName);
		// The class is passed as the target; for a static field the target object is ignored.
		return field.get(c);
	}
	
	/**
	 * Calls this Method of the object. This method must be visible; the argument types are taken from the
	 * runtime classes of the arguments.
	 */
	public Object invokeMethod(Object object, String methodName, Object[] methodArguments) throws IllegalAccessException,
			NoSuchMethodException, java.lang.reflect.InvocationTargetException  {
		Class actualClass = object.getClass();
		// Argument types come from the runtime classes, so a method declared with an interface, a
		// superclass or a primitive parameter does not match, and a null argument throws
		// NullPointerException.
		Class[] classArguments = new Class[methodArguments.length];
		for (int i = 0, n = methodArguments.length; i < n; i++) {
			classArguments[i] = methodArguments[i].getClass();
		}
		// getMethod finds public methods only, including inherited ones.
		java.lang.reflect.Method m = actualClass.getMethod(methodName, classArguments);
		return m.invoke(object, methodArguments);
		
	}
	
	/**
	 * Calls this static Method of the class. This method must be visible; the argument types are taken from the
	 * runtime classes of the arguments.
	 */
	public Object invokeStaticMethod(String className, String methodName, Object[] methodArguments) throws ClassNotFoundException, IllegalAccessException,
			NoSuchMethodException, java.lang.reflect.InvocationTargetException  {
		Class actualClass = Class.forName(className);
		Class[] classArguments = new Class[methodArguments.length];
		for (int i = 0, n = methodArguments.length; i < n; i++) {
			classArguments[i] = methodArguments[i].getClass();
		}
		java.lang.reflect.Method m = actualClass.getMethod(methodName, classArguments);
		// A null target is required by invoke for a static method.
		return m.invoke(null, methodArguments);
		
	}
	
	/**
	 * Calls this Constructor of the class. This constructor must be visible; the argument types are taken from the
	 * runtime classes of the arguments.
	 */
	public Object newInstance(String className, Object[] methodArguments) throws ClassNotFoundException, IllegalAccessException,
			InstantiationException, NoSuchMethodException, java.lang.reflect.InvocationTargetException  {
		Class actualClass = Class.forName(className);
		Class[] classArguments = new Class[methodArguments.length];
		for (int i = 0, n = methodArguments.length; i < n; i++) {
			classArguments[i] = methodArguments[i].getClass();
		}
		// Only public constructors whose parameter types equal the arguments' runtime classes are
		// matched.
		java.lang.reflect.Constructor c = actualClass.getConstructor(classArguments);
		return c.newInstance(methodArguments);
		
	}
	
}
