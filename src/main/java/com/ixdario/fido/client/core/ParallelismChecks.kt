package com.ixdario.fido.client.core

/**
 * Checks the specified parallelism is positive.
 */
internal fun checkParallelism(parallelism: Int) {
    // Zero and negative values throw IllegalArgumentException.
    require(parallelism >= 1) { "Expected positive parallelism level, but got $parallelism" }
}
