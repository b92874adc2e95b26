/*
 * Contract for objects that free their held resources when dispose is called.
 */
package com.ixdario.fido.client.core

/**
 * 资源释放
 */
public interface Disposable {
    public fun dispose()
}
