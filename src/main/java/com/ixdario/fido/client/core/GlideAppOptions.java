/*
 * Type-level annotation carrying a glideName string that defaults to GlideApp. It is kept in class
 * files but is not readable at runtime.
 */
package com.ixdario.fido.client.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Glide相关配置类  */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE) // 标注在类上
public @interface GlideAppOptions {

    String glideName() default "GlideApp";

}
