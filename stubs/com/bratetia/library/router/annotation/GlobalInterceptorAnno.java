// Stand-in for the renamed open-source router runtime: only the members this app calls.
package com.bratetia.library.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks an interceptor that sees every route; a higher priority runs first. */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface GlobalInterceptorAnno {
    int priority() default 0;
}
