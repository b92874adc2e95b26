package com.ixdario.fido.client.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Thread a bridge function runs on: 0 main, 1 serial queue, 2 background.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ThreadAffinity {
    int thread() default 0;
}
