/*
 * Handles closeWindow: takes the activity stack of the caller's task and finishes up to
 * param.level activities downward from the top, never index 0.
 */
package com.ixdario.fido.client.core

import android.app.Activity
import com.blankj.utilcode.util.ActivityUtils
import com.bratetia.library.base.FrameworkFacade
import com.bratetia.module.bridge.DGBridgeCode
import com.bratetia.module.bridge.bean.BridgeNavigatorReq
import com.bratetia.module.bridge.view.BridgeHomePageActivity
import java.util.Stack

class CloseWindowHandler : BridgeFunction<BridgeNavigatorReq> {
    override fun getId(): String
        = "closeWindow"

    override fun createResult(
        source: BridgeSource,
        param: BridgeNavigatorReq
    ): BridgeResult? {
        val activity = ActivityUtils.getActivityByContext(source.context())
        // No resolvable activity gives an empty stack, so size is -1, the loop exits and success
        // is returned.
        val stack = if (activity == null) {
            Stack<Activity>()
        } else {
            FrameworkFacade.host.activityStacks[activity.taskId] ?: Stack<Activity>()
        }
        // 待关闭的起始下标，ignoreTop 时跳过栈顶
        var size = if (param.ignoreTop) stack.size - 2 else stack.size - 1
        // Size 0 means one activity without ignoreTop, or two with it; only the first case, with
        // level 1 and a non-home top, closes anything.
        if (size == 0) {
            val top = stack.peek()//移除Activity 前，先获取堆栈顶部
            return if ((top !is BridgeHomePageActivity) && (param.level == 1) && !param.ignoreTop) {
                top?.finish()
                BridgeResult.success()
            } else {
                BridgeResult.fail(DGBridgeCode.PARAMETER_RANGE_ERROR.errCode, "顶层窗口不可移除")
            }
        }
        val level = RangeUtils.atMost(param.level, stack.size)
        // Example: with four activities and level 2, indices 3 and 2 finish; with ignoreTop,
        // indices 2 and 1 finish.
        for (i in 0 until level) {
            // 自起始下标向下依次关闭，最多 level 个，下标 0 保留
            if (size <= 0 || stack.size <= size) {
                break
            }
            stack[size]?.finish()
            size--
        }
        return BridgeResult.success()
    }
}
