/*
 * Empty generic interface; implementers fix T in their declaration, where reflection can read it.
 */
package com.bratetia.auth.core;

public interface TypedCallback<T> {
}
