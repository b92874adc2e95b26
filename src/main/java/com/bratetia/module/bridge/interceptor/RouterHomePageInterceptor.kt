/*
 * A global router interceptor that makes sure the bridge home page sits beneath the page being
 * opened. Unless the request opts out through with_home_page, it looks at the bottom of the
 * activity stack. If the home page is not there and the request is not for the home page itself,
 * it routes to the home page first. One second after that navigation succeeds, it resumes the
 * original request. A failed home page navigation is reported to the original request's callback,
 * and the original request is not carried on.
 */
package com.bratetia.module.bridge.interceptor

import android.app.Application
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import com.bratetia.library.router.annotation.GlobalInterceptorAnno
import com.bratetia.library.router.impl.DGRouter
import com.bratetia.library.router.impl.RouterErrorResult
import com.bratetia.library.router.impl.RouterInterceptor
import com.bratetia.library.router.impl.RouterResult
import com.bratetia.library.router.status.ComponentActivityStack
import com.bratetia.library.router.support.CallbackAdapter
import com.bratetia.library.router.support.ParameterSupport
import com.bratetia.module.base.constant.PageKey
import com.bratetia.module.bridge.view.BridgeHomePageActivity
import com.ixdario.fido.client.core.AppLog
import com.ixdario.fido.client.core.HandlerUtil

@GlobalInterceptorAnno(priority = 998)
class RouterHomePageInterceptor : RouterInterceptor {

    private companion object {
        const val TAG = "Router Scheme拦截器-HomePage"
    }

    override fun intercept(chain: RouterInterceptor.Chain) {
        // Defaults to true, so only an explicit false skips the check.
        val withHomePage = ParameterSupport.getBoolean(chain.request().bundle, "with_home_page", true)
        AppLog.logDebug("$TAG, 是否需要启动首页$withHomePage")

        if (withHomePage == false) {
            chain.proceed(chain.request())
            return
        }

        // A request counts as the home page itself when its host is the bridge module and its path
        // contains activity_bridge_main. Such a request is passed through so the home page is not
        // opened twice.
        val isBridgeModel = (chain.request().uri.host == PageKey.Bridge.module)
        val isMainActivity = chain.request().uri.path?.contains("activity_bridge_main")?:false
        AppLog.logDebug("$TAG bottom is = ${ComponentActivityStack.getInstance().bottomActivity}")
        if (ComponentActivityStack.getInstance().bottomActivity !is BridgeHomePageActivity && !(isBridgeModel && isMainActivity)) {
            AppLog.logDebug("$TAG 先启动首页")

            val context = chain.request().context
            // Without a context, the chain ends with an error instead of proceeding.
            if (context == null) {
                chain.callback().onError(Exception("context不存在"))
                return
            }

            val navigator = DGRouter.with(context)
                .host(PageKey.Bridge.module)
                .path("activity_bridge_main")

            // Starting an activity from an Application context requires FLAG_ACTIVITY_NEW_TASK,
            // because there is no activity task to join.
            if (context is Application) {
                navigator.addIntentFlags(FLAG_ACTIVITY_NEW_TASK)
            }

            navigator.forward(HomePageCallback(chain))
        } else {
            AppLog.logDebug("$TAG 首页已启动，不需要处理拦截")
            chain.proceed(chain.request())
        }
    }

    /**
     * Connects the home page navigation result back to the intercepted chain: a failure ends the
     * chain, and a success continues it.
     */
    class HomePageCallback(val chain: RouterInterceptor.Chain): CallbackAdapter() {

        override fun onError(errorResult: RouterErrorResult) {
            super.onError(errorResult)
            errorResult.error.printStackTrace()
            AppLog.logInfo("$TAG ---->Router 首页跳转失败${errorResult.error}, ${errorResult.originalRequest}")

            chain.callback().onError(Exception("跳转首页失败${errorResult.error}, ${errorResult.originalRequest}"))
        }

        override fun onSuccess(result: RouterResult) {
            super.onSuccess(result)
            AppLog.logInfo("$TAG ---->Router 首页跳转成功")
            // 首页启动，异步等待
            HandlerUtil.postDelayed(1000) {
                chain.proceed(chain.request())
            }
        }
    }
}
