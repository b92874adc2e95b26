/*
 * Implements the gesture authenticator kernel for the GM AAID. Commands are passed to the native
 * layer through AuthKernel unchanged. Key operations use RSA keys in the Android KeyStore, created
 * and opened through CryptoStore. generateKeyPair stores a key under a random alias and sets a
 * static registration flag. While that flag is set, encryptDecryptData encrypts; otherwise it
 * decrypts. postProcess clears the flag. On failure, methods set the inherited statusCode and
 * return null instead of throwing.
 */
package com.ixdario.asm.gesture.authenticator.gm;

import android.app.Activity;
import android.content.Context;
import android.security.keystore.KeyPermanentlyInvalidatedException;

import com.android.AKException;
import com.android.client.asm.sdk.IMatcher;
import com.ixdario.android.client.utils.Charsets;
import com.ixdario.android.client.utils.Logger;
import com.ixdario.asm.gesture.authenticator.CryptoStore;
import com.ixdario.authenticationso.AuthKernel;
import com.ixdario.authenticationso.authenticator.KSAuthenticatorKernel;
import com.ixdario.authenticationso.utils.UtilByte;
import com.utils.AAID;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.Key;
import java.security.KeyStore;
import java.util.UUID;
import java.util.Vector;

import javax.crypto.Cipher;

/**
 * Gesture authenticator kernel for the GM AAID, using SM3 as the digest method.
 */
public class GestureAuthenticatorKernel extends KSAuthenticatorKernel {

    private static final String TAG = "GM-KA-Kernel";
    private static Activity sCallerActivity = null;
    /**
     * Static, so all kernel instances share it. It is set true by generateKeyPair and set false
     * when key generation fails and in postProcess. It picks encrypt or decrypt mode in
     * fpEncryptDecryptData, so each registration must be followed by postProcess before later
     * operations decrypt.
     */
    private static boolean sIsRegisterOperation = false;

    /**
     * Constructor
     *
     * @param context   context information
     * @param matcher   matcher parameter
     * @throws AKException
     */
    public GestureAuthenticatorKernel(Context context, IMatcher matcher) throws AKException {
        super(context, matcher);
        // Chooses the SM3 digest in the superclass as soon as the kernel is built, before any
        // command is processed.
        setAKDigestMethodSM3();
    }

    /**
     *  Gm authenticator initialization
     *
     * @param isSelectCommand
     * @return
     */
    @Override
    public String performInitJni(boolean isSelectCommand) {
        // Passes this kernel and the GESTURE_GM AAID to the native layer, which ties native
        // processing to this AAID.
        return AuthKernel
                .initJni(mContext, isSelectCommand, this, AAID.GESTURE_GM);
    }

    /**
     *  Send the command to jni for processing
     *
     * @param command
     * @return
     */
    @Override
    public byte[] performProcessJni(byte[] command) {
        // Debug text for the outgoing command; it is built but not logged
        new StringBuilder().append("send to Huhu => ").append(
                UtilByte.byte2hex(command));
        // The native response is returned unchanged; the two StringBuilders around this call have
        // no effect on it.
        byte[] apdu = AuthKernel.processJni(command);
        // Debug text for the response; it is built but not logged
        new StringBuilder().append("received from Huhu <= ").append(
                UtilByte.byte2hex(apdu));
        return apdu;
    }

    /**
     *  Encryption and decryption method
     *
     * @param keyHandle
     * @param dataToEncryptDecrypt
     * @return encrypt or decrypt data
     */
    @Override
    public byte[] encryptDecryptData(byte[] keyHandle, byte[] dataToEncryptDecrypt) {
        // The key handle is the UTF-8 alias produced by generateKeypairUsingFpKeyStore, not raw
        // key material.
        String keyName = new String(keyHandle, Charsets.utf8Charset);
        Logger.d(TAG, String.format("key alias name: %s", keyName));
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            if (keyStore == null) {
                throw new IllegalAccessException("keystore instance is null");
            }

            // A KeyStore must be loaded before getKey; AndroidKeyStore takes no load parameters,
            // hence null.
            keyStore.load(null);
            // An unknown alias gives null here, which the next check turns into an exception that
            // the generic catch maps to statusCode 1.
            Key key = keyStore.getKey(keyName, null);

            // Make sure the key exists
            if (key == null) {
                throw new Exception("Unable to get the signing key by name "+ keyName);
            }
            Logger.i(TAG, "Begin encrypt or decrypt command");

            // fpEncryptDecryptData writes its cipher output at index 0 of this vector.
            Vector<byte[]> output = new Vector<>(1);
            IMatcher.RESULT result = fpEncryptDecryptData(keyHandle, dataToEncryptDecrypt, output);

            Logger.d(TAG, "data encrypt or decrypt result:" + result);
            switch (result) {
                case SUCCESS:
                    Logger.d(TAG, "signData success");
                    byte[] signature = output.get(0);
                    Logger.i(TAG, "encrypt and decrypt command completed");

                    // int16 length of the data, followed by the data
                    ByteBuffer bufOutput = ByteBuffer.allocate(2 + signature.length);
                    bufOutput.order(ByteOrder.LITTLE_ENDIAN);
                    bufOutput.putShort((short) signature.length);
                    bufOutput.put(signature);
                    return bufOutput.array();
                case CANCEL:
                    // Cancel maps to status 13 and change-authenticator to 11. Any other result,
                    // such as MISMATCH from a failed cipher init, falls to the default and gives
                    // status 1 and null.
                    statusCode = 13;
                    Logger.d(TAG, "signData cancel");
                    return null;
                case CHANGE_AUTHENTICATOR:
                    statusCode = 11;
                    Logger.d(TAG, "signData change authenticator");
                    return null;
                default:
                    statusCode = 1;
                    break;
            }
        } catch (KeyPermanentlyInvalidatedException e) {
            e.printStackTrace();
            Logger.e(TAG, "KeyStore key invalidated.");
            // Status code: key invalidated
            statusCode = 9;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(TAG, "encrypt or decrypt failed");
            statusCode = 1;
        }

