/*
 * Contract for showing, hiding, resetting and updating a percentage progress display.
 */
package com.ixdario.fido.client.core;

public interface ProgressIndicator {
    void hide();
    void setProgress(int percentage);
    void show();
    void reset();
}
