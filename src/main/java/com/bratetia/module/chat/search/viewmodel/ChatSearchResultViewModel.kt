/*
 * Searches teams and users by keyword through the NIM team and user services. Each hit becomes a
 * SearchResultBean carrying a title, avatar, session type and session id. The two searches are
 * independent asynchronous calls, each posting to its own LiveData, so their results can arrive in
 * either order. A failed or thrown search posts nothing and leaves the previous value in place.
 */
package com.bratetia.module.chat.search.viewmodel

import androidx.lifecycle.MutableLiveData
import com.bratetia.library.base.BaseViewModel
import com.bratetia.module.chat.bean.SearchResultBean
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.team.TeamService
import com.netease.nimlib.sdk.team.model.Team
import com.netease.nimlib.sdk.uinfo.UserService
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo

/**
 * 聊天搜索结果
 */
class ChatSearchResultViewModel : BaseViewModel() {

    val userResults = MutableLiveData<List<SearchResultBean>?>()
    val teamResults = MutableLiveData<List<SearchResultBean>?>()


    /**
     * Teams are always searched. Users are searched only when isExcludeUser is false; otherwise
     * userResults keeps its old value.
     */
    fun searchAll(keyword: String, isExcludeUser: Boolean = false) {
        searchTeams(keyword)
        if (!isExcludeUser) {
            searchUsers(keyword)
        }
    }

    fun searchTeams(keyword: String) {
        NIMClient.getService(TeamService::class.java)
            .searchTeamsByKeyword(keyword)
            .setCallback(object : RequestCallback<List<Team>?> {
                override fun onSuccess(param: List<Team>?) {
                    val result = ArrayList<SearchResultBean>()
                    // A null list yields an empty list rather than null, so observers always
                    // receive a list on success.
                    param?.forEach {
                        val bean = SearchResultBean()
                        bean.title = it.name
                        bean.avatarUrl = it.icon
                        bean.sessionType = SessionTypeEnum.Team
                        bean.sessionId = it.id
                        result.add(bean)
                    }
                    teamResults.postValue(result)
                }

                override fun onFailed(code: Int) {
                }

                override fun onException(exception: Throwable?) {
                }
            })
    }

    fun searchUsers(keyword: String) {
        NIMClient.getService(UserService::class.java)
            .searchUserInfosByKeyword(keyword)
            .setCallback(object : RequestCallback<List<NimUserInfo>?> {
                override fun onSuccess(param: List<NimUserInfo>?) {
                    val result = ArrayList<SearchResultBean>()
                    param?.forEach {
                        val bean = SearchResultBean()
                        bean.title = it.name
                        // For users the account serves as the P2P session id.
                        bean.sessionId = it.account
                        bean.avatarUrl = it.avatar
                        bean.sessionType = SessionTypeEnum.P2P
                        result.add(bean)
                    }
                    userResults.postValue(result)
                }

                override fun onFailed(code: Int) {
                }

                override fun onException(exception: Throwable?) {
                }
            })
    }

    /**
     * Reads the current value, which postValue updates later on the main thread, so a check made
     * right after a callback may still see the previous list. A null list and an empty list both
     * count as empty.
     */
    fun isTeamResultsEmpty():Boolean {
        return teamResults.value.isNullOrEmpty()
    }

    fun isUserResultsEmpty():Boolean {
        return userResults.value.isNullOrEmpty()
    }

}
