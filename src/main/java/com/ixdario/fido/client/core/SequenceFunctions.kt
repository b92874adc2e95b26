package com.ixdario.fido.client.core

import kotlin.sequences.SequencesKt___SequencesKt

/**
 * 继承 [SequencesKt___SequencesKt] 的序列工具类。
 */
class SequenceFunctions : SequencesKt___SequencesKt()
