/*
 * Exposes instant-messaging operations to a bridge caller. handleAction reads an action name and a
 * data object from each request and hands the data to one method per action. Each method checks
 * its required fields, then calls a NIM SDK service, the DGNimSDK singleton or the DGRouter page
 * router, and answers through the BridgeCallback, mostly from inside the SDK or router callback.
 * The module keeps no state of its own: setupConfigs writes settings into DGNimSDK.instance, and
 * the user, session and group queries read the login and cache state that the SDK and DGNimSDK
 * hold.
 */
package com.ixdario.fido.client.core

import android.content.Intent
import android.text.TextUtils
import com.bratetia.library.router.impl.DGRouter
import com.bratetia.library.router.impl.RouterErrorResult
import com.bratetia.library.router.impl.RouterResult
import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.library.router.support.CallbackAdapter
import com.bratetia.library.storage.DGStorage
import com.bratetia.module.base.constant.PageKey
import com.bratetia.module.base.service.IDGMediaService
import com.bratetia.module.bridge.DGBridgeCode
import com.bratetia.module.chat.DGNimSDK
import com.bratetia.module.chat.bean.DGIMRoleEnum
import com.bratetia.module.chat.session.SessionHelper
import com.bratetia.module.chat.session.extension.CompanyAttachment
import com.bratetia.module.chat.session.extension.CustomAttachment
import com.bratetia.module.chat.session.extension.NormalTipsAttachment
import com.bratetia.module.chat.uikit.api.NimUIKit
import com.bratetia.module.chat.uikit.impl.NimUIKitImpl
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.ResponseCode
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.friend.FriendService
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.team.TeamService
import com.netease.nimlib.sdk.team.constant.TeamBeInviteModeEnum
import com.netease.nimlib.sdk.team.constant.TeamExtensionUpdateModeEnum
import com.netease.nimlib.sdk.team.constant.TeamInviteModeEnum
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum
import com.netease.nimlib.sdk.team.constant.TeamUpdateModeEnum
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum
import com.netease.nimlib.sdk.team.model.Team
import com.netease.nimlib.sdk.uinfo.UserService
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo
import org.json.JSONArray
import org.json.JSONObject
import java.io.Serializable

/**
 * The type argument JSONObject is the request type that handleAction receives. It carries "action"
 * and an optional "data" object. No field is declared here, so separate calls share only the
 * global SDK state.
 */
class NeteaseImModule : AbstractBridgeFunction<JSONObject>() {

    override fun getModuleName(): String = "neteaseIM"

    /**
     * 构建群组信息
     *
     * @param group 群组信息
     * @return 群组信息
     */
    fun buildTeamInfo(group: Team): JSONObject {
        // Turns SDK enums into the integer codes the caller sees. groupType is 0 for Normal, 1 for
        // Advanced and -1 for anything else, including null. notifyState is 1 for Mute, 2 for
        // Manager and 0 otherwise. joinMode is 1 for Apply, 2 for Private and 0 otherwise. For
        // example, an Advanced team with verifyType Apply and messageNotifyType Manager gives
        // groupType 1, joinMode 1 and notifyState 2.
        val groupType = when (group.type) {
            TeamTypeEnum.Normal -> 0
            TeamTypeEnum.Advanced -> 1
            else -> -1
        }
        val notifyState = when (group.messageNotifyType) {
            TeamMessageNotifyTypeEnum.Mute -> 1
            TeamMessageNotifyTypeEnum.Manager -> 2
            else -> 0
        }
        val joinMode = when (group.verifyType) {
            VerifyTypeEnum.Apply -> 1
            VerifyTypeEnum.Private -> 2
            else -> 0
        }
        // Each of these four flags is 1 only for one enum value (All or NoAuth) and 0 for every
        // other value, including null. An invite mode of Manager therefore reports inviteMode 0.
        val inviteMode = if (group.teamInviteMode == TeamInviteModeEnum.All) 1 else 0
        val beInviteMode = if (group.teamBeInviteMode == TeamBeInviteModeEnum.NoAuth) 1 else 0
        val updateInfoMode = if (group.teamUpdateMode == TeamUpdateModeEnum.All) 1 else 0
        val updateClientCustomMode = if (group.teamExtensionUpdateMode == TeamExtensionUpdateModeEnum.All) 1 else 0
        // searchGroup and getGroupList return this object unchanged, and getGroupInfo adds
        // isGroupDismissed to it, so these keys form the group shape in all three responses.
        // groupLevel carries the member limit, and owner carries the creator.
        return JsonUtil.toJsonObject(mutableMapOf(
            "groupId" to group.id,
            "groupName" to group.name,
            "groupType" to groupType,
            "groupLevel" to group.memberLimit,
            "avatarUrl" to group.icon,
            "memberCount" to group.memberCount,
            "announcement" to group.announcement,
            "isAllMuted" to group.isAllMute,
            "createTime" to group.createTime,
            "isInGroup" to group.isMyTeam,
            "owner" to group.creator,
            "intro" to group.introduce,
            "serverCustomInfo" to group.extServer,
            "clientCustomInfo" to group.extension,
            "notifyState" to notifyState,
            "joinMode" to joinMode,
            "inviteMode" to inviteMode,
            "beInviteMode" to beInviteMode,
            "updateInfoMode" to updateInfoMode,
            "updateClientCustomMode" to updateClientCustomMode,
        ))
    }

