/*
 * Intercepts router requests whose URI has the app's own scheme and the host "scan", both compared
 * ignoring case, and opens the scanner with album and torch enabled instead of passing the request
 * on. The scanned code becomes a new router URL. It is forwarded with the original request's
 * bundle, and the result of that forward goes back through the original chain's callback. Any
 * other request, or one with no activity, goes straight to chain.proceed unchanged.
 */
package com.bratetia.module.common.Interceptor

import android.app.Activity

import com.bratetia.library.router.annotation.GlobalInterceptorAnno
import com.bratetia.library.router.impl.DGRouter
import com.bratetia.library.router.impl.RouterErrorResult
import com.bratetia.library.router.impl.RouterInterceptor
import com.bratetia.library.router.impl.RouterResult
import com.bratetia.library.router.support.CallbackAdapter
import com.bratetia.library.scan.DGScanner
import com.bratetia.module.common.DGSchemeHelper
import com.ixdario.fido.client.core.AppLog

@GlobalInterceptorAnno(priority = 999)
class RouterScanInterceptor : RouterInterceptor {
    private companion object {
        const val TAG = "Router Scheme拦截器-Scan"
    }



    override fun intercept(chain: RouterInterceptor.Chain) {
        val scheme = chain.request().uri.scheme
        val host = chain.request().uri.host

        val rawOrTopActivity = chain.request().rawOrTopActivity

        AppLog.logDebug("$TAG, $scheme,$host,${chain.request().uri}")
        // The activity check comes first because DGScanner.from needs it; a scan URI with no
        // activity is not intercepted and proceeds like any other request.
        if (rawOrTopActivity != null
            && DGSchemeHelper.getAppScheme().equals(scheme, true)
            && "scan".equals(host, true)
        ) {
            // The chain is not proceeded here, so the request only finishes when
            // ScanResultListener calls the chain callback, on a result or on cancel.
            DGScanner.from(rawOrTopActivity)
                .setAlbumEnabled(true)
                .setTorchEnabled(true)
                .scan(ScanResultListener(rawOrTopActivity, chain))
        } else {
            AppLog.logDebug("$TAG, 未拦截")
            chain.proceed(chain.request())
        }
    }



    class ScanResultListener(
        private val activity: Activity,
        private val chain: RouterInterceptor.Chain
    ) : DGScanner.IScanResultListener {
        /**
         * The scanned code is used whole as the target URL, and the type argument is ignored.
         */
        override fun onResult(type: String, code: String) {
            DGRouter.with(activity).url(code)
                .putAll(chain.request().bundle)
                .forward(ScanForwardCallback(chain))
        }

        override fun onCancel() {
            // A cancelled scan reaches the original caller as an error, not as a success with no
            // result.
            chain.callback().onError(Exception("用户取消"))
        }



        class ScanForwardCallback(private val chain: RouterInterceptor.Chain) : CallbackAdapter() {
            override fun onError(errorResult: RouterErrorResult) {
                super.onError(errorResult)
                chain.callback().onError(errorResult.error)
            }

            override fun onSuccess(result: RouterResult) {
                super.onSuccess(result)
                chain.callback().onSuccess(result)
            }
        }
    }
}
