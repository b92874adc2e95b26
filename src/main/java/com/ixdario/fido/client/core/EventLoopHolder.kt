package com.ixdario.fido.client.core

/**
 * Each thread has its own slot. getOrCreateEventLoop creates a loop lazily and keeps it until
 * clearEventLoop or setEventLoop replaces it.
 */
internal object EventLoopHolder {
    private val eventLoopHolder = ThreadLocal<EventLoop?>()

    // Returns the current thread's event loop, or null if none is set.
    fun getEventLoopOrNull(): EventLoop? = eventLoopHolder.get()

    // Returns the current thread's event loop, creating and storing one if none is set.
    fun getOrCreateEventLoop(): EventLoop {
        var eventLoop = eventLoopHolder.get()
        if (eventLoop == null) {
            eventLoop = EventLoopFactory.createEventLoop()
            eventLoopHolder.set(eventLoop)
        }

        return eventLoop
    }

    fun clearEventLoop() {
        eventLoopHolder.set(null)
    }

    fun setEventLoop(eventLoop: EventLoop) {
        eventLoopHolder.set(eventLoop)
    }
}
