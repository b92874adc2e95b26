/*
 * Describes the ECC-AAID gesture authenticator to the ASM SDK. The constructor registers a single
 * AAIDInfo keyed by its label. The getters name MyMatcher as the matcher, GestureAkSelector as the
 * selector, and string resources for title and description. UAF metadata comes from the nested
 * UAFDescriptor; no OSTP descriptor is given.
 */
package com.ixdario.asm.gesture.descriptor;

import android.content.Context;

import com.android.client.asm.sdk.IAKSelector;
import com.android.client.asm.sdk.IAuthenticatorDescriptor;
import com.android.client.asm.sdk.IMatcher;
import com.ixdario.asm.gesture.akselector.GestureAkSelector;
import com.ixdario.asm.gesture.authui.MyMatcher;
import com.ixdario.gestureasm.R;
import com.utils.AAID;

import java.util.HashMap;
import java.util.Map;

/**
 * Describe the native gesture authenticator.
 */
public class GestureAuthenticatorDescriptor implements IAuthenticatorDescriptor {

    private static final short NUM_OF_AUTHENTICATORS = 1;
    public static final String AUTHENTICATOR_LABEL = "Gesture_keystore";

    /**
     * Keyed by label, with room for the one entry NUM_OF_AUTHENTICATORS counts.
     */
    private final Map<String, AAIDInfo> mAAIDInfoList = new HashMap<String, AAIDInfo>(
            NUM_OF_AUTHENTICATORS);

    public GestureAuthenticatorDescriptor(Context context) {
        AAIDInfo aaidInfo = new AAIDInfo();
        // The GM descriptor uses the same label string, so the AAID field is what separates the
        // two registrations.
        aaidInfo.aaid = AAID.GESTURE_ECC.name;
        aaidInfo.label = AUTHENTICATOR_LABEL;
        aaidInfo.certificateChain = null; // no attestation
        // Lets the authenticator be configured automatically, without a settings step.
        aaidInfo.autoConfigure = true;
        mAAIDInfoList.put(aaidInfo.label, aaidInfo);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.android.client.asm.sdk.IAuthenticatorDescriptor#getTitle()
     */
    @Override
    public int getTitle() {
        return R.string.my_title_ecdsa;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.android.client.asm.sdk.IAuthenticatorDescriptor#getDescription()
     */
    @Override
    public int getDescription() {
        return R.string.nativeges_description;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.android.client.asm.sdk.IAuthenticatorDescriptor#getIcon()
     */
    @Override
    public int getIcon() {
        // 0 is not a valid Android resource id, so no icon resource is given.
        return 0;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.android.client.asm.sdk.IAuthenticatorDescriptor#getMatcherClass()
     */
    @Override
    public Class<? extends IMatcher> getMatcherClass() {
        return MyMatcher.class;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.android.client.asm.sdk.IAuthenticatorDescriptor#getAuthenticatorSelectorClass
     * ()
     */
    @Override
    public Class<? extends IAKSelector> getAuthenticatorSelectorClass() {
        return GestureAkSelector.class;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.android.client.asm.sdk.IAuthenticatorDescriptor#getMatcherVersion()
     */
    @Override
    public byte getMatcherVersion() {
        return 0;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.android.client.asm.sdk.IAuthenticatorDescriptor#hasSettings()
     */
    @Override
    public boolean hasSettings() {
        // No settings screen is offered, even though MyMatcher implements settings().
        return false;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.android.client.asm.sdk.IAuthenticatorDescriptor#isAKManagedMatcher()
     */
    @Override
    public boolean isAKManagedMatcher() {
        return false;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.android.client.asm.sdk.IAuthenticatorDescriptor#getAAIDInfo()
     */
    @Override
    public Map<String, AAIDInfo> getAAIDInfo() {
        return mAAIDInfoList;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.android.client.asm.sdk.IAuthenticatorDescriptor#isTransactionShownByAuthUI
     * ()
     */
    @Override
    public boolean isTransactionShownByAuthUI() {
        return true;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.android.client.asm.sdk.IAuthenticatorDescriptor#getUAFDescriptor()
     */
    @Override
    public IUAFDescriptor getUAFDescriptor() {
        // A new UAFDescriptor is built on each call; it holds no state.
        return new UAFDescriptor();
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.android.client.asm.sdk.IAuthenticatorDescriptor#getOSTPDescriptor()
     */
    @Override
    public IOSTPDescriptor getOSTPDescriptor() {
        // Only the UAF protocol is described.
        return null;
    }

    /**
     * Describe the UAF properties of the authenticator: transaction display,
     * attachment hint, user verification, and so on.
     */
    public static class UAFDescriptor implements
            IAuthenticatorDescriptor.IUAFDescriptor {

        @Override
        public short getTcDisplay() {
            // Each value below is fixed, so every instance reports the same UAF metadata.
            return 1;
        }

        @Override
        public String getTcDisplayContentType() {
            return "text/plain";
        }

        @Override
        public boolean isSecondFactorOnly() {
            return false;
        }

        @Override
        public long getAttachmentHint() {
            return 1L;
        }

        @Override
        public long getUserVerification() {
            // A bit-flag value with only bit 0x80 set.
            return 128L;
        }

        @Override
        public boolean isRoamingAuthenticator() {
            return false;
        }

    }

}
