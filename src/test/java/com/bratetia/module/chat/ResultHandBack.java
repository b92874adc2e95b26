package com.bratetia.module.chat;

import android.app.Activity;

import org.robolectric.Shadows;

/** For the start command: a screen opened for a result hands it to the screen below when it closes, as on a phone. */
public final class ResultHandBack {
    public static void closed(Activity done, Activity below) {
        try {
            Shadows.shadowOf(below).receiveResult(done.getIntent(), Shadows.shadowOf(done).getResultCode(),
                    Shadows.shadowOf(done).getResultIntent());
        } catch (RuntimeException notForResult) {
            // opened without a request for its result
        }
    }
}
