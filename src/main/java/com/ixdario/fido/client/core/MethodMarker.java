/*
 * Marker annotation for methods with no elements; it is kept at runtime so reflection can detect
 * it.
 */
package com.ixdario.fido.client.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MethodMarker {

}
