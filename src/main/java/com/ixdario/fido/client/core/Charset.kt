package com.ixdario.fido.client.core

import java.nio.charset.Charset

/**
 * 按名称返回字符集，等同于 Charset.forName(charsetName)
 *
 * ```
 * val u8 = toCharset("UTF-8")
 * ```
 */
fun toCharset(charsetName: String): Charset = Charset.forName(charsetName)
