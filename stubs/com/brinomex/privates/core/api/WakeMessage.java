// Stand-in for the push SDK (not served): a wake-up event.
package com.brinomex.privates.core.api;

public class WakeMessage {
    @Override
    public String toString() { return "WakeMessage{}"; }
}
