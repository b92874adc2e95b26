// Stand-in for the FIDO UAF client core's result (vendor SDK, not served).
package com.ixdario.appsdk;

import com.ixdario.appsdk.commlib.api.FidoStatus;

public class FidoReInfo {
    public FidoStatus status;
    public String uniqueId;
    public String mfacResponse;

    public FidoReInfo(FidoStatus status) {
        this.status = status;
    }

    public FidoStatus getStatus() {
        return status;
    }

    public String getMfacResponse() {
        return mfacResponse;
    }
}
