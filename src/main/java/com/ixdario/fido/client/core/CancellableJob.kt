/*
 * Declares a Job that exposes the exception describing its cancellation; the error-level
 * deprecation turns any reference to this interface into a compile error.
 */
package com.ixdario.fido.client.core

import java.util.concurrent.CancellationException
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job

/**
 * Internal cancellable job.
 */
@InternalCoroutinesApi
@Deprecated(
    level = DeprecationLevel.ERROR,
    message = "This is internal API and may be removed in the future releases"
)
public interface CancellableJob : Job {
    @InternalCoroutinesApi
    public override fun getCancellationException(): CancellationException
}
