package com.ixdario.fido.client.core

/**
 * Accepts a builder block for [ElementBuilder]; the block itself is never invoked here.
 */
@ExperimentalBuilderApi
@BuilderDsl
@SinceKotlin("1.3")
@BuilderApi
fun build(builder: ElementBuilder.() -> Unit) {
}
