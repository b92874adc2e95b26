/*
 * Describes a fingerprint authenticator to the ASM SDK through IAuthenticatorDescriptor. The
 * constructor fills a one-entry AAID map keyed by AUTHENTICATOR_LABEL, and the other getters
 * return fixed resource ids, selector and matcher classes, and flags. Protocol metadata comes from
 * two nested descriptors. The inner OSTPDescriptor reads the app version through the outer
 * Context, while the static UAFDescriptor returns constants. Each call to getOSTPDescriptor or
 * getUAFDescriptor builds a new instance.
 */
package com.ixdario.asm.fp.descriptor;

import android.content.Context;

import com.android.client.asm.sdk.IAKSelector;
import com.android.client.asm.sdk.IAuthenticatorDescriptor;
import com.android.client.asm.sdk.IMatcher;
import com.ixdario.asm.fp.akselector.FpAttestationAkSelector;
import com.ixdario.asm.fp.authui.FpMatcher;
import com.ixdario.fpasm.R;
import com.utils.AAID;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements the {@link IAuthenticatorDescriptor} interface.<br>
 * <br>
 */
public class FpAttestationAuthenticatorDescriptor implements IAuthenticatorDescriptor {

    /**
     * Used both as the map key and as the entry's label, so a lookup by label finds the single
     * entry.
     */
    public static final String AUTHENTICATOR_LABEL = "keystore_attestation_label";
    /**
     * Holds one entry, added in the constructor; no other method of this class changes it.
     */
    private final Map<String, AAIDInfo> AAIDMap = new HashMap<>(1);
    /**
     * Kept so OSTPDescriptor.getVersion can reach the package manager.
     */
    private final Context mContext;

    public FpAttestationAuthenticatorDescriptor(Context context) {
        mContext = context;

        // The entry takes its AAID from AAID.FINGER_HKA_ECC, carries no certificate chain and is
        // marked for auto-configuration.
        AAIDInfo aaidInfo = new AAIDInfo();
        aaidInfo.aaid = AAID.FINGER_HKA_ECC.name;
        aaidInfo.label = AUTHENTICATOR_LABEL;
        aaidInfo.certificateChain = null;
        aaidInfo.autoConfigure = true;
        AAIDMap.put(AUTHENTICATOR_LABEL, aaidInfo);
    }

    @Override
    public Map<String, AAIDInfo> getAAIDInfo() {
        // Returns the internal map rather than a copy, so a caller's changes to it are seen by
        // later calls.
        return AAIDMap;
    }

    @Override
    public Class<? extends IAKSelector> getAuthenticatorSelectorClass() {
        // Returns a class, not an instance, so creating the selector is left to the caller.
        return FpAttestationAkSelector.class;
    }

    @Override
    public int getDescription() {
        return R.string.nativefps_description;
    }

    @Override
    public int getIcon() {
        return R.drawable.icon_fingerprint;
    }

    @Override
    public Class<? extends IMatcher> getMatcherClass() {
        return FpMatcher.class;
    }

    @Override
    public byte getMatcherVersion() {
        return 0;
    }

    @Override
    public IOSTPDescriptor getOSTPDescriptor() {
        // A new instance per call; being an inner class, it is bound to this descriptor's Context.
        return new OSTPDescriptor();
    }

    @Override
    public int getTitle() {
        return R.string.fp_title_ecdsa;
    }

    @Override
    public IUAFDescriptor getUAFDescriptor() {
        return new UAFDescriptor();
    }

    @Override
    public boolean hasSettings() {
        return false;
    }

    @Override
    public boolean isAKManagedMatcher() {
        return true;
    }

    @Override
    public boolean isTransactionShownByAuthUI() {
        return true;
    }

    /**
     * Non-static so getVersion can use the outer mContext; every other method returns a fixed
     * value.
     */
    public class OSTPDescriptor implements IOSTPDescriptor {
        @Override
        public ArrayList<String> getAuthSchemes() {
            // A fresh list is built on each call, so a caller may modify it without affecting
            // other callers.
            ArrayList<String> authSchemes = new ArrayList<>();
            authSchemes.add("AUTH_JWS");
            return authSchemes;
        }

        @Override
        public ArrayList<String> getAuthSuites() {
            ArrayList<String> authSuites = new ArrayList<>();
            authSuites.add("ES256");
            authSuites.add("RS256");
            return authSuites;
        }

        @Override
        public String getAuthDBOldFileName() {
            // Null means no older authenticator database file name is reported.
            return null;
        }

        @Override
        public String getAuthFactor() {
            return "PIN";
        }

        @Override
        public String getAuthInstallMethod() {
            return "Embedded";
        }

        @Override
        public String getAuthSecType() {
            return "Software";
        }

        @Override
        public ArrayList<String> getRegModes() {
            ArrayList<String> regMode = new ArrayList<>();
            regMode.add("Asym1pass");
            return regMode;
        }

        @Override
        public ArrayList<String> getRegSchemes() {
            ArrayList<String> regMode = new ArrayList<>();
            regMode.add("REG_JWS");
            return regMode;
        }

        @Override
        public Boolean isSecureDisplaySupported() {
            return false;
        }

        @Override
        public String getVersion() {
            String versionName;
            try {
                // Reads versionName for the app's own package; flags 0 asks for no extra package
                // data.
                versionName = mContext.getPackageManager()
                        .getPackageInfo(mContext.getPackageName(), 0).versionName;
            } catch (Exception e) {
                // Any failure, such as the package not being found, is printed and turned into an
                // empty version string instead of being thrown.
                e.printStackTrace();
                versionName = "";
            }
            return versionName;
        }
    }

    /**
     * Static because none of its methods needs outer state; the numeric codes it returns are
     * passed through unchanged.
     */
    public static class UAFDescriptor implements IUAFDescriptor {
        @Override
        public long getAttachmentHint() {
            return 1;
        }

        @Override
        public short getTcDisplay() {
            return 1;
        }

        @Override
        public String getTcDisplayContentType() {
            return "text/plain";
        }

        @Override
        public long getUserVerification() {
            return 2;
        }

        @Override
        public boolean isRoamingAuthenticator() {
            return false;
        }

        @Override
        public boolean isSecondFactorOnly() {
            return false;
        }
    }
}
