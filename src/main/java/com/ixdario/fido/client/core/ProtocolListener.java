/*
 * Callback base for a byte-and-frame protocol: subclasses must handle data frames and two flag
 * changes, while the raw-byte and secondary-flag hooks default to doing nothing.
 */
package com.ixdario.fido.client.core;

public abstract class ProtocolListener {

    public void onBytesReceived(byte[] data) {

    }

    public void onByteReceived(byte singleByte) {

    }

    public abstract void onDataFrame(boolean isLast, int fi, byte[] frameHead, byte[] frameBody);

    public abstract void onFlagChanged(boolean value);

    public void onSecondaryFlag(boolean b) {

    }

    public abstract void onStatusFlag(boolean everReceived);
}
