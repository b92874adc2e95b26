/*
 * Runtime annotation for classes that names a JUnit MethodSorters value, defaulting to
 * MethodSorters.DEFAULT.
 */
package com.ixdario.fido.client.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.junit.runners.MethodSorters;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface SortOrder {
    MethodSorters value() default MethodSorters.DEFAULT;
}
