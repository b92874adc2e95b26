/*
 * Turns JSON text requests into operations on a key device and returns each JSON reply as UTF-8
 * bytes with one trailing zero byte. handleRequest reads the "function" field, parses the whole
 * request again into the matching request model, calls one private handler and serialises the
 * response model that handler returns. Each handler builds a device id as type + "#" + sn, looks
 * it up in the deviceSet obtained in the constructor, and turns failures into a numeric status,
 * mostly through ErrorFactory. Operations that need a PIN go through resolvePin, which shares the
 * per-instance pinCache keyed by device id and PID. Instances come from newInstance, and the
 * activity given to setActivity is the context handed to PIN entry.
 */
package net.belrerix.pki.protocol;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;

import net.belrerix.pki.Certificate;
import net.belrerix.pki.PkiException;
import net.belrerix.pki.mobile.core.cache.PinCache;
import net.belrerix.pki.mobile.core.util.LogUtil;
import net.belrerix.pki.mobile.core.util.ResourceCleaner;
import net.belrerix.pki.mobile.core.util.PinInput;
import net.belrerix.pki.mobile.core.util.ErrorFactory;
import net.belrerix.pki.crypto.android.exceptions.PinErrorException;
import net.belrerix.pki.crypto.android.exceptions.UserCancelException;
import net.belrerix.pki.crypto.android.interfaces.DeviceInterface;
import net.belrerix.pki.crypto.android.interfaces.DeviceSetInterface;
import net.belrerix.pki.crypto.android.interfaces.BelrerixCryptoFactory;
import net.belrerix.pki.crypto.android.interfaces.BelrerixCryptoInterface;
import net.belrerix.pki.crypto.android.interfaces.SignatureInterface;
import net.belrerix.pki.crypto.android.mobilekey.bean.BaseKeyRespModel;
import net.belrerix.pki.crypto.android.mobilekey.bean.ChangePwdReqModel;
import net.belrerix.pki.crypto.android.mobilekey.bean.CreateDataReqModel;
import net.belrerix.pki.crypto.android.mobilekey.bean.DataLengthRespModel;
import net.belrerix.pki.crypto.android.mobilekey.bean.DataReqModel;
import net.belrerix.pki.crypto.android.mobilekey.bean.EmptyKeyReqModel;
import net.belrerix.pki.crypto.android.mobilekey.bean.EmptyKeyRespModel;
import net.belrerix.pki.crypto.android.mobilekey.bean.EnumDevicesRespModel;
import net.belrerix.pki.crypto.android.mobilekey.bean.GetPwdRetryNumReqModel;
import net.belrerix.pki.crypto.android.mobilekey.bean.KeyPairDecryptReqModel;
import net.belrerix.pki.crypto.android.mobilekey.bean.KeyPairDecryptRespModel;
import net.belrerix.pki.crypto.android.mobilekey.bean.KeyPairSignReqModel;
import net.belrerix.pki.crypto.android.mobilekey.bean.KeyPairSignRespModel;
import net.belrerix.pki.crypto.android.mobilekey.bean.MobileGetCertsReqModel;
import net.belrerix.pki.crypto.android.mobilekey.bean.MobileGetCertsRespModel;
import net.belrerix.pki.crypto.android.mobilekey.bean.ReadDataReqModel;
import net.belrerix.pki.crypto.android.mobilekey.bean.ReadDataRespModel;
import net.belrerix.pki.crypto.android.mobilekey.bean.RetryNumRespModel;
import net.belrerix.pki.crypto.android.mobilekey.bean.VerifyPwdReqModel;
import net.belrerix.pki.crypto.android.mobilekey.bean.WriteDataReqModel;
import net.belrerix.pki.crypto.android.mobilekey.bean.inner.MobileChangePwdReq;
import net.belrerix.pki.crypto.android.mobilekey.bean.inner.MobileCreateDataReq;
import net.belrerix.pki.crypto.android.mobilekey.bean.inner.MobileDataLengthResp;
import net.belrerix.pki.crypto.android.mobilekey.bean.inner.MobileDataReq;
import net.belrerix.pki.crypto.android.mobilekey.bean.inner.MobileDecryptReq;
import net.belrerix.pki.crypto.android.mobilekey.bean.inner.MobileDecryptResp;
import net.belrerix.pki.crypto.android.mobilekey.bean.inner.MobileDevice;
import net.belrerix.pki.crypto.android.mobilekey.bean.inner.MobileDevices;
import net.belrerix.pki.crypto.android.mobilekey.bean.inner.MobileGetCertsReq;
import net.belrerix.pki.crypto.android.mobilekey.bean.inner.MobileGetCertsResp;
import net.belrerix.pki.crypto.android.mobilekey.bean.inner.MobileKeyPair;
import net.belrerix.pki.crypto.android.mobilekey.bean.inner.MobileReadDataReq;
import net.belrerix.pki.crypto.android.mobilekey.bean.inner.MobileReadDataResp;
import net.belrerix.pki.crypto.android.mobilekey.bean.inner.MobileRetryNumResp;
import net.belrerix.pki.crypto.android.mobilekey.bean.inner.MobileRetryNumberReq;
import net.belrerix.pki.crypto.android.mobilekey.bean.inner.MobileSignReq;
import net.belrerix.pki.crypto.android.mobilekey.bean.inner.MobileSignResp;
import net.belrerix.pki.crypto.android.mobilekey.bean.inner.MobileVerifyPwdReq;
import net.belrerix.pki.crypto.android.mobilekey.bean.inner.MobileWriteDataReq;
import net.belrerix.pki.encoding.Hex;

