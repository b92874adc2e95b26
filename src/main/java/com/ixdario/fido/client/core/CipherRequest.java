/*
 * Payload subtype that adds nothing; its constructor passes all three arguments straight through.
 */
package com.ixdario.fido.client.core;

public class CipherRequest extends Payload {
    public CipherRequest(Context2 context, byte[] appId, byte[] content) {
        super(context, appId, content);
    }
}
