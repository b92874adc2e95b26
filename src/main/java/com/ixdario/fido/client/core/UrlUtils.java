/*
 * URL helpers that each pick an implementation at call time. If r.a() returns a non-null object
 * whose e() is true, the call goes to the matching method on the object from its f(); otherwise it
 * falls back to android.webkit.URLUtil with the same arguments. The choice is made again on every
 * call, so it can change while the app runs, and arguments and results pass through unchanged.
 */
package com.ixdario.fido.client.core;

import android.webkit.URLUtil;

public final class UrlUtils {
    public static String composeSearchUrl(String query, String template, String queryPlaceHolder) {
        // r.a() is tested for null before e() is called, so a null result simply selects URLUtil.
        com.tencent.smtt.sdk.r core = com.tencent.smtt.sdk.r.a();
        if (core != null && core.e()) {
            return core.f().e(query, template, queryPlaceHolder);
        }
        return URLUtil.composeSearchUrl(query, template, queryPlaceHolder);
    }

    /**
     * Works on raw bytes rather than a String; URLUtil.decode throws IllegalArgumentException for
     * a malformed percent escape, as the throws clause declares.
     */
    public static byte[] decodeUrl(byte[] url) throws IllegalArgumentException {
        com.tencent.smtt.sdk.r core = com.tencent.smtt.sdk.r.a();
        if (core != null && core.e()) {
            return core.f().n(url);
        }
        return URLUtil.decode(url);
    }

    /**
     * Builds a download file name from the URL, Content-Disposition value and MIME type through
     * whichever branch is active.
     */
    public static final String guessFileName(String url, String contentDisposition, String mimetype) {
        com.tencent.smtt.sdk.r core = com.tencent.smtt.sdk.r.a();
        if (core != null && core.e()) {
            return core.f().q(url, contentDisposition, mimetype);
        }
        return URLUtil.guessFileName(url, contentDisposition, mimetype);
    }

    public static String guessUrl(String inUrl) {
        com.tencent.smtt.sdk.r core = com.tencent.smtt.sdk.r.a();
        if (core != null && core.e()) {
            return core.f().X(inUrl);
        }
        return URLUtil.guessUrl(inUrl);
    }

    /**
     * Each is* check returns the active branch's boolean with no extra checks here, so a null url
     * is handled however that branch handles it.
     */
    public static boolean isAboutUrl(String url) {
        com.tencent.smtt.sdk.r core = com.tencent.smtt.sdk.r.a();
        if (core != null && core.e()) {
            return core.f().g0(url);
        }
        return URLUtil.isAboutUrl(url);
    }

    public static boolean isAssetUrl(String url) {
        com.tencent.smtt.sdk.r core = com.tencent.smtt.sdk.r.a();
        if (core != null && core.e()) {
            return core.f().a0(url);
        }
        return URLUtil.isAssetUrl(url);
    }

    public static boolean isContentUrl(String url) {
        com.tencent.smtt.sdk.r core = com.tencent.smtt.sdk.r.a();
        if (core != null && core.e()) {
            return core.f().m0(url);
        }
        return URLUtil.isContentUrl(url);
    }

    /**
     * Marked deprecated, yet it takes the same two-branch route as the other checks.
     */
    @Deprecated
    public static boolean isCookielessProxyUrl(String url) {
        com.tencent.smtt.sdk.r core = com.tencent.smtt.sdk.r.a();
        if (core != null && core.e()) {
            return core.f().c0(url);
        }
        return URLUtil.isCookielessProxyUrl(url);
    }

    public static boolean isDataUrl(String url) {
        com.tencent.smtt.sdk.r core = com.tencent.smtt.sdk.r.a();
        if (core != null && core.e()) {
            return core.f().h0(url);
        }
        return URLUtil.isDataUrl(url);
    }

    public static boolean isFileUrl(String url) {
        com.tencent.smtt.sdk.r core = com.tencent.smtt.sdk.r.a();
        if (core != null && core.e()) {
            return core.f().e0(url);
        }
        return URLUtil.isFileUrl(url);
    }

    public static boolean isHttpUrl(String url) {
        com.tencent.smtt.sdk.r core = com.tencent.smtt.sdk.r.a();
        if (core != null && core.e()) {
            return core.f().j0(url);
        }
        return URLUtil.isHttpUrl(url);
    }

    public static boolean isHttpsUrl(String url) {
        com.tencent.smtt.sdk.r core = com.tencent.smtt.sdk.r.a();
        if (core != null && core.e()) {
            return core.f().k0(url);
        }
        return URLUtil.isHttpsUrl(url);
    }

    public static boolean isJavaScriptUrl(String url) {
        com.tencent.smtt.sdk.r core = com.tencent.smtt.sdk.r.a();
        if (core != null && core.e()) {
            return core.f().i0(url);
        }
        return URLUtil.isJavaScriptUrl(url);
    }

    public static boolean isNetworkUrl(String url) {
        com.tencent.smtt.sdk.r core = com.tencent.smtt.sdk.r.a();
        if (core != null && core.e()) {
            return core.f().l0(url);
        }
        return URLUtil.isNetworkUrl(url);
    }

    public static boolean isValidUrl(String url) {
        com.tencent.smtt.sdk.r core = com.tencent.smtt.sdk.r.a();
        if (core != null && core.e()) {
            return core.f().n0(url);
        }
        return URLUtil.isValidUrl(url);
    }

    /**
     * Returns the URL with its #fragment removed, as produced by the active branch.
     */
    public static String stripAnchor(String url) {
        com.tencent.smtt.sdk.r core = com.tencent.smtt.sdk.r.a();
        if (core != null && core.e()) {
            return core.f().o0(url);
        }
        return URLUtil.stripAnchor(url);
    }
}