    override fun handleAction(source: BridgeSource, param: JSONObject, callback: BridgeCallback) {
        // A missing or non-object "data" becomes an empty object, so the handlers can call
        // optString without null checks. An empty value then fails their own required-field checks
        // instead of throwing.
        val json = param.optJSONObject("data") ?: JSONObject()
        when (param.optString("action")) {
            "loginUser", "getUserInfo" -> {
                // 获取当前登录用户信息
                getLoginUser(callback)
                // Every branch delegates and returns at once. Whether the call succeeded reaches
                // the caller only through callback, often later from an SDK or router thread.
                return
            }

            "getConversationList" -> {
                // 获取会话列表
                getConversationList(source, callback)
                return
            }

            "refreshIMSession" -> {
                // 刷新IM登录态
                refreshImSession(callback)
                return
            }

            "updateUserInfo" -> {
                // 更新IM用户信息
                updateUserInfo(json, callback)
                return
            }

            "getGroupInfo" -> {
                // 根据群组ID获取群组信息
                getGroupInfo(json, callback)
                return
            }

            "getGroupList" -> {
                // 获取所有群组信息
                getGroupList(json, callback)
                return
            }

            "applyToGroup" -> {
                // 申请入群
                applyToJoinGroup(json, callback)
                return
            }

            "acceptInviteToGroup" -> {
                // 同意群聊邀请
                acceptGroupInvite(json, callback)
                return
            }

            "rejectInviteToGroup" -> {
                // 拒绝加群邀请
                rejectInvite(json, callback)
                return
            }

            "setupConfigs" -> {
                // 设置IM组建的相关配置信息
                setupConfigs(json, callback)
                return
            }

            "logout" -> {
                // 注销当前IM账号的登录态
                logout(callback)
                return
            }

            "searchUser" -> {
                // 搜索聊天用户
                searchUser(json, callback)
                return
            }

            "searchGroup" -> {
                // 搜索群
                searchGroup(json, callback)
                return
            }

            "openMessageCenter", "openConversationList" -> {
                // 跳转到消息中心
                openMessageCenter(source, json, callback)
                return
            }

            "openConversation" -> {
                // 打开会话
                openConversation(source, json, callback)
                return
            }

            "showUID" -> {
                // 打开二维码界面
                showImUserId(source, callback)
                return
            }

            else -> {
                // optString gives an empty string when "action" is missing, so a request with no
                // action also ends up here.
                callback.onFail(DGBridgeCode.FUNCTION_NOT_IMPL.errCode, DGBridgeCode.FUNCTION_NOT_IMPL.errMsg)
            }

        }
    }

    fun showImUserId(source: BridgeSource, callback: BridgeCallback) {
        // The QR page is opened with the current IM account as the code content. Success is
        // reported right after forward() without a router callback, so it does not confirm that
        // the page opened.
        DGRouter.with(source.context())
            .host(PageKey.Dokit.module).path("fragment_qr_code")
            .putString("qr_code", DGNimSDK.instance.account)
            .putString("page_title", "当前IM用户ID")
            .forward()
        callback.onSuccess()
    }

    fun openRecentGroupSessions(json: JSONObject, source: BridgeSource, callback: BridgeCallback) {
        // Opens the recent group session page. The router result is forwarded: success carries no
        // data, and an error becomes INNER_ERROR with the router's exception message.
        DGRouter.with(source.context()).host(PageKey.Chat.module).path("activity_recent_group_session")
            .forward(object : CallbackAdapter() {
                override fun onSuccess(result: RouterResult) {
                    super.onSuccess(result)
                    AppLog.logInfo("---->Router 群聊管理跳转成功")
                    callback.onSuccess()
                }

                override fun onError(errorResult: RouterErrorResult) {
                    super.onError(errorResult)
                    AppLog.logInfo("---->Router 群聊管理跳转成功")
                    callback.onFail(DGBridgeCode.INNER_ERROR.errCode, errorResult.error.message)
                }
            })
    }

