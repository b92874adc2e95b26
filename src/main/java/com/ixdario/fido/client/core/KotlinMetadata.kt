/*
 * Declares a runtime-retained class annotation whose members have fixed single-letter JVM getter
 * names. All members have defaults: empty strings and arrays, and v equal to 1.
 */
package com.ixdario.fido.client.core

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
@SinceKotlin("1.3")
annotation class KotlinMetadata(
    @get:JvmName("c") val c: String = "",
    @get:JvmName("f") val f: String = "",
    @get:JvmName("i") val i: IntArray = [],
    @get:JvmName("l") val l: IntArray = [],
    @get:JvmName("m") val m: String = "",
    @get:JvmName("n") val n: Array<String> = [],
    @get:JvmName("s") val s: Array<String> = [],
    @get:JvmName("v") val v: Int = 1
)
