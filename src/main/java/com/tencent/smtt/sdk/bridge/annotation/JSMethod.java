/*
 * Runtime-visible marker for JS-callable methods, with an alias and two flags that request the
 * main thread or serial execution. Both flags default to false.
 */
package com.tencent.smtt.sdk.bridge.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JSMethod {

    /**
     * A sentinel default for alias that means no alias was supplied.
     */
    String NOT_SET = "_";

    String alias() default NOT_SET;

    /**
     * 主线程
     */
    boolean uiThread() default false;

    /**
     * 串行
     */
    boolean serialThread() default false;
}
