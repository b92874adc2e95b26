/*
 * Implements a fingerprint-gated ECDSA authenticator kernel on top of the Android KeyStore.
 * generateKeyPair creates a key whose alias is a random UUID and returns that alias as the key
 * handle. signData checks that the key exists, then runs the matcher (register during
 * registration, authenticate otherwise) so that a fingerprint match authorizes the Signature used
 * for signing. Static fields carry state between calls: the registration flag, the extension list,
 * the final challenge and the caller activity. extInit should run before generateKeyPair so the
 * challenge reaches key generation, and postProcess resets the registration flag, extensions and
 * challenge; failures set statusCode and return null.
 */
package com.ixdario.asm.fp.authenticator.kernel.ecc;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.security.keystore.KeyPermanentlyInvalidatedException;

import com.android.AKException;
import com.android.client.asm.sdk.IAuthenticatorKernel;
import com.android.client.asm.sdk.IMatcher;
import com.android.uaf.asmcore.AKProcessor;
import com.ixdario.android.client.asm.api.uaf.json.Extension;
import com.ixdario.android.client.utils.Charsets;
import com.ixdario.android.client.utils.Logger;
import com.ixdario.asm.fp.authenticator.CryptoStore;
import com.ixdario.asm.fp.authenticator.matcherparams.KSMatcherInParams;
import com.ixdario.asm.fp.authenticator.matcherparams.KSMatcherOutParams;
import com.ixdario.asm.fp.authui.FingerprintOperation;
import com.ixdario.authenticationso.AuthKernel;
import com.ixdario.authenticationso.authenticator.KSAuthenticatorKernel;
import com.utils.AAID;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.Key;
import java.security.KeyStore;
import java.security.Signature;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.Vector;

public class FpSoftwareAttestationAuthenticatorKernel extends KSAuthenticatorKernel implements IAuthenticatorKernel.IExtAuthenticatorKernel {

    private static final String TAG = "ECC-SKA-Kernel";
    /**
     * Static, so shared by every instance; generateKeyPair sets it and postProcess clears it, and
     * while it is true fpSignData calls the matcher's register instead of authenticate.
     */
    private static boolean mIsRegistrationOp = false;
    /**
     * Static list filled by exportKeyAttestationExtension and handed out by extExtract; only
     * postProcess empties it, so attestations from earlier registrations stay in it until then.
     */
    private static final List<Extension> extensions = new ArrayList<Extension>();
    /**
     * Null until extInit copies it from the request; on API N and later it is passed into key
     * generation.
     */
    private static byte[] finalChallenge = null;
    /**
     * Passed to every matcher call; stays null until setCallerActivity is called.
     */
    private static Activity sCallerActivity;

    /**
     * Export the Key attestation to be added as an extension.
     *
     * @param keyName - key Name whose attestation to be exported.
     */
    private void exportKeyAttestationExtension(String keyName) {
        Logger.d(TAG, "exportKeyAttestationExtension");
        String keyAttestationBase64 = CryptoStore.exportKeyAttestation(mContext, keyName);
        Extension keyAttestationExt = new Extension();
        keyAttestationExt.data = keyAttestationBase64;
        keyAttestationExt.id = "fido.uaf.android.key_attestation";
        // With fail_if_unknown false, a receiver that does not recognize this extension id may
        // ignore it rather than reject the message.
        keyAttestationExt.fail_if_unknown = false;
        extensions.add(keyAttestationExt);

    }

    /**
     * Authenticate data using Authenticated crypto object received from Finger print UI.
     *
     * @param digest data to Authenticate.
     * @param signatureObject authenticated signature object.
     * @return Signed data.
     * @throws Exception signing failure.
     */
    private byte[] signDataUsingAuthenticatedCrypto(byte[] digest, Signature signatureObject) throws
            Exception {
        Logger.d(TAG, "signDataUsingAuthenticatedCrypto");

		// The Signature must already be initialized and authorized by the fingerprint match; the
		// raw result of sign() goes through CryptoStore.packageSignedDataECDSA before it is
		// returned.
		signatureObject.update(digest);
        byte[] signedData = signatureObject.sign();
        byte[] wrappedKey = CryptoStore.packageSignedDataECDSA(signedData);
        Logger.d(TAG, "signDataUsingAuthenticatedCrypto complete");
        return wrappedKey;
    }

