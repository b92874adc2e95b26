/*
 * Encrypts strings with an RSA key pair held in the Android keystore before passing them to a
 * wrapped IGestureDataModel, and decrypts them on the way back. save encrypts with the public key
 * from the alias's certificate, creating the pair the first time none exists, then Base64-encodes
 * the result for the inner store. read takes that Base64 text back and decrypts it with the
 * private key. Any failure (no inner model, no key, cipher error) ends in null, so read returns
 * null and save writes nothing.
 */
package com.ixdario.asm.gesture.model;

import android.content.Context;
import android.security.KeyPairGeneratorSpec;
import android.text.TextUtils;
import android.util.Base64;

import java.math.BigInteger;
import java.security.Key;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

public class GestureCipherModel implements IGestureDataModel {

    /**
     * Both halves of the key pair are looked up and generated under this single alias.
     */
    private static final String KEY_ALIAS_NAME = "gmrz_gesture_safety";

    private IGestureDataModel mGestureDataModel;

    public GestureCipherModel(IGestureDataModel mGestureDataModel) {
        this.mGestureDataModel = mGestureDataModel;
    }

    @Override
    public String read(Context context, String key) {
        if (mGestureDataModel == null)
            return null;
        String data = mGestureDataModel.read(context, key);
        // Empty or absent stored text is reported as null without touching the keystore.
        if (TextUtils.isEmpty(data))
            return null;
        return decrypt(context, data);
    }

    @Override
    public void save(Context context, String key, String data) {
        if (mGestureDataModel == null)
            return;
        data = encrypt(context, data);
        // A null result from encrypt means no key or a cipher error; skipping the write leaves any
        // earlier stored value in place.
        if (TextUtils.isEmpty(data))
            return;
        mGestureDataModel.save(context, key, data);
    }

    private String encrypt(Context context, String clearText) {
        Key key = getPublicKey(context);
        if (key == null)
            return null;
        String result = null;
        try {
            Cipher RSACipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            RSACipher.init(Cipher.ENCRYPT_MODE, key);
            // getBytes here and new String in decrypt both use the platform default charset, so a
            // round trip relies on it staying the same. Under PKCS#1 padding, a plaintext too long
            // for the key makes doFinal throw, and encrypt returns null.
            byte[] encrypted = RSACipher.doFinal(clearText.getBytes());
            result = Base64.encodeToString(encrypted, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private String decrypt(Context context, String data) {
        Key key = getPrivateKey(context);
        if (key == null)
            return null;
        String result = null;
        try {
            Cipher RSACipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            RSACipher.init(Cipher.DECRYPT_MODE, key);
            byte[] byteArray = Base64.decode(data, Base64.DEFAULT);
            byte[] decrypted = RSACipher.doFinal(byteArray);
            result = new String(decrypted);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private Key getPublicKey(Context context) {
        Key key = null;
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // The Android keystore must be loaded, with a null parameter, before any entry can be
            // read.
            keyStore.load(null);
            // 获取到的证书中包含了公钥的信息
            Certificate cert = keyStore.getCertificate(KEY_ALIAS_NAME);
            // 如果当前没有密钥对，则新建一对密钥。
            if (cert == null) {
                generateKeyPair(context);
                // 重新获取一下证书
                cert = keyStore.getCertificate(KEY_ALIAS_NAME);
            }
            // cert can still be null if generation left no entry; the key is then null and save
            // skips the write.
            if (cert != null)
                key = cert.getPublicKey();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return key;
    }

    private Key getPrivateKey(Context context) {
        Key key = null;
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            // 获取私钥
            key = keyStore.getKey(KEY_ALIAS_NAME, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return key;
    }

    private void generateKeyPair(Context context) throws Exception {
        Calendar start = new GregorianCalendar();
        Calendar end = new GregorianCalendar();
        end.add(Calendar.YEAR, 100);
        String subject = String.format("CN=%s, OU=%s", "gmrz_gesture", context.getPackageName());
        KeyPairGenerator kpGenerator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
        AlgorithmParameterSpec spec = new KeyPairGeneratorSpec.Builder(context)
                .setAlias(KEY_ALIAS_NAME)
                .setSubject(new X500Principal(subject))
                .setSerialNumber(BigInteger.ONE)
                .setStartDate(start.getTime())
                .setEndDate(end.getTime())
                .build();
        kpGenerator.initialize(spec);
        // The keystore keeps the new pair under the alias, so the returned KeyPair is not needed;
        // callers fetch the keys again by alias.
        kpGenerator.generateKeyPair();
    }
}
