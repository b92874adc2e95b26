/*
 * Receives an optional string result; StringListener is a separate single-value listener.
 */
package com.bratetia.auth.core;

import androidx.annotation.Nullable;

public interface StringCallback2 {
    interface StringListener {
        void onValue(String result);
    }

    void onComplete(@Nullable String result);
}
