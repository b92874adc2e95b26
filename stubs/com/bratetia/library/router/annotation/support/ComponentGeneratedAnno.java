// Stand-in for the renamed open-source router runtime: only the members this app calls.
package com.bratetia.library.router.annotation.support;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks the per-host classes in com.bratetia.library.router.impl. */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ComponentGeneratedAnno {
}
