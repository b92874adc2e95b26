// Stand-in for the FIDO UAF client core's init parameters (vendor SDK, not served).
package com.ixdario.appsdk.commlib.api;

import com.ixdario.appsdk.util.Constant;

public class FidoParam {
    public IAppSDK.ClientLocation location;

    public static void enableHideTransactionText(boolean hide) {
        Constant.HIDE_TRANSACTION_TEXT = hide;
    }

    public void setLocation(IAppSDK.ClientLocation location) {
        this.location = location;
    }
}
