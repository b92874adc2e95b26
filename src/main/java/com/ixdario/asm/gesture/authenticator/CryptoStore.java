package com.ixdario.asm.gesture.authenticator;

import android.annotation.TargetApi;
import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import com.ixdario.android.client.utils.Logger;
import com.ixdario.fido.client.core.pl3;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.UnrecoverableEntryException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.util.Arrays;
import java.util.Calendar;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

public class CryptoStore
{
    private static final String TAG = "CryptoStore";

    private static final String PROVIDER_NAME_ANDROID_KEYSTORE = "AndroidKeyStore";

    private static final String KEYSTORE_NAME_ANDROID = "AndroidKeyStore";

    private static final String CIPHER_ALG = "AESPKCS7Padding";

    private static final String CIPHER_TRANSFORMATION_RSA = "RSA/ECB/PKCS1Padding";

    private static final String CRYPTO_KEY_ALIAS = "CalKsCryptoKey";

    @TargetApi (23)
    private static final int KEY_PURPOSE_RSA = KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT;

    public static final short EC_KEY_SIZE = 32;

	/**
	 * Checks whether an RSA key pair can be generated in the keystore on this device.
	 * The test key is removed again afterwards.
	 *
	 * @return boolean true if RSA key pair generation is successful
	 */
	public static boolean checkGenerateKeyPairRsa()
	{
		final String alias = UUID.randomUUID().toString();

		boolean result = generateKeyPairRSA(alias);
		if (result)
		{
			try
			{
				removeKey(alias);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		return result;
	}

	public static boolean generateKeyPairRSA(String alias)
	{
		Logger.d(TAG, "gesture authenticator: generate RSA keypair 2048 length - SM2 protection key");

		try
		{
			final KeyPairGenerator keyGen = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, PROVIDER_NAME_ANDROID_KEYSTORE);
			KeyGenParameterSpec keyGenParameterSpec = new KeyGenParameterSpec.Builder(alias, KEY_PURPOSE_RSA)
					.setDigests(KeyProperties.DIGEST_SHA256)
					.setBlockModes(KeyProperties.BLOCK_MODE_ECB)
					.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
					.setKeySize(2048)
					.build();

			keyGen.initialize(keyGenParameterSpec);
			keyGen.generateKeyPair();
			Logger.d(TAG, "gesture authenticator: RSA Keypair generation successfully");
			return true;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			return false;
		}
	}

    /**
     * Generates a public-private key pair in the Keystore. This is then used by the Signature
     * object to sign data over ECDSA.
     *
     * @return boolean true if the Key Pair is generated successfully
     */
    public static boolean generateKsEcdsaKeyPair(final String alias, final Context context)
    {
        Logger.d(TAG, "ECDSA Key generation Begin");

        final Calendar startDate = Calendar.getInstance();
        final Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.YEAR, 20);

        try
        {
            final KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC,
                PROVIDER_NAME_ANDROID_KEYSTORE);
            final KeyGenParameterSpec parameterSpec =
                new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_SIGN).setDigests(KeyProperties.DIGEST_SHA256)
                    .setAlgorithmParameterSpec(new ECGenParameterSpec("prime256v1"))
                    .setCertificateSubject(new X500Principal(String.format("CN=%s, OU=%s", alias, context.getPackageName())))
                    .setCertificateSerialNumber(BigInteger.ONE)
                    .setCertificateNotBefore(startDate.getTime())
                    .setCertificateNotAfter(endDate.getTime()).build();

            keyPairGenerator.initialize(parameterSpec);
            keyPairGenerator.generateKeyPair();
            Logger.d(TAG, "Algorithm used to generate: " + keyPairGenerator.getAlgorithm());

