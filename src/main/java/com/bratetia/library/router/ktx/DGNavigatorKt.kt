/*
 * Extension functions that let Kotlin callers run a DGNavigator navigation with lambdas instead of
 * writing a Callback object. Each one wraps its lambdas in an anonymous Callback and passes it to
 * the forward overload that takes a Callback. The general forward variant routes all four
 * outcomes, and its defaults turn any outcome left unset into a no-op. Each single-purpose variant
 * routes one outcome to its action and leaves the other three empty.
 */
package com.bratetia.library.router.ktx

import com.bratetia.library.router.impl.Callback
import com.bratetia.library.router.impl.DGNavigator
import com.bratetia.library.router.impl.RouterErrorResult
import com.bratetia.library.router.impl.RouterRequest
import com.bratetia.library.router.impl.RouterResult

/**
 * 用于 Kotlin 项目的路由跳转扩展
 *
 */

fun DGNavigator.forward(
    onError: (RouterErrorResult) -> Unit = { _ -> },
    onCancel: (RouterRequest?) -> Unit = {},
    onSuccess: (RouterResult) -> Unit = { _ -> },
    onEvent: (RouterResult?, RouterErrorResult?) -> Unit = { _, _ -> },
) {
    // The argument here is a Callback, so this resolves to the Callback-taking forward and does
    // not recurse into this lambda-based extension.
    forward(object : Callback {
        override fun onCancel(request: RouterRequest?) {
            onCancel.invoke(request)
        }

        override fun onError(errorResult: RouterErrorResult) {
            onError.invoke(errorResult)
        }

        // Both arguments may be null, and they are passed on together unchanged, so the lambda
        // must check which of the two is present.
        override fun onEvent(result: RouterResult?, errorResult: RouterErrorResult?) {
            onEvent.invoke(result, errorResult)
        }

        override fun onSuccess(result: RouterResult) {
            onSuccess.invoke(result)
        }
    })
}

/**
 * Only cancellation reaches action; success, error and event outcomes are ignored.
 */
fun DGNavigator.forwardOnCancel(action: (request: RouterRequest?) -> Unit) {
    forward(object : Callback {
        override fun onCancel(request: RouterRequest?) {
            action.invoke(request)
        }

        override fun onSuccess(result: RouterResult) {}

        override fun onEvent(result: RouterResult?, errorResult: RouterErrorResult?) {}

        override fun onError(errorResult: RouterErrorResult) {}
    })
}

/**
 * Only errors reach action; cancellation, success and event outcomes are ignored.
 */
fun DGNavigator.forwardOnError(action: (errorResult: RouterErrorResult) -> Unit) {
    forward(object : Callback {
        override fun onSuccess(result: RouterResult) {}

        override fun onCancel(request: RouterRequest?) {}

        override fun onEvent(result: RouterResult?, errorResult: RouterErrorResult?) {}

        override fun onError(errorResult: RouterErrorResult) {
            action.invoke(errorResult)
        }
    })
}

/**
 * Only onEvent reaches action, with result and errorResult passed on as given, either possibly
 * null.
 */
fun DGNavigator.forwardOnEvent(action: (result: RouterResult?, errorResult: RouterErrorResult?) -> Unit) {
    forward(object : Callback {
        override fun onSuccess(result: RouterResult) {}

        override fun onCancel(request: RouterRequest?) {}

        override fun onError(errorResult: RouterErrorResult) {}

        override fun onEvent(result: RouterResult?, errorResult: RouterErrorResult?) {
            action.invoke(result, errorResult)
        }
    })
}

/**
 * Only success reaches action; a cancelled or failed navigation gives the caller no signal here.
 */
fun DGNavigator.forwardOnSuccess(action: (result: RouterResult) -> Unit) {
    forward(object : Callback {
        override fun onSuccess(result: RouterResult) {
            action.invoke(result)
        }

        override fun onCancel(request: RouterRequest?) {}

        override fun onEvent(result: RouterResult?, errorResult: RouterErrorResult?) {}

        override fun onError(errorResult: RouterErrorResult) {}
    })
}
