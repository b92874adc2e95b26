// Stand-in for the renamed open-source router runtime: only the members this app calls.
package com.bratetia.library.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks an activity, or a static createIntent(RouterRequest) method, as the target of "host/path". */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface RouterAnno {

    /** Empty means the module's own host. */
    String host() default "";

    String path();
}
