package com.bratetia.module.chat.session.activity

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.bratetia.library.base.FrameworkFacade
import com.bratetia.library.router.annotation.RouterAnno
import com.bratetia.library.router.impl.DGRouter
import com.bratetia.library.router.support.ParameterSupport
import com.bratetia.library.uikit.dialog.DGDialogFragment
import com.bratetia.library.uikit.utils.DGResource
import com.bratetia.module.base.constant.PageKey
import com.bratetia.module.chat.DGNimSDK
import com.bratetia.module.chat.R
import com.bratetia.module.chat.bean.DGGroupNotice
import com.bratetia.module.chat.databinding.ChatActivitySessionPageBinding
import com.bratetia.module.chat.recent.activity.ChatMainActivity
import com.bratetia.module.chat.session.fragment.MessageFragment
import com.bratetia.module.chat.session.fragment.TeamMessageFragment
import com.bratetia.module.chat.session.viewmodel.ChatSessionPageViewModel
import com.bratetia.module.chat.uikit.api.NimUIKit
import com.bratetia.module.chat.uikit.impl.cache.TeamDataCache
import com.ixdario.fido.client.core.StringUtils
import com.ixdario.fido.client.core.TeamUtils
import com.ixdario.fido.client.core.AppLog
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.AuthServiceObserver
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

@RouterAnno(path = "activity_chat_session")
class ChatSessionPageActivity : SessionBaseActivity<ChatActivitySessionPageBinding>() {
    private val mViewModel: ChatSessionPageViewModel by viewModels()

