package com.bratetia.module.chat.bean

/**
 * 账号等级检查的结果：errMsg 为空表示等级满足；否则为提示框的文字与确认后跳转的页面
 */
data class AccountLevelState(
    val errMsg: String? = null,
    val cancelMsg: String? = null,
    val confirmMsg: String? = null,
    val jumpUrl: String? = null,
) {
    val isLevelEnable: Boolean get() = errMsg.isNullOrEmpty()
    val title: String? get() = errMsg
    val negative: String? get() = cancelMsg
    val positive: String? get() = confirmMsg
    val positiveUrl: String? get() = jumpUrl
}
