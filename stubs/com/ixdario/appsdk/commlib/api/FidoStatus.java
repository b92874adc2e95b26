// Stand-in for the FIDO UAF client core's status codes (vendor SDK, not served).
package com.ixdario.appsdk.commlib.api;

public enum FidoStatus {
    SUCCESS,
    FAILED,
    CANCELED,
    NO_MATCH,
    NOT_SUPPORT,
    PROTOCOL_ERROR,
    KEY_INVALID_PERMANENTLY
}
