// Stand-in for the renamed open-source router runtime: only the members this app calls.
package com.bratetia.library.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a service implementation; the host's ServiceGenerated class registers it. */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ServiceAnno {

    /** The service interfaces this class is found under. */
    Class<?>[] value();

    /** When true the service is created, and initialised if it is an AutoInitializer, at module start. */
    boolean autoInit() default false;
}
