/*
 * Renames an annotated field's key in the signing map to value; an empty value keeps the field
 * name.
 */
package com.quanofen.lib.sign;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 加入签名时关联的参数 在类属性中标注此属性 则该属性以value指定的名称参与签名计算
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface SignProperty {
    String value() default "";
}
