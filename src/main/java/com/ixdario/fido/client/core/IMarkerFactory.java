/*
 * Declares lookup and existence checks for named SLF4J markers, attached or detached.
 */
package com.ixdario.fido.client.core;

import org.slf4j.Marker;

public interface IMarkerFactory {
    Marker getMarker(String name);

    boolean exists(String name);

    Marker getDetachedMarker(String name);

    boolean detachedMarkerExists(String name);
}