    /**
     * 用户登录监听服务
     */
    private val mUserStatusObserver =
        Observer<StatusCode> { statusCode ->
            when (statusCode) {
                StatusCode.CONNECTING -> mBinding.navigationBar.setTitleText(R.string.chat_status_connecting)
                StatusCode.LOGINING -> mBinding.navigationBar.setTitleText(R.string.chat_status_logging_in)
                StatusCode.LOGINED -> {
                    handlerViewState()
                    sendSessionMessage()
                    mBinding.navigationBar.setTitleText(mViewModel.sessionTitleLiveData.value)
                }
                else -> mBinding.navigationBar.setTitleText(mViewModel.sessionTitleLiveData.value)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        NIMClient.getService(AuthServiceObserver::class.java).observeOnlineStatus(mUserStatusObserver, true)
    }

    override fun onDestroy() {
        super.onDestroy()
        NIMClient.getService(AuthServiceObserver::class.java).observeOnlineStatus(mUserStatusObserver, false)
    }

    override fun enableSensor(): Boolean {
        return true
    }

    private fun handlerViewState(
        errorMsg: String? = null,
        withRetry: Boolean = false,
        showLoading: Boolean = mViewModel.showLoadingLiveData.value == true,
    ) {
        if (errorMsg.isNullOrEmpty() && !withRetry && !showLoading) {
            if (!DGNimSDK.instance.needsRelogin()) {
                mBinding.loginStateLayout.stateContainer.visibility = View.GONE
            }
            mBinding.sessionContainer.visibility =
                if (DGNimSDK.instance.needsRelogin()) View.GONE else View.VISIBLE
            return
        }
        if (!DGNimSDK.instance.needsRelogin()) {
            mBinding.sessionContainer.visibility = View.VISIBLE
        }
        mBinding.loginStateLayout.stateContainer.visibility = View.VISIBLE
        mBinding.loginStateLayout.loadingView.visibility = if (showLoading) View.VISIBLE else View.GONE
        if ((!errorMsg.isNullOrEmpty() || withRetry) && !showLoading && DGNimSDK.instance.needsRelogin()) {
            mBinding.loginStateLayout.stateMessageText.visibility = View.VISIBLE
            mBinding.loginStateLayout.loginButton.visibility = View.VISIBLE
            mBinding.loginStateLayout.stateMessageText.text =
                errorMsg.takeIf {
                    !it.isNullOrEmpty()
                } ?: getString(
                    if (NIMClient.getStatus().wontAutoLoginForever()) {
                        R.string.chat_login_in_other
                    } else {
                        R.string.chat_not_login
                    },
                )
            mBinding.loginStateLayout.loginButton.text =
                getString(
                    if (NIMClient.getStatus().wontAutoLogin()) R.string.chat_re_login else R.string.chat_login_now,
                )
            return
        }
        mBinding.loginStateLayout.loginButton.visibility = View.GONE
        mBinding.loginStateLayout.stateMessageText.visibility = View.GONE
    }

    @Override
    override fun buildMessageFragment(): MessageFragment {
        val args: Bundle = intent.extras ?: Bundle()
        args.putSerializable("chat_session_type", sessionType)
        args.putString("chat_session_id", sessionId)
        args.putSerializable(
            "chat_session_customization",
            if (sessionType == SessionTypeEnum.P2P || TeamUtils.isOrg(sessionId)) {
                NimUIKit.getCommonP2PSessionCustomization()
            } else {
                NimUIKit.getCommonTeamSessionCustomization()
            },
        )
        return if (sessionType == SessionTypeEnum.Team) {
            TeamMessageFragment()
        } else {
            MessageFragment()
        }.apply {
            arguments = args
            setContainerId(R.id.fl_session_container)
        }
    }

    override fun initData() {
        super.initData()

        if (DGNimSDK.instance.needsRelogin()) {
            handlerViewState(withRetry = true)
        } else if (NIMClient.getStatus() != StatusCode.LOGINED && NIMClient.getStatus() != StatusCode.LOGINING) {
            mViewModel.login()
        }

        if (sessionId != null && sessionType != null) {
            mViewModel.initSession(sessionId!!, sessionType!!)
        }
        sendSessionMessage()
    }

    override fun initListener() {
        super.initListener()
        mBinding.loginStateLayout.loginButton.setOnClickListener {
            handlerViewState(showLoading = true)
            mViewModel.login()
        }
        mBinding.navigationBar.setOnMoreClickListener {
            if (sessionType == SessionTypeEnum.Team) {
                DGRouter
                    .with(this)
                    .host(PageKey.Chat.module)
                    .path("activity_group_info")
                    .putString(
                        "chat_session_id",
                        sessionId,
                    )
                    .putSerializable(
                        "chat_session_type",
                        sessionType,
                    )
                    .forward()
            } else {
                DGRouter
                    .with(this)
                    .host(PageKey.Chat.module)
                    .path("activity_contact_info")
                    .putString(
                        "chat_account_id",
                        sessionId,
                    )
                    .putString(
                        "chat_session_id",
                        sessionId,
                    )
                    .putBoolean(
                        "chat_contact_show_control",
                        true,
                    )
                    .putSerializable(
                        "chat_session_type",
                        sessionType,
                    )
                    .forward()
            }
        }

        mBinding.teamTodoLayout.todoButton.setOnClickListener {
            if (sessionType == SessionTypeEnum.Team) {
                DGRouter
                    .with(this)
                    .host(PageKey.Bridge.module)
                    .path("fragment_web_view")
                    .putString(
                        "open_url",
                        "https://static-portal.example/default_sub/#/pages/im/group-todoList/index?groupId=$sessionId",
                    )
                    .forward()
            }
        }

        mBinding.noticeCloseButton.setOnClickListener {
            mViewModel.teamNoticeLiveData.value?.let {
                TeamDataCache.getInstance().updateGroupNotice(it.apply { this.isNeverShow = true })
            }
            mViewModel.teamNoticeLiveData.postValue(null)
        }

        mBinding.noticeBar.setOnClickListener {
            if (mViewModel.teamNoticeLiveData.value != null) {
                DGDialogFragment
                    .create()
                    .setMaskClosable(true)
                    .setTitle(R.string.chat_group_notice)
                    .setContent(mViewModel.teamNoticeLiveData.value?.content ?: "")
                    .setNegativeButton(R.string.chat_i_known, null)
                    .build()
                    .showDialog(this, "showGroupNotice")
            }
        }
    }

    override fun initObserve() {
        super.initObserve()
        val hasChatMain =
            FrameworkFacade.host.activityStacks[taskId]?.any { it is ChatMainActivity } ?: false
        mViewModel.showLoadingLiveData.observe(this) {
            handlerViewState(showLoading = it)
        }

        mViewModel.errorMsgLiveData.observe(this) {
            handlerViewState(it)
        }

        if (intent.getBooleanExtra("chat_session_unread_count", true) && hasChatMain) {
            mViewModel.unreadTotalCountLiveData.observe(this) {
                mBinding.navigationBar.backText.run {
                    visibility = if (it > 0) View.VISIBLE else View.GONE
                    text = if (it > 999) "999+" else it.toString()
                }
            }
        }
        mViewModel.moreIconVisibilityLiveData.observe(this) { visibility ->
            mBinding.navigationBar.run {
                setMoreIconVisibility(visibility)
                moreIcon.setImageResource(
                    if (sessionType == SessionTypeEnum.Team) R.drawable.chat_icon_bar_group_info else R.drawable.chat_icon_bar_user_info,
                )
            }
        }

        mViewModel.sessionTitleLiveData.observe(this) {
            mBinding.navigationBar.setTitleText(it)
        }

        mViewModel.sessionSubTitleLiveData.observe(this) {
            mBinding.navigationBar.run {
                setSubTitleText(it)
                setSubTitleVisibility(!it.isNullOrEmpty())
            }
        }

        mViewModel.teamTodoCountLiveData.observe(this) {
            if (it != null && it > 0) {
                mBinding.teamTodoLayout.todoBar.visibility = View.VISIBLE
                mBinding.teamTodoLayout.todoText.text =
                    SpannableString(resources.getString(R.string.chat_team_todo_format, it)).apply {
                        setSpan(
                            ForegroundColorSpan(ContextCompat.getColor(this@ChatSessionPageActivity, R.color.chat_color_main)),
                            1,
                            it.toString().length + 2,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                        )
                    }
            } else {
                mBinding.teamTodoLayout.todoBar.visibility = View.GONE
            }
        }

        mViewModel.teamNoticeLiveData.observe(this) {
            mBinding.noticeTitleText.text =
                StringUtils.getStringWithArgs(
                    R.string.chat_group_notice_msg_title_format,
                    (it?.content?.replace("\n", " ")?.replace("\r", " ")) ?: "",
                )
            mBinding.noticeBar.run {
                visibility = if (TextUtils.isEmpty(it?.content)) View.GONE else View.VISIBLE
            }
        }
    }

    override fun initView() {
        super.initView()
        mBinding.navigationBar.run {
            setTitleText(intent?.getStringExtra("page_title"))
            setOnBackClickListener {
                finish()
            }
        }
        mBinding.navigationBar.backText.run {
            visibility = View.GONE
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            setBackgroundResource(R.drawable.chat_shape_unread_count)
            setPadding(DGResource.dip2px(6f), 0, DGResource.dip2px(6f), 0)
        }
    }

    private fun parseSessionType(intent: Intent): String? {
        val sessionStrId = ParameterSupport.getString(intent, "chat_session_id")
        if (sessionStrId != null) {
            if (sessionStrId.startsWith("p2p-", true)) {
                return sessionStrId.substring(4)
            } else if (sessionStrId.startsWith("team-", true)) {
                return sessionStrId.substring(5)
            } else if (sessionStrId.startsWith("super_team-", true)) {
                return sessionStrId.substring(11)
            }
        }
        return sessionStrId
    }

    @Override
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent == null) {
            return
        }
        setIntent(intent)
        val newSessionId = parseSessionType(intent)
        AppLog.logInfo("chat session newSessionId:$newSessionId old:$sessionId")
        if (newSessionId.isNullOrEmpty()) {
            return
        }
        if (TextUtils.equals(newSessionId, sessionId) && !intent.hasExtra("chat_message_anchor")) {
            return
        }

        // 初始化内容
        if (isInitDataFirst()) {
            initData()
        }
        initView()
        initListener()
        initObserve()
        if (!isInitDataFirst()) {
            initData()
        }
        messageFragment = switchContent(buildMessageFragment()) as MessageFragment
        intent.removeExtra("chat_message_anchor")
    }

    override fun onGroupNoticeChange(notice: DGGroupNotice) {
        if (TextUtils.equals(notice.teamId, sessionId)) {
            mViewModel.teamNoticeLiveData.postValue(notice)
        }
    }

    override fun onResume() {
        super.onResume()
        mViewModel.refreshTeamTodoCount()
    }
}
