package com.ixdario.fido.client.core

/**
 * Each run() calls block again and discards its result.
 */
fun worker(block: () -> UnitValue): Runnable = Runnable { block() }
