/*
 * Produces the signature bytes that PDFBox requests through SignatureInterface, using the smart
 * card device that DeviceHub finds for the given certificate. The constructor picks the signature
 * algorithm from the certificate's public key. sign then prepares a SignedData, obtains and
 * verifies the PIN when the device needs it, and optionally adds CRL and OCSP data. It streams the
 * content through signInit, signUpdate and signFinal, and when a timestamp URL is set, fetches a
 * timestamp token and re-encodes the signature with it. Any failure in sign surfaces as an
 * IOException.
 */
package net.belrerix.pki.pdfsign;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.belrerix.pki.Certificate;
import net.belrerix.pki.PublicKey;
import net.belrerix.pki.SignedData;
import net.belrerix.pki.Util;
import net.belrerix.pki.internal.core.device.DeviceHub;
import net.belrerix.pki.internal.core.device.PinVerifyCallback;
import net.belrerix.pki.internal.core.device.SmartCardDevice;
import net.belrerix.pki.internal.core.http.SimpleHttpClient;
import net.belrerix.pki.internal.core.util.DeviceChecks;
import net.belrerix.pki.internal.core.util.ErrorMessages;
import net.belrerix.pki.internal.core.util.LogUtil;
import net.belrerix.pki.internal.core.util.PinDialog;
import net.belrerix.pki.internal.core.util.ResourceCleaner;
import net.belrerix.pki.crypto.android.exceptions.DeviceNotFoundException;
import net.belrerix.pki.crypto.android.exceptions.PinErrorException;
import net.belrerix.pki.crypto.android.exceptions.UserCancelException;
import net.belrerix.pki.crypto.android.global.GlobalContextHolder;
import net.belrerix.pki.encoding.asn1.pki.AlgorithmIdentifier;
import net.belrerix.pki.encoding.asn1.pki.tsp.HttpGetTimeStamp;

import org.apache.pdfbox.pdmodel.interactive.digitalsignature.SignatureInterface;

/**
 * pdf签署器
 */
public class PdfSignatureSigner implements SignatureInterface {

    private String pin;
    private String timestampUrl;
    private boolean detached;
    private boolean addRevocationInfo;

    private String certData;
    /**
     * Default used when the certificate cannot be parsed; initSignAlgorithm may replace it with
     * the SM2 variant.
     */
    private String signatureAlgorithm = "SHA256WithRSA";
    private List<byte[]> crlList = new ArrayList<>();
    private List<byte[]> ocspList = new ArrayList<>();

    /**
     * Kept as a field so the catch block in sign can still read it; stays 0 until a device has
     * been found.
     */
    private int deviceErrorCode = 0;

    public PdfSignatureSigner(String certDatas, String pin,  String timestampUrl, boolean detached, boolean addRevocationInfo) {
        this.certData = certDatas;
        // certData must already be assigned, because initSignAlgorithm parses it.
        initSignAlgorithm();
        this.pin = pin;
        this.timestampUrl = timestampUrl;
        this.detached = detached;
        this.addRevocationInfo = addRevocationInfo;
    }

    /**
     * Parse errors are printed and swallowed, leaving SHA256WithRSA in place; both objects are
     * freed in every case.
     */
    private void initSignAlgorithm() {
        Certificate cert = null;
        PublicKey pub = null;
        try {
            cert = new Certificate(certData);
            pub = cert.getPublicKey(268435458);
            //取公钥后判断出签名算法
            this.signatureAlgorithm = pub.isSM2() ? "SM3WithSM2" : "SHA256WithRSA";
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ResourceCleaner.free(cert);
            ResourceCleaner.free(pub);
        }
    }

    /**
     * 根据摘要算法名称获取算法ID
     */
    public int getDigestAlgorithmId(String digestAlgorithm) {
        // Hyphens are removed and case ignored before prefix matching, and any unmatched name
        // falls back to the same id as SHA256. Example: "SHA256WithRSA" becomes "SHA256WITHRSA"
        // and yields 4; "SM3WithSM2" becomes "SM3WITHSM2" and yields 25.
        String normalizedName = digestAlgorithm.replace("-", "").toUpperCase();
        if (normalizedName.startsWith("SHA1")) return 2;
        else if (normalizedName.startsWith("SHA256")) return 4;
        else if (normalizedName.startsWith("SHA512")) return 6;
        else if (normalizedName.startsWith("SM3")) return 25;
        else return 4;
    }

    /**
     * 获取crl列表
     */
    public List<byte[]> getCrlList() {
        return crlList;
    }

    /**
     * 设置crl列表
     */
    public void setCrlList(List<byte[]> crlList) {
        this.crlList = crlList;
    }

    /**
     * 获取ocsp列表
     */
    public List<byte[]> getOcspList() {
        return ocspList;
    }

    /**
     * 设置ocsp列表
     */
    public void setOcspList(List<byte[]> ocspList) {
        this.ocspList = ocspList;
    }

    public String getCertData() {
        return certData;
    }

