/*
 * Configures and starts a terminal SDK through one shared singleton, and starts and stops the
 * CloudLinkService Android service. startService runs in a fixed order: it stores the context,
 * obtains the TsdkManager, applies the log settings, initializes the SDK with app info, and then
 * calls configureService. It returns false at the first step that reports a non-zero code. The
 * network, security, TLS and local-address setters each build a parameter object and apply it only
 * when TsdkManager.getInstance() is non-null. The service methods all use the context held by
 * DGHWLinkManager.instance.
 */
package com.ixdario.fido.client.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.bratetia.module.hwlink.DGHWLinkManager;
import com.bratetia.module.hwlink.manager.MeetingCallManager;
import com.bratetia.module.hwlink.service.CloudLinkService;
import com.huawei.ecterminalsdk.base.TsdkAppInfoParam;
import com.huawei.ecterminalsdk.base.TsdkClientType;
import com.huawei.ecterminalsdk.base.TsdkLocalAddress;
import com.huawei.ecterminalsdk.base.TsdkLogLevel;
import com.huawei.ecterminalsdk.base.TsdkLogParam;
import com.huawei.ecterminalsdk.base.TsdkMediaSrtpMode;
import com.huawei.ecterminalsdk.base.TsdkNetworkInfoParam;
import com.huawei.ecterminalsdk.base.TsdkServiceSecurityParam;
import com.huawei.ecterminalsdk.base.TsdkTlsInParam;
import com.huawei.ecterminalsdk.base.TsdkTlsParam;
import com.huawei.ecterminalsdk.base.TsdkTlsSmParam;
import com.huawei.ecterminalsdk.models.TsdkManager;

import java.io.File;

public class TsdkConfigManager {
    public static final String TAG = "sx";
    /**
     * Eagerly created instance, returned by getInstance and by the chaining setters.
     */
    @SuppressLint("StaticFieldLeak")
    public static final TsdkConfigManager INSTANCE = new TsdkConfigManager();

    /**
     * Assigned only by startService, so it stays null until then and stopCloudLinkService depends
     * on startService having run first.
     */
    public TsdkManager tsdkManager;

    /**
     * Returns the shared INSTANCE to allow chaining; the address is silently not applied if the
     * SDK has no instance yet.
     */
    public TsdkConfigManager setLocalAddress(String localAddress) {
        if (TsdkManager.getInstance() != null) {
            TsdkLocalAddress addrParam = new TsdkLocalAddress(localAddress);
            TsdkManager.getInstance().setConfigParam(addrParam);
        }
        return INSTANCE;
    }

    /**
     * Evaluated once at class initialization from the external storage root.
     */
    public static final String dataDirPath = Environment.getExternalStorageDirectory() + File.separator + "tupcontact";

    /**
     * Passes 0 as the security-channel flag.
     */
    public boolean startServiceDefault(Context context, String libPath) {
        return startService(context, libPath, 0);
    }

    /**
     * Returns true only when the log config, init and configureService all return 0; on failure,
     * steps already applied are not undone.
     */
    public boolean startService(Context context, String libPath, int isCloseSecurityChannel) {

        LogUtil.logValues(TAG, "startService()", "startService start");
        SdkContextHelper.getInstance().setContext(context);

        // 获取TsdkManager
        tsdkManager = TsdkManager.getInstance(context, libPath, TsdkConstants.NOTIFY_HANDLER);
        TsdkLogParam logParam = new TsdkLogParam();
        // 设置日志级别、日志文件个数、日志大小
        logParam.setFileCount(13);
        logParam.setLevel(TsdkLogLevel.TSDK_E_LOG_DEBUG);
        logParam.setMaxSizeKb(4096);//设置日志文件大小
        // 设置日志目录路径
        logParam.setPath(DGHWLinkManager.instance.getContext().getFilesDir() + File.separator + "HWCloudLink/");
        // The log configuration must succeed before init is attempted; any non-zero code aborts
        // with false.
        int ret = tsdkManager.setConfigParam(logParam);
        if (0 != ret) {
            LogUtil.writeErrorPair(TAG, "set log failed." + ret);
            return false;
        }
        // 初始化SDK
        TsdkAppInfoParam param = new TsdkAppInfoParam();
        param.setClientType(TsdkClientType.TSDK_E_CLIENT_MOBILE);
        param.setProductName("Huawei TE Mobile");
        param.setDeviceSn("123");
        // Flags of 1 enable audio/video calls, audio/video conferences and data conferences; the 0
        // flags disable the LDAP frontstage and the UI plugin.
        param.setSupportAudioAndVideoCall(1);
        param.setSupportAudioAndVideoConf(1);
        param.setSupportDataConf(1);
        param.setSupportLdapFrontstage(0);
        param.setUseUiPlugin(0);
        // Forwarded unchanged from the caller; startServiceDefault supplies 0.
        param.setIsCloseSecurityChannel(isCloseSecurityChannel);

        int rsp = tsdkManager.init(param);
        if (0 != rsp) {
            LogUtil.writeErrorPair(TAG, "Terminal SDK init failed." + rsp);
            return false;
        }
        // 配置SDK服务器参数
        rsp = configureService();
        if (0 != rsp) {
            LogUtil.writeErrorPair(TAG, "config service param failed, return " + rsp);
            return false;
        }
        LogUtil.logMessage("SDK初始化", "成功");
        return true;
    }

