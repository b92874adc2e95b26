/*
 * A shared handle that does nothing: it has no parent job, dispose has no effect, and
 * childCancelled always returns false.
 */
package com.ixdario.fido.client.core

/**
 * A trivial implementation of [DisposableHandle].
 */
public object NonDisposableHandle : DisposableHandle, ChildHandle {
    public override val parent: Job? get() = null
    public override fun dispose() {}
    public override fun childCancelled(cause: Throwable): Boolean = false
    public override fun toString(): String = "NonDisposableHandle"
}
