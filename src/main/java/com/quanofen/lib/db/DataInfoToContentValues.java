/*
 * Builds ContentValues from an object by reflection. For each of the object's declared fields, it
 * calls the public getter get plus the capitalised name and stores the result as a String, or as
 * null. The two methods differ in key and filter: the first capitalises the key and honours
 * CoontentValuesExpose, while the second keeps the field name and writes every field.
 */
package com.quanofen.lib.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;

import com.quanofen.lib.annotation.CoontentValuesExpose;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import lombok.SneakyThrows;

public class DataInfoToContentValues {
	
	@SneakyThrows
	@SuppressLint("DefaultLocale")
	public static <T> ContentValues getToContentValues(T info) {
		Class<?> class1 = info.getClass();
		ContentValues paramContentValues = new ContentValues();
		Field[] fields = class1.getDeclaredFields();
		for (int i = 0; i < fields.length; i=i+1) {
			Field paramIn = fields[i];
			CoontentValuesExpose coontentValuesExpose=paramIn.getAnnotation(CoontentValuesExpose.class);
			// A field is skipped only when it carries the annotation with value true.
			if(coontentValuesExpose==null||!coontentValuesExpose.value()){
				String paramName=paramIn.getName();
				String paramFierst=paramName.substring(0, 1).toUpperCase();
				String methodName = "get" + paramFierst+paramName.substring(1);
				Method method = class1.getMethod(methodName);
				Object value = method.invoke(info);
				// The key is the capitalised field name, so field userId gives key UserId, which
				// matches column names such as those DBHelper creates.
				paramContentValues.put(paramFierst +paramName.substring(1),
						value == null ? null : String.valueOf(value));
			}
			
		}
		return paramContentValues;
	}
	@SuppressLint("DefaultLocale")
	public static <T> ContentValues getToContentValuesAttributeNoteUpper(T info)
			throws IllegalAccessException, NoSuchMethodException,
			InvocationTargetException {
		Class<?> class1 = info.getClass();
		ContentValues paramContentValues = new ContentValues();
		Field[] fields = class1.getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			Field paramIn = fields[i];
			String paramName=paramIn.getName();
			String methodName = "get" + paramName.substring(0, 1).toUpperCase()+paramName.substring(1);
			Method method = class1.getMethod(methodName);
			Object value = method.invoke(info);
			// Here field "userId" stays key "userId".
			paramContentValues.put(paramName,value == null ? null : String.valueOf(value));
		}
		return paramContentValues;
	}
}
