/*
 * Makes sure the chat list screen is in the current task before a request for the
 * "/activity_chat_session" path goes ahead. It looks at the activity stack of the task that owns
 * the request's raw or top activity. If the list is missing, it first routes to
 * "activity_chat_main" and lets the original request go on only after that succeeds. Every other
 * request, and every request without an activity, is passed straight down the chain.
 */
package com.bratetia.module.chat.Interceptor

import com.bratetia.library.base.FrameworkFacade
import com.bratetia.library.router.annotation.GlobalInterceptorAnno
import com.bratetia.library.router.impl.DGRouter
import com.bratetia.library.router.impl.RouterErrorResult
import com.bratetia.library.router.impl.RouterInterceptor
import com.bratetia.library.router.impl.RouterResult
import com.bratetia.library.router.support.CallbackAdapter
import com.bratetia.library.router.support.ParameterSupport
import com.bratetia.module.base.constant.PageKey
import com.bratetia.module.chat.recent.activity.ChatMainActivity
import com.bratetia.module.chat.session.activity.ChatSessionPageActivity
import com.bratetia.module.common.view.SchemeFilterActivity
import com.ixdario.fido.client.core.AppLog
import com.ixdario.fido.client.core.HandlerUtil

@GlobalInterceptorAnno
class RouterChatInterceptor : RouterInterceptor {
    private companion object {
        const val TAG = "Router IM拦截器"
    }

    /**
     * Each branch must end in exactly one of chain.proceed or chain.callback().onError. The early
     * returns stop the final proceed from running a second time.
     */
    override fun intercept(chain: RouterInterceptor.Chain) {
        val activity = chain.request().rawOrTopActivity
        AppLog.logInfo("---->Router RouterChatInterceptor： ${chain.request().uri}")
        if (activity != null) {
            // The path match ignores case. Any other path skips the whole stack check.
            val isSessionListPage = chain.request().uri.path?.equals("/activity_chat_session", true) == true
            if (isSessionListPage) {
                // If the bundle has no "chat_with_conv_list" flag, it counts as true. Only an
                // explicit false skips the check.
                val isJumpSessionList = ParameterSupport.getBoolean(chain.request().bundle, "chat_with_conv_list") ?: true
                if (!isJumpSessionList) {
                    chain.proceed(chain.request())
                    return
                }
                // The stack is looked up by the activity's taskId. A task with no entry is treated
                // as having no chat list.
                val taskActivities = FrameworkFacade.host.activityStacks[activity.taskId]
                var sessionListExists = true
                if (taskActivities != null) {
                    // stays at the stack size when the task holds no ChatMainActivity
                    var imPageIndex = taskActivities.size
                    // If ChatMainActivity appears more than once, the last one found wins.
                    taskActivities.forEachIndexed { index, item ->
                        if (item is ChatMainActivity) {
                            imPageIndex = index
                        }
                    }
                    var sessionTop = taskActivities.size
                    // A SchemeFilterActivity on top is left out of the count. With [Home,
                    // ChatMain, SchemeFilter], sessionTop is 2, imPageIndex is 1 and equals
                    // sessionTop - 1, so the list counts as present.
                    if (taskActivities[taskActivities.size - 1] is SchemeFilterActivity) {
                        sessionTop--
                    }
                    // the session list counts as present when it is on top, or a session page sits above it
                    if (imPageIndex != sessionTop - 1) {
                        sessionListExists = false
                        // With [Home, ChatMain, ChatSession, Other], imPageIndex is 1 and
                        // sessionTop is 4. The scan finds ChatSession at index 2. When there is no
                        // ChatMainActivity, imPageIndex equals the stack size, so this scan is
                        // skipped.
                        if (imPageIndex < sessionTop - 1) {
                            for (index in imPageIndex until sessionTop) {
                                if (taskActivities[index] is ChatSessionPageActivity) {
                                    sessionListExists = true
                                    break
                                }
                            }
                        }
                    }
                } else {
                    sessionListExists = false
                }
                AppLog.logInfo("---->Router 会话列表存在：$sessionListExists")
                if (!sessionListExists) {
                    // Opens the chat main page with with_home_page set to false before the
                    // requested page is opened.
                    DGRouter.with(activity)
                        .host(PageKey.Chat.module)
                        .path("activity_chat_main")
                        .putBoolean("with_home_page", false)
                        .forward(object : CallbackAdapter() {
                            override fun onError(errorResult: RouterErrorResult) {
                                super.onError(errorResult)
                                errorResult.error.printStackTrace()
                                AppLog.logInfo("---->Router 会话列表跳转失败")
                                // If the list page fails to open, the original request fails too
                                // and never proceeds.
                                chain.callback().onError(Exception("跳转会话列表失败"))
                            }

                            override fun onSuccess(result: RouterResult) {
                                super.onSuccess(result)
                                AppLog.logInfo("---->Router 会话列表跳转成功")
                                // The original request proceeds 600 ms after the list page opens,
                                // not straight away.
                                HandlerUtil.postDelayed(600L) {
                                    chain.proceed(chain.request())
                                }
                            }
                        })
                    return
                }
            }
        }

        chain.proceed(chain.request())
    }
}
