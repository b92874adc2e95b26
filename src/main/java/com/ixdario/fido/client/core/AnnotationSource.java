/*
 * Lets callers read annotations from some source, one by type or all at once.
 */
package com.ixdario.fido.client.core;

import java.lang.annotation.Annotation;

public interface AnnotationSource {
    <T extends Annotation> T getAnnotation(Class<T> annotationType);

    Annotation[] getAnnotations();
}
