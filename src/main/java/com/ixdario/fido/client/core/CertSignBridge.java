/*
 * Routes bridge requests, chosen by an "action" string, to handlers that drive a PKI crypto
 * library. The handlers cover mobile-sign sessions, cloud and local key devices, certificate
 * parsing and listing, PIN management, signing and verifying data, files and PDFs, hashing,
 * envelope decryption and random bytes. dispatch reads "action" and the nested "data" object,
 * registers the host's activity with CryptoManager, then calls one handler; most handlers report
 * through callback.onSuccess or callback.onFail with a bridge error code. Certificates cross the
 * bridge as Base64 DER text ("certCode"), turned into objects by decodeCertificate and back by
 * encodeBase64. Shared state sits in CryptoManager (current device, mounted cloud certificate,
 * registered cloud ids), so mountCloudDevice must run before loginCloudDevice, and deleteDevice
 * unmounts every registered id before deleting.
 */
package com.ixdario.fido.client.core;

import android.app.Activity;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.bratetia.library.router.impl.service.DGServiceManager;
import com.bratetia.module.base.service.IDGMediaService;
import com.bratetia.module.bridge.DGBridgeCode;
import com.bratetia.module.belrerix.bean.BridgeBelrerixPdfSignParam;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.belrerix.pki.Certificate;
import net.belrerix.pki.PkiException;
import net.belrerix.pki.crypto.android.constant.MobileSignBusinessDataModel;
import net.belrerix.pki.crypto.android.constant.MobileSignBusinessModel;
import net.belrerix.pki.crypto.android.constant.MobileSignBusinessParamModel;
import net.belrerix.pki.crypto.android.constant.BelrerixCertInfo;
import net.belrerix.pki.crypto.android.interfaces.CertInterface;
import net.belrerix.pki.crypto.android.interfaces.DeviceInterface;
import net.belrerix.pki.crypto.android.interfaces.DeviceSetInterface;
import net.belrerix.pki.crypto.android.interfaces.MobileKeyCallback;
import net.belrerix.pki.crypto.android.interfaces.MobileKeyInterface;
import net.belrerix.pki.crypto.android.interfaces.MobileSignCallback;
import net.belrerix.pki.crypto.android.interfaces.BelrerixCryptoInterface;
import net.belrerix.pki.crypto.android.interfaces.PinManageSystemInterface;
import net.belrerix.pki.crypto.android.interfaces.SignatureInterface;
import net.belrerix.pki.crypto.android.interfaces.SignedDataSignInterface;
import net.belrerix.pki.crypto.android.interfaces.SignedDataVerifyInterface;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 证书、设备与移动签名相关的桥接操作
 */
public class CertSignBridge {
    /**
     * Lazily created singleton slot. It is volatile so that the unlocked read in getInstance sees
     * a fully built object once another thread has published it.
     */
    public static volatile CertSignBridge instance;

    /**
     * Double-checked locking: the first check skips the lock on the common path, and the second
     * check inside the lock stops two threads that both saw null from each creating their own
     * instance.
     */
    public static CertSignBridge getInstance() {
        if (instance == null) {
            synchronized (CertSignBridge.class) {
                if (instance == null) {
                    instance = new CertSignBridge();
                }
            }
        }
        return instance;
    }

