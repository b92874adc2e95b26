// Stand-in for the renamed open-source floating-window library's side patterns: only the one this app uses.
package com.bratetia.library.uikit.easyfloat.enums;

public enum SidePattern {
    /** A message banner at the top of the screen. */
    MSG_TOP
}
