/*
 * Describes the GM-AAID gesture authenticator in the same way as the ECC descriptor. It registers
 * the GESTURE_GM AAID under the same "Gesture_keystore" label and uses the SM2 title resource. It
 * selects GestureGmAkSelector, while the matcher class (MyMatcher) and the UAF metadata values are
 * the same as in the ECC descriptor.
 */
package com.ixdario.asm.gesture.descriptor;

import android.content.Context;

import com.android.client.asm.sdk.IAKSelector;
import com.android.client.asm.sdk.IAuthenticatorDescriptor;
import com.android.client.asm.sdk.IMatcher;
import com.ixdario.asm.gesture.akselector.GestureGmAkSelector;
import com.ixdario.asm.gesture.authui.MyMatcher;
import com.ixdario.gestureasm.R;
import com.utils.AAID;

import java.util.HashMap;
import java.util.Map;

public class GestureGmAuthenticatorDescriptor implements IAuthenticatorDescriptor {
    private static final short NUM_OF_AUTHENTICATORS = 1;
    public static final String AUTHENTICATOR_LABEL = "Gesture_keystore";

    private final Map<String, IAuthenticatorDescriptor.AAIDInfo> mAAIDInfoList =
            new HashMap<String, IAuthenticatorDescriptor.AAIDInfo>(NUM_OF_AUTHENTICATORS);

    public GestureGmAuthenticatorDescriptor(Context context) {
        com.android.client.asm.sdk.IAuthenticatorDescriptor.AAIDInfo aaidInfo = new com.android.client.asm.sdk.IAuthenticatorDescriptor.AAIDInfo();
        // GESTURE_GM is the AAID that GestureAuthenticatorKernel passes to the native layer,
        // linking this descriptor to that kernel.
        aaidInfo.aaid = AAID.GESTURE_GM.name;
        aaidInfo.label = AUTHENTICATOR_LABEL;
        aaidInfo.certificateChain = null; // no attestation
        aaidInfo.autoConfigure = true;
        // The only entry in the map, keyed by the shared label.
        mAAIDInfoList.put(aaidInfo.label, aaidInfo);
    }


    @Override
    public int getTitle() {
        // The title differs from the ECC descriptor, while the description resource is the same.
        return R.string.my_title_sm2;
    }

    @Override
    public int getDescription() {
        return R.string.nativeges_description;
    }

    @Override
    public int getIcon() {
        return 0;
    }

    @Override
    public boolean hasSettings() {
        return false;
    }

    @Override
    public byte getMatcherVersion() {
        return 0;
    }

    @Override
    public Class<? extends IMatcher> getMatcherClass() {
        return MyMatcher.class;
    }

    @Override
    public Class<? extends IAKSelector> getAuthenticatorSelectorClass() {
        // The GM selector replaces GestureAkSelector; all other classes are the same as in the ECC
        // descriptor.
        return GestureGmAkSelector.class;
    }

    @Override
    public boolean isTransactionShownByAuthUI() {
        return true;
    }

    @Override
    public boolean isAKManagedMatcher() {
        return false;
    }

    @Override
    public Map<String, AAIDInfo> getAAIDInfo() {
        return mAAIDInfoList;
    }

    @Override
    public IUAFDescriptor getUAFDescriptor() {
        return new UAFDescriptor();
    }

    @Override
    public IOSTPDescriptor getOSTPDescriptor() {
        // No OSTP descriptor; only UAF is described.
        return null;
    }

    /**
     * Describe the UAF properties of the authenticator: transaction display,
     * attachment hint, user verification, and so on.
     */
    public static class UAFDescriptor implements com.android.client.asm.sdk.IAuthenticatorDescriptor.IUAFDescriptor {

        @Override
        public short getTcDisplay() {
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
            // The same single-bit flag 0x80 that the ECC descriptor reports.
            return 128L;
        }

        @Override
        public boolean isRoamingAuthenticator() {
            return false;
        }
    }
}