    public FpSoftwareAttestationAuthenticatorKernel(Context ctx, IMatcher matcher) throws AKException {
		super(ctx, matcher);
	}

	@Override
	public String performInitJni(boolean isProd) {
		// Hands this kernel to the native layer under the FINGER_SKA_ECC AAID, so native
		// processing can call back into it.
		return AuthKernel.initJni(mContext, isProd, this, AAID.FINGER_SKA_ECC);
	}

	@Override
	public byte[] performProcessJni(byte[] input) {
		return AuthKernel.processJni(input);
	}

	@Override
	public byte[] encryptDecryptData(byte[] data, byte[] key) {
		return new byte[0];
	}

	@Override
	public List<Extension> extExtract(AKProcessor.AKResponseParams akResponseParams) {
		Logger.d(TAG, "extExtract");
		// Returns the shared list itself, so a later postProcess empties what the caller received.
		return extensions;
	}

	@Override
	public void extInit(AKProcessor.AKRequestParams akRequestParams) {
		Logger.d(TAG, "extInit");
		finalChallenge = akRequestParams.finalChallenge;
	}

	/**
	 * Sign data by calling Matcher.
	 *
	 * @param keyID     derived keyID.
	 * @param toBeSigned tobeSigned data
	 * @param resultSignedData signed data
	 * @return Matchresult.
	 * @throws Exception if finger print sign data fails.
	 */
	public IMatcher.RESULT fpSignData(byte[] keyID,
							 byte[] toBeSigned, Vector<byte[]> resultSignedData) throws Exception  {

        IMatcher.RESULT result = null;
        // keyID holds the UTF-8 key alias; the Signature is initialized for that alias before the
        // match so the fingerprint prompt can authorize this exact object.
        String tmpStr = new String(keyID, Charsets.utf8Charset);
        Signature signatureObject = CryptoStore.initSignatureECDSA(mContext, tmpStr);

        //build params
        KSMatcherInParams inParams = new KSMatcherInParams()
                .setCustomUI(mMatcherInParams.getCustomUI())
                .setAntihammeringCallback(mMatcherInParams.getAntiHammeringCallback())
                .setFinalChallenge(mMatcherInParams.getFinalChallenge())
                .setTransText(mMatcherInParams.getTransText())
                .setSignatureObject(signatureObject).setMatchUI(mMatcherInParams.m_matcherUI);
        //get the matcher to match
        KSMatcherOutParams outParams;
        // Registration and authentication share this path and differ only in which matcher call
        // runs.
        if(mIsRegistrationOp){
        	outParams = (KSMatcherOutParams) mMatcher.register(inParams, sCallerActivity);
		}else{
        	outParams = (KSMatcherOutParams) mMatcher.authenticate(inParams, sCallerActivity);
		}
        Logger.i(TAG, "outParam: " + String.valueOf(outParams.getMatchResult()) + ": " + "compareWithSuccess: " + !outParams.getMatchResult().equals(IMatcher.RESULT.SUCCESS));
        // Any non-SUCCESS result is returned unchanged so signData can map it to its own status
        // code.
        if (!outParams.getMatchResult().equals(IMatcher.RESULT.SUCCESS))
        {
            Logger.i(TAG, "Failed");
            result = outParams.getMatchResult();
            return result;
        }
        else {
            result = IMatcher.RESULT.SUCCESS;
            Logger.i(TAG, "AKManaged Matcher returned Success. get signature.");
            Signature authedSign = outParams.getAuthenticatedSignature();
            // A match reported as success but carrying no authorized Signature is downgraded to
            // MISMATCH, which signData maps to statusCode 1 through its default case.
            if (authedSign == null) {
                Logger.e(TAG, "authed signature from outParams is null");
                result = IMatcher.RESULT.MISMATCH;
            } else {
                byte signedData[] = signDataUsingAuthenticatedCrypto(toBeSigned, authedSign);
                Logger.d(TAG, "fpSignData complete");
                // The signature goes into slot 0 of the caller's vector, which acts as an out
                // parameter; signData reads it back only on SUCCESS.
                resultSignedData.add(0, signedData);
                result = IMatcher.RESULT.SUCCESS;
            }
        }
        return result;
    }

