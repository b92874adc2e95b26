package com.ixdario.asm.gesture.authenticator.ecc;

import android.content.Context;

import com.android.AKException;
import com.android.client.asm.sdk.IMatcher;
import com.ixdario.android.client.utils.Charsets;
import com.ixdario.android.client.utils.Logger;
import com.ixdario.asm.gesture.authenticator.CryptoStore;
import com.ixdario.authenticationso.AuthKernel;
import com.ixdario.authenticationso.authenticator.KSAuthenticatorKernel;
import com.utils.AAID;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.UUID;
import java.util.Vector;

/**
 * Gesture authenticator kernel that keeps its ECDSA keys in the Android keystore.<br/>
 */
public class GestureAuthenticatorKernel extends KSAuthenticatorKernel
{
    /**
     * Tag used on log messages.
     */
    private static final String TAG = "ECC-KA-Kernel";

    /**
     * This sets all the required properties for Authenticator kernel
     *
     * @param context context
     * @param matcher object
     *
     * @throws AKException if the kernel cannot be set up
     */
    public GestureAuthenticatorKernel(Context context, IMatcher matcher) throws AKException
    {
        super(context, matcher);
    }

    /**
     * Not supported by this authenticator.
     *
     * @return An empty byte array.
     */
    @Override
    public byte[] encryptDecryptData(final byte[] keyId, final byte[] data)
    {
        return new byte[0];
    }

    /**
     * This Invokes the native library for Initializing the authenticator
     *
     * @param isStscRegisterOK flag passed to the native initialization
     *
     * @return message from native
     */
    @Override
    public String performInitJni(boolean isStscRegisterOK)
    {
        return AuthKernel.initJni(mContext, isStscRegisterOK, this, AAID.GESTURE_ECC);
    }

    /**
     * Passes the request buffer to the native kernel and returns its response.
     *
     * @param uaBuffer buffer data
     *
     * @return response returned from the native kernel
     */
    @Override
    public byte[] performProcessJni(final byte[] uaBuffer)
    {
        return AuthKernel.processJni(uaBuffer);
    }

    /**
     * Prepares the returning buffer for sending export public key data
     *
     * @param keyId buffer data
     *
     * @return exportpublickey
     */
    @Override
    public byte[] exportPublicKey(final byte[] keyId)
    {
        Logger.i(TAG, "export public key start");
        byte[] exportPublicKey = null;
        try
        {
            exportPublicKey = CryptoStore.getFpsKsEcdsaPublicKey(new String(keyId, Charsets.utf8Charset));
            Logger.i(TAG, "export public key success");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Logger.e(TAG, "export public failed");
            statusCode = 1;
        }
        return exportPublicKey;
    }

    /**
     * Implements generatekeyPair command
     *
     * <br/>
     * Operation:<br/>
     * <ul>
     * <li>Create new and unique key</li>
     * </ul>
     *
     * <br/>
     * Command Input:<br/>
     * null<br/>
     *
     * <br/>
     * Command Output:<br/>
     * The KeyHandle (this identifier is a unique, random identifier for the generated key)<br/>
     *
     * @return Byte array including generated key pair
     */
    @Override
    public byte[] generateKeyPair()
    {
        try
        {
            Logger.i(TAG, "Begin Key generation");
            final byte[] keyId = generateKeypairUsingFpKeyStore();

            final ByteBuffer bb = ByteBuffer.allocate(1 + 2 + keyId.length);
            bb.order(ByteOrder.LITTLE_ENDIAN);
            bb.putShort((short) (1 + keyId.length));
            bb.put(keyId);

            Logger.i(TAG, "End Key generation");
            return bb.array();
        }
        catch (Exception e)
        {
        	e.printStackTrace();
            Logger.e(TAG, "KeyGeneration failed.", e);
            statusCode = 1;
        }
        return null;
    }

    /**
     * Generates a public-private key pair in the Keystore. This is then used by the {@link Signature} object to sign data over ECC
     * algorithm.
     * 
     * @return the UTF-8 bytes of the new key alias
     */
    private byte[] generateKeypairUsingFpKeyStore() throws Exception
    {
        Logger.d(TAG, "Creating Protected Key");
        final String keyAlias = UUID.randomUUID().toString();

        if (!CryptoStore.generateKsEcdsaKeyPair(keyAlias, mContext))
        {
        	throw new Exception("FpCryptoStoreUtils.generateKsEcdsaKeyPair failed");
        }

        return keyAlias.getBytes(Charsets.utf8Charset);
    }

