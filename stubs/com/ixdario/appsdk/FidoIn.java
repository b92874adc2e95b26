// Stand-in for the FIDO UAF client core's request holder (vendor SDK, not served).
package com.ixdario.appsdk;

import com.ixdario.appsdk.commlib.api.FidoType;

public class FidoIn {
    public String fidoIn;
    public FidoType fidoType;
    public String gestureUVT;
    public String username;

    public static FidoInBuilder Builder() {
        return new FidoInBuilder();
    }

    public void setGestureUVT(String gestureUVT) {
        this.gestureUVT = gestureUVT;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public static class FidoInBuilder {
        public FidoIn setFidoIn(String uafMessage) {
            FidoIn in = new FidoIn();
            in.fidoIn = uafMessage;
            return in;
        }
    }
}