    @Override
    public byte[] signData(byte[] keyID, byte[] toBeSigned) {
        try {
            //Before going to fp sign check that the key exists.
            String tmpStr = new String(keyID, Charsets.utf8Charset);
            // The key lookup is done before the fingerprint prompt; a missing alias throws and
            // ends in the generic catch with statusCode 1.
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            Key key = keyStore.getKey(tmpStr, null);
            if(key == null){
                throw new Exception("Unable to get the signing key by name " + tmpStr);
            }

            Logger.i(TAG, "Begin Sign command");
            Vector<byte[]> rawData = new Vector<byte[]>(1);
            IMatcher.RESULT result = fpSignData(keyID, toBeSigned, rawData);

            Logger.d(TAG, "signData result:" + result);
            // Each matcher result maps to a fixed statusCode, and any result not listed, such as
            // MISMATCH, becomes 1.
            switch (result) {
                case TOOMANYATTEMPTS:
                    statusCode = 98;
                    return null;

                case FINGER_SET_CHANGE:
                    statusCode = 9;
                    return null;

                case CANCEL:
                    statusCode = 13;
                    return null;

                case USER_BIOMETRIC_PREFERRED_IRIS:
                    statusCode = 14;
                    return null;

                case CHANGE_AUTHENTICATOR:
                    statusCode = 11;
                    return null;

                case SUCCESS:
                    byte[] signedData = rawData.get(0);
                    Logger.i(TAG, "Sign Command completed");
                    // Output is a 2-byte little-endian length followed by the signature; for
                    // example, a 70-byte signature gives a 72-byte buffer starting 0x46 0x00.
                    ByteBuffer buffer = ByteBuffer.allocate(2 + signedData.length);
                    buffer.order(ByteOrder.LITTLE_ENDIAN);
                    buffer.putShort((short) signedData.length);
                    buffer.put(signedData);
                    return buffer.array();

                default:
                    statusCode = 1;
                    return null;
            }

        } catch (KeyPermanentlyInvalidatedException e) {
            e.printStackTrace();
            Logger.e(TAG, "KeyStore key invalidated.");
            statusCode = 9;
            return null;
        } catch(Exception ex){
            ex.printStackTrace();
            Logger.e(TAG, "Signing has failed");
            statusCode = 1;
            return null;
        }
    }

    @Override
    public byte[] generateKeyPair() {
        try {
            Logger.i(TAG, "Begin Key generation");
            // Set before generation so that fpSignData, when called later in this operation, runs
            // matcher registration; postProcess resets it.
            mIsRegistrationOp = true;
            byte[] secretKey = generateKeypairUsingFpKeyStore();
            // The buffer holds one byte more than the handle, and the length field counts that
            // byte, which stays zero. A 36-character UUID gives a 39-byte buffer: 0x25 0x00, the
            // 36 UUID bytes, then 0x00.
            ByteBuffer byteBuffer = ByteBuffer.allocate(secretKey.length + 2 + 1);
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            byteBuffer.putShort((short) (secretKey.length + 1));
            byteBuffer.put(secretKey);
            Logger.i(TAG, "End Key generation");
            return byteBuffer.array();
        } catch (Exception e) {
            Logger.e(TAG, "KeyGeneration failed.", e);
            statusCode = 1;
            return null;
        }
    }

