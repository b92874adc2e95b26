package com.ixdario.fido.client.core

import java.util.regex.Pattern
import kotlin.text.toRegex as toKotlinRegex

/**
 * Returns a [Regex] instance with the same underlying regular expression as the original [Pattern] instance.
 *
 * @see Regex.toPattern
 */
public inline fun Pattern.toRegex(): Regex = toKotlinRegex()
