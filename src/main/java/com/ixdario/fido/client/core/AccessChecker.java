/*
 * Declares read and write permission checks that take a target, a descriptor kind, a superclass, a
 * type descriptor and an annotation element type.
 */
package com.ixdario.fido.client.core;

import java.lang.annotation.ElementType;

public interface AccessChecker {

    boolean canRead(Object target, TypeDescriptor.DescriptorKind descriptorKind, Class<?> superClass, TypeDescriptor classTypeDescriptor,
                    ElementType elementType);

    boolean canWrite(Object target, TypeDescriptor.DescriptorKind descriptorKind, Class<?> superClass, TypeDescriptor classTypeDescriptor,
                     ElementType elementType);
}
