// Stand-in for the FIDO UAF client core's SDK interface (vendor SDK, not served).
package com.ixdario.appsdk.commlib.api;

public interface IAppSDK {
    enum ClientLocation {
        LOCAL_CLIENT
    }
}
