/*
 * Sorts a list in place by the result of a public no-argument method named at run time. The method
 * is found by reflection on each element, and results are compared as strings, ascending unless
 * sort is "desc".
 */
package com.quanofen.lib.common;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AYSortList<E> {

    public void Sort(List<E> context, final String method, final String sort) {

        Collections.sort(context, new Comparator() {

            @Override
            public int compare(Object lhs, Object rhs) {
                try {

                    Method method1 = lhs.getClass().getMethod(method); // 利用反射机制 可以方便的通过字符串调用方法
                    Method method2 = rhs.getClass().getMethod(method);

                    if (sort != null && "desc".equals(sort)) {
                        // Comparison is lexicographic on toString: 9 and 10 give "9" and "10", so
                        // ascending puts 10 first; a null result throws NullPointerException out
                        // of the sort.
                        return method2.invoke(rhs).toString()
                                .compareTo(method1.invoke(lhs).toString());
                    } else {
                        return method1.invoke(lhs).toString()
                                .compareTo(method2.invoke(rhs).toString());
                    }
                } catch (NoSuchMethodException e) {
                    return 0;
                } catch (IllegalAccessException e) {

                    return 0;
                } catch (InvocationTargetException e) {

                    return 0;
                }
            }
        });
    }

}
