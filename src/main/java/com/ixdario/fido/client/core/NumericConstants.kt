/*
 * Double constants: ln 2, EPSILON (the gap between 1.0 and the next double), its square root and
 * fourth root, and the reciprocals of those two roots.
 */
package com.ixdario.fido.client.core

import kotlin.math.ln
import kotlin.math.sqrt
import kotlin.math.ulp

/**
 * Floating-point constants derived from ln(2) and the machine epsilon.
 */
internal object NumericConstants {
    @JvmField
    val LN_2: Double = ln(2.0)

    @JvmField
    val EPSILON: Double = 1.0.ulp

    @JvmField
    val SQRT_EPSILON: Double = sqrt(EPSILON)

    @JvmField
    val SQRT_SQRT_EPSILON: Double = sqrt(SQRT_EPSILON)

    @JvmField
    val INV_SQRT_EPSILON: Double = 1.0 / SQRT_EPSILON

    @JvmField
    val INV_SQRT_SQRT_EPSILON: Double = 1.0 / SQRT_SQRT_EPSILON
}
