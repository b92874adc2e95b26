/*
 * Opens the group questionnaire web page inside the bridge module's web-view fragment, using this
 * action's account as the groupId query parameter.
 */
package com.bratetia.module.chat.session.action

import com.bratetia.library.router.impl.DGRouter
import com.bratetia.module.base.constant.PageKey
import com.bratetia.module.chat.R

class ChatGroupQuestionAction : BaseAction(R.drawable.chat_icon_action_questionnaire, R.string.chat_action_group_question) {
    override fun onClick() {
        DGRouter.with(activity)
            .host(PageKey.Bridge.module)
            .path("fragment_web_view")
            .putString("open_url", "https://web.example/default_sub/#/pages/im/group-questionnaire/index?groupId=${account}" )
            .forward()
    }
}
