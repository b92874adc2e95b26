/*
 * Converts one character to its title-case string form.
 */
package com.ixdario.fido.client.core

import java.util.Locale

fun capitalizeChar(char: Char): String {
    val uppercase = char.toString().uppercase(Locale.ROOT)
    return uppercase.let { if (it.length > 1) if (char == '\u0149') it else ("${it[0]}${it.substring(1).lowercase(Locale.ROOT)}") else Character.toTitleCase(char).toString() }
}