            Logger.d(TAG, "ECDSA Key generation complete");
            return true;
        }
        catch (final Exception e)
        {
          	e.printStackTrace();
        	Logger.e(TAG, "ECDSA Key generation failed , reason:" + e.getMessage());
            return false;
        }
    }

	/**
	 * Retrieves the public key from the keystore and returns it as a 68 byte buffer:
	 * little-endian length (32) followed by x [32], then little-endian length (32) followed by y [32].
	 * <br/><br/>
	 *
	 * @param alias String
	 *            the alias of the key in the keystore
	 *
	 * @return byte[] ECC Public Key
	 *
	 * @throws Exception if the key is missing or a coordinate is too long
	 */
	public static byte[] getFpsKsEcdsaPublicKey(final String alias) throws Exception
	{
		byte[] key;
		KeyStore keyStore = KeyStore.getInstance(KEYSTORE_NAME_ANDROID);
		keyStore.load(null);

		Certificate cert = keyStore.getCertificate(alias);
		if (cert == null || cert.getPublicKey() == null)
		{
			throw new Exception("Unable to get certificate and public key by name " + alias);
		}

		ECPublicKey ecPublicKey = (ECPublicKey) cert.getPublicKey();
		byte[] clefX = ecPublicKey.getW().getAffineX().toByteArray();
		byte[] clefY = ecPublicKey.getW().getAffineY().toByteArray();

		ByteBuffer bb = ByteBuffer.allocate(EC_KEY_SIZE * 2 + 4);
		bb.order(ByteOrder.LITTLE_ENDIAN);

		if (clefX.length > (EC_KEY_SIZE + 1))
		{
			Logger.e(TAG, "Export EC public key failed: Incorrect length of x");
			throw new Exception("Export EC public key failed: Incorrect length of x");
		}
		if (clefY.length > (EC_KEY_SIZE + 1))
		{
			Logger.e(TAG, "Export EC public key failed: Incorrect length of y");
			throw new Exception("Export EC public key failed: Incorrect length of y");
		}

		bb.putShort(EC_KEY_SIZE);
		clefX = getRawData(clefX);
		bb.put(clefX);

		bb.putShort(EC_KEY_SIZE);
		clefY = getRawData(clefY);
		bb.put(clefY);

		key = bb.array();

		return key;
	}

	/**
	 * normalize the data for 32 bytes
	 *
	 * @param input byte
	 *
	 * @return byte[]
	 */
	public static byte[] getRawData(final byte[] input)
	{
		byte[] keyBuffer = new byte[EC_KEY_SIZE];
		Arrays.fill(keyBuffer, (byte) 0);

		if (input.length > EC_KEY_SIZE)
		{
			System.arraycopy(input, 1, keyBuffer, 0, EC_KEY_SIZE);
		}
		else
		{
			System.arraycopy(input, 0, keyBuffer, EC_KEY_SIZE - input.length, input.length);
		}

		return keyBuffer;
	}

	public static Cipher initCipherRSA(Context context, final String alias, final int opmode) throws Exception
	{
		Logger.d(TAG, "init RSA cipher. encrypt or decrypt data with it");
		PublicKey publicKey;
		Cipher cipher = null;
		KeyStore keyStore = KeyStore.getInstance(KEYSTORE_NAME_ANDROID);
		if (keyStore != null)
		{
			keyStore.load(null);
		}
		if (keyStore == null)
		{
			throw new IllegalAccessException("keystore instance is null");
		}
		cipher = Cipher.getInstance(CIPHER_TRANSFORMATION_RSA);
		if (Cipher.ENCRYPT_MODE == opmode)
		{
			Logger.d(TAG, "cipher in RSA encrypt mode");
			publicKey = keyStore.getCertificate(alias).getPublicKey();
			if (publicKey == null)
			{
				Logger.e(TAG, "Failed to get pub key for uuid " + alias);
				return null;
			}

			cipher.init(opmode, publicKey);
		}
		else if (Cipher.DECRYPT_MODE == opmode)
		{
			Logger.d(TAG, "cipher in RSA decrypt mode");
			final KeyStore.Entry entry = keyStore.getEntry(alias, null);
			if (entry == null)
			{
				Logger.e(TAG, "Failed to get key entry for uuid " + alias);
				return null;
			}

			final PrivateKey privateKey = ((KeyStore.PrivateKeyEntry) entry).getPrivateKey();
			cipher.init(opmode, privateKey);
		}

		Logger.d(TAG, "cipher init successfully");
		return cipher;
	}

    public static Signature initKsEcdsaSignature(final String keyAlias)
    {
        Signature signature = null;
        try
        {
            final KeyStore keyStore = KeyStore.getInstance(PROVIDER_NAME_ANDROID_KEYSTORE);
            keyStore.load(null);

            final Key key = keyStore.getKey(keyAlias, null);
            if (key == null)
            {
                Logger.e(TAG, "Failed to get key entry for uuid " + keyAlias);
                return null;
            }
            signature = Signature.getInstance("SHA256withECDSA");
            signature.initSign((PrivateKey) key);

        }
        catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | UnrecoverableEntryException | IOException
            | InvalidKeyException e)
        {
            Logger.e(TAG, "init ECDSA Signature failed , reason:" + e.getMessage());
        }
        return signature;
    }

	/**
	 * Converts a DER encoded ECDSA signature into a 64 byte buffer
	 * < r [32] > < s [32] >
	 * <br/><br/>
	 *
	 * @param signature
	 *            A byte array value containing the DER encoded signature.
	 * @return byte[] Containing signature information in specific format
	 * @throws Exception
	 *             if the length of r or s is invalid
	 */
	public static byte[] packageKsEcdsaSignedData(byte[] signature) throws Exception
	{
        Logger.i(TAG, "packageKsEcdsaSignedData");
		byte[] r;
		byte[] s;

		// r: start at index 4. 1st byte is 0x30. 2nd byte is total length
		// 3rd byte is 0x02. 4th byte is length of r. 
		int startoffsetofr = 4;
		if (signature[3] > EC_KEY_SIZE + 1)
		{
			throw new Exception("Invalid ECDSA signature: incorrect length of r");
		}

		r = Arrays.copyOfRange(signature, startoffsetofr, startoffsetofr + signature[3]);
		r = getRawData(r);

		// s: starting after 'r'. Next byte is 0x02. After is length of s. 
		int startoffsetofs = startoffsetofr + signature[startoffsetofr - 1] + 1 + 1;
		if (signature[startoffsetofs - 1] > EC_KEY_SIZE + 1)
		{
			throw new Exception("Invalid ECDSA signature: incorrect length of s");
		}

		s = Arrays.copyOfRange(signature, startoffsetofs, startoffsetofs + signature[startoffsetofs - 1]);
		s = getRawData(s);

		signature = new byte[r.length + s.length];

		System.arraycopy(r, 0, signature, 0, r.length);
		System.arraycopy(s, 0, signature, r.length, s.length);


        Logger.d(TAG, "Data Signing complete , len = " + signature.length +"   Signature: " + pl3.e(signature));
		return signature;
	}

	/**
	 * Removes the key entry from Keystore
     *
	 * @param alias
	 *            contains the String value of the alias
	 * @throws Exception
	 *             if the keystore cannot be loaded or the entry cannot be deleted
	 */
	public static void removeKey(final String alias) throws Exception
	{
        Logger.i(TAG, "removeKey");
		KeyStore keyStore = KeyStore.getInstance(KEYSTORE_NAME_ANDROID);
		if (keyStore != null)
		{
			keyStore.load(null);
		}
		if (keyStore == null)
		{
			throw new IllegalAccessException("keystore instance is null");
		}
		keyStore.deleteEntry(alias);

        Logger.i(TAG, "Successfully removed the key from KeyStore");
	}
	
}
