/*
 * A LockFreeQueue of QueuedTask, built with the constructor flag false, that adds no members of
 * its own.
 */
package com.ixdario.fido.client.core

class PendingValueHolder : LockFreeQueue<QueuedTask>(false) {
}
