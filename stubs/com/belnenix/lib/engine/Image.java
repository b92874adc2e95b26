// Stand-in for the FOS face engine's image holder (native engine, not served).
package com.belnenix.lib.engine;

public class Image {
    public byte[] data;

    public Image(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