    /**
     * Method to generate the key pair for Registration.
     *
     * @return Keyhandle derived.
     * @throws Exception if key generation fails.
     */
    public byte[] generateKeypairUsingFpKeyStore() throws Exception {

        Logger.d(TAG, "Creating Protected Key");

        // The UUID string serves both as the KeyStore alias and as the key handle returned to the
        // caller.
        String uuid = UUID.randomUUID().toString();
        boolean result;
        // Below Android N the final challenge is not passed to key generation.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
            result = CryptoStore.generateKeyPairECDSA(mContext, uuid);
        else
            result = CryptoStore.generateKeyPairECDSA(mContext, uuid, finalChallenge);

        // If generation fails while fingerprints are enrolled, the exception becomes statusCode 1
        // in generateKeyPair. If none are enrolled, the matcher registers without a Signature and
        // statusCode is set to 13, yet the method goes on to export an attestation and return the
        // UUID.
        if (!result) {
            FingerprintOperation fingerprintOperation = new FingerprintOperation(mContext);
            if ( fingerprintOperation.hasEnrolledFingerprints()) {
                throw new Exception("FpCryptoStoreUtils.generateKsEcdsaKeyPair failed");
            }
            // No fingerprint enrolled: run a matcher registration without a signature object.
            KSMatcherInParams inParams = new KSMatcherInParams()
                    .setCustomUI(mMatcherInParams.getCustomUI())
                    .setAntihammeringCallback(mMatcherInParams.getAntiHammeringCallback())
                    .setMatchUI(mMatcherInParams.m_matcherUI);
            mMatcher.register(inParams, sCallerActivity);
            statusCode = 13;
        }
        Logger.d(TAG, "FPSUI: " + "uuid: " + uuid);
        // The attestation is queued before the handle is returned, so extExtract can include it in
        // this operation's response.
        exportKeyAttestationExtension(uuid);
        return uuid.getBytes(Charsets.utf8Charset);
    }

    @Override
    public void removeKey(byte[] keyID) {
        try {
            Logger.i(TAG, "Begin remove key.");
            String tmpStr = new String(keyID, Charsets.utf8Charset);
            // keyID is decoded as the same UTF-8 alias that generateKeypairUsingFpKeyStore
            // returned.
            CryptoStore.removeKey(mContext, tmpStr);
        } catch (Exception ex) {
            Logger.e(TAG, "removeKey failed.", ex);
            statusCode = 1;
        }
    }

    @Override
    public boolean postProcess() {
        Logger.d(TAG, "postProcess");
        // The base class's postProcess runs first; then the static state is cleared so the next
        // operation starts without the registration flag, old extensions or the old challenge. The
        // method always returns true.
        super.postProcess();
        mIsRegistrationOp = false;
        extensions.clear();
        finalChallenge = null;
        return true;
    }

    @Override
    public void setCallerActivity(Activity activity) {
        // Stored in a static field, so the activity is shared by all instances until it is
        // replaced.
        sCallerActivity = activity;
    }

    @Override
	public byte[] exportPublicKey(byte[] keyId) {
        Logger.i(TAG, "exportPublicKey");
		try {
		    String uuidHash = new String(keyId, Charsets.utf8Charset);
            Logger.i(TAG, "exportPublicKey uuidBytes:" + uuidHash);
			// keyId is decoded as the UTF-8 alias, as in signData; any failure sets statusCode 1
			// and returns null.
			byte[] pubKey = CryptoStore.getFpsPublicKeyECDSA(mContext, uuidHash);
            Logger.i(TAG, "Key Export completed");
            return pubKey;
		} catch (Exception e) {
			e.printStackTrace();
			Logger.e(TAG, "Exception caught");
			statusCode = 1;
			return null;
		}
	}
}
