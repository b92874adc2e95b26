/*
 * Runtime-retained annotation for methods that holds one int, thread, which defaults to 0 and can
 * be read by reflection.
 */
package com.bratetia.auth.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记方法所在的线程
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ExecuteThread {

    int thread() default 0;
}
