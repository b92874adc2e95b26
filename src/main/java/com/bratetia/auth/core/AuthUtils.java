/*
 * Static helpers for the auth bridge: dp-to-pixel conversion, wiring a JS bridge from a source and
 * a JS executor, reading manifest metadata, deriving a SHA-256 base64url code challenge, reporting
 * user cancellation to the session callback, debug-gated log helpers and an argument-failure
 * helper.
 */
package com.bratetia.auth.core;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.bratetia.auth.DGAuthCode;
import com.bratetia.auth.IDGAuthCallback;
import com.bratetia.auth.ui.DGAuthEntranceActivity;
import com.bratetia.auth.utils.AppUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AuthUtils {
    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest for positive values: 10 dp at density
        // 2.75 gives 27.5 + 0.5, which truncates to 28.
        return (int) (density * dp + 0.5);
    }

    public static Cancelable createBridge(@NonNull BridgeSource source,
                                          @NonNull StringCallback2 jsExecutor) {
        // The handler gets the executor used to send results back to JS, and the binding ties that
        // handler to the same source; the binding is what the caller receives as the Cancelable.
        JsBridgeHandler msgHandler = new JsBridgeHandler(source, jsExecutor);
        return new JsBridgeBinding(source, msgHandler);
    }

    public static String getMetaData(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            ApplicationInfo info = context.getApplicationContext().getPackageManager()
                .getApplicationInfo(
                    context.getPackageName(),
                    PackageManager.GET_META_DATA
                );
            // metaData is null when the manifest declares none; the resulting
            // NullPointerException, like a missing package, is swallowed below and the method
            // returns null.
            return info.metaData.getString(key);
        } catch (Exception ignored) {
        }
        return null;
    }

    public static String computeCodeChallenge(String codeVerifier) throws NoSuchAlgorithmException {
        // The verifier is encoded as US-ASCII; a null verifier throws NullPointerException here.
        byte[] bytes = codeVerifier.getBytes(StandardCharsets.US_ASCII);
        MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
        messageDigest.update(bytes, 0, bytes.length);
        byte[] digest = messageDigest.digest();
        // URL_SAFE uses '-' and '_', NO_PADDING drops '=' and NO_WRAP omits line breaks, so the
        // 32-byte digest always becomes a 43-character string.
        return Base64.encodeToString(digest, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    public static void cancelAuth(Activity activity) {
        // The session from the manager is cast to AuthSession, so any other session type throws
        // ClassCastException here.
        IDGAuthCallback callback = ((AuthSession) AuthSdkManager.getInstance().getAuthSession()).getCallback();

        if (callback == null) {
            return;
        }

        // Only the entrance activity reports USER_CANCEL; for any other activity the callback is
        // left untouched.
        if (activity instanceof DGAuthEntranceActivity) {
            DGAuthCode cancelCode = DGAuthCode.USER_CANCEL;
            callback.onAuthResult(cancelCode.code, cancelCode.msg, AppUtils.getAuthCancelData());
        }
    }

    public static void logDebug(String module, String msg, Object... args) {

        boolean debuggable = HostConfigRegistry.getInstance().isDebuggable();
        // Formatting only runs when the host is debuggable and arguments were passed, so a plain
        // message skips String.format entirely.
        if (debuggable && args.length != 0) {
            String.format(msg, args);
        }
    }

    public static void logInfo(String type,String msg, Object... args) {

        boolean debuggable = HostConfigRegistry.getInstance().isDebuggable();
        if (debuggable && args.length != 0) {
            String.format(msg, args);
        }
    }

    public static void fail(String str, Object... args) {
        // The message is built with String.format, so a pattern that doesn't match args throws a
        // format exception instead of this one.
        throw new IllegalArgumentException(String.format(str, args));
    }
}