/**
 * Holds one device set and one PIN cache per instance; every handler works on these shared fields
 * and builds a fresh response model on each call.
 */
public class MobileKeyProtocol {
    /**
     * Passed as the Context to PinInput by every handler that resolves a PIN; it stays null until
     * setActivity is called.
     */
    Activity activity;
    BelrerixCryptoInterface cryptoInterface;
    /**
     * Maps "deviceId_pid" to a PIN the user chose to remember; entries are dropped whenever a PIN
     * check fails.
     */
    PinCache pinCache;
    DeviceSetInterface deviceSet;
    /**
     * Handed to each new PinInput; it starts at 2 and is changed only through setPinType.
     */
    private int pinType;
    /**
     * Handed to each new PinInput; it starts at 0 and is changed only through setPinMode.
     */
    private int pinMode;
    /**
     * Private, so instances are made only through newInstance; global initialisation runs before
     * the crypto interface is created.
     */
    private MobileKeyProtocol() {
        //初始化
        net.belrerix.pki.crypto.android.global.GlobalInitializer.initialize();
        //初始化线程池
        Executors.newCachedThreadPool();
        new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        pinCache = new PinCache();
        pinMode =0;
        pinType = 2;
        // The factory argument 2 picks the crypto implementation whose device set every handler
        // uses.
        cryptoInterface = BelrerixCryptoFactory.createBelrerixCrypto(2);
        try {
            // If this throws, the exception is only printed and deviceSet is left null for the
            // life of the instance.
            deviceSet = cryptoInterface.getDeviceSetInterface();
        } catch (PkiException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a PIN that the device has just accepted, either from the cache or from a prompt, and
     * throws if none can be had.
     */
    private String resolvePin(Context context,DeviceInterface device,String pid)throws PkiException{
        // Cache key joins device id and PID, e.g. device id "D1" with PID 3 gives "D1_3", so each
        // PID on each device keeps its own remembered PIN.
        String pidStr = device.getDeviceId() + "_" +pid;
        String ret = pinCache.get(pidStr);
        try{
            // With nothing cached, the user is prompted; with a cached PIN, it is re-verified on
            // the device before use.
            if(TextUtils.isEmpty(ret)){
                PinInput pinInput = new PinInput(context,null,device);
                pinInput.setPinType(pinType);
                pinInput.setPinMode(pinMode);
                ret = pinInput.getPin();
                // An empty PIN from the prompt is treated as the user cancelling, so the device is
                // never asked to verify it.
                if(TextUtils.isEmpty(ret)){
                    throw new UserCancelException("用户取消");
                }
                if(device.verifyPin(ret)){
                    // Only a verified PIN is cached, and only when the user ticked remember on the
                    // prompt.
                    if(pinInput.isRemember()){
                        pinCache.put(pidStr,ret);
                    }
                }else{
                    throw new PinErrorException("用户口令错误");
                }
            }else if(!device.verifyPin(ret)){
                pinCache.remove(pidStr);
                throw new PinErrorException("用户口令错误");
            }
            return ret;
        }catch (Exception e){
            e.printStackTrace();
            LogUtil.error("MobileKeyProtocol",e);
            pinCache.remove(pidStr);
            throw e;

        }
    }

    /**
     * 创建对象
     * @param reqModel
     * @return
     */
    private EmptyKeyRespModel createData(CreateDataReqModel reqModel){
        // Status starts at 1 for success and is overwritten with -9, -25, an ErrorFactory code or
        // 0 on the failing paths below.
        EmptyKeyRespModel respModel = new EmptyKeyRespModel();
        // A body that did not parse into params is answered with -9 before any device lookup.
        if(reqModel == null || reqModel.getParams() == null){
            respModel.setStatus(-9);
            return respModel;
        }
        respModel.setStatus(1);
        MobileCreateDataReq createDataReq = reqModel.getParams();
        // Device ids have the form type#sn, e.g. type 5 and sn "A1" give "5#A1"; this must match
        // the id form deviceSet uses.
        String sn = createDataReq.getType() + "#" + createDataReq.getSn();
        DeviceInterface deviceInterface = null;
        try {
            // A lookup exception is only printed; the null device then yields status -25 below.
            deviceInterface = deviceSet.getDeviceById(sn);
        } catch (PkiException e) {
            e.printStackTrace();
        }
        // Stays 0 for exceptions that are not PkiException, so those are reported as status 0.
        int status = 0;
        try{
            if(deviceInterface == null){
                respModel.setStatus(-25);
            }else{
                // The PIN is resolved first, so a cancel or a wrong PIN throws before the object
                // is created on the device.
                String pin = resolvePin(activity,deviceInterface,""+createDataReq.getPID());
                // Creates the object with the id, mode and length taken from the request.
                deviceInterface.createData(createDataReq.getDataid(),createDataReq.getMode(),createDataReq.getLength());
            }
            // Success and device-not-found both return here; only the catch blocks fall through to
            // the status assignment.
            return respModel;
        }catch (PkiException e){
            e.printStackTrace();
            // ErrorFactory turns the device exception into the numeric status the caller receives.
            status = ErrorFactory.toStatus(e);
        }catch (Exception e){
            e.printStackTrace();
        }
        respModel.setStatus(status);
        return respModel;
    }

    /**
     *删除对象
     */
    private EmptyKeyRespModel deleteData(DataReqModel reqModel){
        // Same flow as createData: -9 for empty params, -25 for an unknown device, otherwise
        // resolve the PIN and then act.
        EmptyKeyRespModel respModel = new EmptyKeyRespModel();
        if(reqModel == null || reqModel.getParams() == null){
            respModel.setStatus(-9);
            return respModel;
        }
        respModel.setStatus(1);
        MobileDataReq mobileDataReq = reqModel.getParams();
        String sn = mobileDataReq.getType() + "#" + mobileDataReq.getSn();
        DeviceInterface deviceInterface = null;
        try {
            deviceInterface = deviceSet.getDeviceById(sn);
        } catch (PkiException e) {
            e.printStackTrace();
        }
        int status = 0;
        try{
            if(deviceInterface == null){
                respModel.setStatus(-25);
            }else{
                String pin = resolvePin(activity,deviceInterface,""+mobileDataReq.getPID());
                // Deletion receives the verified PIN together with the object id.
                deviceInterface.deleteData(pin,mobileDataReq.getDataid());
            }
            return respModel;
        }catch (PkiException e){
            e.printStackTrace();
            status = ErrorFactory.toStatus(e);
        }catch (Exception e){
            e.printStackTrace();
        }
        respModel.setStatus(status);
        return respModel;
    }

    /**
     *写对象数据
     */
    private EmptyKeyRespModel writeData(WriteDataReqModel reqModel){
        // Same status rules as createData; the object bytes arrive as a hex string.
        EmptyKeyRespModel respModel = new EmptyKeyRespModel();
        if(reqModel == null || reqModel.getParams() == null){
            respModel.setStatus(-9);
            return respModel;
        }
        respModel.setStatus(1);
        MobileWriteDataReq writeDataReq = reqModel.getParams();
        String sn = writeDataReq.getType() + "#" + writeDataReq.getSn();
        DeviceInterface deviceInterface = null;
        try {
            deviceInterface = deviceSet.getDeviceById(sn);
        } catch (PkiException e) {
            e.printStackTrace();
        }
        int status = 0;
        try{
            if(deviceInterface == null){
                respModel.setStatus(-25);
            }else{
                // The PIN is obtained before the hex is decoded, so the user may be prompted even
                // when the data turns out to be malformed.
                String pin = resolvePin(activity,deviceInterface,""+writeDataReq.getPID());

                // Bad hex in the data throws inside the try; anything other than PkiException
                // lands in the generic catch and leaves status 0.
                deviceInterface.writeData(pin,writeDataReq.getDataid(),writeDataReq.getOffset(), Hex.decode(writeDataReq.getData()));
            }
            return respModel;
        }catch (PkiException e){
            e.printStackTrace();
            status = ErrorFactory.toStatus(e);
        }catch (Exception e){
            e.printStackTrace();
        }
        respModel.setStatus(status);
        return respModel;
    }

    /**
     * Lists devices and their key pairs without any PIN; the overall status stays 1 even when
     * listing fails, in which case the device list is empty.
     */
    private EnumDevicesRespModel enumDevices(){

        EnumDevicesRespModel respModel = new EnumDevicesRespModel();
        respModel.setStatus(1);
        MobileDevices mobileDevices = new MobileDevices();
        List<MobileDevice> mobileDeviceList = new ArrayList<>();
        List<DeviceInterface> deviceInterfaces = null;
        try {
            // A failure here is only printed, leaving deviceInterfaces null and the reply with no
            // devices.
            deviceInterfaces = deviceSet.getDeviceList();
        } catch (PkiException e) {
            e.printStackTrace();
        }
        if(deviceInterfaces != null){
            for (DeviceInterface deviceInterface : deviceInterfaces) {
                try {
                    // Devices reporting type 0x47 are left out of the listing.
                    if(deviceInterface.getDeviceType() == 0x47){
                        continue;
                    }
                    MobileDevice mobileDevice = new MobileDevice();
                    mobileDevice.setSn(deviceInterface.getDeviceSN());
                    mobileDevice.setType(deviceInterface.getDeviceType());
                    mobileDevice.setLabel(deviceInterface.getDeviceTypeName());
                    // Each key pair label is checked for certificates; labels with none are not
                    // added to the reply.
                    List<String> list = deviceInterface.getKeyPairList();
                    List<MobileKeyPair> keyPairs = new ArrayList<>();
                    if(list != null && !list.isEmpty()){
                        for (String s : list) {
                            MobileKeyPair keyPair = new MobileKeyPair();
                            keyPair.setLabel(s);
                            List<Certificate> certs = deviceInterface.getCerts(s);
                            if(certs != null && !certs.isEmpty()){
                                // Only the first certificate's key usage decides the type, e.g.
                                // usage 12 has bit 1 clear and bit 4 set, so the type is 1; usage
                                // 1 gives 2; usage 2 gives -1.
                                int keyusage = certs.get(0).getKeyUsage();
                                int keyPairType;
                                if((keyusage & 1) != 0){
                                    keyPairType = 2;
                                }else if((keyusage & 4) != 0 || (keyusage & 8) != 0){
                                    keyPairType = 1;
                                }else{
                                    keyPairType = -1;
                                }
                                // Certificates are released as soon as their key usage has been
                                // read, since nothing else from them is sent.
                                ResourceCleaner.release(certs);
                                // Algorithm and curve are always sent as -1 and the public key as
                                // an empty string.
                                keyPair.setAlgo(-1);
                                keyPair.setCurve(-1);
                                keyPair.setType(keyPairType);
                                keyPair.setPublickey("");
                                keyPairs.add(keyPair);
                            }
                        }
                    }
                    mobileDevice.setKeypairs(keyPairs);
                    mobileDeviceList.add(mobileDevice);

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        mobileDevices.setDevices(mobileDeviceList);
        respModel.setParams(mobileDevices);
        return respModel;
    }

    /**
     * 密钥对解密
     */
    private KeyPairDecryptRespModel decryptWithKeyPair(KeyPairDecryptReqModel reqModel){
        // Decrypts hex ciphertext with a named key pair after PIN resolution and returns the clear
        // text hex-encoded.
        KeyPairDecryptRespModel respModel = new KeyPairDecryptRespModel();
        if(reqModel == null || reqModel.getParams() == null){
            respModel.setStatus(-9);
            return respModel;
        }
        respModel.setStatus(1);
        MobileDecryptReq req = reqModel.getParams();
        MobileDecryptResp resp = new MobileDecryptResp();
        String sn = req.getType() + "#" + req.getSn();
        DeviceInterface deviceInterface = null;
        try {
            deviceInterface = deviceSet.getDeviceById(sn);
        } catch (PkiException e) {
            e.printStackTrace();
        }
        int status = 0;
        try{
            // The ciphertext is decoded before the device check, so bad hex gives status 0 even
            // when the device does not exist.
            byte[] cipher = Hex.decode(req.getCipher());
            if(deviceInterface == null){
                respModel.setStatus(-25);
            }else{
                String pin = resolvePin(activity,deviceInterface,""+req.getPID());
                // The resolved PIN is checked on the device once more before the private key is
                // used; a rejection throws and is mapped by the catch blocks.
                if(!deviceInterface.verifyPin(pin)){
                    throw new PinErrorException("用户口令错误");
                }
                // The key label and algorithm come straight from the request and are passed on to
                // the device.
                byte[] clear = deviceInterface.privateKeyDecrypt(pin,req.getKeylabel(),req.getAlgo(),cipher);
                resp.setClear(Hex.encode(true,clear));
                respModel.setParams(resp);
            }
            return respModel;
        }catch (PkiException e){
            e.printStackTrace();
            status = ErrorFactory.toStatus(e);
        }catch (Exception e){
            e.printStackTrace();
        }
        respModel.setStatus(status);
        return respModel;
    }

    /**
     * 密钥对签名
     */
    private KeyPairSignRespModel signWithKeyPair(KeyPairSignReqModel reqModel){
        // Signs caller-supplied bytes with the key whose first certificate matches the key label;
        // certs are released on every path by the finally block.
        KeyPairSignRespModel respModel = new KeyPairSignRespModel();
        if(reqModel == null || reqModel.getParams() == null){
            respModel.setStatus(-9);
            return respModel;
        }
        respModel.setStatus(1);
        MobileSignReq req = reqModel.getParams();
        MobileSignResp resp = new MobileSignResp();
        String sn = req.getType() + "#" + req.getSn();
        DeviceInterface deviceInterface = null;
        try {
            deviceInterface = deviceSet.getDeviceById(sn);
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<Certificate> certs = null;
        try{
            // The to-be-signed bytes are decoded before the device check, so bad hex yields status
            // 0 via the generic catch.
            byte[] tbs = Hex.decode(req.getTbs());
            if(deviceInterface == null){
                respModel.setStatus(-25);
            }else{
                certs = deviceInterface.getCerts(req.getKeylabel());
                // Certificates are fetched before the PIN, so an unknown key label returns status
                // 0 without prompting the user.
                if(certs != null && !certs.isEmpty()){
                    String pin = resolvePin(activity,deviceInterface,""+req.getPID());
                    SignatureInterface signatureInterface = cryptoInterface.getSignatureInterface();
                    // The signature object is set up with the request's algorithm, the first
                    // certificate and the verified PIN, and must be initialised before signHash.
                    signatureInterface.init(req.getAlgo(),certs.get(0),pin);
                    // The decoded bytes go to signHash, so the caller supplies a digest rather
                    // than the raw message.
                    byte[] signature = signatureInterface.signHash(tbs);
                    resp.setSign(Hex.encode(true,signature));
                    respModel.setParams(resp);
                }else{
                    respModel.setStatus(0);
                }
            }
        }catch (PkiException e){
            e.printStackTrace();
            respModel.setStatus(ErrorFactory.toStatus(e));
        }catch (Exception e){
            e.printStackTrace();
            respModel.setStatus(0);
        }finally {
            // Runs after success and after both catches, so the certificate list is released once
            // whichever path is taken; it may still be null here.
            ResourceCleaner.release(certs);
        }
        return respModel;
    }

    /**
     * 读取密钥对下的证书
     * @param reqModel
     * @return
     */
    private MobileGetCertsRespModel getCerts(MobileGetCertsReqModel reqModel){
        // Returns every certificate under a key label as hex DER without asking for a PIN.
        MobileGetCertsRespModel respModel = new MobileGetCertsRespModel();
        if(reqModel == null || reqModel.getParams() == null){
            respModel.setStatus(-9);
            return respModel;
        }
        respModel.setStatus(1);
        MobileGetCertsReq req = reqModel.getParams();
        MobileGetCertsResp resp = new MobileGetCertsResp();
        String sn = req.getType() + "#" + req.getSn();
        DeviceInterface deviceInterface = null;
        try {
            deviceInterface = deviceSet.getDeviceById(sn);
        } catch (PkiException e) {
            e.printStackTrace();
        }
        int status = 0;
        if(deviceInterface == null){
            status = -25;
        }else{
            try {
                List<Certificate> certs = deviceInterface.getCerts(req.getKeylabel());
                List<String> list = new ArrayList<>();
                // A null list still gives a success reply with an empty certificate list.
                if(certs != null){
                    for (Certificate cert : certs) {
                        byte[] der = cert.derEncode();
                        list.add(Hex.encode(true,der));
                        // Each certificate is freed right after its DER bytes are encoded; nothing
                        // else keeps a reference to it.
                        cert.free();
                    }
                }
                resp.setCerts(list);
                respModel.setParams(resp);
                // Success returns here; the catch blocks fall through so that the mapped or 0
                // status is set.
                return respModel;
            }catch (PkiException e){
                e.printStackTrace();
                status = ErrorFactory.toStatus(e);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        respModel.setStatus(status);
        return respModel;
    }

    /**
     * 读取data
     * @param reqModel
     * @return
     */
    private ReadDataRespModel readData(ReadDataReqModel reqModel){
        // Reads a byte range of a data object without a PIN, after checking the range against the
        // object's current length.
        ReadDataRespModel respModel = new ReadDataRespModel();
        if(reqModel == null || reqModel.getParams() == null){
            respModel.setStatus(-9);
            return respModel;
        }
        respModel.setStatus(1);
        MobileReadDataReq req = reqModel.getParams();
        MobileReadDataResp resp = new MobileReadDataResp();
        String sn = req.getType() + "#" + req.getSn();
        DeviceInterface deviceInterface = null;
        try {
            deviceInterface = deviceSet.getDeviceById(sn);
        } catch (PkiException e) {
            e.printStackTrace();
        }
        int status = 0;
        try{
            if(deviceInterface == null){
                respModel.setStatus(-25);
            }else{
                // The sum is done in long so large values cannot wrap, e.g. offset 2147483600 plus
                // length 100 is 2147483700 rather than a negative int and is rejected.
                if(req.getLength() < 0 || req.getOffset() < 0
                        || (long)req.getOffset() + req.getLength() > deviceInterface.getDataLength(req.getDataid())){
                    // This is not a PkiException, so an invalid range is reported as status 0 by
                    // the generic catch.
                    throw new IllegalArgumentException("invalid offset or length");
                }
                // The buffer is exactly the requested length; a zero length reads nothing and
                // returns an empty hex string.
                byte[] data = new byte[req.getLength()];
                deviceInterface.readData(req.getDataid(),req.getOffset(),data,0,req.getLength());
                resp.setData(Hex.encode(true,data));
                respModel.setParams(resp);
            }
            return respModel;
        }catch (PkiException e){
            e.printStackTrace();
            status = ErrorFactory.toStatus(e);
        }catch (Exception e){
            e.printStackTrace();
        }
        respModel.setStatus(status);
        return respModel;
    }

    /**
     * Changes the PIN using the old and new values from the request; status -5 with the remaining
     * retries reports a rejected old PIN.
     */
    private RetryNumRespModel changePwd(ChangePwdReqModel reqModel){
        RetryNumRespModel respModel = new RetryNumRespModel();
        if(reqModel == null || reqModel.getParams() == null){
            respModel.setStatus(-9);
            return respModel;
        }
        respModel.setStatus(1);
        MobileChangePwdReq req = reqModel.getParams();
        MobileRetryNumResp resp = new MobileRetryNumResp();
        String sn = req.getType() + "#" + req.getSn();
        DeviceInterface deviceInterface = null;
        try {
            deviceInterface = deviceSet.getDeviceById(sn);
        } catch (PkiException e) {
            e.printStackTrace();
        }
        try{
            if(deviceInterface == null){
                respModel.setStatus(-25);
            }else{
                // Password type 2 is refused by throwing the exception ErrorFactory builds, before
                // the device is touched.
                if(req.getPwdtype() == 2){
                    throw ErrorFactory.create();
                }
                // On success the retry count in the reply is set to 0 rather than read from the
                // device.
                if(deviceInterface.changePin(req.getOldpwd(),req.getNewpwd())){
                    resp.setRetrynum(0);
                }else{
                    // After a failed change the device's remaining retry count is read back so the
                    // caller can show it.
                    resp.setRetrynum(deviceInterface.getPwdRetryNumber());
                    respModel.setStatus(-5);
                }
                respModel.setParams(resp);
            }
            return respModel;
        }catch (PkiException e){
            e.printStackTrace();
            // Unlike createData, this handler sets the status inside the catch blocks, with 0 for
            // exceptions other than PkiException.
            respModel.setStatus(ErrorFactory.toStatus(e));
        }catch (Exception e){
            e.printStackTrace();
            respModel.setStatus(0);
        }
        return respModel;
    }

    /**
     * 获取口令重试次数
     * @param reqModel
     * @return
     */
    private RetryNumRespModel getPwdRetryNumber(GetPwdRetryNumReqModel reqModel){
        // Reads the remaining PIN retries without a PIN; password type 2 is refused in the same
        // way as in changePwd.
        RetryNumRespModel respModel = new RetryNumRespModel();
        if(reqModel == null || reqModel.getParams() == null){
            respModel.setStatus(-9);
            return respModel;
        }
        respModel.setStatus(1);
        MobileRetryNumberReq req = reqModel.getParams();
        MobileRetryNumResp resp = new MobileRetryNumResp();
        String sn = req.getType() + "#" + req.getSn();
        DeviceInterface deviceInterface = null;
        try {
            deviceInterface = deviceSet.getDeviceById(sn);
        } catch (PkiException e) {
            e.printStackTrace();
        }
        int status = 0;
        try{
            if(deviceInterface == null){
                respModel.setStatus(-25);
            }else{
                if(req.getPwdtype() == 2){
                    throw ErrorFactory.create();
                }
                resp.setRetrynum(deviceInterface.getPwdRetryNumber());
                respModel.setParams(resp);
            }
            return respModel;
        }catch (PkiException e){
            e.printStackTrace();
            status = ErrorFactory.toStatus(e);
        }catch (Exception e){
            e.printStackTrace();
        }
        respModel.setStatus(status);
        return respModel;
    }

    /**
     * 校验口令
     * @param reqModel
     * @return
     */
    private RetryNumRespModel verifyPwd(VerifyPwdReqModel reqModel){
        // Checks the PIN from the request on the device; success reports 0 retries, failure
        // reports status -5 and the device's remaining count.
        RetryNumRespModel respModel = new RetryNumRespModel();
        if(reqModel == null || reqModel.getParams() == null){
            respModel.setStatus(-9);
            return respModel;
        }
        respModel.setStatus(1);
        MobileVerifyPwdReq req = reqModel.getParams();
        MobileRetryNumResp resp = new MobileRetryNumResp();
        String sn = req.getType() + "#" + req.getSn();
        DeviceInterface deviceInterface = null;
        try {
            deviceInterface = deviceSet.getDeviceById(sn);
        } catch (PkiException e) {
            e.printStackTrace();
        }
        // There is no return inside the try, so every path, caught or not, reaches the single
        // return at the end.
        try{
            if(deviceInterface == null){
                respModel.setStatus(-25);
            }else{
                // Password type 2 is refused before any verification is tried, so no retry is used
                // up.
                if(req.getPwdtype() == 2){
                    throw ErrorFactory.create();
                }
                // The checked PIN is not placed in pinCache, so later PIN operations still go
                // through resolvePin.
                if(deviceInterface.verifyPin(req.getPwd())){
                    resp.setRetrynum(0);
                }else{
                    resp.setRetrynum(deviceInterface.getPwdRetryNumber());
                    respModel.setStatus(-5);
                }
                respModel.setParams(resp);
            }
        }catch (PkiException e){
            e.printStackTrace();
            respModel.setStatus(ErrorFactory.toStatus(e));
        }catch (Exception e){
            e.printStackTrace();
            respModel.setStatus(0);
        }
        return respModel;
    }

    /**
     * Each call builds a new instance with its own PIN cache, so remembered PINs are not shared
     * between instances.
     */
    public static synchronized MobileKeyProtocol newInstance(){
        return new MobileKeyProtocol();
    }

    /**
     * 获取对象长度
     * @param reqModel
     * @return
     */
    private DataLengthRespModel getDataLength(DataReqModel reqModel){
        // Reports an object's length without a PIN; the same device call gives the upper bound in
        // readData's range check.
        DataLengthRespModel respModel = new DataLengthRespModel();
        if(reqModel == null || reqModel.getParams() == null){
            respModel.setStatus(-9);
            return respModel;
        }
        respModel.setStatus(1);
        MobileDataReq req = reqModel.getParams();
        MobileDataLengthResp resp = new MobileDataLengthResp();
        String sn = req.getType() + "#" + req.getSn();
        DeviceInterface deviceInterface = null;
        try {
            deviceInterface = deviceSet.getDeviceById(sn);
        } catch (PkiException e) {
            e.printStackTrace();
        }
        int status = 0;
        try{
            if(deviceInterface == null){
                respModel.setStatus(-25);
            }else{
                resp.setLength(deviceInterface.getDataLength(req.getDataid()));
                respModel.setParams(resp);
            }
            return respModel;
        }catch (PkiException e){
            e.printStackTrace();
            status = ErrorFactory.toStatus(e);
        }catch (Exception e){
            e.printStackTrace();
        }
        respModel.setStatus(status);
        return respModel;
    }

    /**
     * Affects only prompts made after the call, since resolvePin reads the field each time it
     * builds a PinInput.
     */
    public void setPinType(int pinType) {
        this.pinType = pinType;
    }

    /**
     * Used for functions that are answered only with a status; if serialisation fails, an empty
     * array is returned and handleRequest then sends a single zero byte.
     */
    private byte[] buildStatusResponse(int status) {
        byte[] responseBytes = new byte[0];
        BaseKeyRespModel respModel = new EmptyKeyRespModel();
        respModel.setStatus(status);
        try {
            responseBytes = JSON.toJSONString(respModel).getBytes("utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseBytes;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Each request gets exactly one reply; unknown, unparsable or unsupported functions are
     * answered with status -9.
     */
    public byte[] handleRequest(String request){
        // 请求中可能含有口令，只记录长度
        LogUtil.info("MobileKeyProtocol","请求数据长度:"+(request == null ? 0 : request.length()));
        // Stays null if the request is null or not valid JSON, which sends the request to the
        // final else and status -9.
        String function = null;
        try {
           EmptyKeyReqModel requestBase = JSON.parseObject(request,EmptyKeyReqModel.class);
           function = requestBase.getFunction();
        }catch (Exception e){
            e.getMessage();
        }
        byte[] responseBytes = new byte[0];
        if("EnumDevices".equals(function)){
            EnumDevicesRespModel respModel = enumDevices();
            try {
                responseBytes = JSON.toJSONString(respModel).getBytes("utf-8");
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        else if("GetCerts".equals(function)) {
            // Each branch parses the full request again into its own model, so only fields that
            // model knows reach the handler.
            MobileGetCertsReqModel reqModel = JSON.parseObject(request,MobileGetCertsReqModel.class);
            MobileGetCertsRespModel respModel = getCerts(reqModel);
            try {
                responseBytes = JSON.toJSONString(respModel).getBytes("utf-8");
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if("ChangePwd".equals(function)) {
            ChangePwdReqModel changePwdReqModel = JSON.parseObject(request,ChangePwdReqModel.class);
            RetryNumRespModel respModel = changePwd(changePwdReqModel);
            try {
                responseBytes = JSON.toJSONString(respModel).getBytes("utf-8");
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if("Cipher".equals(function)) {
            // Cipher requests are not carried out; they always get status -9.
            responseBytes = buildStatusResponse(-9);
        }else if("CreateData".equals(function)) {
            CreateDataReqModel createDataReqModel = JSON.parseObject(request,CreateDataReqModel.class);
            EmptyKeyRespModel respModel = createData(createDataReqModel);
            try {
                responseBytes = JSON.toJSONString(respModel).getBytes("utf-8");
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if("DeleteData".equals(function)) {
            DataReqModel dataReqModel = JSON.parseObject(request,DataReqModel.class);
            EmptyKeyRespModel respModel = deleteData(dataReqModel);
            try {
                responseBytes = JSON.toJSONString(respModel).getBytes("utf-8");
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if("GetDataLength".equals(function)) {
            DataReqModel dataReqModel = JSON.parseObject(request,DataReqModel.class);
            DataLengthRespModel respModel = getDataLength(dataReqModel);
            try {
                responseBytes = JSON.toJSONString(respModel).getBytes("utf-8");
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if("ReadData".equals(function)) {
            ReadDataReqModel readDataReqModel = JSON.parseObject(request,ReadDataReqModel.class);
            ReadDataRespModel respModel = readData(readDataReqModel);
            try {
                responseBytes = JSON.toJSONString(respModel).getBytes("utf-8");
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if("WriteData".equals(function)) {
            WriteDataReqModel writeDataReqModel = JSON.parseObject(request,WriteDataReqModel.class);
            EmptyKeyRespModel respModel = writeData(writeDataReqModel);
            try {
                responseBytes = JSON.toJSONString(respModel).getBytes("utf-8");
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if("KeyPairSign".equals(function)) {
            KeyPairSignReqModel signReqModel = JSON.parseObject(request, KeyPairSignReqModel.class);
            KeyPairSignRespModel respModel = signWithKeyPair(signReqModel);
            try {
                responseBytes = JSON.toJSONString(respModel).getBytes("utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if("KeyPairDecrypt".equals(function)) {
            KeyPairDecryptReqModel decryptReqModel = JSON.parseObject(request, KeyPairDecryptReqModel.class);
            KeyPairDecryptRespModel respModel = decryptWithKeyPair(decryptReqModel);
            try {
                responseBytes = JSON.toJSONString(respModel).getBytes("utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if("VerifyPwd".equals(function)) {
            VerifyPwdReqModel verifyPwdReqModel = JSON.parseObject(request, VerifyPwdReqModel.class);
            RetryNumRespModel respModel = verifyPwd(verifyPwdReqModel);
            try {
                responseBytes = JSON.toJSONString(respModel).getBytes("utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if("GetPwdRetryNumber".equals(function)) {
            GetPwdRetryNumReqModel getPwdRetryNumReqModel = JSON.parseObject(request, GetPwdRetryNumReqModel.class);
            RetryNumRespModel respModel = getPwdRetryNumber(getPwdRetryNumReqModel);
            try {
                responseBytes = JSON.toJSONString(respModel).getBytes("utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if("UnlockUserPwd".equals(function)) {
            // UnlockUserPwd is likewise answered with status -9 only.
            responseBytes = buildStatusResponse(-9);
        }else {
            responseBytes = buildStatusResponse(-9);
        }
        
        // Only the length is logged; reply contents such as clear text or signatures are not
        // written to the log.
        LogUtil.debug("MobileKeyProtocol","响应数据长度:"+responseBytes.length);
        // 末尾补0作为结束符
        byte[] ret = new byte[responseBytes.length + 1];
        ret[responseBytes.length] = 0;
        // Copies the JSON into the front of the larger array, e.g. a 20-byte reply becomes 21
        // bytes whose last byte is 0.
        System.arraycopy(responseBytes,0,ret,0,responseBytes.length);
        return ret;
    }

    /**
     * Like setPinType, this affects only PIN prompts made after the call.
     */
    public void setPinMode(int pinMode) {
        this.pinMode = pinMode;
    }
}