    fun openConversation(source: BridgeSource, json: JSONObject, callback: BridgeCallback) {
        // optString returns an empty string for a missing key, so isNullOrEmpty rejects both an
        // absent and an empty conversationId before any routing happens.
        val conversationId = json.optString("conversationId")
        if (conversationId.isNullOrEmpty()) {
            callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.errCode, "conversationId不可为空")
            return
        }
        // withConvList defaults to false and is passed through as the chat_with_conv_list extra.
        val withConversationList = json.optBoolean("withConvList", false)
        val messageJson: JSONObject? = json.optJSONObject("message")
        // An optional message is built for the chat page to receive. It stays null when "message"
        // is absent, when its type is not one of the six handled here, or when a custom message
        // has an unknown customType. The page still opens in all of these cases.
        val message: Serializable? = if (messageJson != null) {
            // The conversationId is parsed into a pair. Its first and second values are passed as
            // the session id and session type arguments of every message builder below.
            val contactData = SessionHelper.parseSessionInAndType(conversationId)
            val dataJson = messageJson.optJSONObject("data") ?: JSONObject()
            when (messageJson.optString("type")) {
                "custom" -> {
                    // customType is read from the defaulted data object. The attachments fill
                    // themselves through fromJson from the raw "data" object of the message.
                    val customType = dataJson.optString("customType")
                    val customObject: CustomAttachment? = when {
                        customType == "companyIssueCard" -> {
                            CompanyAttachment().apply {
                                fromJson(messageJson.optJSONObject("data"))
                            }
                        }

                        customType == "tips" -> {
                            // 提示消息
                            NormalTipsAttachment().apply {
                                fromJson(messageJson.optJSONObject("data"))
                            }
                        }

                        else -> null
                    }
                    // A custom message is created only for the two recognised attachment kinds,
                    // companyIssueCard and tips.
                    if (customObject != null) {
                        MessageBuilder.createCustomMessage(
                            contactData.first,
                            contactData.second,
                            customObject
                        )
                    } else {
                        null
                    }
                }

                "text" -> MessageBuilder.createTextMessage(
                    contactData.first,
                    contactData.second,
                    dataJson.optString("content")
                )

                "image" -> SessionHelper.buildImageIMMessage(
                    DGServiceManager.get(IDGMediaService::class.java)?.toFilePath(dataJson.optString("filePath")),
                    contactData.first,
                    contactData.second
                )

                "file" -> SessionHelper.buildFileIMMessage(
                    DGServiceManager.get(IDGMediaService::class.java)?.toFilePath(dataJson.optString("filePath")),
                    messageJson.optJSONObject("data")?.optString("fileName"),
                    contactData.first,
                    contactData.second
                )

                "video" -> SessionHelper.buildVideoIMMessage(
                    DGServiceManager.get(IDGMediaService::class.java)?.toFilePath(dataJson.optString("filePath")),
                    contactData.first,
                    contactData.second
                )

                "location" -> MessageBuilder.createLocationMessage(
                    contactData.first,
                    contactData.second,
                    dataJson.optDouble("latitude"),
                    dataJson.optDouble("longitude"),
                    dataJson.optString("title")
                ).apply {
                    content = dataJson.optString("address")
                }

                else -> null
            }
        } else {
            null
        }
        // FLAG_ACTIVITY_NEW_TASK allows the start from a non-Activity context.
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing chat page to the front and finishes the
        // activities above it. The three extras carry the list flag, the optional prepared message
        // and the raw conversationId.
        DGRouter.with(source.context())
            .host(PageKey.Chat.module)
            .path("activity_chat_session")
            .addIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .addIntentFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .putBoolean("chat_with_conv_list", withConversationList)
            .putSerializable("chat_session_message", message)
            .putString("chat_session_id", conversationId)
            .forward(object : CallbackAdapter() {
                // Success is reported only once the router confirms the navigation. Router errors
                // map to INNER_ERROR.
                override fun onSuccess(result: RouterResult) {
                    super.onSuccess(result)
                    AppLog.logInfo("---->Router 会话跳转成功")
                    callback.onSuccess()
                }

                override fun onError(errorResult: RouterErrorResult) {
                    super.onError(errorResult)
                    AppLog.logInfo("---->Router 会话跳转失败")
                    callback.onFail(DGBridgeCode.INNER_ERROR.errCode, errorResult.error.message)
                }
            })
    }

    fun openMessageCenter(source: BridgeSource, json: JSONObject, callback: BridgeCallback) {
        // optBoolean defaults to false. Only an explicit onlyGroup value opens the group session
        // page, and that route adds no intent flags. Every other request opens the chat main page
        // with NEW_TASK and CLEAR_TOP.
        if (json.optBoolean("onlyGroup")) {
            DGRouter.with(source.context()).host(PageKey.Chat.module).path("activity_recent_group_session")
                .forward(object : CallbackAdapter() {
                    override fun onSuccess(result: RouterResult) {
                        super.onSuccess(result)
                        AppLog.logInfo("---->Router 群聊管理跳转成功")
                        callback.onSuccess()
                    }

                    override fun onError(errorResult: RouterErrorResult) {
                        super.onError(errorResult)
                        AppLog.logInfo("---->Router 群聊管理跳转成功")
                        callback.onFail(DGBridgeCode.INNER_ERROR.errCode, errorResult.error.message)
                    }
                })
        } else {
            DGRouter.with(source.context()).host(PageKey.Chat.module)
                .addIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addIntentFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .path("activity_chat_main")
                .forward(object : CallbackAdapter() {
                    override fun onSuccess(result: RouterResult) {
                        super.onSuccess(result)
                        AppLog.logInfo("---->Router 会话列表跳转成功")
                        callback.onSuccess()
                    }

                    override fun onError(errorResult: RouterErrorResult) {
                        super.onError(errorResult)
                        AppLog.logInfo("---->Router 会话列表跳转失败")
                        callback.onFail(DGBridgeCode.INNER_ERROR.errCode, errorResult.error.message)
                    }
                })
        }
    }

    fun searchGroup(json: JSONObject, callback: BridgeCallback) {
        // TextUtils.isEmpty treats the empty string from a missing key as absent, so a missing
        // keyword fails with PARAMETER_RANGE_ERROR before the SDK is called.
        val searchContent = json.optString("searchContent")
        if (TextUtils.isEmpty(searchContent)) {
            callback.onFail(DGBridgeCode.PARAMETER_RANGE_ERROR.errCode, "searchContent 不可为空")
            return
        }
        NIMClient.getService(TeamService::class.java).searchTeamsByKeyword(searchContent)
            .setCallback(object : RequestCallbackWrapper<List<Team?>?>() {
                override fun onResult(code: Int, groupList: List<Team?>?, exception: Throwable?) {
                    // Success needs both a non-null list and RES_SUCCESS. An empty match list is
                    // still a success and yields an empty "list". Each team is converted by
                    // buildTeamInfo, and JsonUtil.putList stores the results under "list".
                    if (groupList != null && code == ResponseCode.RES_SUCCESS.toInt()) {
                        val list = groupList.map {
                            buildTeamInfo(it!!)
                        }
                        callback.onSuccess(JsonUtil.putList(JSONObject(), "list", list))
                    } else {
                        // Failures use INNER_ERROR as the bridge code. The SDK code and the
                        // exception message go only into the text.
                        callback.onFail(DGBridgeCode.INNER_ERROR.errCode, "搜索群信息失败:$code${exception?.message}")
                    }
                }
            })
    }

    fun searchUser(json: JSONObject, callback: BridgeCallback) {
        // Uses the same keyword check as searchGroup, but searches users through UserService.
        val searchContent = json.optString("searchContent")
        if (TextUtils.isEmpty(searchContent)) {
            callback.onFail(DGBridgeCode.PARAMETER_RANGE_ERROR.errCode, "searchContent 不可为空")
            return
        }
        NIMClient.getService(UserService::class.java).searchUserInfosByKeyword(searchContent)
            .setCallback(object : RequestCallbackWrapper<List<NimUserInfo?>?>() {
                override fun onResult(code: Int, userList: List<NimUserInfo?>?, exception: Throwable?) {
                    if (userList != null && code == ResponseCode.RES_SUCCESS.toInt()) {
                        val list = JSONArray()
                        userList.forEach {
                            // Role data comes from ImUserInfoHelper for each account. When that
                            // lookup yields null, DGIMRoleEnum.get receives a null account type
                            // and roleName is null.
                            val imUserInfo = ImUserInfoHelper.getUserExtension(it!!.account)
                            list.put(
                                JSONObject()
                                    .put("userId", it.account)
                                    .put("nickname", it.name)
                                    .put("avatarUrl", it.avatar)
                                    .put("role", DGIMRoleEnum.get(imUserInfo?.accountType).id)
                                    .put("roleName", imUserInfo?.defaultOrg)
                            )
                        }
                        callback.onSuccess(JSONObject().put("list", list))
                    } else {
                        callback.onFail(DGBridgeCode.INNER_ERROR.errCode, "搜索聊天用户失败:$code${exception?.message}")
                    }
                }
            })
    }

    fun setupConfigs(json: JSONObject, callback: BridgeCallback) {
        // pageTitle is applied only when it is non-empty. It is posted to the session title
        // LiveData, and postValue may be called from any thread. It is also persisted under
        // "chat_im_title", so an empty or missing title keeps the previous one.
        json.optString("pageTitle").let {
            if (it.isNotEmpty()) {
                DGNimSDK.instance.sessionTitleLiveData.postValue(it)
                DGStorage.getDefaultKvStorage().putString("chat_im_title", it)
            }
        }
        // The remaining settings use has(), so only the keys that are present are overwritten.
        // Present but empty strings do clear the stored value, and absent keys keep whatever an
        // earlier call set.
        if (json.has("contactsUrl")) {
            DGNimSDK.instance.contactsPageUrl = json.optString("contactsUrl")
        }
        if (json.has("settingUrl")) {
            DGNimSDK.instance.settingPageUrl = json.optString("settingUrl")
        }
        if (json.has("enableLocalAnti")) {
            // The fallback true applies only when the value cannot be read as a boolean. A present
            // value of false or "false" disables the option.
            DGNimSDK.instance.isLocalAntiEnabled = json.optBoolean("enableLocalAnti", true)
        }
        if (json.has("localForbiddenTips")) {
            DGNimSDK.instance.localAntiTips = json.optString("localForbiddenTips")
        }
        if (json.has("sysMsgApiUrl")) {
            DGNimSDK.instance.setSysMsgApiUrl(json.optString("sysMsgApiUrl"))
        }
        // No setting is validated, so this method always reports success.
        callback.onSuccess()
    }

    /**
     * Success is reported right after DGNimSDK.logout returns, without waiting on any result.
     */
    fun logout(callback: BridgeCallback) {
        DGNimSDK.instance.logout()
        callback.onSuccess()
    }

    fun rejectInvite(json: JSONObject, callback: BridgeCallback) {
        // groupId and invitorId are required. rejectReason is optional and becomes an empty string
        // when absent.
        val groupId = json.optString("groupId")
        val invitorId = json.optString("invitorId")
        val rejectReason = json.optString("rejectReason")
        if (TextUtils.isEmpty(groupId)) {
            callback.onFail(DGBridgeCode.PARAMETER_RANGE_ERROR.errCode, "groupId 不可为空")
            return
        }
        if (TextUtils.isEmpty(invitorId)) {
            callback.onFail(DGBridgeCode.PARAMETER_RANGE_ERROR.errCode, "invitorId 不可为空")
            return
        }
        NIMClient.getService(TeamService::class.java)
            .declineInvite(groupId, invitorId, rejectReason)
            .setCallback(object : RequestCallbackWrapper<Void?>() {
                override fun onResult(code: Int, result: Void?, exception: Throwable?) {
                    if (code == ResponseCode.RES_SUCCESS.toInt()) {
                        callback.onSuccess()
                    } else {
                        // Unlike the search methods, a failure here passes the raw SDK response
                        // code to the caller as the error code.
                        callback.onFail(code, "拒绝入群邀请失败:$code${exception?.message ?: ""}")
                    }
                }
            })
    }

    fun updateUserInfo(json: JSONObject, callback: BridgeCallback) {
        // Only keys present in data are sent, so fields that are absent stay unchanged. The
        // LinkedHashMap keeps them in the order they were added. Every value is sent as a string
        // except gender.
        val fields: MutableMap<UserInfoFieldEnum, Any> = LinkedHashMap()
        if (json.has("nickname")) {
            fields[UserInfoFieldEnum.Name] = json.optString("nickname")
        }
        if (json.has("avatarUrl")) {
            fields[UserInfoFieldEnum.AVATAR] = json.optString("avatarUrl")
        }
        if (json.has("sign")) {
            fields[UserInfoFieldEnum.SIGNATURE] = json.optString("sign")
        }
        if (json.has("gender")) {
            // gender 1 maps to MALE and 2 to FEMALE. Any other number, and any non-numeric value
            // (which optInt reads as 0), maps to UNKNOWN. For example, gender 3 is stored as
            // UNKNOWN and later read back as 0 by getLoginUser.
            val gender = json.optInt("gender")
            fields[UserInfoFieldEnum.GENDER] = when (gender) {
                1 -> GenderEnum.MALE
                2 -> GenderEnum.FEMALE
                else -> GenderEnum.UNKNOWN
            }
        }
        if (json.has("email")) {
            fields[UserInfoFieldEnum.EMAIL] = json.optString("email")
        }
        if (json.has("birthday")) {
            fields[UserInfoFieldEnum.BIRTHDAY] = json.optString("birthday")
        }
        if (json.has("mobile")) {
            fields[UserInfoFieldEnum.MOBILE] = json.optString("mobile")
        }
        if (json.has("ext")) {
            fields[UserInfoFieldEnum.EXTEND] = json.optString("ext")
        }
        NIMClient.getService(UserService::class.java).updateUserInfo(fields)
            .setCallback(object : RequestCallbackWrapper<Void?>() {
                override fun onResult(code: Int, result: Void?, exception: Throwable?) {
                    if (code == ResponseCode.RES_SUCCESS.toInt()) {
                        callback.onSuccess()
                    } else {
                        callback.onFail(code, "更新用户信息:$code${exception?.message ?: ""}")
                    }
                }
            })
    }

    fun getGroupList(json: JSONObject, callback: BridgeCallback) {
        // Every team returned by queryTeamList is converted with buildTeamInfo and returned under
        // "list". As in searchGroup, success needs RES_SUCCESS and a non-null list.
        NIMClient.getService(TeamService::class.java).queryTeamList()
            .setCallback(object : RequestCallbackWrapper<List<Team?>?>() {
                override fun onResult(code: Int, groupList: List<Team?>?, exception: Throwable?) {
                    if (groupList != null && code == ResponseCode.RES_SUCCESS.toInt()) {
                        val array = JSONArray()
                        groupList.forEach {
                            array.put(buildTeamInfo(it!!))
                        }
                        callback.onSuccess(JSONObject().put("list", array))
                    } else {
                        callback.onFail(DGBridgeCode.INNER_ERROR.errCode, "获取所有群信息失败:$code${exception?.message}")
                    }
                }
            })
    }

    fun applyToJoinGroup(json: JSONObject, callback: BridgeCallback) {
        val groupId = json.optString("groupId")
        val message = json.optString("message")
        if (TextUtils.isEmpty(groupId)) {
            callback.onFail(DGBridgeCode.PARAMETER_RANGE_ERROR.errCode, "groupId 不可为空")
            return
        }
        // message is optional and becomes an empty string when absent. The Team in the result is
        // not read; only the response code decides the outcome.
        NIMClient.getService(TeamService::class.java).applyJoinTeam(groupId, message)
            .setCallback(object : RequestCallbackWrapper<Team?>() {
                override fun onResult(code: Int, team: Team?, exception: Throwable?) {
                    // Three codes count as success. RES_TEAM_APPLY_SUCCESS gives "waitForPass",
                    // RES_TEAM_ALREADY_IN gives "alreadyIn", and RES_SUCCESS gives "passed". Any
                    // other code fails with that SDK code.
                    val status: String? = when (code) {
                        ResponseCode.RES_TEAM_APPLY_SUCCESS.toInt() -> "waitForPass"
                        ResponseCode.RES_TEAM_ALREADY_IN.toInt() -> "alreadyIn"
                        ResponseCode.RES_SUCCESS.toInt() -> "passed"
                        else -> null
                    }
                    if (status.isNullOrEmpty()) {
                        callback.onFail(code, "入群申请失败:$code${exception?.message ?: ""}")
                    } else {
                        callback.onSuccess(JSONObject().put("applyStatus", status))
                    }
                }
            })
    }

    fun acceptGroupInvite(json: JSONObject, callback: BridgeCallback) {
        // Both ids are required. Acceptance reports success only on RES_SUCCESS, and any other SDK
        // code goes to the caller as the error code.
        val groupId = json.optString("groupId")
        val invitorId = json.optString("invitorId")
        if (TextUtils.isEmpty(groupId)) {
            callback.onFail(DGBridgeCode.PARAMETER_RANGE_ERROR.errCode, "groupId 不可为空")
            return
        }
        if (TextUtils.isEmpty(invitorId)) {
            callback.onFail(DGBridgeCode.PARAMETER_RANGE_ERROR.errCode, "invitorId 不可为空")
            return
        }
        NIMClient.getService(TeamService::class.java)
            .acceptInvite(groupId, invitorId)
            .setCallback(object : RequestCallbackWrapper<Void?>() {
                override fun onResult(code: Int, result: Void?, exception: Throwable?) {
                    if (code == ResponseCode.RES_SUCCESS.toInt()) {
                        callback.onSuccess()
                    } else {
                        callback.onFail(code, "接受入群邀请失败:$code${exception?.message ?: ""}")
                    }
                }
            })
    }

    fun getGroupInfo(
        json: JSONObject,
        callback: BridgeCallback
    ) {
        val groupId = json.optString("groupId")
        if (TextUtils.isEmpty(groupId)) {
            callback.onFail(DGBridgeCode.PARAMETER_RANGE_ERROR.errCode, "groupId 不可为空")
            return
        }
        // searchTeam queries the server by id. When the server has a team object, it is used even
        // if the code is not RES_SUCCESS.
        NIMClient.getService(TeamService::class.java).searchTeam(groupId)
            .setCallback(object : RequestCallbackWrapper<Team?>() {
                override fun onResult(code: Int, team: Team?, exception: Throwable?) {
                    var groupInfo: Team? = team
                    var isGroupDismissed = false
                    // 群已不存在时回退到本地缓存的群信息
                    if (code == ResponseCode.RES_TEAM_ENOTEXIST.toInt() && team == null) {
                        groupInfo = NimUIKit.getTeamProvider().getTeamById(groupId)
                        // The flag is set only on this fallback path. For example, a
                        // RES_TEAM_ENOTEXIST result for a team still held in the local team
                        // provider returns that cached team with isGroupDismissed true.
                        isGroupDismissed = groupInfo != null
                    }
                    // This fails when a non-existent team is also missing from the cache, or when
                    // any other error returned no team.
                    if (groupInfo == null) {
                        callback.onFail(DGBridgeCode.INNER_ERROR.errCode, "获取群信息失败:$code${exception?.message}")
                        return
                    }
                    callback.onSuccess(buildTeamInfo(groupInfo).apply {
                        put("isGroupDismissed", isGroupDismissed)
                    })
                }
            })
    }

    /**
     * 获取当前IM侧用户会话列表
     *
     * @param callback 回调
     */
    fun getConversationList(
        source: BridgeSource,
        callback: BridgeCallback,
    ) {
        // Each recent contact becomes one object. The common keys are conversationId, avatarUrl,
        // unreadCount, isStickTop, lastMsgDesc, lastMsgTimestamp and isNotDisturb. P2P sessions
        // add userId and, when present, role data; all other sessions add groupId and groupName.
        NIMClient.getService(MsgService::class.java).queryRecentContacts()
            .setCallback(object : RequestCallbackWrapper<MutableList<RecentContact?>?>() {
                override fun onResult(
                    code: Int,
                    recents: MutableList<RecentContact?>?,
                    exception: Throwable?
                ) {
                    if (code == ResponseCode.RES_SUCCESS.toInt() && recents != null) {
                        val list = JSONArray()
                        recents.forEach { recent ->
                            val sessionId = recent!!.contactId
                            val sessionType = recent.sessionType

                            val map = mutableMapOf<String, Any?>(
                                "conversationId" to SessionHelper.typeSessionId(
                                    sessionId,
                                    sessionType,
                                ),
                                "avatarUrl" to ImUserInfoHelper.getAvatarUrl(
                                    sessionId,
                                    sessionType
                                ),
                                "unreadCount" to recent.unreadCount,
                                "isStickTop" to NIMClient.getService(MsgService::class.java)
                                    .isStickTopSession(sessionId, sessionType)
                            )
                            // The digest customised by the UI kit takes priority. The raw recent
                            // content is used only when that digest is null.
                            var msgDigest = NimUIKitImpl.getRecentCustomization().getDefaultDigest(recent)
                            if (msgDigest == null) {
                                msgDigest = recent.content
                            }
                            map["lastMsgDesc"] = msgDigest
                            map["lastMsgTimestamp"] = recent.time
                            // For P2P sessions, do-not-disturb is the inverse of the friend notify
                            // setting. For other sessions it is true only when the cached team is
                            // muted, so a team missing from the cache reports false.
                            var isNotDisturb = false
                            // 单聊与群聊分别处理
                            if (recent.sessionType == SessionTypeEnum.P2P) {
                                map["userId"] = recent.contactId
                                // 是否开启消息通知
                                isNotDisturb = !NIMClient.getService(FriendService::class.java).isNeedMessageNotify(sessionId)
                                // role, roleName and nickname are added only when the user
                                // provider has an extension for this account. Without one, these
                                // three keys are absent from the entry rather than null.
                                NimUIKit.getUserInfoProvider().getUserExtension(sessionId)?.also {
                                    map["role"] = DGIMRoleEnum.get(it.accountType).id
                                    map["roleName"] = it.defaultOrg
                                    map["nickname"] = ImUserInfoHelper.getDisplayName(sessionId)
                                }
                            } else {
                                map["groupId"] = sessionId
                                map["groupName"] =
                                    ImUserInfoHelper.getSessionName(sessionId, sessionType)
                                NimUIKit.getTeamProvider().getTeamById(sessionId)?.also {
                                    if (it.messageNotifyType == TeamMessageNotifyTypeEnum.Mute) {
                                        isNotDisturb = true
                                    }
                                }
                            }
                            map["isNotDisturb"] = isNotDisturb
                            list.put(JsonUtil.toJsonObject(map))
                        }
                        callback.onSuccess(JSONObject().put("list", list))
                    } else {
                        // The SDK code is passed through, and the message is the exception text,
                        // which is null when the SDK gave no exception.
                        callback.onFail(code, exception?.message)
                    }
                }
            })
    }

    /**
     * 刷新IM登录态
     *
     * @param callback 回调
     */
    fun refreshImSession(callback: BridgeCallback) {
        // When the SDK will not log in again automatically, the method fails at once with code
        // 70001 and does not attempt a login.
        if (NIMClient.getStatus().wontAutoLoginForever()) {
            callback.onFail(70001, "用户被踢下线")
            return
        }
        // A fresh login goes through DGNimSDK. On success it returns the same identity keys as
        // getLoginUser: nickname and avatar from the UI kit provider, and role data from
        // DGNimSDK.instance.userInfo.
        DGNimSDK.instance.login(object : RequestCallback<LoginInfo?> {
            override fun onSuccess(param: LoginInfo?) {
                if (null != param) {
                    val userInfo = NimUIKit.getUserInfoProvider()
                        .getUserInfo(param.account) as NimUserInfo?
                    val imUserInfo = DGNimSDK.instance.userInfo
                    callback.onSuccess(
                        JSONObject()
                            .put("userId", param.account)
                            .put("nickname", userInfo?.name)
                            .put("avatarUrl", userInfo?.avatar)
                            .put("role", DGIMRoleEnum.get(imUserInfo?.accountType).id)
                            .put("roleName", imUserInfo?.defaultOrg)
                    )
                } else {
                    callback.onFail(DGBridgeCode.INNER_ERROR.errCode, "刷新IM登录态返回结果为空")
                }
            }

            // An SDK failure passes its code through. An exception maps to INNER_ERROR, with a
            // fixed text when the exception has no message.
            override fun onFailed(code: Int) {
                callback.onFail(code, "刷新IM登录态失败：$code")
            }

            override fun onException(exception: Throwable?) {
                callback.onFail(
                    DGBridgeCode.INNER_ERROR.errCode,
                    exception?.message ?: "刷新IM登录态失败"
                )
            }
        })
    }

    /**
     * 获取当前登录的用户
     *
     * @param callback 回调
     */
    fun getLoginUser(callback: BridgeCallback) {
        // Uses the same kick-out guard and code 70001 as refreshImSession, so the two actions give
        // callers a consistent result in that state.
        if (NIMClient.getStatus().wontAutoLoginForever()) {
            callback.onFail(70001, "用户被踢下线")
            return
        }
        // Answers only from cached state: the stored loginInfo, the UI kit user provider and
        // DGNimSDK.instance.userInfo. No network call is made, and when loginInfo is null the
        // Elvis branch reports that IM is not logged in.
        DGNimSDK.instance.loginInfo?.also { loginInfo ->
            val nimUserInfo = NimUIKit.getUserInfoProvider().getUserInfo(loginInfo.account) as NimUserInfo?
            val userInfo = DGNimSDK.instance.userInfo
            callback.onSuccess(
                JSONObject().put("userId", loginInfo.account)
                    .put("nickname", nimUserInfo?.name)
                    .put("avatarUrl", nimUserInfo?.avatar)
                    .put("role", DGIMRoleEnum.get(userInfo?.accountType).id)
                    .put("roleName", userInfo?.defaultOrg)
                    .put("isKickout", NIMClient.getStatus().wontAutoLoginForever())
                    .put("sign", nimUserInfo?.signature)
                    .put(
                        "gender", when (nimUserInfo?.genderEnum) {
                            // This is the inverse of the gender mapping in updateUserInfo: MALE
                            // is 1, FEMALE is 2, and anything else is 0.
                            GenderEnum.MALE -> 1
                            // A null profile or gender reaches the else branch and reports 0.
                            GenderEnum.FEMALE -> 2
                            else -> 0
                        }
                    )
                    .put("email", nimUserInfo?.email)
                    .put("birthday", nimUserInfo?.birthday)
                    .put("mobile", nimUserInfo?.mobile)
                    .put("ext", nimUserInfo?.extension)
            )
        } ?: callback.onFail(DGBridgeCode.INNER_ERROR.errCode, "IM账号未登录")
    }
}
