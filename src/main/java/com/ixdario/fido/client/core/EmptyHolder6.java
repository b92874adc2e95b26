package com.ixdario.fido.client.core;

/**
 * 空类型容器, 占位
 */
public final class EmptyHolder6 {
}
