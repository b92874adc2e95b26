/*
 * Mutable result returned by the direct SDK flows: a DirectFidoStatus plus a response string,
 * which stays null unless a flow sets it.
 */
package com.ixdario.appsdk;

public class DirectFidoReInfo {
    
    public String mfacResponse;
    
    public DirectFidoStatus status;
    
    public String getMfacResponse()
    {
        return mfacResponse;
    }

    public DirectFidoStatus getStatus()
    {
        return status;
    }

    public void setMfacResponse(String mfacResponse)
    {
        this.mfacResponse = mfacResponse;
    }

    public void setStatus(DirectFidoStatus status)
    {
        this.status = status;
    }
    
}
