/*
 * Marks methods as callable from JavaScript, visible at runtime, with an optional alias and an
 * MPDispatcher thread type that defaults to IO.
 */
package com.mpaas.library.bridge.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 定义JS注解
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JSMethod {
    /**
     * A sentinel default for alias that marks it as not given.
     */
    String NOT_SET = "_";

    /**
     * 别名
     */
    String alias() default NOT_SET;

    /**
     * 调用的线程类型，见MPDispatcher
     */
    @MPDispatcher int threadType() default MPDispatcher.IO;
}
