/*
 * Wraps another IAppSDK and adds a per-key fingerprint-set check around UAF operations. process
 * reads the Intent's UAF message to tell Reg, Auth or Dereg apart and to pull out the key ID and
 * AAID. For Auth it can return KEY_INVALID_PERMANENTLY without calling the wrapped SDK. After the
 * wrapped SDK returns, a successful Reg decodes the registration assertion and creates a key pair
 * under a prefixed alias, and Dereg deletes that alias. A static switch is read lazily from a raw
 * profile resource.
 */
package com.ixdario.appsdk.commlib;

import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.util.Base64;

import com.ixdario.appsdk.FidoOut;
import com.ixdario.appsdk.commlib.api.FidoStatus;
import com.ixdario.appsdk.commlib.api.IAppSDK;
import com.ixdario.appsdk.commlib.tlv.TlvDecoder;
import com.ixdario.appsdk.commlib.tlv.entity.Fido1AuthResponse;
import com.ixdario.appsdk.commlib.tlv.entity.Uaf1Krd;
import com.ixdario.appsdk.util.DiscoveryUtil;
import com.ixdario.appsdk.util.FingerprintSetUtil;
import com.ixdario.appsdk.util.Logger;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONObject;

public class UafFpSetProxy extends AbstractFidoProxy {
    /**
     * The wrapped SDK that does the FIDO work; every call that is not cut short at the Auth check
     * goes through it.
     */
    private final IAppSDK appSdk;
    /**
     * Set after the first read even when reading or parsing failed, so later calls reuse
     * fpSetControlEnabled without touching the resource again.
     */
    private static boolean profileLoaded = false;
    /**
     * Stays false unless the profile parses and holds a boolean fidoFpSetControl.
     */
    private static boolean fpSetControlEnabled = false;

    public UafFpSetProxy(IAppSDK appSdk) {
        this.appSdk = appSdk;
    }

