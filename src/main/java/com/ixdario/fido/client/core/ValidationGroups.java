/*
 * Documented annotation for classes and other types, kept at runtime, whose required value is an
 * array of javax.validation ValidationTarget constants.
 */
package com.ixdario.fido.client.core;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.constraintvalidation.ValidationTarget;

/**
 * 支持的验证目标
 */
@Documented
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface ValidationGroups {
    ValidationTarget[] value();
}
