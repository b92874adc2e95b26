/*
 * Marker type for a source's event sender; EventBus casts it to BridgeEventSender to send.
 */
package com.bratetia.auth.core;

public interface EventSender {
}
