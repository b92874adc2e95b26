/*
 * Adapts the ECC gesture authenticator kernel to IAKSelector. The constructor builds the kernel
 * from the context and matcher and takes the Gesture_keystore entry from the descriptor's AAID
 * info, and the getters return both.
 */
package com.ixdario.asm.gesture.akselector;

import android.content.Context;

import com.android.client.asm.sdk.IAKSelector;
import com.android.client.asm.sdk.IAuthenticatorDescriptor;
import com.android.client.asm.sdk.IAuthenticatorKernel;
import com.android.client.asm.sdk.IMatcher;
import com.android.client.asm.sdk.ProtocolType;
import com.ixdario.android.client.utils.Logger;
import com.ixdario.asm.gesture.authenticator.ecc.GestureAuthenticatorKernel;
import com.ixdario.authenticationso.authenticator.AuthenticatorKernel;

public class GestureAkSelector implements IAKSelector {
	private static final String TAG = "GestureAkSelector";
	private IAuthenticatorDescriptor.AAIDInfo mAAID;
	private AuthenticatorKernel mAk;

	public GestureAkSelector(Context ctx, ProtocolType type,
			IAuthenticatorDescriptor gad, IMatcher matcher) {
		try {
			mAk = new GestureAuthenticatorKernel(ctx, matcher);
			mAAID = (IAuthenticatorDescriptor.AAIDInfo) gad.getAAIDInfo().get(
					"Gesture_keystore");
			Logger.d(TAG, "Loading AKSelector success ");
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, checked or not, surfaces as an IllegalStateException with the original
			// as its cause, so callers see one unchecked exception type.
			throw new IllegalStateException("Loading AKSelector failed", e);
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
