package com.ixdario.fido.client.core

/**
 * A frame in a chain of suspended calls, used to build stack traces.
 */
@SinceKotlin("1.3")
public interface CoroutineStackFrame {
    /**
     * Null when no caller frame is available.
     */
    public val callerFrame: CoroutineStackFrame?
    public fun getStackTraceElement(): StackTraceElement?
}
