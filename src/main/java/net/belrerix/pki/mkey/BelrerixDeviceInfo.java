/*
 * Holds a native device-information record by handle and exposes its serial number, server URL,
 * server version and integer status through accessors that each delegate to one native call. The
 * no-argument constructor allocates the record and the long constructor wraps one that already
 * exists. free releases the record and zeroes the handle, so each allocated record should be freed
 * exactly once.
 */
package net.belrerix.pki.mkey;

public class BelrerixDeviceInfo {
    /**
     * Raw native handle, public so code in the package can hand it to other native calls, as the
     * key blob does with the public key's handle.
     */
    public long mHandle;
    static {
        System.loadLibrary("MKeyTransfer");
        System.loadLibrary("BelrerixMobileCryptoModule");
        System.loadLibrary("BelrerixJMKeyModule");
    }
    private static native long nativeNewInstance();

    private static native String nativeGetSN(long mHandle);

    private static native String nativeGetServerURL(long mHandle);

    private static native String nativeGetServerVersion(long mHandle);

    private static native int nativeGetStatus(long mHandle);

    private static native void nativeSetSN(long mHandle, String sn);

    private static native void nativeSetServerURL(long mHandle, String url);

    private static native void nativeSetServerVersion(long mHandle, String svrVer);

    private static native void nativeSetStatus(long mHandle, int status);


    private static native void nativeFree(long mHandle);



    public BelrerixDeviceInfo(long handle) {
        mHandle = handle;
    }

    public BelrerixDeviceInfo() {
        mHandle = nativeNewInstance();
    }

    public void free() {
        nativeFree(mHandle);
        mHandle = 0;
    }

    public String getServerURL() throws MKeyException {
        return nativeGetServerURL(mHandle);
    }

    public String getServerVersion() throws MKeyException {
        return nativeGetServerVersion(mHandle);
    }

    public String getSn() throws MKeyException {
        return nativeGetSN(mHandle);
    }

    /**
     * The meaning of status values is set on the native side; this wrapper returns the int
     * unchanged.
     */
    public int getStatus() throws MKeyException {
        return nativeGetStatus(mHandle);
    }

    public void setServerURL(String svrUrl) throws MKeyException {
        nativeSetServerURL(mHandle, svrUrl);
    }

    public void setServerVersion(String svrVer) throws MKeyException {
        nativeSetServerVersion(mHandle, svrVer);
    }

    public void setSn(String sn) throws MKeyException {
        nativeSetSN(mHandle, sn);
    }

    public void setStatus(int status) throws MKeyException {
        nativeSetStatus(mHandle, status);
    }
}
