/*
 * Dialog button handler that ends the host controller's flow with the timeout exit code, whichever
 * button or dialog triggered it.
 */
package com.ixdario.fido.client.core;

import android.content.DialogInterface;

import com.zoloz.zeta.zface.ui.ZetaErrorCode;

public class TimeoutClickListener implements DialogInterface.OnClickListener {
    public final ActivityHost host;

    public TimeoutClickListener(ActivityHost host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        host.controller.exit(ZetaErrorCode.EXIT_BY_TIMEOUT);
    }
}
