// Stand-in for the renamed open-source router runtime: only the members this app calls.
package com.bratetia.library.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Number of attempts for an interceptor; read at run time by RouterRetrySupport. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RetryAnno {
    int value();
}
