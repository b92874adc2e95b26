/*
 * Searches the messages of one chat session by keyword through the NIM message service, newest
 * first. setSession must run before searchMessages, which otherwise returns without searching. The
 * matches and the no-match keyword are posted to separate LiveData fields.
 */
package com.bratetia.module.chat.search.viewmodel

import androidx.lifecycle.MutableLiveData
import com.bratetia.library.base.BaseViewModel
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.MsgSearchOption
import com.netease.nimlib.sdk.msg.model.SearchOrderEnum

class ChatSearchRecodeViewModel : BaseViewModel() {
    private var sessionId: String? = null
    private var sessionType: SessionTypeEnum? = null

    /**
     * Holds null after a blank keyword. Otherwise it holds the service result with null entries
     * removed, or null if the service returned null.
     */
    val messageResults = MutableLiveData<List<IMMessage>?>()
    /**
     * Set to the searched keyword only when the result was null or empty; otherwise it stays null.
     */
    val keywordLiveData = MutableLiveData<String?>()

    fun setSession(sessionId: String, sessionType: SessionTypeEnum) {
        this.sessionId = sessionId
        this.sessionType = sessionType
    }

    fun searchMessages(keyword: String) {
        // Reset on every call, including calls that return early.
        keywordLiveData.postValue(null)
        // 清空 LiveData
        // 检查 sessionId 和 sessionType 是否已初始化
        if (sessionId.isNullOrEmpty() || sessionType == null) {
            return
        }
        // 去除空格后检查关键字是否为空
        if (keyword.trim().isEmpty()) {
            // Whitespace-only input such as "  " clears the results without querying. Non-blank
            // keywords are searched untrimmed.
            messageResults.postValue(null)
            return
        }
        // 构建搜索选项
        val option = MsgSearchOption().apply {
            searchContent = keyword
            order = SearchOrderEnum.DESC
            limit = 0
        }
        NIMClient.getService(MsgService::class.java)
            .searchMessage(sessionType, sessionId, option)
            .setCallback(object : RequestCallbackWrapper<List<IMMessage?>>() {
                override fun onResult(code: Int, result: List<IMMessage?>?, exception: Throwable?) {
                    messageResults.postValue(result?.filterNotNull())
                    if (result.isNullOrEmpty()) {
                        keywordLiveData.postValue("$keyword")
                    }
                }
            })
    }
}
