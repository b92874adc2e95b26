/*
 * handleShareRequest returns null for any request it receives, including a null request.
 */
package com.ixdario.fido.client.core;

public class ShareRequestHandler {

    public ShareResponse handleShareRequest(final ShareRequest request) {
        return null;
    }

}