    private static String readGmrzProfile(Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            // getIdentifier returns 0 when the resource is missing, and openRawResource then
            // throws, so the catch below returns an empty string.
            int resId = context.getResources().getIdentifier("gmrzprofile",
                    "raw", context.getPackageName());
            bufferedReader = new BufferedReader(new InputStreamReader(
                    context.getResources().openRawResource(resId)));
            String temp;
            while ((temp = bufferedReader.readLine()) != null) {
                stringBuilder.append(temp);
                // readLine strips line endings, so one newline is put back after each line,
                // including the last.
                stringBuilder.append("\n");
            }
        } catch (Exception e) {
            Logger.e("UafAppSDKFpSetProxy", "getGMRZProfile error:" + e.getMessage());
            e.printStackTrace();
        } finally {
            // Closing in finally releases the stream whether reading succeeded or failed part way.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }

    public static boolean isFpLockSwitchOn(Context context) {
        if (!profileLoaded) {
            String profile = readGmrzProfile(context);
            parseFpLockSwitch(profile);
            profileLoaded = true;
        }
        return fpSetControlEnabled;
    }

    @Override
    public FidoOut process(Context context, Object object) {
        Logger.d("UafAppSDKFpSetProxy", "UafAppSDKFpSetProxy -> process");
        boolean isReg = false, isAuth = false, isDereg = false;
        String keyId = null;
        boolean isAaidUserVerified = false;
        // The do/while(false) lets break jump to the checks below; a non-Intent object, missing
        // extras or any other intent type leaves every flag false, so only delegation happens.
        do {
            if (object instanceof Intent) {
                Intent intent = (Intent) object;
                BaseBundle bundle = intent.getExtras();
                if (bundle == null) {
                    break;
                }
                String intentType = bundle.getString("UAFIntentType");
                if (intentType == null) {
                    break;
                }

                if (UAFIntentType.UAF_OPERATION.toString().equals(intentType)) {
                    String message = bundle.getString("message");
                    try {
                        JSONObject jsonObject = new JSONObject(message);
                        // uafProtocolMessage is itself a JSON string holding an array, and only
                        // its first message is examined.
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("uafProtocolMessage"));
                        JSONObject uafmsg = jsonArray.getJSONObject(0);
                        JSONObject header = uafmsg.getJSONObject("header");
                        String op = header.getString("op");
                        if ("Auth".equals(op)) {
                            isAuth = true;
                        } else if ("Reg".equals(op)) {
                            isReg = true;
                        } else if ("Dereg".equals(op)) {
                            isDereg = true;
                        }
                        // For Auth, the key ID and AAID come from the first entry of the first
                        // accepted set; for example accepted [[{aaid:[A],keyIDs:[K]}]] gives keyId
                        // K and checks A.
                        if (isAuth) {
                            JSONObject policy = uafmsg.getJSONObject("policy");
                            JSONArray acceptedArray = policy.getJSONArray("accepted");
                            JSONObject fpObject = acceptedArray.getJSONArray(0).getJSONObject(0);
                            JSONArray keyIDsArray = fpObject.getJSONArray("keyIDs");
                            keyId = keyIDsArray.getString(0);
                            JSONArray aaidArray = fpObject.getJSONArray("aaid");
                            String aaid = aaidArray.getString(0);
                            isAaidUserVerified = isAaidUserVerified(context, aaid);
                        } else if (isDereg) {
                            JSONArray authenticatorsArray = uafmsg.getJSONArray("authenticators");
                            JSONObject fpObject = authenticatorsArray.getJSONObject(0);
                            keyId = fpObject.getString("keyID");
                        }
                    } catch (Exception e) {
                        Logger.e("UafAppSDKFpSetProxy", "parse json error:" + e.getMessage());
                        e.printStackTrace();
                    }
                    break;
                }
            }
        } while (false);
        if (isAuth && keyId != null && isAaidUserVerified) {
            // The alias is the prefix plus the key ID, the same form used at registration and
            // deregistration.
            boolean invalid = FingerprintSetUtil.getOurInstance().checkFingerprintSetChangedStrict("GMRZ_preFidoFp_Set_" + keyId);
            if (invalid) {
                // Enrolled fingerprints changed since registration: the key is no longer usable
                FidoOut fidoOut = new FidoOut();
                fidoOut.fidoStatus = FidoStatus.KEY_INVALID_PERMANENTLY;
                return fidoOut;
            }
        }

        FidoOut fidoOut = appSdk.process(context, object);

        if (isReg && fidoOut.fidoStatus == FidoStatus.SUCCESS) {
            try {
                // fidoResponse is parsed as a JSON array, and only its first message's first
                // assertion is decoded.
                JSONArray jsonArray = new JSONArray(fidoOut.fidoResponse);
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                JSONArray assertions = jsonObject.getJSONArray("assertions");
                JSONObject asserttion = assertions.getJSONObject(0);
                String assertion = asserttion.getString("assertion");
                // The flags match base64url text with no line breaks and no padding.
                byte[] authData = android.util.Base64.decode(assertion.getBytes(),
                        android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP | android.util.Base64.NO_PADDING);
                Fido1AuthResponse authResponse = TlvDecoder.decode(authData, Fido1AuthResponse.class);
                Uaf1Krd krd = authResponse.mRegAssertion.mUaf1Krd;
                // The alias is only created for AAIDs that pass the same test Auth applies, so
                // Auth only checks aliases that registration could have made.
                boolean isRegAaidUserVerified = isAaidUserVerified(context, krd.getAaid());
                if (isRegAaidUserVerified) {
                    String regKeyId = krd.getKeyId();
                    Logger.d("UafAppSDKFpSetProxy", "FKN:" + regKeyId);
                    FingerprintSetUtil.getOurInstance().generateKeyPair("GMRZ_preFidoFp_Set_" + regKeyId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The alias is deleted whatever the AAID is and whatever status the wrapped SDK returned.
        if (isDereg && keyId != null) {
            FingerprintSetUtil.getOurInstance().deleteCheckerKeyPair("GMRZ_preFidoFp_Set_" + keyId);
        }
        return fidoOut;
    }

    /**
     * On invalid JSON or a missing or non-boolean key, fpSetControlEnabled keeps its earlier
     * value, false at first.
     */
    private static void parseFpLockSwitch(String profile) {
        try {
            JSONObject json = new JSONObject(profile);
            fpSetControlEnabled = json.getBoolean("fidoFpSetControl");
        } catch (Exception e) {
            Logger.e("UafAppSDKFpSetProxy", "checkFpLockSwitchStatus error:" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * True when any discovery entry has this aaid and a userVerification string equal to "2"; a
     * null aaid gives false, and an exception ends the scan with whatever was found so far.
     */
    private boolean isAaidUserVerified(Context context, String aaid) {
        boolean isAaidUserVerified = false;
        try {
            JSONArray paramJSONArray = DiscoveryUtil.clientDiscoveryDetailInfo(context);
            for (int j = 0; j < paramJSONArray.length(); j++) {
                if (aaid != null && aaid.equals(paramJSONArray.getJSONObject(j).getString("aaid")) &&
                        "2".equals(paramJSONArray.getJSONObject(j).getString("userVerification"))) {
                    isAaidUserVerified = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isAaidUserVerified;
    }
}