        return null;
    }

    /**
     *  Generate a key pair
     *
     * @return length-prefixed key handle
     */
    @Override
    public byte[] generateKeyPair() {
        try {
            Logger.i(TAG, "Begin Key generation");
            // Set before the key is created so the next encryptDecryptData call runs in encrypt
            // mode.
            sIsRegisterOperation = true;
            byte publicKey[] = generateKeypairUsingFpKeyStore();
            ByteBuffer bufOutput = ByteBuffer.allocate( 2 + 1 + publicKey.length);
            bufOutput.order(ByteOrder.LITTLE_ENDIAN);
            // Layout: a little-endian int16 equal to the alias length plus one, then the alias.
            // The extra byte reserved in the allocation is left zero. Example: a 36-character UUID
            // alias gives a prefix of 37 and a 39-byte result.
            bufOutput.putShort((short) (1 + publicKey.length));
            bufOutput.put(publicKey);
            Logger.i(TAG, "End Key generation");
            return bufOutput.array();
        } catch (Exception e) {
            // Generic exception
            Logger.e(TAG, "KeyGeneration failed.", e);
            e.printStackTrace();
            // Cleared on failure so the failed registration does not leave later calls in encrypt
            // mode.
            sIsRegisterOperation = false;
        }
        statusCode = 1;

        return null;
    }

    @Override
    public byte[] exportPublicKey(byte[] keyHandle) {
        return new byte[0];
    }

    @Override
    public byte[] signData(byte[] keyHandle, byte[] data) {
        return new byte[0];
    }

    @Override
    public void setCallerActivity(Activity callerActivity) {
        // Stored in a static field, so the last activity set is shared by all kernel instances.
        sCallerActivity = callerActivity;
    }

    @Override
    public boolean postProcess() {
        Logger.d(TAG, "postProcess");
        super.postProcess();
        // Cleared after the superclass post-processing, so operations after this one decrypt.
        sIsRegisterOperation = false;
        return true;
    }

    @Override
    public void removeKey(byte[] keyHandle) {
        try {
            Logger.i(TAG, "Begin remove key.");
            String keyName = new String(keyHandle, Charsets.utf8Charset);
            // Deletes the KeyStore entry named by the handle; failures are logged and reported as
            // status 1, not rethrown.
            CryptoStore.removeKey(keyName);
        } catch (Exception e) {
            Logger.e(TAG, "removeKey failed.", e);
            e.printStackTrace();
            statusCode = 1;
        }
    }


    /**
     * Generates an RSA key pair under a random alias
     *
     * @return the key alias
     */
    private byte[] generateKeypairUsingFpKeyStore() throws Exception {
        // A random UUID string, 36 characters, so each registration gets its own alias.
        String keyName = UUID.randomUUID().toString();

        CryptoStore.generateKeyPairRSA(keyName);
        return keyName.getBytes(Charsets.utf8Charset);
    }

    /**
     *  Encrypts during registration, decrypts otherwise
     *
     * @param keyHandle
     * @param rawData
     * @param output
     * @exception Exception
     */
    private IMatcher.RESULT fpEncryptDecryptData(byte[] keyHandle, byte[] rawData, Vector<byte[]> output)
            throws Exception {
        String keyName = new String(keyHandle, Charsets.utf8Charset);
        Logger.d(TAG, String.format("key alias name: %s", keyName));
        final int mode = sIsRegisterOperation ?
                Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE;
        // The cipher is opened on the alias in the mode chosen from the shared registration flag.
        Cipher mCipher = CryptoStore.initCipherRSA(mContext, keyName,mode);
        if (mCipher == null) {
            Logger.e(TAG, "cipher RSA init failed");
            // A null cipher is reported as MISMATCH, which encryptDecryptData turns into status 1.
            return IMatcher.RESULT.MISMATCH;
        }

        Logger.d(TAG, "cipher RSA init successfully");
        byte[] signature = mCipher.doFinal(rawData);
        output.add(0, signature);

        Logger.d(TAG, "fpEncryptDecryptData complete");
        return IMatcher.RESULT.SUCCESS;
    }
}
