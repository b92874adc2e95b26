/*
 * Annotation kept at runtime and inherited by subclasses; it holds a list of classes and is
 * validated by TypeListValidator.
 */
package com.ixdario.fido.client.core;

import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@ValidatorClass(TypeListValidator.class)
@Inherited
@Retention(RetentionPolicy.RUNTIME)
public @interface InheritedTypeList {
    Class<?>[] value();
}
