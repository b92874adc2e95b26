package com.ixdario.fido.client.core;

/**
 * EmptyMarkerInterface - 空白标记接口
 *
 * <p>此接口为空白实现。</p>
 */
public interface EmptyMarkerInterface {
    // Marker interface - no methods
}
