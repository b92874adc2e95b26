/*
 * Marker type with no methods, returned by AuthUtils.createBridge as the bridge handle.
 */
package com.bratetia.auth.core;

public interface Cancelable {
}