    @Override
    public byte[] sign(InputStream content) throws IOException {

        LogUtil.info("BelrerixPdfSignature", "enter sign...");
        if (content != null) {
            LogUtil.info("BelrerixPdfSignature", "content.available: " + content.available());
        }

        SignedData signedData = null;
        Certificate signCert = null;
        byte[][] crls = null;
        byte[][] ocsps = null;
        byte[] data = null;
        SmartCardDevice device = null;
        ByteArrayOutputStream outputStream = null;
        try {
            //创建签名容器
            signedData = new SignedData(true);

            //需要添加时间戳时保留待签名数据
            if (!TextUtils.isEmpty(timestampUrl)) {
                // Keeps the data needed for the timestamp request available after signFinal.
                signedData.keepTbs(true);
            }

            signCert = new Certificate(certData);

            signedData.setDetached(detached);
            signedData.setIncludeCertOption(4);

            device = DeviceHub.getInstance().findDevice(signCert);
            if (device == null) {
                throw new DeviceNotFoundException("找不到设备");
            }

            // The device's error code is read and its messages loaded before any checks, so a
            // later failure can append device-specific text.
            deviceErrorCode = device.getErrorCode();
            ErrorMessages.load(deviceErrorCode);

            DeviceChecks.checkDevice(device);

            signedData.setDevice(device);
            signedData.setSignCertificate(signCert);

            // Example: with an SM2 key signatureAlgorithm is "SM3WithSM2", so the id passed here
            // is 25; otherwise it is 4.
            signedData.setSignAlgorithm(0, getDigestAlgorithmId(signatureAlgorithm));

            // A PIN given to the constructor is used as is; the dialog appears only when none was
            // given, and an empty result counts as the user cancelling.
            if (DeviceChecks.needsPinInput(device)) {
                //pin码输入
                if (TextUtils.isEmpty(pin)) {
                    //弹出输入框
                    Context context = GlobalContextHolder.getInstance().getContext();
                    pin = new PinDialog(context, signCert, device).requestPin();
                }
                //验证pin码不能为空
                if (TextUtils.isEmpty(pin)) {
                    throw new UserCancelException("取消输入");
                }
            }

            if(DeviceChecks.needsPinVerify(device)) {
                // A wrong PIN is cleared from the field so a later sign call on this object does
                // not reuse it; the exception carries the remaining retry count.
                if (!device.verifyPwd(1, pin)) {
                    pin = null;
                    throw new PinErrorException(device.getPinRetryCount());
                }
                device.setVerifyPwdUIObject(new PinVerifyCallback(pin));
            }
            if(addRevocationInfo) {
                //添加证书吊销信息
                if (crlList == null) {
                    crlList = new ArrayList<>();
                }
                if (ocspList == null) {
                    ocspList = new ArrayList<>();
                }
                // Null lists are replaced by empty ones, and revocation data is attached only when
                // at least one list has entries; the other side is then passed as an empty array.
                if (!ocspList.isEmpty() || !crlList.isEmpty()) {
                    crls = crlList.toArray(new byte[crlList.size()][0]);
                    ocsps = ocspList.toArray(new byte[ocspList.size()][0]);
                    signedData.setAdbeRevocationInfoArchival(0, crls, ocsps);
                }
            }

            outputStream = new ByteArrayOutputStream();
            // Output from signInit, each signUpdate and signFinal is collected in order; without a
            // timestamp this concatenation is the returned signature.
            outputStream.write(signedData.signInit());
            //读取数据
            int len;
            final byte[] buffer = new byte[1024];
            while ((len = content.read(buffer)) > 0) {
                outputStream.write(signedData.signUpdate(buffer, 0, len));
            }
            outputStream.write(signedData.signFinal());
            byte[] result;

            if (!TextUtils.isEmpty(timestampUrl)) {
                // The timestamp is requested for the last signer, whose attribute value arrives
                // hex-encoded and is decoded before being sent to the timestamp server.
                int signerIndex = signedData.getSignerCount() - 1;
                String attribute = signedData.getStringAttribute(22, signerIndex);

                HttpGetTimeStamp getTimeStamp = new HttpGetTimeStamp();
                getTimeStamp.setHttpImplement(new SimpleHttpClient());
                getTimeStamp.setHashAlgorithm(AlgorithmIdentifier
                        .CreateAlgorithmIdentifier("2.16.840.1.101.3.4.2.1"));

                data = Util.HexDecode(attribute);
                getTimeStamp.setData(data);
                getTimeStamp.getTimeStamp(timestampUrl);

                data = getTimeStamp.getTimeStampToken();
                data = Util.encodeSetOf(data);

                //时间戳令牌属性
                signedData.addUnsignedAttribute(signerIndex, "1.2.840.113549.1.9.16.2.14", data);
                // Use the encode() to get the resultant PKCS7/signedData structure.
                result = signedData.encode();
            } else {
                result = outputStream.toByteArray();
            }
            return result;
        } catch (Exception e) {
            LogUtil.error("BelrerixPdfSignature", e.getMessage());
            String deviceErrorText = ErrorMessages.getMessage(deviceErrorCode);
            // Every failure, including PIN and cancel exceptions, is rethrown as IOException
            // because the interface's sign may only throw that; the message gets the device error
            // text appended.
            throw new IOException(e.getMessage() + " " + deviceErrorText);
        } finally {
            // Only the certificate and SignedData are freed here; this method does not release the
            // device.
            ResourceCleaner.free(signCert);
            ResourceCleaner.free(signedData);
        }
    }
}
