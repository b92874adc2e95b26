/*
 * Same IAKSelector adapter as the ECC selector, but backed by the GM gesture kernel.
 * CryptoStore.checkGenerateKeyPairRsa must return true before the kernel is built, and the getters
 * return the kernel and the Gesture_keystore AAID entry.
 */
package com.ixdario.asm.gesture.akselector;

import android.content.Context;

import com.android.AKException;
import com.android.client.asm.sdk.IAKSelector;
import com.android.client.asm.sdk.IAuthenticatorDescriptor;
import com.android.client.asm.sdk.IAuthenticatorKernel;
import com.android.client.asm.sdk.IMatcher;
import com.android.client.asm.sdk.ProtocolType;
import com.ixdario.android.client.utils.Logger;
import com.ixdario.asm.gesture.authenticator.CryptoStore;
import com.ixdario.asm.gesture.authenticator.gm.GestureAuthenticatorKernel;
import com.ixdario.authenticationso.authenticator.AuthenticatorKernel;

public class GestureGmAkSelector implements IAKSelector {
    private static final String TAG = "GestureGmAkSelector";
    private AuthenticatorKernel mAk;
    private IAuthenticatorDescriptor.AAIDInfo mAAID;

    public GestureGmAkSelector(Context context, ProtocolType type, IAuthenticatorDescriptor descriptor, IMatcher matcher) {
        try {
            // The RSA key that protects the GM key must be available
            if (!CryptoStore.checkGenerateKeyPairRsa()) {
                // This exception is not an AKException, so it passes the catch below unwrapped.
                throw new IllegalStateException("can't generate rsa for protect GM key");
            }
            mAk = new GestureAuthenticatorKernel(context, matcher);
            mAAID = (IAuthenticatorDescriptor.AAIDInfo) descriptor.getAAIDInfo().get("Gesture_keystore");
            Logger.d(TAG, "Loading GM AKSelector success ");
        } catch (AKException e) {
            e.printStackTrace();
            throw new IllegalStateException("can't create GM authenticator kernel", e);
        }
    }

    @Override
    public IAuthenticatorDescriptor.AAIDInfo getAAIDInfo() {
        return mAAID;
    }

    @Override
    public IAuthenticatorKernel getAuthenticatorKernel() {
        return mAk;
    }
}
