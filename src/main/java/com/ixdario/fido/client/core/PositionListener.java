/*
 * Callback that receives a position as three float coordinates: x, y and z.
 */
package com.ixdario.fido.client.core;

public interface PositionListener {
    void onPosition(float posX, float posY, float posZ);
}
