/*
 * Runtime-visible marker for methods and fields, whose boolean value can be read by reflection to
 * decide export.
 */
package com.quanofen.lib.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD,ElementType.FIELD})
public @interface DBToInfoExpose {//返回true则导出
    //导出数据库表
    public boolean value();
}
