/*
 * Runtime-visible annotation, allowed on parameters and on other annotations, whose required value
 * names a class extending BoundService.
 */
package com.ixdario.fido.client.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 服务绑定
 */
@Target({ElementType.ANNOTATION_TYPE, ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface ServiceBinding {
    Class<? extends BoundService> value();
}
