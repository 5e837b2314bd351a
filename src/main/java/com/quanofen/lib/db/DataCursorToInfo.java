/*
 * Turns each row of a query cursor into a new instance of a class the caller supplies. It matches
 * column names to that class's own field names and calls the matching public setter through
 * reflection. The cursor getter used for each column is chosen from the field's type name. A
 * failure on one field is swallowed, so it only leaves that field unset.
 */
package com.quanofen.lib.db;

import android.database.Cursor;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class DataCursorToInfo{

	/*cursor映射为类*/
	public synchronized static <T> ArrayList<T> copyFieldCusrsor(Cursor cursor,
			Class<T> type) {
		// Being synchronized static, this method locks on the class, so concurrent calls map their
		// cursors one at a time.
		ArrayList<T> list = new ArrayList<T>();
		if (cursor != null) {
			try {
				// A null or empty cursor yields an empty list. The cursor is not closed here.
				if (cursor.moveToFirst()) {
					String[] array = cursor.getColumnNames();
					do {
						// newInstance needs an accessible no-argument constructor. If it throws,
						// the outer catch ends the loop and the rows already mapped are returned.
						Object obj = (Object) type.newInstance();
						Class<?> class1 = obj.getClass();
						// getDeclaredFields lists only this class's own fields, so inherited
						// fields are never filled.
						Field[] fields = class1.getDeclaredFields();
						for (String name : array) {
							for (int i = 0; i < fields.length; i++) {
								try{
									Field field = fields[i];
									final String paramName=field.getName();
									// The match is exact and case-sensitive. Column userId fills
									// field userId through setUserId, but column UserId finds no
									// field named userId.
									if (paramName.equals(name)) {
										String methodName = "set"
												+ paramName.substring(0, 1)
														.toUpperCase()
												+ paramName.substring(1);
										Method setMethod = class1
												.getMethod(methodName,
														field.getType());
										Object parametervalue = null;
										Class<?> fieldType = field.getType();
										// The checks run in this order on the upper-cased type
										// name. Both long and java.lang.Long take getLong, and
										// both int and java.lang.Integer take getInt. Any other
										// type leaves the value null.
										if (fieldType.getName().equals(
												"java.lang.String")
												|| fieldType.getName().toUpperCase()
														.indexOf("STRING") > -1) {
											parametervalue = cursor.getString(cursor
													.getColumnIndex(name));
										} else if (fieldType.getName().equals(
												"java.lang.Long")
												|| fieldType.getName()
														.toUpperCase()
														.indexOf("LONG") > -1) {
											parametervalue = cursor.getLong(cursor
													.getColumnIndex(name));
										} else if (fieldType.getName().equals(
												"java.lang.Integer")
												|| fieldType.getName().toUpperCase()
														.indexOf("INT") > -1) {
											parametervalue = cursor.getInt(cursor
													.getColumnIndex(name));
										} else if (fieldType.getName().equals(
												"java.lang.Float")
												|| fieldType.getName().toUpperCase()
														.indexOf("FLOAT") > -1) {
											parametervalue = cursor.getFloat(cursor
													.getColumnIndex(name));
										} else if (fieldType.getName().equals(
												"java.lang.Boolean")
												|| fieldType.getName().toUpperCase()
														.indexOf("BOOLEAN") > -1) {
											// A stored 1 becomes true, and any other value becomes
											// false.
											parametervalue = cursor.getInt(cursor
													.getColumnIndex(name)) == 1 ? true
													: false;
										} else if (fieldType.getName().equals(
												"java.lang.Short")
												|| fieldType.getName().toUpperCase()
														.indexOf("SHORT") > -1) {
											parametervalue = cursor.getShort(cursor
													.getColumnIndex(name));
										} else if (fieldType.getName().equals(
												"java.lang.Double")
												|| fieldType.getName().toUpperCase()
														.indexOf("DOUBLE") > -1) {
											parametervalue = cursor.getDouble(cursor
													.getColumnIndex(name));
										}
										// A null passed to a primitive setter throws, as does a
										// missing setter. The catch below skips only this field.
										setMethod.invoke(obj, parametervalue);
									}	
								}catch(Exception e1){
									
								}
							}
						}
						list.add((T) obj);
					} while (cursor.moveToNext());
				}
			} catch (Exception e) {
			}
		}
		return list;
	}
}
