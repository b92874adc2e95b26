/*
 * Orders shortcuts by ascending rank, so sorting puts the lowest rank first.
 */
package com.ixdario.fido.client.core

import androidx.core.content.pm.ShortcutInfoCompat

class RankComparator: Comparator<ShortcutInfoCompat> {
    override fun compare(o1: ShortcutInfoCompat, o2: ShortcutInfoCompat): Int {
        return compareValues(o1.rank, o2.rank)
    }
}
