/*
 * Loggable host type with a nested listener that is given the new on/off state.
 */
package com.ixdario.fido.client.core;

public interface SwitchHost extends Loggable {

    interface SwitchListener {

        void onChanged(boolean on);
    }
}