    /**
     * 移动签名库初始化
     * action : signInit
     *
     * 异步处理
     *
     * @param host 宿主机
     * @param params 参数
     * @param callback 回调
     */
    public final void initMobileSign(EventHostContext host, JSONObject params, BridgeCallback callback) {
        // optString returns an empty string for a missing key, so an absent and an empty qrcode
        // both fail here before the library is touched.
        String qrCode = params.optString("qrcode");
        if (TextUtils.isEmpty(qrCode)) {
            callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.getErrCode(), "\u7b7e\u540d\u7cfb\u7edf\u521d\u59cb\u5316qrcode\u4e0d\u80fd\u4e3a\u7a7a");
            return;
        }
        try {
            // organCerts is optional. certificates stays null when the key is missing or the array
            // is empty, so the library then receives null rather than an empty list.
            JSONArray organCerts = params.optJSONArray("organCerts");
            List<Certificate> certificates = null;
            if (organCerts != null&& organCerts.length() > 0) {
                certificates = new ArrayList<>();
                int len = organCerts.length();
                for (int i = 0; i < len; i++) {
                    String b64Cert = organCerts.optString(i);
                    if (b64Cert == null) {
                        continue;
                    }
                    // decodeCertificate returns null for an empty entry, which is then skipped.
                    // Any exception thrown while decoding one entry jumps to the outer catch and
                    // fails the whole call, so one bad entry rejects all of them.
                    Certificate cert = decodeCertificate(b64Cert);
                    if (cert != null) {
                        certificates.add(cert);
                    }
                }
            }


            // Asynchronous: the library answers later through onInitComplete, the only method this
            // adapter overrides. The outer try only covers starting the call, not the callback
            // body.
            CryptoManager.getInstance().getMobileSignInterface().mobileSignInit(qrCode, certificates, new MobileSignCallbackAdapter() {
                @Override
                public void onInitComplete(int statusCode, String msg, MobileSignBusinessParamModel model) {
                    // The auth list is read before the status check so the log line can show its
                    // size, or the placeholder text when the model or list is null.
                    List<Certificate> authCerts = null;
                    if (model != null) {
                        authCerts = model.getAuthCertList();
                    }
                    AppLog.logInfo("---->signInit: code:%s, message:%s, authCerts:%s", statusCode,
                            msg, authCerts == null ? "\u7a7a" : authCerts.size());
                    // Status 1 is the success value in every mobile-sign callback in this class;
                    // any other code is forwarded unchanged with the library's message.
                    if (1 == statusCode) {
                        // A success status without a model is still reported as a failure,
                        // carrying code 1 and the library message.
                        if (model == null) {
                            callback.onFail(statusCode, msg);
                            return;
                        }
                        try {
                            // buildCertInfoList turns a null list into an empty one, so
                            // "authCerts" and "opCerts" are always lists, possibly empty. The
                            // flags and seal type are copied straight from the model.
                            Map<String, Object> result = new HashMap<>();
                            result.put("authCerts", buildCertInfoList(authCerts));
                            result.put("needAuth", model.isNeedAuth());
                            result.put("needUploadSeal", model.isNeedUploadSeal());
                            result.put("needUploadCert", model.isNeedUploadCert());
                            result.put("sealType", model.getSealType());
                            result.put("opCerts", buildCertInfoList(model.getOperateCertList()));
                            result.put("isBatchSealSign", model.isBatchSealSign());
                            callback.onSuccess(new JSONObject(result));
                        } catch (Exception e) {
                            callback.onFail(DGBridgeCode.INNER_ERROR.getErrCode(), "\u8c03\u7528\u79fb\u52a8\u7b7e\u540d\u7cfb\u7edf\u521d\u59cb\u5316\u5931\u8d25:" + e.getMessage());
                        }
                    } else {
                        callback.onFail(statusCode, msg);
                    }
                }
            });
        } catch (Exception e) {
            // Reached only for failures raised before the asynchronous call is handed off, such as
            // certificate decoding or getting the mobile-sign interface.
            callback.onFail(DGBridgeCode.INNER_ERROR.getErrCode(), "\u8c03\u7528\u79fb\u52a8\u7b7e\u540d\u7cfb\u7edf\u521d\u59cb\u5316\u5931\u8d25:" + e.getMessage());
        }
    }

    /**
     * 上传数据
     * @param host 宿主机
     * @param params {"dataType":1,"sealData":""} {"dataType":2,"certCode":""}
     * @param callback 回调
     */
    public final void uploadData(EventHostContext host, JSONObject params, BridgeCallback callback) {
        // The -1 fallback makes a missing dataType fail here. Only 1 (seal image) and 2
        // (certificate) fill data below; any other non-negative value reaches the library with
        // data still null.
        int dataType = params.optInt("dataType", -1);
        String certCode = params.optString("certCode");
        String sealData = params.optString("sealData");
        if (dataType < 0) {
            callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.getErrCode(), "\u4e0a\u4f20\u6570\u636e\u53c2\u6570\uff0cdataType\u53c2\u6570\u9519\u8bef");
            return;
        }
        try {
            byte[] data = null;
            // For type 2 the uploaded bytes are the DER encoding of the decoded certificate, not
            // the Base64 text the caller sent.
            if (dataType == 2) {
                if (TextUtils.isEmpty(certCode)) {
                    callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.getErrCode(), "\u4e0a\u4f20\u6570\u636e\u53c2\u6570\uff0ccertCode\u4e0d\u53ef\u4e3a\u7a7a");
                    return;
                }
                Certificate certificate = decodeCertificate(certCode);
                if (certificate == null) {
                    callback.onFail(DGBridgeCode.INVALID_PARAMETER_TYPE.getErrCode(), "\u4e0a\u4f20\u6570\u636e\u53c2\u6570, \u672a\u627e\u5230certCode\u5bf9\u5e94\u8bc1\u4e66");
                    return;
                }
                data = certificate.derEncode();
            }
            // For type 1 the seal image comes either from a file behind a custom scheme or from
            // inline Base64 text.
            if (dataType == 1) {
                if (TextUtils.isEmpty(sealData)) {
                    callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.getErrCode(), "\u4e0a\u4f20\u6570\u636e\u53c2\u6570\uff0csealData\u4e0d\u53ef\u4e3a\u7a7a");
                    return;
                }
                IDGMediaService service = DGServiceManager.requiredGet(IDGMediaService.class);
                // The media service decides whether sealData is a scheme path. If the mapped file
                // cannot be read, data ends up null or empty and is rejected by the check below.
                if (service.isCustomScheme(sealData)) {
                    data = FileIOUtils.readFile2BytesByStream(service.toFilePath(sealData));
                } else {
                    // Data URLs are cut at the comma: "data:image/png;base64,AAAA" splits into two
                    // pieces and index 1 gives "AAAA", while plain "AAAA" is used as is. Malformed
                    // Base64 makes Base64.decode throw, which lands in the outer catch.
                    String base64Body = sealData.contains(",") ? sealData.split(",")[1] : sealData;
                    data = Base64.decode(base64Body, Base64.NO_WRAP);
                }
                // This emptiness check only runs for type 1; the certificate path already failed
                // earlier if no certificate could be decoded.
                if (data == null || data.length == 0) {
                    callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.getErrCode(), "\u4e0a\u4f20\u6570\u636e\u53c2\u6570\uff0c\u7b7e\u7ae0\u56fe\u7247\u4e0d\u5b58\u5728");
                    return;
                }
            }

            // Asynchronous upload. Only onUploadDataComplete is overridden, and code 1 maps to a
            // success with no payload.
            CryptoManager.getInstance().getMobileSignInterface().uploadData(dataType, data, new MobileSignCallbackAdapter() {
                @Override
                public void onUploadDataComplete(int code, String msg) {
                    if (1 == code) {
                        callback.onSuccess();
                    } else {
                        callback.onFail(code, msg);
                    }
                }
            });
        } catch (Exception e) {
            callback.onFail(DGBridgeCode.INNER_ERROR.getErrCode(), "\u4e0a\u4f20\u6570\u636e\u53c2\u6570\u5931\u8d25:" + e.getMessage());
        }
    }

    /**
     * 用户认证
     * @param host 宿主机
     * @param params {"certCode":"","pin":""}
     * @param callback 回调
     */
    public final void authorize(EventHostContext host, JSONObject params, BridgeCallback callback) {
        try {
            // The pin is checked before certCode, so when both are empty the caller sees the pin
            // error.
            String certCode = params.optString("certCode");
            String pin = params.optString("pin");
            if (TextUtils.isEmpty(pin)) {
                callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.getErrCode(), "pin\u7801\u4e0d\u80fd\u4e3a\u7a7a");
                return;
            }
            if (TextUtils.isEmpty(certCode)) {
                callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.getErrCode(), "certCode\u4e0d\u80fd\u4e3a\u7a7a");
                return;
            }
            Certificate certificate = decodeCertificate(certCode);
            if (certificate == null) {
                callback.onFail(DGBridgeCode.INVALID_PARAMETER_TYPE.getErrCode(), "\u8fdb\u884c\u4e1a\u52a1\u5904\u7406,\u672a\u627e\u5230certCode\u5bf9\u5e94\u8bc1\u4e66");
                return;
            }
            // auth answers asynchronously through onAuthComplete. Exceptions thrown inside that
            // callback are not covered by this method's catch.
            CryptoManager.getInstance().getMobileSignInterface().auth(certificate, pin, new MobileSignCallbackAdapter() {
                @Override
                public void onAuthComplete(int code, String msg) {
                    if (1 == code) {
                        callback.onSuccess();
                    } else {
                        callback.onFail(code, msg);
                    }
                }
            });
        } catch (Exception e) {
            callback.onFail(DGBridgeCode.INNER_ERROR.getErrCode(), "\u4e0a\u4f20\u6570\u636e\u53c2\u6570\u5931\u8d25:" + e.getMessage());
        }
    }

    /**
     * 批量签章上传印章和证书数据
     * @param host 宿主机
     * @param params {"sealData":"","certCode":""}
     * @param callback 回调
     */
    public final void batchSealUploadSealData(EventHostContext host, JSONObject params, BridgeCallback callback) {
        // Unlike uploadData there is no dataType here: the seal image is required and certCode is
        // forwarded as raw text without being decoded.
        String sealData = params.optString("sealData");
        String certCode = params.optString("certCode");
        try {
            if (TextUtils.isEmpty(sealData)) {
                callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.getErrCode(), "\u4e0a\u4f20\u6570\u636e\u53c2\u6570\uff0csealData\u4e0d\u53ef\u4e3a\u7a7a");
                return;
            }
            String imageBase64Body;
            IDGMediaService service = DGServiceManager.requiredGet(IDGMediaService.class);
            // Scheme paths are read from disk; anything else is treated as inline Base64, possibly
            // wrapped in a data URL.
            if (service.isCustomScheme(sealData)) {
                // Unlike uploadData, this library call takes Base64 text, so file bytes are
                // re-encoded on one line.
                imageBase64Body = Base64.encodeToString(FileIOUtils.readFile2BytesByStream(service.toFilePath(sealData)), Base64.NO_WRAP);
            } else {
                // Same comma rule as uploadData. Text ending in a comma with nothing after it,
                // such as "data:image/png;base64,", splits into a single piece, so index 1 throws
                // and the outer catch reports the error instead of the emptiness check below.
                imageBase64Body = sealData.contains(",") ? sealData.split(",")[1] : sealData;
            }
            // Catches a file that read as empty, or inline text that yields an empty body.
            if (TextUtils.isEmpty(imageBase64Body)) {
                callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.getErrCode(), "\u4e0a\u4f20\u6570\u636e\u53c2\u6570\uff0c\u7b7e\u7ae0\u56fe\u7247\u4e0d\u5b58\u5728");
                return;
            }

            // The Base64 body is sent as text, not bytes. certCode may be empty and is not checked
            // here.
            CryptoManager.getInstance().getMobileSignInterface().batchSealUploadSealDataAndCertData(imageBase64Body, certCode, new MobileSignCallbackAdapter() {
                @Override
                public void onUploadDataComplete(int code, String msg) {
                    if (1 == code) {
                        callback.onSuccess();
                    } else {
                        callback.onFail(code, msg);
                    }
                }
            });
        } catch (Exception e) {
            callback.onFail(DGBridgeCode.INNER_ERROR.getErrCode(), "\u6279\u91cf\u7b7e\u7ae0\u4e0a\u4f20\u5370\u7ae0\u548c\u8bc1\u4e66\u6570\u636e\u5931\u8d25:" + e.getMessage());
        }
    }

    /**
     * 进行业务处理
     * @param host 宿主机
     * @param params {"certCode":"","pin":""}
     * @param callback 回调
     */
    public final void dealBusiness(EventHostContext host, JSONObject params, BridgeCallback callback) {
        // Parameters are validated outside the try block, and pin is checked before certCode,
        // matching authorize.
        String certCode = params.optString("certCode");
        String pin = params.optString("pin");
        if (TextUtils.isEmpty(pin)) {
            callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.getErrCode(), "\u8fdb\u884c\u4e1a\u52a1\u5904\u7406\uff0cpin\u7801\u4e0d\u53ef\u4e3a\u7a7a");
            return;
        }
        if (TextUtils.isEmpty(certCode)) {
            callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.getErrCode(), "\u8fdb\u884c\u4e1a\u52a1\u5904\u7406\uff0ccertCode\u4e0d\u53ef\u4e3a\u7a7a");
            return;
        }
        try {
            Certificate certificate = decodeCertificate(certCode);
            if (certificate == null) {
                callback.onFail(DGBridgeCode.INVALID_PARAMETER_TYPE.getErrCode(), "\u8fdb\u884c\u4e1a\u52a1\u5904\u7406,\u672a\u627e\u5230certCode\u5bf9\u5e94\u8bc1\u4e66");
                return;
            }

            // The result comes back through onDealBusinessComplete, which logs the code and
            // message before mapping code 1 to success.
            CryptoManager.getInstance().getMobileSignInterface().dealBusiness(certificate, pin, new MobileSignCallbackAdapter() {
                @Override
                public void onDealBusinessComplete(int code, String msg) {
                    AppLog.logInfo("---->onDealBusinessComplete: code:%s, message:%s", code, msg);
                    if (1 == code) {
                        callback.onSuccess();
                    } else {
                        callback.onFail(code, msg);
                    }
                }
            });
        } catch (Exception e) {
            callback.onFail(DGBridgeCode.INNER_ERROR.getErrCode(), "\u8fdb\u884c\u4e1a\u52a1\u5904\u7406\u5931\u8d25:" + e.getMessage());
        }
    }

    /**
     * 轮询业务数据
     * action : pollingBusiness
     *
     * 异步处理
     *
     * @param host 宿主机
     * @param params 参数
     * @param callback 回调
     */
    public final void pollBusinessData(EventHostContext host, JSONObject params, BridgeCallback callback) {
        try {
            // No request parameters are read; the library fills both the parameter model and the
            // business model in onPollingComplete.
            CryptoManager.getInstance().getMobileSignInterface().pollingBusinessData(new MobileSignCallbackAdapter() {
                @Override
                public void onPollingComplete(int code, String msg, MobileSignBusinessParamModel model, MobileSignBusinessModel businessModel) {
                    // The operator certificate list is taken from the parameter model and used for
                    // both the log line and the "opCerts" result. A null model yields an empty
                    // list in the result.
                    List<Certificate> opCerts = null;
                    if (model != null) {
                        opCerts = model.getOperateCertList();
                    }
                    AppLog.logInfo("---->onPollingComplete: code:%s, message:%s, opCerts:%s", code, msg, opCerts != null ? opCerts.size() : "\u7a7a");

                    if (1 == code) {
                        try {
                            Map<String, Object> modelMap = null;
                            // When the library returns no business model, modelMap stays null and
                            // the "model" entry carries null.
                            if (businessModel != null) {
                                List<Map<String, Object>> dataAbstracts = new ArrayList<>();
                                List<MobileSignBusinessDataModel> rawDataAbstracts = businessModel.getDataAbstracts();
                                // Each data abstract becomes a map of id, title and content. A
                                // null or empty list from the library leaves dataAbstracts as an
                                // empty list rather than omitting the key.
                                if (rawDataAbstracts != null && !rawDataAbstracts.isEmpty()) {
                                    for (MobileSignBusinessDataModel dataAbstract : rawDataAbstracts) {
                                        Map<String, Object> dataAbstractMap = new HashMap<>();
                                        dataAbstractMap.put("id", dataAbstract.getId());
                                        dataAbstractMap.put("title", dataAbstract.getTitle());
                                        dataAbstractMap.put("content", dataAbstract.getContent());
                                        dataAbstracts.add(dataAbstractMap);
                                    }
                                }

                                // 合并信息
                                Map<String, Object> mergeInfoMap = new HashMap<>(2);
                                // mergeInfoMap stays empty when there is no merge info, so
                                // "mergeInfo" is always present whenever a business model exists.
                                if (businessModel.getMergeInfo() != null) {
                                    mergeInfoMap.put("sum", businessModel.getMergeInfo().getSum());
                                    mergeInfoMap.put("index", businessModel.getMergeInfo().getIndex());
                                }

                                // Field values are copied as returned by the library; nothing is
                                // validated or converted here.
                                modelMap = new HashMap<>();
                                modelMap.put("reqId", businessModel.getReqId());
                                modelMap.put("proId", businessModel.getProId());
                                modelMap.put("status", businessModel.getStatus());
                                modelMap.put("dataAbstracts", dataAbstracts);
                                modelMap.put("mergeInfo", mergeInfoMap);
                            }

                            Map<String, Object> result = new HashMap<>();
                            result.put("opCerts", buildCertInfoList(opCerts));
                            result.put("model", modelMap);
                            callback.onSuccess(new JSONObject(result));
                        } catch (Exception e) {
                            // The result is built inside the asynchronous callback, so its
                            // failures must be caught here; the outer catch has already been left.
                            callback.onFail(DGBridgeCode.INNER_ERROR.getErrCode(), "\u8f6e\u8be2\u4e1a\u52a1\u6570\u636e\u5931\u8d25:" + e.getMessage());
                        }
                    } else {
                        callback.onFail(code, msg);
                    }
                }
            });
        } catch (Exception e) {
            // Covers only failures while starting the polling call.
            callback.onFail(DGBridgeCode.INNER_ERROR.getErrCode(), "\u8f6e\u8be2\u4e1a\u52a1\u6570\u636e\u5931\u8d25:" + e.getMessage());
        }
    }

    /**
     * 插入云设备
     * action : mountCloudDevice
     *
     * @param host 宿主机
     * @param params 参数
     * @param callback 回调
     */
    public final synchronized void mountCloudDevice(EventHostContext host, JSONObject params, BridgeCallback callback) {
        // synchronized on the singleton, so this method is serialized with the other synchronized
        // handlers here (unmount, parse, deleteCert, connectPc, setPinManageSystemUrl).
        try {
            // The pin is optional. When present, the device is logged in right after mounting;
            // otherwise the caller needs loginCloudDevice.
            String pin = params.optString("pin");
            String certCode = params.optString("certCode");
            String cloudParam = params.optString("param");

            if (TextUtils.isEmpty(certCode)) {
                callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.getErrCode(), "certCode\u4e0d\u80fd\u4e3a\u7a7a");
                return;
            }
            if (TextUtils.isEmpty(cloudParam)) {
                callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.getErrCode(), "param\u4e0d\u80fd\u4e3a\u7a7a");
                return;
            }

            Certificate certificate = decodeCertificate(certCode);
            if (certificate == null) {
                callback.onFail(DGBridgeCode.INVALID_PARAMETER_TYPE.getErrCode(), "\u672a\u627e\u5230certCode\u5bf9\u5e94\u8bc1\u4e66");
                return;
            }

            // Logging is enabled and the id is recorded before mounting, so deleteDevice can later
            // unmount it. Because this happens first, the id stays recorded even if
            // mountCloudDevice throws.
            CryptoManager.getInstance().enableCloudKeyLog(host.context());
            CryptoManager.getInstance().addRegisteredId(cloudParam);

            BelrerixCryptoInterface crypto = CryptoManager.getInstance().getCryptoInterface();
            DeviceSetInterface deviceSetInterface = crypto.getDeviceSetInterface();
            // The library returns a JSON string, which is passed back to the caller unchanged as
            // the string value "jsonResult".
            String jsonResult = deviceSetInterface.mountCloudDevice(certificate, cloudParam);
            // The mounted certificate is kept in CryptoManager for loginCloudDevice.
            // unmountCloudDevice clears it.
            CryptoManager.getInstance().setCertificate(certificate);

            // If this login throws, the caller gets onFail even though the mount already succeeded
            // and the certificate is already stored.
            if (!TextUtils.isEmpty(pin)) {
                deviceSetInterface.loginCloudDevice(certificate, pin);
            }

            Map<String, Object> result = new HashMap<>();
            result.put("jsonResult", jsonResult);
            callback.onSuccess(new JSONObject(result));
        } catch (Exception e) {
            callback.onFail(DGBridgeCode.INNER_ERROR.getErrCode(), "\u63d2\u5165\u4e91\u8bbe\u5907\u5931\u8d25:" + e.getMessage());
        }
    }

    /**
     * 登录云设备
     * action : loginCloudDevice
     *
     * @param host 宿主机
     * @param params 参数
     * @param callback 回调
     */
    public final void loginCloudDevice(EventHostContext host, JSONObject params, BridgeCallback callback) {
        try {
            String pin = params.optString("pin");
            if (TextUtils.isEmpty(pin)) {
                callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.getErrCode(), "pin\u7801\u4e0d\u53ef\u4e3a\u7a7a");
                return;
            }
            // The certificate comes from CryptoManager, not from params. It is null until
            // mountCloudDevice stores one and again after unmountCloudDevice, and both cases fail
            // here.
            Certificate certificate = CryptoManager.getInstance().getCertificate();
            if (certificate == null) {
                callback.onFail(DGBridgeCode.INVALID_PARAMETER_TYPE.getErrCode(), "\u8bf7\u5148\u63d2\u5165\u4e91\u8bbe\u5907");
                return;
            }

            // The call returns nothing to inspect; success means it did not throw.
            CryptoManager.getInstance().getCryptoInterface().getDeviceSetInterface().loginCloudDevice(certificate, pin);

            callback.onSuccess();
        } catch (Exception e) {
            callback.onFail(DGBridgeCode.INNER_ERROR.getErrCode(), "\u767b\u5f55\u4e91\u8bbe\u5907\u5931\u8d25:" + e.getMessage());
        }
    }

    /**
     * 证书解析接口
     * action : parseCert
     *
     * @param host 宿主机
     * @param params 参数 {"certCode":""}
     * @param callback 回调
     */
    public final synchronized void parseCertificate(EventHostContext host, JSONObject params, BridgeCallback callback) {
        try {
            String certCode = params.optString("certCode");
            if (TextUtils.isEmpty(certCode)) {
                callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.getErrCode(), "\u89e3\u6790\u8bc1\u4e66\u53c2\u6570\u4e0d\u80fd\u4e3a\u7a7a");
                return;
            }
            // The full Base64 certificate text is written to the log before it is decoded.
            AppLog.logInfo("-------->\u89e3\u6790\u8bc1\u4e66:%s", certCode);
            Certificate certificate = decodeCertificate(certCode);
            if (certificate == null) {
                callback.onFail(DGBridgeCode.INVALID_PARAMETER_TYPE.getErrCode(), "\u672a\u627e\u5230certCode\u5bf9\u5e94\u8bc1\u4e66");
                return;
            }
            CertInterface certInterface = CryptoManager.getInstance().getCertInterface();
            // parseCertInfo supplies the serial number, display name, key usage flags and
            // thumbprints; a null result is reported with the same error as an undecodable
            // certificate.
            BelrerixCertInfo certInfo = certInterface.parseCertInfo(certificate);
            if (certInfo == null) {
                callback.onFail(DGBridgeCode.INVALID_PARAMETER_TYPE.getErrCode(), "\u672a\u627e\u5230certCode\u5bf9\u5e94\u8bc1\u4e66");
                return;
            }
            Map<String, Object> result = new HashMap<>();
            // Same keys as one entry of buildCertInfoList except "certCode". Here certInfo is
            // required, whereas buildCertInfoList tolerates null and omits the certInfo keys.
            result.put("version", certificate.getVersion());
            result.put("isValid", certificate.isInValidity());
            result.put("subject", certificate.getSubject());
            result.put("subjectO", certificate.getSubjectO());
            result.put("subjectCN", certificate.getSubjectCN());
            result.put("issuer", certificate.getIssuer());
            // Validity bounds are sent as epoch milliseconds from Date.getTime().
            result.put("validityStart", certificate.getValidityStart().getTime());
            result.put("validityEnd", certificate.getValidityEnd().getTime());
            result.put("isSM2", certInterface.isSm2(certificate));
            result.put("SN", certInfo.getSn());
            result.put("subjectDisplayName", certInfo.getSubjectDisplayName());
            result.put("isEncCert", certInfo.isEncCert());
            result.put("isSignCert", certInfo.isSignCert());
            result.put("thumbprintMD5", certInfo.getThumbprintMD5());
            result.put("thumbprintSHA1", certInfo.getThumbprintSHA1());
            result.put("thumbprintSHA256", certInfo.getThumbprintSHA256());
            result.put("thumbprintSHA512", certInfo.getThumbprintSHA512());

            callback.onSuccess(new JSONObject(result));
        } catch (Exception e) {
            callback.onFail(DGBridgeCode.INNER_ERROR.getErrCode(), "\u89e3\u6790\u8bc1\u4e66\u5931\u8d25:" + e.getMessage());
        }
    }

    /**
     * 查询证书
     * action : queryCert
     *
     * @param host 宿主机
     * @param params 参数 {"type":"signCert#encCert","needCertInfo":true}
     * @param callback 回调
     */
    public final void queryCertificates(EventHostContext host, JSONObject params, BridgeCallback callback) {
        try {
            String type = params.optString("type");
            // needCertInfo defaults to false, which returns bare Base64 certificates instead of
            // info maps.
            boolean needCertInfo = params.optBoolean("needCertInfo");

            BelrerixCryptoInterface crypto = CryptoManager.getInstance().getCryptoInterface();
            // Refreshes the crypto layer before reading so the lists reflect certificates
            // installed or deleted since the last read.
            crypto.refresh();

            CertInterface certInterface = crypto.getCertInterface();
            List<Certificate> certs = new ArrayList<>();
            // An empty type selects both lists. "signCert" or "encCert" selects one. Any other
            // value, including a combined form such as "signCert#encCert", matches neither test,
            // so certs stays empty.
            if (TextUtils.isEmpty(type) || "signCert".equals(type)) {
                List<Certificate> signCertList = certInterface.getSignCertList();
                if (signCertList != null && signCertList.size() > 0) {
                    certs.addAll(signCertList);
                }
            }
            if (TextUtils.isEmpty(type) || "encCert".equals(type)) {
                List<Certificate> encCertList = certInterface.getEncCertList();
                if (encCertList != null && encCertList.size() > 0) {
                    certs.addAll(encCertList);
                }
            }
            List<Object> certList = new ArrayList<>();
            // Signing certificates come first, then encryption certificates. Duplicates are not
            // removed, and both output forms keep this order.
            if (needCertInfo) {
                certList.addAll(buildCertInfoList(certs));
            } else {
                for (Certificate certificate : certs) {
                    // Without info, each entry is just the Base64 DER text, the same form other
                    // actions accept as certCode.
                    certList.add(encodeBase64(certificate.derEncode()));
                }
            }

            Map<String, Object> result = new HashMap<>();
            result.put("certs", certList);
            callback.onSuccess(new JSONObject(result));
        } catch (Exception e) {
            callback.onFail(DGBridgeCode.INNER_ERROR.getErrCode(), "\u67e5\u8be2\u8bc1\u4e66\u5931\u8d25:" + e.getMessage());
        }
    }

    /**
     * Returns a new list that is never null. Null or empty input gives an empty list and null
     * entries are skipped. Failures from parseCertInfo propagate as PkiException to the caller.
     */
    public final List<Map<String, Object>> buildCertInfoList(List<Certificate> certs) throws PkiException {
        List<Map<String, Object>> certList = new ArrayList<>();
        if (certs == null || certs.isEmpty()) {
            return certList;
        }
        CertInterface certInterface = CryptoManager.getInstance().getCertInterface();
        for (Certificate cert : certs) {
            if (cert == null) {
                continue;
            }
            BelrerixCertInfo certInfo = certInterface.parseCertInfo(cert);
            Map<String, Object> certInfoMap = new HashMap<>();
            // certCode is re-encoded from DER so the caller can pass it straight back to actions
            // that take certCode.
            certInfoMap.put("certCode", encodeBase64(cert.derEncode()));
            certInfoMap.put("version", cert.getVersion());
            certInfoMap.put("isValid", cert.isInValidity());
            certInfoMap.put("subject", cert.getSubject());
            certInfoMap.put("subjectO", cert.getSubjectO());
            certInfoMap.put("subjectCN", cert.getSubjectCN());
            certInfoMap.put("issuer", cert.getIssuer());
            certInfoMap.put("validityStart", cert.getValidityStart().getTime());
            certInfoMap.put("validityEnd", cert.getValidityEnd().getTime());
            certInfoMap.put("isSM2", certInterface.isSm2(cert));

            // Without parsed info, the map carries only the fields read directly from the
            // certificate.
            if (certInfo != null) {
                certInfoMap.put("subjectDisplayName", certInfo.getSubjectDisplayName());
                certInfoMap.put("SN", certInfo.getSn());
                certInfoMap.put("isEncCert", certInfo.isEncCert());
                certInfoMap.put("isSignCert", certInfo.isSignCert());
                certInfoMap.put("thumbprintMD5", certInfo.getThumbprintMD5());
                certInfoMap.put("thumbprintSHA1", certInfo.getThumbprintSHA1());
                certInfoMap.put("thumbprintSHA256", certInfo.getThumbprintSHA256());
                certInfoMap.put("thumbprintSHA512", certInfo.getThumbprintSHA512());
            }
            certList.add(certInfoMap);
        }
        return certList;
    }


    /**
     * 查询设备
     * action : queryDevices
     *
     * @param host 宿主机
     * @param params 参数
     * @param callback 回调
     */
    public final void queryDevices(EventHostContext host, JSONObject params, BridgeCallback callback) {
        try {
            BelrerixCryptoInterface crypto = CryptoManager.getInstance().getCryptoInterface();
            // Both the crypto layer and the device set are refreshed so the list includes devices
            // created or deleted since the last query.
            crypto.refresh();

            DeviceSetInterface deviceSetInterface = crypto.getDeviceSetInterface();
            deviceSetInterface.refresh();

            List<DeviceInterface> devices = deviceSetInterface.getDeviceList();
            List<Object> deviceList = new ArrayList<>();
            for (DeviceInterface device : devices) {
                int deviceType = device.getDeviceType();
                // 只列出设备类型为 67 的设备
                if (deviceType != 67) {
                    continue;
                }
                // Each entry is "type#serial"; a type-67 device with serial "A1" gives "67#A1".
                // Since only type 67 passes the filter, every entry starts with "67#".
                deviceList.add(String.format("%s#%s", device.getDeviceType(), device.getDeviceSN()));
            }

            Map<String, Object> result = new HashMap<>();
            result.put("devices", deviceList);
            callback.onSuccess(new JSONObject(result));
        } catch (Exception e) {
            callback.onFail(DGBridgeCode.INNER_ERROR.getErrCode(), "\u67e5\u8be2\u8bbe\u5907\u5931\u8d25:" + e.getMessage());
        }
    }

    /**
     * 注册管理员密钥
     * action : regPinManagerSoPin
     *
     * @param host 宿主机
     * @param params 参数 {"phone":"", "pin":""}
     * @param callback 回调
     */
    public final void registerSoPin(EventHostContext host, JSONObject params, BridgeCallback callback) {
        try {
            String pin = params.optString("pin");
            // phone is not validated and may be empty when passed to registerSoPin.
            String phone = params.optString("phone");
            if (TextUtils.isEmpty(pin)) {
                callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.getErrCode(), "\u6ce8\u518c\u7ba1\u7406\u5458\u5bc6\u94a5pin\u7801\u4e0d\u80fd\u4e3a\u7a7a");
                return;
            }
            // All PIN-management and device-level handlers depend on the device CryptoManager
            // holds; null means no device has been created or loaded.
            DeviceInterface device = CryptoManager.getInstance().getDevice();
            if (device == null) {
                callback.onFail(DGBridgeCode.INNER_ERROR.getErrCode(), "\u8bbe\u5907\u672a\u521b\u5efa");
                return;
            }

            PinManageSystemInterface pinManageSystemInterface = CryptoManager.getInstance().getPinManageSystemInterface();
            // The PIN management interface is shared, so each handler sets the current device on
            // it right before use.
            pinManageSystemInterface.setDevice(device);
            pinManageSystemInterface.registerSoPin(phone, pin);

            callback.onSuccess();
        } catch (Exception e) {
            callback.onFail(DGBridgeCode.INNER_ERROR.getErrCode(), "\u6ce8\u518c\u7ba1\u7406\u5458\u5bc6\u94a5\u5931\u8d25:" + e.getMessage());
        }
    }

    /**
     * 获取管理员密钥
     * action : getPinManagerSoPin
     *
     * @param host 宿主机
     * @param params 参数
     * @param callback 回调
     */
    public final void getSoPin(EventHostContext host, JSONObject params, BridgeCallback callback) {
        try {
            DeviceInterface device = CryptoManager.getInstance().getDevice();
            if (device == null) {
                callback.onFail(DGBridgeCode.INNER_ERROR.getErrCode(), "\u8bbe\u5907\u672a\u521b\u5efa");
                return;
            }
            PinManageSystemInterface pinManageSystemInterface = CryptoManager.getInstance().getPinManageSystemInterface();
            pinManageSystemInterface.setDevice(device);
            // The returned text is passed back as is under "result".
            String soPin = pinManageSystemInterface.requestGetSoPin();

            Map<String, Object> result = new HashMap<>();
            result.put("result", soPin);
            callback.onSuccess(new JSONObject(result));
        } catch (Exception e) {
            callback.onFail(DGBridgeCode.INNER_ERROR.getErrCode(), "\u83b7\u53d6\u7ba1\u7406\u5458\u5bc6\u94a5\u5931\u8d25:" + e.getMessage());
        }
    }

    /**
     * 生成证书请求
     * action : requireCert
     *
     * @param host 宿主机
     * @param params 参数 {"pin":"", "dn":""}
     * @param callback 回调
     */
    public final void generateP10(EventHostContext host, JSONObject params, BridgeCallback callback) {
        try {
            // The device check comes before the pin check, so with no device the caller gets the
            // device error even if the pin is empty.
            DeviceInterface device = CryptoManager.getInstance().getDevice();
            if (device == null) {
                callback.onFail(DGBridgeCode.INNER_ERROR.getErrCode(), "\u8bbe\u5907\u672a\u521b\u5efa");
                return;
            }
            String pin = params.optString("pin");
            String dn = params.optString("dn");
            if (TextUtils.isEmpty(pin)) {
                callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.getErrCode(), "\u8bf7\u6c42\u8bc1\u4e66pin\u7801\u4e0d\u80fd\u4e3a\u7a7a");
                return;
            }
            // dn is not validated and may be empty. The two numeric arguments are fixed values,
            // not taken from params.
            String p10 = device.genP10(pin, dn, 256, 25);

            Map<String, Object> result = new HashMap<>();
            result.put("p10", p10);
            callback.onSuccess(new JSONObject(result));
        } catch (Exception e) {
            callback.onFail(DGBridgeCode.INNER_ERROR.getErrCode(), "\u91cd\u7f6e\u7528\u6237\u53e3\u4ee4\u5931\u8d25:" + e.getMessage());
        }
    }

    /**
     * 创建设备
     * action : createDevice
     *
     * @param host 宿主机
     * @param params 参数 {"deviceType":0, "pin":"", "configInfo":"", "extra":""}
     * @param callback 回调
     */
    public final void createDevice(EventHostContext host, JSONObject params, BridgeCallback callback) {
        try {
            BelrerixCryptoInterface crypto = CryptoManager.getInstance().getCryptoInterface();
            // deviceType defaults to 0 when missing. configInfo is preferred and extra is the
            // fallback; if both are empty, an empty string is passed on.
            int deviceType = params.optInt("deviceType");
            String pin = params.optString("pin");
            String extra = params.optString("configInfo");
            if (TextUtils.isEmpty(extra)) {
                extra = params.optString("extra");
            }
            if (TextUtils.isEmpty(pin)) {
                callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.getErrCode(), "pin\u7801\u4e0d\u53ef\u4e3a\u7a7a");
                return;
            }

            // The extra parameter is registered under the type as a string before the existence
            // check, so it is stored even when the call then fails because the device exists.
            crypto.addExtraParam(String.valueOf(deviceType), extra);

            DeviceSetInterface deviceSetInterface = crypto.getDeviceSetInterface();
            // Refreshing first makes hasDeviceType see the current set. The second refresh after
            // creation makes the new device visible to later calls.
            deviceSetInterface.refresh();
            if (deviceSetInterface.hasDeviceType(deviceType)) {
                callback.onFail(DGBridgeCode.INNER_ERROR.getErrCode(), "\u8bbe\u5907\u5df2\u5b58\u5728");
                return;
            }
            deviceSetInterface.createDevice(deviceType, pin);
            deviceSetInterface.refresh();

            callback.onSuccess();
        } catch (Exception e) {
            callback.onFail(DGBridgeCode.INNER_ERROR.getErrCode(), "\u521b\u5efa\u8bbe\u5907\u5931\u8d25:" + e.getMessage());
        }
    }

    /**
     * 解锁用户口令
     * action : unlockUserPin
     *
     * @param host 宿主机
     * @param params 参数 {"signature":"", "newUserPin":""}
     * @param callback 回调
     */
    public final void unlockUserPin(EventHostContext host, JSONObject params, BridgeCallback callback) {
        try {
            // Neither value is validated; empty strings go to the library, which decides whether
            // they are accepted.
            String signature = params.optString("signature");
            String newUserPin = params.optString("newUserPin");
            DeviceInterface device = CryptoManager.getInstance().getDevice();
            if (device == null) {
                callback.onFail(DGBridgeCode.INNER_ERROR.getErrCode(), "\u8bbe\u5907\u672a\u521b\u5efa");
                return;
            }

            PinManageSystemInterface pinManageSystemInterface = CryptoManager.getInstance().getPinManageSystemInterface();
            pinManageSystemInterface.setDevice(device);
            pinManageSystemInterface.unlockUserPin(signature, newUserPin);

            callback.onSuccess();
        } catch (Exception e) {
            callback.onFail(DGBridgeCode.INNER_ERROR.getErrCode(), "\u91cd\u7f6e\u7528\u6237\u53e3\u4ee4\u5931\u8d25:" + e.getMessage());
        }
    }

    /**
     * 校验设备口令
     * action : verifyPin
     *
     * @param host 宿主机
     * @param params 参数 {"pin":""}
     * @param callback 回调
     */
    public final void verifyDevicePin(EventHostContext host, JSONObject params, BridgeCallback callback) {
        try {
            String pin = params.optString("pin");
            if (TextUtils.isEmpty(pin)) {
                callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.getErrCode(), "\u9a8c\u8bc1\u8bbe\u5907pin\u7801 pin\u7801\u4e0d\u53ef\u4e3a\u7a7a");
                return;
            }
            DeviceInterface device = CryptoManager.getInstance().getDevice();
            if (device == null) {
                callback.onFail(DGBridgeCode.INNER_ERROR.getErrCode(), "\u8bbe\u5907\u672a\u521b\u5efa");
                return;
            }
            // A false result is reported as a failure with the device's remaining retry count
            // added to the message, read after the failed attempt.
            boolean verify = device.verifyPin(pin);
            if (verify) {
                callback.onSuccess();
            } else {
                callback.onFail(DGBridgeCode.INNER_ERROR.getErrCode(), "\u9a8c\u8bc1\u8bbe\u5907pin\u7801\u5931\u8d25, \u91cd\u8bd5\u6b21\u6570:" + device.getPwdRetryNumber());
            }
        } catch (Exception e) {
            callback.onFail(DGBridgeCode.INNER_ERROR.getErrCode(), "\u9a8c\u8bc1\u8bbe\u5907pin\u7801\u5931\u8d25:" + e.getMessage());
        }
    }

    /**
     * 修改设备口令
     * action : changePin
     *
     * @param host 宿主机
     * @param params 参数 {"oldPassword":"", "newPassword":""}
     * @param callback 回调
     */
    public final void changePin(EventHostContext host, JSONObject params, BridgeCallback callback) {
        try {
            String oldPassword = params.optString("oldPassword");
            String newPassword = params.optString("newPassword");
            // Both passwords must be non-empty; the check runs before the device lookup.
            if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword)) {
                callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.getErrCode(), "\u4fee\u6539\u8bbe\u5907pin\u7801\u53c2\u6570\u4e0d\u80fd\u4e3a\u7a7a");
                return;
            }
            DeviceInterface device = CryptoManager.getInstance().getDevice();
            if (device == null) {
                callback.onFail(DGBridgeCode.INNER_ERROR.getErrCode(), "\u8bbe\u5907\u672a\u521b\u5efa");
                return;
            }
            // As in verifyDevicePin, a false result reports the retry count read from the device
            // after the attempt.
            boolean changed = device.changePin(oldPassword, newPassword);
            if (changed) {
                callback.onSuccess();
            } else {
                callback.onFail(DGBridgeCode.INNER_ERROR.getErrCode(), "\u4fee\u6539\u8bbe\u5907\u5bc6\u7801\u5931\u8d25, \u91cd\u8bd5\u6b21\u6570:" + device.getPwdRetryNumber());
            }
        } catch (Exception e) {
            callback.onFail(DGBridgeCode.INNER_ERROR.getErrCode(), "\u4fee\u6539\u8bbe\u5907pin\u7801\u5931\u8d25:" + e.getMessage());
        }
    }

    /**
     * 删除设备
     * action : deleteDevice
     *
     * @param host 宿主机
     * @param params 参数 {"pin":""}
     * @param callback 回调
     */
    public final void deleteDevice(EventHostContext host, JSONObject params, BridgeCallback callback) {
        try {
            String pin = params.optString("pin");
            if (TextUtils.isEmpty(pin)) {
                callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.getErrCode(), "pin\u7801\u4e0d\u53ef\u4e3a\u7a7a");
                return;
            }

            // A missing device is reported with INVALID_PARAMETER_TYPE here, unlike the
            // INNER_ERROR used by the other device handlers.
            DeviceInterface device = CryptoManager.getInstance().getDevice();
            if (device == null) {
                callback.onFail(DGBridgeCode.INVALID_PARAMETER_TYPE.getErrCode(), "\u8bbe\u5907\u672a\u521b\u5efa");
                return;
            }

            BelrerixCryptoInterface crypto = CryptoManager.getInstance().getCryptoInterface();
            crypto.refresh();

            DeviceSetInterface deviceSetInterface = crypto.getDeviceSetInterface();
            // Every recorded cloud id is unmounted and forgotten before the device is deleted. A
            // PkiException stops the loop and is only logged, so deletion still goes ahead; other
            // exceptions reach the outer catch and cancel it.
            Set<String> registeredIds = CryptoManager.getInstance().getRegisteredIds();
            if (registeredIds != null) {
                try {
                    for (String registeredId : registeredIds) {
                        deviceSetInterface.unMountCloudDevice(registeredId);
                        CryptoManager.getInstance().removeRegisteredId(registeredId);
                    }
                } catch (PkiException e) {
                    AppLog.logObject("---->\u5220\u9664\u8bbe\u5907\u524d\u79fb\u9664\u8bbe\u5907\u5931\u8d25\u9519\u8bef\u4fe1\u606f:" + e.getMessage());
                }
            }

            // CryptoManager.reset runs only after deleteDevice returns without throwing; a failed
            // delete leaves CryptoManager state as it was.
            deviceSetInterface.deleteDevice(device, pin);
            CryptoManager.getInstance().reset();

            callback.onSuccess();
        } catch (Exception e) {
            callback.onFail(DGBridgeCode.INNER_ERROR.getErrCode(), "\u5220\u9664\u8bbe\u5907\u5931\u8d25:" + e.getMessage());
        }
    }

    /**
     * 删除证书对应的密钥对
     * action : deleteKeypair
     *
     * @param host 宿主机
     * @param params 参数 {"certCode":"","pin":""}
     * @param callback 回调
     */
    public final void deleteKeyPair(EventHostContext host, JSONObject params, BridgeCallback callback) {
        try {
            DeviceInterface device = CryptoManager.getInstance().getDevice();
            if (device == null) {
                callback.onFail(DGBridgeCode.INNER_ERROR.getErrCode(), "\u8bbe\u5907\u672a\u521b\u5efa");
                return;
            }
            String pin = params.optString("pin");
            String certCode = params.optString("certCode");
            if (TextUtils.isEmpty(pin) || TextUtils.isEmpty(certCode)) {
                callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.getErrCode(), "\u5220\u9664\u5bc6\u94a5\u5bf9\u53c2\u6570\u4e0d\u80fd\u4e3a\u7a7a");
                return;
            }
            Certificate certificate = decodeCertificate(certCode);
            if (certificate == null) {
                callback.onFail(DGBridgeCode.INVALID_PARAMETER_TYPE.getErrCode(), "\u672a\u627e\u5230certCode\u5bf9\u5e94\u8bc1\u4e66");
                return;
            }

            // The key pair is found by its name derived from the certificate, then deleted with
            // the pin; the certificate itself is not deleted here.
            String keyPairName = device.getKeyPairName(certificate);

            device.deleteKeyPair(pin, keyPairName);

            callback.onSuccess();
        } catch (Exception e) {
            callback.onFail(DGBridgeCode.INNER_ERROR.getErrCode(), "\u5220\u9664\u5bc6\u94a5\u5bf9\u5931\u8d25:" + e.getMessage());
        }
    }

    /**
     * 删除证书
     * action : deleteCert
     *
     * @param host 宿主机
     * @param params 参数 {"certCode":"","pin":""}
     * @param callback 回调
     */
    public final synchronized void deleteCert(EventHostContext host, JSONObject params, BridgeCallback callback) {
        try {
            DeviceInterface device = CryptoManager.getInstance().getDevice();
            if (device == null) {
                callback.onFail(DGBridgeCode.INNER_ERROR.getErrCode(), "\u8bbe\u5907\u672a\u521b\u5efa");
                return;
            }
            String pin = params.optString("pin");
            String certCode = params.optString("certCode");
            if (TextUtils.isEmpty(pin) || TextUtils.isEmpty(certCode)) {
                callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.getErrCode(), "\u5220\u9664\u8bc1\u4e66\u53c2\u6570\u4e0d\u80fd\u4e3a\u7a7a");
                return;
            }
            Certificate certificate = decodeCertificate(certCode);
            if (certificate == null) {
                callback.onFail(DGBridgeCode.INVALID_PARAMETER_TYPE.getErrCode(), "\u672a\u627e\u5230certCode\u5bf9\u5e94\u8bc1\u4e66");
                return;
            }
            device.deleteCert(pin, certificate);

            // Refreshes CryptoManager after deletion so later certificate queries do not return
            // the removed certificate.
            CryptoManager.getInstance().refresh();

            callback.onSuccess();
        } catch (Exception e) {
            callback.onFail(DGBridgeCode.INNER_ERROR.getErrCode(), "\u5220\u9664\u8bc1\u4e66\u5931\u8d25:" + e.getMessage());
        }
    }

    /**
     * 签名
     * action : pSign
     *
     * @param host 宿主机
     * @param params 参数 {"content":"", "certCode":"", "pin":"", "isSignedData":"", "isDetached":"", "isHash":""}
     * @param callback 回调
     */
    public final void signData(EventHostContext host, JSONObject params, BridgeCallback callback) {
        try {
            String content = params.optString("content");
            String certCode = params.optString("certCode");
            String pin = params.optString("pin");
            boolean isSignedData = params.optBoolean("isSignedData");
            boolean isDetached = params.optBoolean("isDetached");
            // All three flags default to false, which selects a plain signature over the UTF-8
            // bytes of content.
            boolean isHash = params.optBoolean("isHash");
            if (TextUtils.isEmpty(content) || TextUtils.isEmpty(certCode) || TextUtils.isEmpty(pin)) {
                callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.getErrCode(), "\u7b7e\u540d\u53c2\u6570\u4e0d\u80fd\u4e3a\u7a7a");
                return;
            }
            Certificate certificate = decodeCertificate(certCode);
            if (certificate == null) {
                callback.onFail(DGBridgeCode.INVALID_PARAMETER_TYPE.getErrCode(), "\u672a\u627e\u5230certCode\u5bf9\u5e94\u8bc1\u4e66");
                return;
            }

            // The algorithm id passed to both signing interfaces depends only on whether the
            // certificate is SM2.
            CertInterface certInterface = CryptoManager.getInstance().getCertInterface();
            // SM2 证书用算法 25，其余用 4
            int signAlg = 4;
            if (certInterface.isSm2(certificate)) {
                signAlg = 25;
            }

            byte[] signedData = null;
            // On Android the default charset is UTF-8, so plainData is the UTF-8 encoding of
            // content.
            byte[] plainData = content.getBytes();

            // The PKCS#7 path signs the whole content at once and ignores isHash; the raw path
            // honours isHash.
            if (isSignedData) {
                // 1-签名P7
                SignedDataSignInterface signer = CryptoManager.getInstance().getCryptoInterface().getSignedDataSignInterface();
                signer.setDetached(isDetached);//设置是否分离签名
                signer.setSignCertificate(certificate);//使用签名证书
                signer.setSignAlgorithm(0, signAlg);//选择签名算法
                signer.setIncludeCertOption(2); //设置包含证书信息选项
                // Signs the full array from offset 0; detachment and embedded certificates follow
                // the options set just above.
                signedData = signer.sign(pin, plainData, 0, plainData.length);
            } else {
                // 2-签名
                SignatureInterface signature = CryptoManager.getInstance().getCryptoInterface().getSignatureInterface();
                signature.init(signAlg, certificate, pin);
                // With isHash, content must be the Base64 of a precomputed digest; it is decoded
                // and signed directly, and plainData is not used.
                if (isHash) {
                    signedData = signature.signHash(Base64.decode(content, Base64.NO_WRAP));
                } else {
                    signature.signUpdate(plainData, 0, plainData.length);
                    signedData = signature.sign();
                }
            }

            Map<String, Object> result = new HashMap<>();
            // Both paths return the signature bytes Base64-encoded on one line under "result".
            result.put("result", encodeBase64(signedData));
            callback.onSuccess(new JSONObject(result));
        } catch (Exception e) {
            callback.onFail(DGBridgeCode.INNER_ERROR.getErrCode(), "pSign\u7b7e\u540d\u5931\u8d25:" + e.getMessage());
        }
    }

    /**
     * 验签
     * action : pVerify
     *
     * @param host 宿主机
     * @param params 参数 {"plainContent":"", "signedContent":"", "certCode":"", "pin":"", "isSignedData":"", "isDetached":"", "isHash":""}
     * @param callback 回调
     */
    public final void verifySignature(EventHostContext host, JSONObject params, BridgeCallback callback) {
        try {
            String plainContent = params.optString("plainContent");
            String signedContent = params.optString("signedContent");
            String certCode = params.optString("certCode");
            String pin = params.optString("pin");
            boolean isSignedData = params.optBoolean("isSignedData");
            params.optBoolean("isDetached");
            boolean isHash = params.optBoolean("isHash");

            // signedContent is required and decoded before plainContent is checked, so malformed
            // Base64 fails through the catch even when plainContent is empty.
            if (TextUtils.isEmpty(signedContent)) {
                callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.getErrCode(), "signedContent\u53c2\u6570\u4e0d\u80fd\u4e3a\u7a7a");
                return;
            }
            byte[] signedData = Base64.decode(signedContent, Base64.NO_WRAP);

            boolean result = false;
            if (TextUtils.isEmpty(plainContent)) {
                callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.getErrCode(), "plainContent\u7b7e\u540d\u539f\u6587\u4e0d\u80fd\u4e3a\u7a7a");
                return;
            }
            // The PKCS#7 path verifies against the plain bytes alone; certCode and pin are not
            // read on this path.
            if (isSignedData) {
                SignedDataVerifyInterface signedDataVerify = CryptoManager.getInstance().getCryptoInterface().getSignedDataVerifyInterface();
                result = signedDataVerify.signedDataVerify(plainContent.getBytes(), signedData);
            } else {
                // Raw verification of a precomputed hash is not supported and is reported as
                // FUNCTION_NOT_IMPL.
                if (isHash) {
                    callback.onFail(DGBridgeCode.FUNCTION_NOT_IMPL.getErrCode(), "verifyHash\u672a\u5b9e\u73b0");
                    return;
                }

                // An empty certCode makes decodeCertificate return null, which is reported as a
                // missing certificate.
                Certificate certificate = decodeCertificate(certCode);
                if (certificate == null) {
                    callback.onFail(DGBridgeCode.INVALID_PARAMETER_TYPE.getErrCode(), "\u672a\u627e\u5230certCode\u5bf9\u5e94\u8bc1\u4e66");
                    return;
                }
                CertInterface certInterface = CryptoManager.getInstance().getCertInterface();
                int signAlg = 4;
                if (certInterface.isSm2(certificate)) {
                    signAlg = 25;
                }

                SignatureInterface signatureInterface = CryptoManager.getInstance().getCryptoInterface().getSignatureInterface();
                // init receives the pin as given, which may be empty.
                signatureInterface.init(signAlg, certificate, pin);
                byte[] plainData = plainContent.getBytes();
                signatureInterface.verifyUpdate(plainData, 0, plainData.length);
                result = signatureInterface.verify(signedData);
            }

            Map<String, Object> map = new HashMap<>();
            // A signature that does not verify is still an onSuccess, with "result" false; onFail
            // means the check could not be run.
            map.put("result", result);
            callback.onSuccess(new JSONObject(map));
        } catch (Exception e) {
            callback.onFail(DGBridgeCode.INNER_ERROR.getErrCode(), "pVerify\u6821\u9a8c\u5931\u8d25:" + e.getMessage());
        }
    }

    /**
     * 签名PDF文件
     * action : pdfSign
     *
     * @param host 宿主机
     * @param params 参数 {"pdfFilePath":"", "certCode":"", "pin":"", "byteSeal":"", "pageIndex":"", "ocspURL":"", "TSAUrl":"", "filedName":""}
     * @param callback 回调
     */
    public final void signPdf(EventHostContext host, JSONObject params, BridgeCallback callback) {
        try {
            // The whole request object is serialized and converted into the PDF signing parameter
            // bean; a null conversion means the parameters could not be read.
            BridgeBelrerixPdfSignParam param = ConverterRegistry.getInstance().getConverter(BridgeBelrerixPdfSignParam.class).convert(params.toString());
            if (param == null) {
                callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.getErrCode(), DGBridgeCode.NON_EMPTY_PARAMETER.getErrMsg());
                return;
            }

            IDGMediaService service = DGServiceManager.requiredGet(IDGMediaService.class);
            // Only scheme paths are accepted for the PDF; a plain file path is rejected here
            // before the file is checked.
            if (!service.isCustomScheme(param.pdfFilePath)) {
                callback.onFail(DGBridgeCode.FUNCTION_NOT_EXISTS.getErrCode(), "\u4e0d\u652f\u6301pdfFilePath\u7c7b\u578b\u6587\u4ef6");
                return;
            }
            String pdfFilePath = service.toFilePath(param.pdfFilePath);
            if (!FileUtils.isFileExists(pdfFilePath)) {
                callback.onFail(DGBridgeCode.FUNCTION_NOT_EXISTS.getErrCode(), "pdfFilePath\u6587\u4ef6\u8d44\u6e90\u52a0\u8f7d\u5931\u8d25");
                return;
            }

            if (TextUtils.isEmpty(param.pin)) {
                callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.getErrCode(), "pin\u7801\u4e0d\u80fd\u4e3a\u7a7a");
                return;
            }

            // Pages are 1-based here: pageIndex 0 or negative is rejected.
            if (param.pageIndex <= 0) {
                callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.getErrCode(), "pageInde\u9700\u5927\u4e8e0");
                return;
            }

            String imageFilePath = param.imageFilePath;
            // At least one seal source is required. The check below also rejects sources that
            // yield no bytes.
            if (TextUtils.isEmpty(imageFilePath) && TextUtils.isEmpty(param.byteSeal)) {
                callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.getErrCode(), "\u7b7e\u7ae0\u56fe\u7247\u4e0d\u80fd\u4e3a\u7a7a");
                return;
            }

            byte[] sealData = null;
            // byteSeal takes precedence over imageFilePath and gets the same data-URL handling as
            // uploadData.
            if (!TextUtils.isEmpty(param.byteSeal)) {
                String base64Body = param.byteSeal;
                sealData = Base64.decode(base64Body.contains(",") ? base64Body.split(",")[1] : base64Body, Base64.NO_WRAP);
            } else {
                // If imageFilePath is not a scheme path or its file is missing, sealData stays
                // null and the next check fails.
                if (service.isCustomScheme(imageFilePath)) {
                    String localImagePath = service.toFilePath(imageFilePath);
                    if (FileUtils.isFileExists(localImagePath)) {
                        sealData = FileIOUtils.readFile2BytesByStream(localImagePath);
                    }
                }
            }
            if (sealData == null || sealData.length == 0) {
                callback.onFail(DGBridgeCode.INNER_ERROR.getErrCode(), "\u7b7e\u7ae0\u56fe\u7247\u89e3\u6790\u5931\u8d25");
                return;
            }

            // An empty certCode decodes to null and is reported as a missing certificate.
            Certificate signCert = decodeCertificate(param.certCode);
            if (signCert == null) {
                callback.onFail(DGBridgeCode.INVALID_PARAMETER_TYPE.getErrCode(), "\u672a\u627e\u5230certCode\u5bf9\u5e94\u8bc1\u4e66");
                return;
            }

            byte[] ocspRes = null;
            // The OCSP check runs only when requested; an empty response fails with
            // EMPTY_DATA_RETURNED and no signing is attempted.
            if (param.needVerifyCert) {
                CertInterface certInterface = CryptoManager.getInstance().getCertInterface();
                ocspRes = certInterface.verifyCertByOcsp(signCert, param.ocspURL);
                if (ocspRes == null || ocspRes.length == 0) {
                    callback.onFail(DGBridgeCode.EMPTY_DATA_RETURNED.getErrCode(), "\u7b7e\u540d\u8bc1\u4e66\u9a8c\u8bc1\u5931\u8d25");
                    return;
                }
            }

            // Each call writes a new file named "<uuid>.signed.pdf" in the documents directory, so
            // repeated calls never overwrite each other.
            String signedPdfFilePath = service.fileDir(Environment.DIRECTORY_DOCUMENTS)
                    + File.separator + UUID.randomUUID() + ".signed.pdf";

            // The single OCSP response is wrapped in a one-element list, or null when no check was
            // made. Timestamp URL, page, field name and rectangle come straight from the parsed
            // parameters.
            CryptoManager.getInstance().getCryptoInterface().getPdfSignInterface().signPDFFile(pdfFilePath,
                    sealData,
                    signedPdfFilePath,
                    signCert,
                    param.pin,
                    null,
                    ocspRes != null ? Collections.singletonList(ocspRes) : null,
                    param.TSAUrl,
                    param.pageIndex,
                    param.filedName, param.left, param.top, param.width, param.height);

            Map<String, Object> map = new HashMap<>();
            // The caller gets the scheme form of the output path, not the local file path.
            map.put("signFilePath", service.toSchemePath(signedPdfFilePath));
            callback.onSuccess(new JSONObject(map));
        } catch (Exception e) {
            callback.onFail(DGBridgeCode.INNER_ERROR.getErrCode(), "PDF\u7b7e\u540d\u5931\u8d25:" + e.getMessage());
        }
    }

    /**
     * 签名文件
     * action : fileSign
     *
     * @param host 宿主机
     * @param params 参数 {"certCode":"","pin":"","filePath":"", "isSignedData":"", "isDetached":""}
     * @param callback 回调
     */
    public final void signFile(EventHostContext host, JSONObject params, BridgeCallback callback) {
        // Parameters are read and checked before the try block, so these failures are reported
        // without touching the media service.
        String certCode = params.optString("certCode");
        String pin = params.optString("pin");
        String filePath = params.optString("filePath");
        boolean isSignedData = params.optBoolean("isSignedData");
        boolean isDetached = params.optBoolean("isDetached");

        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(certCode) || TextUtils.isEmpty(pin)) {
            callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.getErrCode(), "\u7b7e\u540d\u53c2\u6570\u4e0d\u80fd\u4e3a\u7a7a");
            return;
        }

        FileInputStream inputStream = null;
        try {
            IDGMediaService service = DGServiceManager.requiredGet(IDGMediaService.class);
            // Unlike signPdf, any path is mapped through the media service, not only scheme paths;
            // existence is then checked on the mapped path.
            String localFilePath = service.toFilePath(filePath);
            if (!FileUtils.isFileExists(localFilePath)) {
                callback.onFail(DGBridgeCode.FAILED_TO_LOAD_RESOURCE.getErrCode(), "\u6587\u4ef6\u8d44\u6e90\u4e0d\u5b58\u5728");
                return;
            }

            Certificate certificate = decodeCertificate(certCode);
            if (certificate == null) {
                callback.onFail(DGBridgeCode.INVALID_PARAMETER_TYPE.getErrCode(), "\u672a\u627e\u5230certCode\u5bf9\u5e94\u8bc1\u4e66");
                return;
            }

            // The stream is opened only after all checks pass and is closed in finally on every
            // later path.
            inputStream = new FileInputStream(new File(localFilePath));

            CertInterface certInterface = CryptoManager.getInstance().getCertInterface();
            int sign = 4;
            if (certInterface.isSm2(certificate)) {
                sign = 25;
            }

            byte[] signature;
            String signFilePath;

            // Files are streamed in 1024-byte chunks: a 2500-byte file is read as 1024, 1024 and
            // 452 bytes, then read returns -1 and the loop ends.
            byte[] bytes = new byte[1024];
            // Output names keep the input's extension, e.g. "report.txt" gives "<uuid>.txt", later
            // prefixed with P7_ or P1_.
            String filename = UUID.randomUUID().toString() + "." + FileUtils.getFileExtension(localFilePath);

            if (isSignedData) {
                // 1-签名P7
                signFilePath = service.fileDir(Environment.DIRECTORY_DOCUMENTS) + File.separator + "P7_" + filename;

                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                SignedDataSignInterface signer = CryptoManager.getInstance().getCryptoInterface().getSignedDataSignInterface();
                signer.setDetached(isDetached);//设置是否分离签名
                signer.setSignAlgorithm(0, sign);//选择签名算法
                signer.setSignCertificate(certificate);//使用签名证书
                signer.setIncludeCertOption(2);
                // The PKCS#7 result is the concatenation of the bytes from signInit, every
                // signUpdate and signFinal, in that order, so none of the parts may be skipped.
                byte[] signInit = signer.signInit(pin);
                outputStream.write(signInit);
                int len;
                byte[] signUpdate;
                while ((len = inputStream.read(bytes)) > 0) {
                    signUpdate = signer.signUpdate(bytes, 0, len);
                    outputStream.write(signUpdate);
                }
                byte[] signFinal = signer.signFinal();
                outputStream.write(signFinal);
                signature = outputStream.toByteArray();
                outputStream.close();
            } else {
                // 2-签名
                signFilePath = service.fileDir(Environment.DIRECTORY_DOCUMENTS) + File.separator + "P1_" + filename;

                SignatureInterface signer = CryptoManager.getInstance().getCryptoInterface().getSignatureInterface();
                // Raw signing feeds the same chunks into the signature state; only the final sign
                // call produces output.
                signer.init(sign, certificate, pin);

                int len;
                while ((len = inputStream.read(bytes)) > 0) {
                    signer.signUpdate(bytes, 0, len);
                }
                signature = signer.sign();
            }

            // A false return from the write is reported as a failure instead of returning a path
            // to a file that was not written.
            if (FileIOUtils.writeFileFromBytesByStream(signFilePath, signature)) {
                Map<String, Object> result = new HashMap<>();
                result.put("result", service.toSchemePath(signFilePath));
                callback.onSuccess(new JSONObject(result));
            } else {
                callback.onFail(DGBridgeCode.INNER_ERROR.getErrCode(), "\u4fdd\u5b58\u7b7e\u540d\u5185\u5bb9\u5230\u6587\u4ef6\u5931\u8d25");
            }
        } catch (Exception e) {
            callback.onFail(DGBridgeCode.INNER_ERROR.getErrCode(), "\u5927\u6587\u4ef6\u7b7e\u540d\u5931\u8d25:" + e.getMessage());
        } finally {
            closeQuietly(inputStream);
        }
    }

    /**
     * 大文件校验
     * action : fileVerify
     *
     * @param host 宿主机
     * @param params 参数 {"plainFilePath":"", "signedFilePath":"", "certCode":"", "isSignedData":"", "isDetached":""}
     * @param callback 回调
     */
    public final void verifyFileSignature(EventHostContext host, JSONObject params, BridgeCallback callback) {
        // certCode is only needed for raw verification; the PKCS#7 path reads the signer from the
        // signed file.
        String plainFilePath = params.optString("plainFilePath");
        String signedFilePath = params.optString("signedFilePath");
        String certCode = params.optString("certCode");
        boolean isSignedData = params.optBoolean("isSignedData");
        params.optBoolean("isDetached");

        if (TextUtils.isEmpty(plainFilePath) || TextUtils.isEmpty(signedFilePath)) {
            callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.getErrCode(), "signedFile\u6587\u4ef6\u8d44\u6e90\u52a0\u8f7d\u5931\u8d25");
            return;
        }

        // Both paths are mapped through the media service before their files are checked.
        String localPlainFilePath = DGServiceManager.requiredGet(IDGMediaService.class).toFilePath(plainFilePath);
        String localSignedFilePath = DGServiceManager.requiredGet(IDGMediaService.class).toFilePath(signedFilePath);
        if (localPlainFilePath == null || !FileUtils.isFileExists(localPlainFilePath)) {
            callback.onFail(DGBridgeCode.FAILED_TO_LOAD_RESOURCE.getErrCode(), "plainFilePath\u6587\u4ef6\u8d44\u6e90\u4e0d\u5b58\u5728");
            return;
        }
        if (!FileUtils.isFileExists(localSignedFilePath)) {
            callback.onFail(DGBridgeCode.FAILED_TO_LOAD_RESOURCE.getErrCode(), "signedFilePath\u6587\u4ef6\u8d44\u6e90\u4e0d\u5b58\u5728");
            return;
        }

        byte[] bytes = new byte[1024];
        FileInputStream plainFileInputStream = null;
        try {
            plainFileInputStream = new FileInputStream(localPlainFilePath);
            // The signature file is read whole, while the plain file is streamed in 1024-byte
            // chunks.
            byte[] signature = FileIOUtils.readFile2BytesByStream(localSignedFilePath);

            boolean result;
            // The PKCS#7 branch always uses detached verification: the signature file supplies the
            // structure and the plain file supplies the content.
            if (isSignedData) {
                SignedDataVerifyInterface verify = CryptoManager.getInstance().getCryptoInterface().getSignedDataVerifyInterface();
                verify.detachedVerifyInit(signature, 0, signature.length);
                int len;
                while ((len = plainFileInputStream.read(bytes)) > 0) {
                    verify.detachedVerifyUpdate(bytes, 0, len);
                }
                result = verify.detachedVerifyFinal();
            } else {
                // This early return still runs the finally block, so the plain file stream is
                // closed.
                Certificate certificate = decodeCertificate(certCode);
                if (certificate == null) {
                    callback.onFail(DGBridgeCode.INVALID_PARAMETER_TYPE.getErrCode(), "\u672a\u627e\u5230certCode\u5bf9\u5e94\u8bc1\u4e66");
                    return;
                }
                CertInterface certInterface = CryptoManager.getInstance().getCertInterface();
                int sign = 4;
                if (certInterface.isSm2(certificate)) {
                    sign = 25;
                }

                SignatureInterface verify = CryptoManager.getInstance().getCryptoInterface().getSignatureInterface();
                // Verification needs no pin, so null is passed.
                verify.init(sign, certificate, null);
                int len;
                while ((len = plainFileInputStream.read(bytes)) > 0) {
                    verify.verifyUpdate(bytes, 0, len);
                }
                result = verify.verify(signature);
            }

            Map<String, Object> map = new HashMap<>();
            // As in verifySignature, a mismatch is an onSuccess with "result" false.
            map.put("result", result);
            callback.onSuccess(new JSONObject(map));
        } catch (Exception e) {
            callback.onFail(DGBridgeCode.INNER_ERROR.getErrCode(), "\u5927\u6587\u4ef6\u7b7e\u540d\u6821\u9a8c\u5931\u8d25:" + e.getMessage());
        } finally {
            closeQuietly(plainFileInputStream);
        }
    }

    /**
     * 安装证书
     * action : installCert
     *
     * @param host 宿主机
     * @param params 参数 {"pin":"", "signCode":"", "encCode":"", encPair":""}
     * @param callback 回调
     */
    public final void installCert(EventHostContext host, JSONObject params, BridgeCallback callback) {
        try {
            DeviceInterface device = CryptoManager.getInstance().getDevice();
            if (device == null) {
                callback.onFail(DGBridgeCode.INNER_ERROR.getErrCode(), "\u8bbe\u5907\u672a\u521b\u5efa");
                return;
            }
            String pin = params.optString("pin");
            String signCode = params.optString("signCode");
            String encCode = params.optString("encCode");
            String encPair = params.optString("encPair");
            // All four values are required; the certificates are built directly from their Base64
            // text, since emptiness was ruled out just above.
            if (TextUtils.isEmpty(pin) || TextUtils.isEmpty(signCode) || TextUtils.isEmpty(encCode) || TextUtils.isEmpty(encPair)) {
                callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.getErrCode(), "\u5b89\u88c5\u53c2\u6570\u4e0d\u80fd\u4e3a\u7a7a");
                return;
            }
            // The encryption certificate is passed before the signing certificate; the numeric
            // argument is a fixed value, not taken from params.
            device.installCert(pin, new Certificate(encCode), new Certificate(signCode), 5, encPair);
            callback.onSuccess();
        } catch (Exception e) {
            callback.onFail(DGBridgeCode.INNER_ERROR.getErrCode(), "\u5b89\u88c5\u8bc1\u4e66\u5931\u8d25:" + e.getMessage());
        }
    }

    /**
     * 连接PC
     * action : connectPC
     *
     * 异步处理
     *
     * @param host 宿主机
     * @param params 参数 {"qrcode":"", "mobileSignServerUrl":"", "UIType":"", "parameter":"", "cacheType":""}
     * @param callback 回调
     */
    public final synchronized void connectPc(EventHostContext host, JSONObject params, BridgeCallback callback) {
        try {
            String qrcode = params.optString("qrcode");
            // Integer.MIN_VALUE marks a setting that was not supplied: with "UIType" absent,
            // setPinUIType is skipped and the interface keeps its current value.
            int pinUIType = params.optInt("UIType", Integer.MIN_VALUE);
            int pinCacheType = params.optInt("cacheType", Integer.MIN_VALUE);
            String mobileSignServerUrl = params.optString("mobileSignServerUrl");
            // parameter is null when the key is absent, but an empty string when the key is
            // present with an empty value.
            String parameter = params.has("parameter") ? params.optString("parameter") : null;

            MobileKeyInterface mobileKeyInterface = CryptoManager.getInstance().getCryptoInterface().getMobileKeyInterface();

            // These settings are applied before qrcode is checked, so they stay in effect even
            // when the call then fails for an empty qrcode.
            if (pinUIType != Integer.MIN_VALUE) {
                mobileKeyInterface.setPinUIType(pinUIType);
            }
            if (pinCacheType != Integer.MIN_VALUE) {
                mobileKeyInterface.setNeedPinCache(pinCacheType);
            }
            if (!TextUtils.isEmpty(mobileSignServerUrl)) {
                mobileKeyInterface.setMobileSignServerUrl(mobileSignServerUrl);
            }

            if (TextUtils.isEmpty(qrcode)) {
                callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.getErrCode(), "\u8fde\u63a5PC\u5931\u8d25qrcode\u4e0d\u80fd\u4e3a\u7a7a");
                return;
            }

            // The connect flow needs a FragmentActivity; any other host context fails here.
            Activity activity = com.blankj.utilcode.util.ActivityUtils.getActivityByContext(host.context());
            if (!(activity instanceof FragmentActivity)) {
                callback.onFail(DGBridgeCode.INNER_ERROR.getErrCode(), "\u8fde\u63a5PC\u5931\u8d25\uff0c\u5fc5\u987b\u4f7f\u7528FragmentActivity");
                return;
            }

            // The outcome arrives asynchronously: onConnectedPC reports success, and
            // onFailToConnectPC reports THIRD_PARTY_APP_ERROR with the library's code and message
            // in the text.
            mobileKeyInterface.connectToPC((FragmentActivity) activity, qrcode, parameter, new MobileKeyCallback() {
                @Override
                public void onConnectedPC() {
                    callback.onSuccess();//连接pc设备成功
                }

                @Override
                public void onFailToConnectPC(int error, String msg) {
                    callback.onFail(DGBridgeCode.THIRD_PARTY_APP_ERROR.getErrCode(), "\u8fde\u63a5PC\u5931\u8d25, \u9519\u8bef\u7801:" + error + ", \u9519\u8bef\u4fe1\u606f:" + msg);//连接pc设备失败
                }

                @Override
                public void onDisconnectPC(int error, String msg) {

                }
            });
        } catch (Exception e) {
            callback.onFail(DGBridgeCode.INNER_ERROR.getErrCode(), "\u8fde\u63a5PC\u5931\u8d25:" + e.getMessage());
        }
    }

    /**
     * 设置口令管理系统地址
     * action : setPinManagerSetUrl
     *
     * 异步调用
     *
     * @param host 宿主机
     * @param params 参数 {"url":""}
     * @param callback 回调
     */
    public final synchronized void setPinManageSystemUrl(EventHostContext host, JSONObject params, BridgeCallback callback) {
        try {
            String url = params.optString("url");
            if (TextUtils.isEmpty(url)) {
                callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.getErrCode(), "\u53e3\u4ee4\u7ba1\u7406\u7cfb\u7edf\u5730\u5740\u4e0d\u80fd\u4e3a\u7a7a");
                return;
            }

            // dispatch posts this handler through HandlerUtil, so the address is set after
            // dispatch has returned.
            CryptoManager.getInstance().getCryptoInterface().setPinManageSystemAddr(url);

            callback.onSuccess();
        } catch (Exception e) {
            callback.onFail(DGBridgeCode.INNER_ERROR.getErrCode(), "\u8bbe\u7f6e\u53e3\u4ee4\u7ba1\u7406\u7cfb\u7edf\u670d\u52a1\u5668\u5730\u5740\u5931\u8d25:" + e.getMessage());
        }
    }

    /**
     * Hash value
     * action : hashValue
     *
     * @param host 宿主机
     * @param params 参数 {"content":"", "certCode":""}
     * @param callback 回调
     */
    public final void hashValue(EventHostContext host, JSONObject params, BridgeCallback callback) {
        // certCode is optional and only chooses the hash algorithm id; without it the default id
        // is used.
        String certCode = params.optString("certCode");
        String content = params.optString("content");
        if (TextUtils.isEmpty(content)) {
            callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.getErrCode(), "content\u4e0d\u80fd\u4e3a\u7a7a");
            return;
        }
        try {
            // 默认算法 16384，SM2 证书用 28672
            int hashAlgId = 16384;
            if (!TextUtils.isEmpty(certCode)) {
                Certificate certificate = decodeCertificate(certCode);
                if (certificate == null) {
                    callback.onFail(DGBridgeCode.INVALID_PARAMETER_TYPE.getErrCode(), "\u672a\u627e\u5230certCode\u5bf9\u5e94\u8bc1\u4e66");
                    return;
                }
                CertInterface certInterface = CryptoManager.getInstance().getCertInterface();
                if (certInterface.isSm2(certificate)) {
                    hashAlgId = 28672;
                }
            }

            BelrerixCryptoInterface crypto = CryptoManager.getInstance().getCryptoInterface();
            // The hash is taken over the UTF-8 bytes of content and returned Base64-encoded under
            // "result".
            byte[] result = crypto.getHashInterface().hash(hashAlgId, content.getBytes());

            Map<String, Object> map = new HashMap<>();
            map.put("result", encodeBase64(result));
            callback.onSuccess(new JSONObject(map));
        } catch (Exception e) {
            callback.onFail(DGBridgeCode.INNER_ERROR.getErrCode(), "hashValue\u83b7\u53d6\u5931\u8d25:" + e.getMessage());
        }
    }

    /**
     * 数字信封解密
     * action : envelopDecrypt
     *
     * @param host 宿主机
     * @param params 参数 {"pin":"", "content":""}
     * @param callback 回调
     */
    public final void decryptEnvelope(EventHostContext host, JSONObject params, BridgeCallback callback) {
        try {
            String pin = params.optString("pin");
            String content = params.optString("content");
            if (TextUtils.isEmpty(pin)) {
                callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.getErrCode(), "pin\u7801\u4e0d\u53ef\u4e3a\u7a7a");
                return;
            }
            if (TextUtils.isEmpty(content)) {
                callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.getErrCode(), "content\u4e0d\u53ef\u4e3a\u7a7a");
                return;
            }

            // content must be the Base64 form of the enveloped data. The decrypted bytes come back
            // Base64-encoded, since they may not be text.
            byte[] contentBytes = Base64.decode(content, Base64.NO_WRAP);
            byte[] decontent = CryptoManager.getInstance().getCryptoInterface().getEnvelopedDataDecryptInterface()
                    .decrypt(pin, contentBytes, 0, contentBytes.length);

            Map<String, Object> result = new HashMap<>();
            result.put("result", encodeBase64(decontent));
            callback.onSuccess(new JSONObject(result));
        } catch (Exception e) {
            callback.onFail(DGBridgeCode.INNER_ERROR.getErrCode(), "\u6570\u5b57\u4fe1\u5c01\u89e3\u5bc6\u5931\u8d25:" + e.getMessage());
        }
    }

    /**
     * 产生指定长度为n的随机数
     * action : generateRandom
     *
     * @param host 宿主机
     * @param params 参数 {"length":""}
     * @param callback 回调
     */
    public final void generateRandom(EventHostContext host, JSONObject params, BridgeCallback callback) {
        // A missing, zero or negative length falls back to 32: "length": -5 gives 32 bytes, while
        // "length": 16 gives 16.
        int length = params.optInt("length");
        if (length < 1) {
            length = 32;
        }

        try {
            BelrerixCryptoInterface crypto = CryptoManager.getInstance().getCryptoInterface();
            DeviceSetInterface deviceSetInterface = crypto.getDeviceSetInterface();
            // The random bytes come from the device set and are returned Base64-encoded under
            // "random".
            byte[] data = deviceSetInterface.generateRandom(length);

            Map<String, Object> result = new HashMap<>();
            result.put("random", encodeBase64(data));
            callback.onSuccess(new JSONObject(result));
        } catch (Exception e) {
            callback.onFail(DGBridgeCode.INNER_ERROR.getErrCode(), "\u4ea7\u751f\u968f\u673a\u6570\u5931\u8d25:" + e.getMessage());
        }
    }

    /**
     * 解析证书
     *
     * @param certCode 证书base64
     * @return 证书对象，certCode 为空时返回 null
     * @throws Exception 异常
     */
    public final Certificate decodeCertificate(String certCode) throws Exception {
        // A null or empty certCode gives null, which callers report as a missing certificate;
        // exceptions from the Certificate constructor propagate to the caller's catch.
        if (TextUtils.isEmpty(certCode)) {
            return null;
        }
        return new Certificate(certCode);
    }

    /**
     * 封装公共响应结果
     * @param result byte[]
     * @return String
     */
    public final String encodeBase64(byte[] result) {
        // A null input gives null rather than an empty string. NO_WRAP keeps the output on one
        // line so it can be sent back as certCode.
        if (result == null) {
            return null;
        }
        return Base64.encodeToString(result, Base64.NO_WRAP);
    }

    /**
     * Close failures are ignored so that cleanup in a finally block cannot replace the result
     * already sent to the callback.
     */
    private static void closeQuietly(FileInputStream stream) {
        if (stream == null) {
            return;
        }
        try {
            stream.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * 按 action 分发到对应的处理方法
     */
    public void dispatch(@NonNull EventHostContext host, @NonNull JSONObject params, @NonNull BridgeCallback callback) {
        // A missing or empty action fails before any handler runs.
        String action = params.optString("action");
        if (TextUtils.isEmpty(action)) {
            callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.getErrCode(), "acation\u4e0d\u53ef\u4e3a\u7a7a");
            return;
        }

        // Handlers read their parameters from the nested "data" object, not from the top level. An
        // absent object becomes empty so handlers never receive null.
        JSONObject data = params.optJSONObject("data");
        if (data == null) {
            data = new JSONObject();
        }

        // The host's activity is registered with CryptoManager before every action, whichever
        // handler runs.
        CryptoManager.getInstance().registerActivity(com.blankj.utilcode.util.ActivityUtils.getActivityByContext(host.context()));

        switch (action) {
            case "signInit":
                initMobileSign(host, data, callback);
                break;
            case "uploadData":
                uploadData(host, data, callback);
                break;
            // Both action names reach the same handler.
            case "batchSealUploadSealDataAndCertData":
            case "batchSealUploadSealData":
                batchSealUploadSealData(host, data, callback);
                break;
            case "auth":
                authorize(host, data, callback);
                break;
            case "dealBusiness":
                dealBusiness(host, data, callback);
                break;
            case "pollingBusiness":
                pollBusinessData(host, data, callback);
                break;
            case "unMountCloudDevice":
                unmountCloudDevice(host, data, callback);
                break;
            case "mountCloudDevice":
                mountCloudDevice(host, data, callback);
                break;
            case "loginCloudDevice":
                loginCloudDevice(host, data, callback);
                break;
            case "parseCert":
                parseCertificate(host, data, callback);
                break;
            case "queryCert":
                queryCertificates(host, data, callback);
                break;
            case "queryDevices":
                queryDevices(host, data, callback);
                break;
            case "regPinManagerSoPin":
                registerSoPin(host, data, callback);
                break;
            case "getPinManagerSoPin":
                getSoPin(host, data, callback);
                break;
            case "requireCert":
                generateP10(host, data, callback);
                break;
            case "createDevice":
                createDevice(host, data, callback);
                break;
            case "unlockUserPin":
                unlockUserPin(host, data, callback);
                break;
            case "verifyPin":
                verifyDevicePin(host, data, callback);
                break;
            case "changePin":
                changePin(host, data, callback);
                break;
            case "deleteDevice":
                deleteDevice(host, data, callback);
                break;
            case "deleteKeypair":
                deleteKeyPair(host, data, callback);
                break;
            case "deleteCert":
                deleteCert(host, data, callback);
                break;
            case "pSign":
                signData(host, data, callback);
                break;
            case "pVerify":
                verifySignature(host, data, callback);
                break;
            case "pdfSign":
                signPdf(host, data, callback);
                break;
            case "fileSign":
                signFile(host, data, callback);
                break;
            case "fileVerify":
                verifyFileSignature(host, data, callback);
                break;
            case "installCert":
                installCert(host, data, callback);
                break;
            // data is reassigned above, so it is not effectively final; the copy lets the lambda
            // capture it. Posting through HandlerUtil means this callback can fire after dispatch
            // has returned.
            case "connectPC": {
                JSONObject connectData = data;
                HandlerUtil.post(() -> connectPc(host, connectData, callback));
                break;
            }
            case "setPinManagerSetUrl": {
                JSONObject urlData = data;
                HandlerUtil.post(() -> setPinManageSystemUrl(host, urlData, callback));
                break;
            }
            case "setCloudDeviceSealType":
                setCloudDeviceSealType(host, data, callback);
                break;
            case "hashValue":
                hashValue(host, data, callback);
                break;
            case "envelopDecrypt":
                decryptEnvelope(host, data, callback);
                break;
            case "generateRandom":
                generateRandom(host, data, callback);
                break;
            // Unknown actions are reported as FUNCTION_NOT_IMPL with the action name in the
            // message.
            default:
                callback.onFail(DGBridgeCode.FUNCTION_NOT_IMPL.getErrCode(), "\u4e0d\u652f\u6301action:" + action);
                break;
        }
    }

    /**
     * 设置云设备签章类型
     * @param host 宿主机
     * @param params 参数
     * @param callback 回调
     */
    public final void setCloudDeviceSealType(EventHostContext host, JSONObject params, BridgeCallback callback) {
        try {
            // A missing sealType becomes 0 and is passed on without validation.
            int sealType = params.optInt("sealType");

            BelrerixCryptoInterface crypto = CryptoManager.getInstance().getCryptoInterface();
            DeviceSetInterface deviceSetInterface = crypto.getDeviceSetInterface();
            deviceSetInterface.setCloudDeviceSealType(sealType);
            callback.onSuccess();
        } catch (Exception e) {
            callback.onFail(DGBridgeCode.INNER_ERROR.getErrCode(), "\u8bbe\u7f6e\u4e91\u8bbe\u5907\u7b7e\u7ae0\u7c7b\u578b\u5931\u8d25:" + e.getMessage());
        }
    }

    /**
     * 卸载云设备
     * action : unMountCloudDevice
     *
     * @param host 宿主机
     * @param params 参数
     * @param callback 回调
     */
    public final synchronized void unmountCloudDevice(EventHostContext host, JSONObject params, BridgeCallback callback) {
        try {
            // param is the cloud registration id, the same value mountCloudDevice recorded.
            String param = params.optString("param");
            if (TextUtils.isEmpty(param)) {
                callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.getErrCode(), "param \u4e0d\u53ef\u4e3a\u7a7a");
                return;
            }

            BelrerixCryptoInterface crypto = CryptoManager.getInstance().getCryptoInterface();
            DeviceSetInterface deviceSetInterface = crypto.getDeviceSetInterface();
            deviceSetInterface.unMountCloudDevice(param);

            // The stored certificate and recorded id are cleared only after a successful unmount;
            // if unmount throws, both remain.
            CryptoManager.getInstance().setCertificate(null);
            CryptoManager.getInstance().removeRegisteredId(param);

            callback.onSuccess();
        } catch (Exception e) {
            callback.onFail(DGBridgeCode.INNER_ERROR.getErrCode(), "\u79fb\u9664\u4e91\u8bbe\u5907\u5931\u8d25:" + e.getMessage());
        }
    }

    /**
     * MobileSignCallback 的空实现，子类只需覆写关心的回调
     */
    public static class MobileSignCallbackAdapter implements MobileSignCallback {
        public MobileSignCallbackAdapter() {}

        /**
         * Every callback body is empty, so a result the subclass does not override is silently
         * dropped; each handler above overrides only the callback its library call uses.
         */
        @Override
        public void onAuthComplete(int status, String msg) {}

        @Override
        public void onDealBusinessComplete(int status, String msg) {}

        @Override
        public void onInitComplete(int status, String msg, MobileSignBusinessParamModel model) {}

        @Override
        public void onPollingComplete(int status, String msg, MobileSignBusinessParamModel model,
                MobileSignBusinessModel businessModel) {}

        @Override
        public void onUploadDataComplete(int status, String msg) {}
    }
}
