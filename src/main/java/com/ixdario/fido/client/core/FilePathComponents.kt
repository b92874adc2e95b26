package com.ixdario.fido.client.core

import java.io.File

/**
 * Representation of a file path divided into a root and segments.
 */
public data class FilePathComponents internal constructor(
    /** The root of the path. */
    public val root: File,
    /** The list of segments. */
    public val segments: List<File>
) {
    public val rootName: String get() = root.path

    public val isRooted: Boolean get() = root.path.isNotEmpty()

    public val size: Int get() = segments.size

    /**
     * Joins segments from beginIndex up to but not including endIndex with File.separator; the
     * root is never included, so the result is relative.
     */
    public fun subPath(beginIndex: Int, endIndex: Int): File {
        // Same bounds as subList: endIndex may equal size, and equal indices are allowed.
        if (beginIndex < 0 || beginIndex > endIndex || endIndex > size)
            throw IllegalArgumentException()

        return File(segments.subList(beginIndex, endIndex).joinToString(File.separator))
    }
}
