package com.ixdario.fido.client.core;

import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Binds the annotated type to a {@link BindingTarget} class; inherited by subclasses and
 * readable at runtime.
 */

@Inherited
@Retention(RetentionPolicy.RUNTIME)
public @interface TypeBinding {

    Class<? extends BindingTarget> value();
}
