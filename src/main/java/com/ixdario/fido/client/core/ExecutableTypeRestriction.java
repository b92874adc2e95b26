/*
 * Defines an annotation kept at runtime that can be placed on constructors, methods, types and
 * packages. It carries an array of javax.validation ExecutableType values, which is IMPLICIT when
 * type is left out.
 */
package com.ixdario.fido.client.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.executable.ExecutableType;

@Target({
        ElementType.CONSTRUCTOR,
        ElementType.METHOD,
        ElementType.TYPE,
        ElementType.PACKAGE
})
@Retention(RetentionPolicy.RUNTIME)
public @interface ExecutableTypeRestriction {
    ExecutableType[] type() default ExecutableType.IMPLICIT;
}
