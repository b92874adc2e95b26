/*
 * Abstract base whose subclasses must report a duration as a Long.
 */
package com.ixdario.fido.client.core

abstract class TimedTask {

    abstract fun getDuration(): Long
}
