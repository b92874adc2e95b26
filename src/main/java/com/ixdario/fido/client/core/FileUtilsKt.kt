// Multifile facade for the file utility functions.
@file:JvmName("FileUtilsKt")
@file:JvmMultifileClass

package com.ixdario.fido.client.core
