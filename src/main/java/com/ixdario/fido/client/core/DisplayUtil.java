package com.ixdario.fido.client.core;

import android.content.res.Resources;

public final class DisplayUtil {


    /**
     * dp 转 px
     *
     * @param value dp
     * @return px
     */
    public static int dpToPx(int value) {
        // Uses the system density and truncates; 3 dp at density 2.75 gives 8 px, not 8.25.
        return (int) (value * Resources.getSystem().getDisplayMetrics().density);
    }



}