    /**
     * Remove a key slot in Keystore and the key held in it.<br/>
     */
    @Override
    public void removeKey(final byte[] keyId)
    {
        try
        {
            Logger.i(TAG, "Begin remove key.");
            CryptoStore.removeKey(new String(keyId, Charsets.utf8Charset));
        }
        catch (Exception e)
        {
        	e.printStackTrace();
            Logger.e(TAG, "removeKey failed.", e);
            statusCode = 1;
        }
    }

    /**
     * Implements Sign command
     *
     * <br/>
     * Operation:<br/>
     * <ul>
     * <li>Sign the dataToSign parameter with the provided KeyHandle</li>
     * </ul>
     *
     * <br/>
     * Command Input:<br/>
     * - KeyHandle (this identifier is a unique, random ID of the key that shall be used for signing)<br/>
     * - The data to sign<br/>
     *
     * <br/>
     * Command Output:<br/>
     * The length-prefixed signature, or null on failure<br/>
     *
     * @param keyId    Id of key to sign - Identify key from a keystore
     * @param dataToSign byte[] to sign
     *
     * @return byte[] Signed data
     */
    @Override
    public byte[] signData(final byte[] keyId, final byte[] dataToSign)
    {
        byte[] signature = null;

        try
        {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);

            final String keyAlias = new String(keyId, Charsets.utf8Charset);
            final Key key = keyStore.getKey(keyAlias, null);
            if (key == null)
            {
                throw new Exception("Unable to get the signing key by name " + keyAlias);
            }
            Signature signer = Signature.getInstance("SHA256withECDSA");
            signer.initSign((PrivateKey) key);

            Logger.i(TAG, "Begin Sign command");
            final Vector<byte[]> vSignature = new Vector<>(1);
            final IMatcher.RESULT result = fpSignData(keyId, dataToSign, vSignature);
            Logger.d(TAG, "signData result:" + result);
            switch (result)
            {
                case SUCCESS:
                    Logger.d(TAG, "signData success");
                    signature = (byte[]) vSignature.get(0);

                    Logger.i(TAG, "Sign Command completed");
                    final ByteBuffer bb = ByteBuffer.allocate(2 + signature.length);
                    bb.order(ByteOrder.LITTLE_ENDIAN);
                    bb.putShort((short) signature.length);
                    bb.put(signature);
                    return bb.array();
                case CANCEL:
                    Logger.d(TAG, "signData cancel");
                    statusCode = 13;
                    break;
                case CHANGE_AUTHENTICATOR:
                    Logger.d(TAG, "signData change authenticator");
                    statusCode = 11;
                    break;
                default:
                	statusCode = 1;
                	break;
            }
        }
        catch (KeyStoreException e)
        {
            e.printStackTrace();
            Logger.e(TAG, "KeyStore exception e:" + e.getMessage());
            statusCode = 9;
        }
        catch (final Exception e)
        {
        	e.printStackTrace();
            Logger.e(TAG, "Signing has failed");
            statusCode = 1;
        }
        return null;
    }

    /**
     * Signs the data with the keystore key and stores the packaged signature at index 0 of the vector.
     */
    private IMatcher.RESULT fpSignData(final byte[] keyId, final byte[] dataToSign, final Vector<byte[]> vSignature) throws Exception
    {
        IMatcher.RESULT retCode;

        Logger.d(TAG, "fpSignData start");

        final Signature signature =
            CryptoStore.initKsEcdsaSignature(new String(keyId, Charsets.utf8Charset));
        if (signature == null)
        {
            throw new IllegalArgumentException("init ECDSA signature failed");
        }

        final byte[] data = signDataUsingAuthenticatedCrypto(dataToSign, signature);

        Logger.d(TAG, "fpSignData complete");
        vSignature.add(0, data);
        retCode = IMatcher.RESULT.SUCCESS;

        return retCode;
    }

    /**
     * Triggers the signing of the data using the authenticated crypto
     */
    private byte[] signDataUsingAuthenticatedCrypto(final byte[] dataToSign, Signature signature) throws Exception
    {
        Logger.d(TAG, "signDataUsingAuthenticatedCrypto");

        signature.update(dataToSign);
        final byte[] signedData = CryptoStore.packageKsEcdsaSignedData(signature.sign());

        Logger.d(TAG, "signDataUsingAuthenticatedCrypto complete");
        return signedData;
    }

    /**
     * Runs the base post-processing.
     *
     * @return boolean always true
     */
    @Override
    public boolean postProcess()
    {
        super.postProcess();
        return true;
    }

}
