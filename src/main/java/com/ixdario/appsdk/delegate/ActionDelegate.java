package com.ixdario.appsdk.delegate;

/**
 * 3 actions call the delegate's method、send the register data to server after received、response the request from server.
 * Invoke it to wait 3 actions finished. Override 'success' to get response data.
 */
public class ActionDelegate implements INetCallback {

    /**
     * false both before any callback arrives and after failed(), so it cannot tell a pending call
     * from a failed one.
     */
    public boolean mResult = false;
    public String mResponse = null;

    /**
     * Actions are ready to send.
     *
     * @param uafResult
     * @param delegate
     */
    public void executeRegSend(String uafResult, DHDelegate delegate) {
        delegate.netWorkRegSend(uafResult, this);
    }

    /**
     * Server is ready to send data.
     *
     * @param uafResult
     * @param delegate
     */
    public void executeRegReceive(String uafResult, DHDelegate delegate) {
        delegate.netWorkRegReceive(uafResult, this);
    }

    /**
     * Actions are ready to send.
     *
     * @param uafResult
     * @param delegate
     */
    public void executeAuthReceive(String uafResult, DHDelegate delegate) {
        delegate.netWorkAuthReceive(uafResult, this);
    }

    @Override
    public void failed() {
        // mResponse is left as it was, so after a failure it may still hold an earlier success's
        // response. Read it only when mResult is true.
        mResult = false;
    }

    @Override
    public void success(String uafResult) {
        mResult = true;
        mResponse = uafResult;
    }
}