    /**
     * Applies no settings and returns 0, so the check that follows it in startService passes.
     */
    public final int configureService() {
        return 0;
    }

    public static TsdkConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * The port argument becomes the SIP port, the HTTPS port is fixed at 443, and the SIP
     * transport mode is 1.
     */
    public TsdkConfigManager configureServer(String ip, String port) {
        // https采用443端口
        configureNetwork(ip, port, "443", 1);
        return INSTANCE;
    }

    /**
     * An empty sipPort returns before anything is applied; a non-numeric port makes
     * Integer.parseInt throw NumberFormatException.
     */
    public void configureNetwork(String ip, String sipPort, String httpPort, int sipTransportMode) {
        TsdkNetworkInfoParam networkInfo = new TsdkNetworkInfoParam();

        if (TextUtils.isEmpty(sipPort)) {
            return;
        }
        networkInfo.setServerAddr(ip);
        networkInfo.setSipTransportMode(sipTransportMode);
        networkInfo.setSipServerPort(Integer.parseInt(sipPort));
        if (!TextUtils.isEmpty(httpPort)) {
            networkInfo.setHttpsServerPort(Integer.parseInt(httpPort));
        }
        String[] parts = ip.split("\\.");
        // Guards the parts.length - 1 index: an address such as "..." splits into zero parts.
        if (0 != parts.length) {
            LogUtil.logValues("登录", "网络配置", " {\"httpPort\":0,"
                    + "\"serverAddr\":\"***.***.***." + parts[parts.length
                    - 1] + "\"," + "\"sipServerPort\":" + sipPort
                    + ",\"sipTransportMode\":" + sipTransportMode + "}");
        }
        if (TsdkManager.getInstance() != null) {
            TsdkManager.getInstance().setConfigParam(networkInfo);
        }
    }

    /**
     * 配置是否开启SRTP、BFCP/UDP加密
     *
     * @param mediaSrtpMode   是否开启SRTP加密
     * @param bfcpTransPortMode BFCP/UDP或者BFCP/TCP模式
     */
    public void configureSecurity(int mediaSrtpMode, int bfcpTransPortMode) {
        TsdkServiceSecurityParam securityParam = new TsdkServiceSecurityParam();
        securityParam.setBfcpTransportMode(bfcpTransPortMode);
        // When enumOf yields null, the SRTP mode is left unset and only the BFCP mode is applied.
        TsdkMediaSrtpMode tsdkMediaSrtpMode = TsdkMediaSrtpMode.enumOf(mediaSrtpMode);
        if (tsdkMediaSrtpMode != null) {
            securityParam.setMediaSrtpMode(tsdkMediaSrtpMode);
        }
        LogUtil.logValues("登录", "登录模式", LogUtil.toJson(securityParam));
        if (TsdkManager.getInstance() != null) {

            TsdkManager.getInstance().setConfigParam(securityParam);
        }
    }

    /**
     * 启动后台前台服务
     */
    public void startCloudLinkService() {
        Intent intent = new Intent(DGHWLinkManager.instance.getContext(), CloudLinkService.class);
        // From Android 8.0 (API 26), services are started with startForegroundService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 安卓8.0 调用startForegroundService启动前台服务
            DGHWLinkManager.instance.getContext().startForegroundService(intent);
        } else {
            DGHWLinkManager.instance.getContext().startService(intent);
        }
    }

    /**
     * 没有会议时停掉上一次会议留下的后台服务
     */
    public void releaseCloudLink() {
        // Stops the service only when no meeting is in progress, so an active meeting keeps its
        // service.
        if (!MeetingCallManager.getInstance().isInMeeting()) {
            Intent intent = new Intent(DGHWLinkManager.instance.getContext(), CloudLinkService.class);
            DGHWLinkManager.instance.getContext().stopService(intent);
        }
    }

    /**
     * 停止后台服务
     */
    public void stopCloudLinkService() {
        // Uninitializes the SDK before stopping the service; this throws if startService never
        // assigned tsdkManager.
        tsdkManager.uninit();
        Intent intent = new Intent(DGHWLinkManager.instance.getContext(), CloudLinkService.class);
        DGHWLinkManager.instance.getContext().stopService(intent);
    }


    /**
     * 配置通用国密算法
     *
     * @param openSmVerfity 是否开启国密登陆
     * @param inTlsParam    国际TLS参数
     * @param smTlsParam    国密SMTLS参数
     */
    public void configureTls(int openSmVerfity, TsdkTlsInParam inTlsParam, TsdkTlsSmParam smTlsParam) {
        TsdkTlsParam tsdkTlsParam = new TsdkTlsParam();
        tsdkTlsParam.setOpenSmVerfity(openSmVerfity);
        tsdkTlsParam.setInTlsParam(inTlsParam);
        tsdkTlsParam.setSmTlsParam(smTlsParam);
        // TLS compatibility is always set to 0; the result code of applying the parameters is
        // logged rather than returned.
        tsdkTlsParam.setTlsCompatible(0);
        if (TsdkManager.getInstance() != null) {
            LogUtil.logResult("登录", "国密配置结果", TsdkManager.getInstance().setConfigParam(tsdkTlsParam));
        }
    }

}
