/*
 * Declares, without implementing, a scheduler contract: nanosecond and millisecond clocks, a timed
 * block on a condition object, start, stop and pause, thread attach and detach, and task wrapping.
 */
package com.ixdario.fido.client.core

abstract class AsyncScheduler {
    abstract fun currentNanos():Long
    abstract fun currentMillis():Long

    abstract fun blockOn(cond:Any, timeoutMillis:Long)
    abstract fun start()
    abstract fun stop()
    abstract fun pause()

    abstract fun attachThread(entry:Thread)
    abstract fun detachThread()

    abstract fun wrapTask(block:Runnable):Runnable
}
