// Stand-in for the HUAWEI terminal SDK's entry point (the SDK and its native engine are not served): holds the managers and the event handler.
package com.huawei.ecterminalsdk.models;

import android.content.Context;

import com.huawei.ecterminalsdk.base.TsdkAppInfoParam;
import com.huawei.ecterminalsdk.base.TsdkCertDateTime;
import com.huawei.ecterminalsdk.base.TsdkCertificateInfo;
import com.huawei.ecterminalsdk.base.TsdkLocalAddress;
import com.huawei.ecterminalsdk.base.TsdkLogParam;
import com.huawei.ecterminalsdk.base.TsdkNetworkInfoParam;
import com.huawei.ecterminalsdk.base.TsdkServiceSecurityParam;
import com.huawei.ecterminalsdk.base.TsdkTlsParam;
import com.huawei.ecterminalsdk.models.call.TsdkCallManager;
import com.huawei.ecterminalsdk.models.conference.TsdkConferenceManager;
import com.huawei.ecterminalsdk.models.login.TsdkLoginManager;
import com.huawei.ecterminalsdk.models.maintain.TsdkMaintainManager;

import java.io.FileInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class TsdkManager {
    private static TsdkManager instance;

    private final TsdkNotify notify;
    private final TsdkCallManager callManager = new TsdkCallManager();
    private final TsdkLoginManager loginManager = new TsdkLoginManager();
    private final TsdkMaintainManager maintainManager = new TsdkMaintainManager();
    private boolean initialized;

    private TsdkManager(TsdkNotify notify) {
        this.notify = notify;
    }

    public static synchronized TsdkManager getInstance() {
        return instance;
    }

    public static synchronized TsdkManager getInstance(Context context, String libPath, TsdkNotify notify) {
        if (instance == null) {
            instance = new TsdkManager(notify);
        }
        return instance;
    }

    public TsdkNotify getNotify() {
        return notify;
    }

    public int init(TsdkAppInfoParam param) {
        if (param == null) {
            return -1;
        }
        initialized = true;
        return 0;
    }

    public int uninit() {
        initialized = false;
        TsdkEngine.get().reset();
        return 0;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public int setConfigParam(TsdkLogParam param) {
        return param == null ? -1 : 0;
    }

    public int setConfigParam(TsdkLocalAddress param) {
        return param == null ? -1 : 0;
    }

    public int setConfigParam(TsdkNetworkInfoParam param) {
        return param == null ? -1 : 0;
    }

    public int setConfigParam(TsdkServiceSecurityParam param) {
        return param == null ? -1 : 0;
    }

    public int setConfigParam(TsdkTlsParam param) {
        return param == null ? -1 : 0;
    }

    /** Reads the certificate file and answers the end of its validity in seconds, 0 when it can't be read. */
    public TsdkCertDateTime certificateVerify(TsdkCertificateInfo info) {
        TsdkCertDateTime dateTime = new TsdkCertDateTime();
        try (FileInputStream in = new FileInputStream(info.getCertFilePath())) {
            X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
            dateTime.setCertSec(cert.getNotAfter().getTime() / 1000);
        } catch (Exception e) {
            dateTime.setCertSec(0);
        }
        return dateTime;
    }

    public TsdkCallManager getCallManager() {
        return callManager;
    }

    public TsdkConferenceManager getConferenceManager() {
        return TsdkConferenceManager.getObject();
    }

    public TsdkLoginManager getLoginManager() {
        return loginManager;
    }

    public TsdkMaintainManager getMaintainManager() {
        return maintainManager;
    }
}
