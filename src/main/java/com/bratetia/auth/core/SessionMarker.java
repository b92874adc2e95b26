/*
 * Empty interface; implementing it only adds this type to a class.
 */
package com.bratetia.auth.core;

public interface SessionMarker {
}
