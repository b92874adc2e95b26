// Stand-in for the FIDO UAF client core's authenticator types (vendor SDK, not served).
package com.ixdario.appsdk.commlib.api;

public enum FidoType {
    FINGER,
    IRIS,
    FACE,
    GESTURE
}
