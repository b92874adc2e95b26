/*
 * A single callback that receives a scroll offset along both axes.
 */
package com.ixdario.fido.client.core;

public interface ScrollListener {
    void scrollBy(float dx, float dy);
}
