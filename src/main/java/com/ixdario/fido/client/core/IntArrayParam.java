/*
 * Runtime-retained annotation for method parameters that carries an int array and points, through
 * HandledBy, to IntArrayParamHandler.
 */
package com.ixdario.fido.client.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@HandledBy(IntArrayParamHandler.class)
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface IntArrayParam {
    int[] ints();
}
