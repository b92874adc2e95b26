package com.ixdario.fido.client.core

import kotlinx.coroutines.internal.LockFreeLinkedListNode

/**
 * State codes 0, 1 and 2; the names give the order initial, active, done.
 */
@PublishedApi
internal const val STATE_INITIAL: Int = 0

@PublishedApi
internal const val STATE_ACTIVE: Int = 1

@PublishedApi
internal const val STATE_DONE: Int = 2

/** Unwraps a [RemovedNode] to the node it refers to; any other value must itself be a node. */
@PublishedApi
internal fun Any.reserveSlotW(): LockFreeLinkedListNode =
    (this as? RemovedNode)?.node ?: this as LockFreeLinkedListNode

/**
 * Distinct marker objects, each a separate instance labelled by its name.
 */
@PublishedApi
internal val listEmptyMarker: Any = Symbol("LIST_EMPTY")

@PublishedApi
internal val conditionFalseMarker: Any = Symbol("CONDITION_FALSE")
