/*
 * Passes the context, content bytes and signature bytes straight to Payload's constructor.
 */
package com.ixdario.fido.client.core;

public class SessionBuilder extends Payload {

    public SessionBuilder(Context2 context2, byte[] content, byte[] signBytes){
        super(context2, content,signBytes);
    }

}
