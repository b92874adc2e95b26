/*
 * Copies count bytes starting at offset into a new array and passes it to the inherited d. Null
 * input or a non-positive count returns null, and failures are printed and rethrown.
 */
package com.ixdario.fido.client.core;

import com.qq.wx.voice.vad.TRSpeexException;

public class SpeexFrameEncoder extends com.qq.wx.voice.vad.a_2 {

    public byte[] encodeFrame(byte[] buffer, int offset, int count) throws TRSpeexException {
        if (buffer == null || count <= 0) {
            return null;
        }
        byte[] processedBytes = new byte[count];
        System.arraycopy(buffer, offset, processedBytes, 0, count);
        try {
            return d(processedBytes, 0, count);
        } catch (TRSpeexException e) {
            e.printStackTrace();
            throw e;
        }
    }
}
