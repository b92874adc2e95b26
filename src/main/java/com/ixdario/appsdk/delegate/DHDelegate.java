package com.ixdario.appsdk.delegate;

/**
 * These delegate is responsible for calling 3 actions of registration.
 * <p/>
 * The FIDO Client interacts with the relying party to perform the FIDO Registration operation using the transport it prefers
 * or the one the relying party demands. If the transport requires network connection, the communication is terminated by the App,
 * which ensures the FIDO Ready Authenticator's resources are not sacrificed.
 */
public interface DHDelegate {

    /**
     * KeyRegReq has been generated,and it is ready to be sent to server.
     * After that,a netWorkRegistration message will be sent to server.
     * This sent message is driven by the APP,so the "handle" must be called,
     * So that the  register flow can be continued.
     *
     * @param uafResult
     * @param handle
     */
    void netWorkRegSend(String uafResult, INetCallback handle);

    /**
     * KeyRegReq has been sent to server successfully,and registration successfully on server side.
     * The message above is driven by server,so the "handle" must be called,
     * So that the  register flow can be continued. After that,the APP Core will store the registration data
     * into FIDO AUATHENTICOR.
     *
     * @param uafResult
     * @param handle
     */
    void netWorkRegReceive(String uafResult, INetCallback handle);

    /**
     * AuthReq has been generated,and it is ready to be sent to server.
     * After that,a netWorkAuthentication message will be sent to server.
     * This sent message is driven by the APP,so the "handle" must be called,
     * So that the  auth flow can be continued.
     *
     * @param uafResult
     * @param handle
     */
    void netWorkAuthReceive(String uafResult, INetCallback handle);
}
