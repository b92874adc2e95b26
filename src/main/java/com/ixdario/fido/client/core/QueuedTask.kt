/*
 * Base runnable for queued work that carries a submission time and a SizedResource whose count
 * serves as its priority.
 */
package com.ixdario.fido.client.core

internal abstract class QueuedTask(
    @JvmField var submissionTime: Long,
    @JvmField var taskContext: SizedResource
) : Runnable {
    constructor() : this(0, SizedResourceDefaults.DEFAULT)

    fun contextPriority(): Int {
        return taskContext.count()
    }
}
