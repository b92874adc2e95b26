/*
 * Builder-style contract for a file tree walk: each method registers a handler that receives a
 * path with either its attributes or the IOException, and returns a FileVisitResult that decides
 * how the walk continues.
 */
package com.ixdario.fido.client.core

import java.io.IOException
import java.nio.file.FileVisitResult
import java.nio.file.Path
import java.nio.file.attribute.BasicFileAttributes

@SinceKotlin("1.7")
@PathApiMarker
interface PathVisitor {
    fun onPreVisitDirectoryFailed(function: (Path, IOException) -> FileVisitResult)
    fun onVisitFileFailed(function: (Path, IOException) -> FileVisitResult)
    fun onPreVisitDirectory(function: (Path, BasicFileAttributes) -> FileVisitResult)
    fun onVisitFile(function: (Path, BasicFileAttributes) -> FileVisitResult)
}
