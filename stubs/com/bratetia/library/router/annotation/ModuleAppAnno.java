// Stand-in for the renamed open-source router runtime: only the members this app calls.
package com.bratetia.library.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a module's provider; the host's ModuleAppGenerated class lists it. */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ModuleAppAnno {
}
