/*
 * Runtime annotation on enum constants, methods or types that describes one API call and the
 * GCCommand class built for it.
 */
package com.quanofen.lib.api;

import com.quanofen.lib.net.RestMethodEnum;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD,ElementType.TYPE,ElementType.FIELD})
public @interface GridyApiTAG {

    int ID() default -1;

    Class<?> request();

    RestMethodEnum rest() default RestMethodEnum.GET;


    // Constructor parameter types that follow the fixed leading parameters, in the order callers
    // pass the args.
    Class[] obj() default {};

    int uri() default 0;

    boolean login() default true;

    int connectTimeout() default 10000;

    int responseTimeout() default 30000;

    int[] error() default {};

    String[] errorCH() default {};
}
