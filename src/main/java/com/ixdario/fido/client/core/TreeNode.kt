/*
 * Holds a path, a key and a parent link; iterator starts null.
 */
package com.ixdario.fido.client.core

import java.nio.file.Path

internal class TreeNode(val path: Path, val key: Any?, val parent: TreeNode?) {
    var iterator: Iterator<TreeNode>? = null
}
