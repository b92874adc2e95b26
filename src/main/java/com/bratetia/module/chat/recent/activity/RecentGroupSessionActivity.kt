/*
 * Shows the recent group session list with a status panel for login, loading, empty and error
 * states, and routes taps to chat, search and web pages. Lifecycle callbacks drive the flow:
 * onResume checks the account level and the login state, and the account-level result either calls
 * viewModel.loadRecentSessions or shows a blocking dialog. Every view model LiveData stream feeds
 * updateLoginView, which sets the status panel and the list visibility together. The online-status
 * observer only rewrites the navigation bar title. onNewIntent detaches all observers and reruns
 * the init sequence, so a reused instance does not receive doubled callbacks.
 */
package com.bratetia.module.chat.recent.activity

import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.bratetia.library.router.annotation.RouterAnno
import com.bratetia.library.router.impl.DGRouter
import com.bratetia.library.uikit.dialog.DGDialogConfig
import com.bratetia.library.uikit.dialog.DGDialogFragment
import com.bratetia.library.uikit.utils.DGResource
import com.bratetia.module.base.constant.PageKey
import com.bratetia.module.chat.DGNimSDK
import com.bratetia.module.chat.R
import com.bratetia.module.chat.common.BaseChatActivity
import com.bratetia.module.chat.databinding.ChatActivityRecentGroupSessionBinding
import com.bratetia.module.chat.recent.adapter.RecentSessionAdapter
import com.bratetia.module.chat.recent.viewmodel.RecentGroupSessionViewModel
import com.bratetia.module.chat.uikit.common.ui.IRecyclerViewItemClickListener
import com.bratetia.module.chat.uikit.common.ui.IRecyclerViewItemLongClickListener
import com.ixdario.fido.client.core.AppLog
import com.ixdario.fido.client.core.PopupMenu
import com.ixdario.fido.client.core.PopupMenuItem
import com.ixdario.fido.client.core.StringUtils
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.AuthServiceObserver
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.RecentContact

@RouterAnno(path = "activity_recent_group_session")
class RecentGroupSessionActivity :
    BaseChatActivity<ChatActivityRecentGroupSessionBinding>() {
    /**
     * viewModels() scopes the view model to this activity, so its LiveData values outlive
     * configuration changes.
     */
    private val viewModel: RecentGroupSessionViewModel by viewModels()
    /**
     * The adapter is built on first access, which happens in setupRecyclerView. That same instance
     * later receives list updates and row removals.
     */
    private val mRecentSessionAdapter: RecentSessionAdapter by lazy { RecentSessionAdapter() }

    /**
     * Kept as a single field so that the exact reference registered in initData can be passed
     * again when unregistering in onNewIntent and onDestroy.
     */
    private val onlineStatusObserver = Observer<StatusCode> { status ->
        onConnectionStatusChanged(status)
    }

    /**
     * Runs only for a non-null intent. Every observer is detached first because initListener and
     * initData add them again. Without these removals, each new intent would stack one more copy
     * of every LiveData callback.
     */
    override fun onNewIntent(intent: android.content.Intent?) {
        super.onNewIntent(intent)
        intent?.apply {
            setIntent(this)
            NIMClient.getService(AuthServiceObserver::class.java)
                .observeOnlineStatus(onlineStatusObserver, false)
            viewModel.registerObservers(false)
            viewModel.emptyLiveData.removeObservers(this@RecentGroupSessionActivity)
            viewModel.showLoadingLiveData.removeObservers(this@RecentGroupSessionActivity)
            viewModel.errorMsgLiveData.removeObservers(this@RecentGroupSessionActivity)
            viewModel.recentListLiveData.removeObservers(this@RecentGroupSessionActivity)
            viewModel.accountLevelStateLiveData.removeObservers(this@RecentGroupSessionActivity)
            // isInitDataFirst returns false, so this call is skipped. Views and LiveData observers
            // are then in place before initData, at the end of this block, registers the SDK
            // observers.
            if (isInitDataFirst()) initData()
            initView()
            initListener()
            initObserve()
            if (!isInitDataFirst()) initData()
        }
    }

    override fun onResume() {
        super.onResume()
        // The result arrives on accountLevelStateLiveData. Its observer decides between loading
        // sessions, showing the level dialog or showing the error panel.
        viewModel.checkAccountLevelState(this)
        // 标记当前处于所有会话中
        NIMClient.getService(MsgService::class.java)
            .setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_ALL, SessionTypeEnum.None)
        
        // A pending forced relogin takes priority: the error panel is shown and no automatic login
        // is tried. Otherwise a login starts only when the client is neither logged in nor logging
        // in, so repeated resumes do not start parallel logins.
        if (DGNimSDK.needsRelogin()) {
            updateLoginView(errorOccur = true)
        } else if (NIMClient.getStatus() != StatusCode.LOGINED && NIMClient.getStatus() != StatusCode.LOGINING) {
            viewModel.login()
        }
    }

    /**
     * The defaults re-read the current empty and loading LiveData values, so a caller can change
     * one input and keep the others. Example: isEmpty false, no error and loading false give
     * loginSuccessful. That hides the status panel, unless a relogin is pending, in which case the
     * panel stays and the list is hidden.
     */
    private fun updateLoginView(
        isEmpty: Boolean = viewModel.emptyLiveData.value == true,
        errorMsg: String? = null,
        errorOccur: Boolean = false,
        loading: Boolean = viewModel.showLoadingLiveData.value == true
    ) {
        // 判定是否有登陆失败提示
        val hasError = !errorMsg.isNullOrEmpty() || errorOccur
        // 判定是否登陆成功
        val loginSuccessful = !hasError && !isEmpty && !loading
        // Counts as success only with no error, a non-empty list and no load in progress.
        if (loginSuccessful) {
            // 登陆成功后, 关闭登陆模块视图
            // 如果当前是强制退出的, 不关闭此视图
            if (!DGNimSDK.needsRelogin()) {
                mBinding.includeStatus.stateContainer.visibility = View.GONE
            }
            mBinding.rlSession.isVisible = !DGNimSDK.needsRelogin()

        } else {
            // 登陆失败后, 显示登陆模块视图
            if (isEmpty && !DGNimSDK.needsRelogin()) {
                mBinding.rlSession.isVisible = true
            }
            mBinding.includeStatus.stateContainer.visibility = View.VISIBLE
            // The progress view shows only while loading and while viewModel.recentContacts is empty.
            mBinding.includeStatus.loadingView.isVisible = loading && viewModel.recentContacts.isEmpty()
            mBinding.includeStatus.tvEmptyDesc.isVisible = isEmpty

            // 如果当前已有登陆失败提示, 并且未在登陆中
            // A null message (posted after every load) counts only while a relogin is pending.
            if (hasError && !loading && !isEmpty && (!errorMsg.isNullOrEmpty() || DGNimSDK.needsRelogin())) {
                mBinding.includeStatus.stateMessageText.visibility = View.VISIBLE
                mBinding.includeStatus.loginButton.visibility = View.VISIBLE
                // Without message text, the status picks the wording: a status that will never
                // auto-login gets the logged-in-elsewhere text, and any other status gets the
                // not-logged-in text.
                if (errorMsg.isNullOrEmpty()) {
                    mBinding.includeStatus.stateMessageText.setText(
                        if (NIMClient.getStatus().wontAutoLoginForever()) R.string.chat_login_in_other else R.string.chat_not_login
                    )
                } else {
                    mBinding.includeStatus.stateMessageText.text = errorMsg
                }
                // The button label follows the same rule: a status that won't auto-login asks to
                // log in again, and any other status offers to log in now.
                mBinding.includeStatus.loginButton.setText(
                    if (NIMClient.getStatus().wontAutoLogin()) R.string.chat_re_login else R.string.chat_login_now
                )
            } else {
                // 没有登陆失败提示, 隐藏提示文字和按钮
                mBinding.includeStatus.loginButton.visibility = View.GONE
                mBinding.includeStatus.stateMessageText.visibility = View.GONE
            }
        }
    }

    /**
     * Returning false makes onNewIntent run initData after initView, initListener and initObserve.
     */
    override fun isInitDataFirst(): Boolean {
        return false
    }

    /**
     * Registers the online-status observer and the view model's SDK observers. onNewIntent
     * unregisters both before calling this again, so each one stays registered once.
     */
    override fun initData() {
        super.initData()
        // 监听登陆状态的变化
        NIMClient.getService(AuthServiceObserver::class.java)
            .observeOnlineStatus(onlineStatusObserver, true)
        // 注册监听
        viewModel.registerObservers(true)
    }

    override fun initListener() {
        super.initListener()
        mBinding.navBar.setOnMoreClickListener { onMoreClicked(it) }
        mBinding.includeStatus.loginButton.setOnClickListener { onLoginClicked(it) }
        // isEmpty is the first parameter, so it is passed by position here.
        viewModel.emptyLiveData.observe(this) { isEmpty ->
            updateLoginView(isEmpty)
        }
        viewModel.showLoadingLiveData.observe(this) { show ->
            updateLoginView(loading = show)
        }
        // Every emission makes hasError true: an empty or null message sets errorOccur, and a
        // non-empty one arrives through errorMsg. Each emission therefore takes the non-success
        // branch of updateLoginView.
        viewModel.errorMsgLiveData.observe(this) { errorMsg ->
            updateLoginView(
                errorOccur = errorMsg.isNullOrEmpty(),
                errorMsg = errorMsg
            )
        }
        // The status panel is updated from the current LiveData values before the adapter receives
        // the new list.
        viewModel.recentListLiveData.observe(this) {
            updateLoginView()
            mRecentSessionAdapter.setNewData(it)
        }

        // A null state falls through to the error panel below. A non-null state always leaves
        // through return@observe after one of three outcomes.
        viewModel.accountLevelStateLiveData.observe(this) {
            it?.apply {
                if (DGNimSDK.needsRelogin()) {
                    updateLoginView(errorOccur = true)
                } else {
                    if (this.isLevelEnable) {
                        viewModel.loadRecentSessions(true)
                    } else {
                        // The listener treats index 0 as cancelButton, the first button passed to
                        // setButton, which closes this screen. Any other index opens the web view
                        // at positiveUrl.
                        val cancelButton = DGDialogConfig.Button("cancel",this.negative,"#656C74")
                        val sureButton = DGDialogConfig.Button("sure",this.positive, null)
                        DGDialogFragment.create()
                            .setContent(title).setButton(
                                cancelButton,
                                sureButton
                            ).setIDGDialogControlListener { which, _, _ ->
                                when (which) {
                                    0 -> finish()
                                    else -> DGRouter.with(this@RecentGroupSessionActivity)
                                        .host(PageKey.Bridge.module)
                                        .path("fragment_web_view")
                                        .putString("open_url", positiveUrl).forward()
                                }
                            }.build().showDialog(this@RecentGroupSessionActivity,"checkState")

                    }
                }
                return@observe
            }
            updateLoginView(errorOccur = true)
        }
    }

    override fun initView() {
        super.initView()
        mBinding.navBar.setOnBackClickListener { onBackClicked(it) }
        // 设置RecyclerView
        setupRecyclerView()
    }

    /** 设置RecyclerView */
    private fun setupRecyclerView() {
        mBinding.rlSession.apply {
            adapter = mRecentSessionAdapter
            layoutManager = LinearLayoutManager(context)
            // An item with a null sessionType opens the group search page. P2P, Team and
            // SUPER_TEAM items open the chat page with the NEW_TASK and CLEAR_TOP flags, passing
            // the contact id and session type. Any other type is only logged.
            mRecentSessionAdapter.setItemClickListener(object :
                IRecyclerViewItemClickListener<RecentContact> {
                override fun onClick(view: View, data: RecentContact, position: Int) {
                    when (data.sessionType) {
                        null -> {
                            // 打开搜索群和人页面
                            DGRouter.with(this@RecentGroupSessionActivity)
                                .host(PageKey.Chat.module)
                                .path("activity_search_result")
                                .putBoolean("chat_search_type", true)
                                .putString(
                                    "chat_search_hint",
                                    DGResource.getString(R.string.chat_search_group)
                                )
                                .forward()
                        }

                        SessionTypeEnum.P2P,
                        SessionTypeEnum.Team,
                        SessionTypeEnum.SUPER_TEAM -> {
                            // 打开会话页面
                            DGRouter.with(this@RecentGroupSessionActivity)
                                .host(PageKey.Chat.module)
                                .path("activity_chat_session")
                                .addIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .addIntentFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .putString("chat_session_id", data.contactId)
                                .putSerializable("chat_session_type", data.sessionType)
                                .forward()
                        }

                        else -> {
                            AppLog.logInfo("--->无法处理${data.sessionType}类型会话")
                        }
                    }
                }

            })
            // A long press opens the session menu only for the same three session types. A null
            // type is logged here instead of opening search.
            mRecentSessionAdapter.setItemLongClickListener(
                object : IRecyclerViewItemLongClickListener<RecentContact> {
                    override fun onClick(view: View, data: RecentContact, position: Int) {
                        // 打开会话列表的长按菜单
                        when (data.sessionType) {
                            SessionTypeEnum.Team, SessionTypeEnum.SUPER_TEAM,
                            SessionTypeEnum.P2P -> showSessionMenu(data, position)

                            else -> {
                                AppLog.logInfo("--->无法处理${data.sessionType}类型会话")
                            }
                        }
                    }
                })
        }
    }

    // 处理按钮点击事件
    private fun onMoreClicked(view: View) {
        showMoreMenu()
    }

    /**
     * Loading is shown before the request. updateLoginView then hides the message and the button,
     * and shows the progress view if there are no contacts yet.
     */
    private fun onLoginClicked(view: View) {
        updateLoginView(loading = true)
        viewModel.login()
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun showMoreMenu() {
        // 显示更多操作菜单
        val menus =
            arrayListOf(
                PopupMenuItem().apply{
                    title = DGResource.getString(R.string.chat_start_session)
                    iconRes = R.drawable.chat_recent_icon_talk
                    url = "https://static.example/default_sub/#pages/im/serve/index"},

                PopupMenuItem().apply{
                    title = DGResource.getString(R.string.chat_join_group)
                    iconRes = R.drawable.chat_recent_icon_join_group
                    url = "https://static.example/default_sub/#pages/im/group/index"}
            )
        // The y offset is the more icon's screen y plus its height plus 2dp, so the menu opens
        // just below the icon. Example: an icon at y 100 px that is 48 px tall, with 2dp equal to
        // 6 px at density 3, gives 154 px. The x offset is the nav bar's end padding plus 1dp.
        val location = IntArray(2)
        mBinding.navBar.moreIcon.getLocationOnScreen(location)
        val popupMenu = PopupMenu(this@RecentGroupSessionActivity, mBinding.navBar)
        popupMenu.setItems(menus).setXOffset(mBinding.navBar.paddingEnd + DGResource.dip2px(1f))
            .setYOffset(location[1] + mBinding.navBar.moreIcon.height + DGResource.dip2px(2f))
            .setDimAmount(0.1f)
            .setBackgroundRes(R.drawable.chat_recent_menu_bg).setOnItemClickListener { position, item ->
                onMenuItemSelected(position, item)
            }.show()

    }

    /**
     * The position is ignored; each item's url alone decides which page the web view opens.
     */
    private fun onMenuItemSelected(position: Int, item: PopupMenuItem) {
        DGRouter.with(this@RecentGroupSessionActivity)
            .host(PageKey.Bridge.module)
            .path("fragment_web_view").putString("open_url", item.url).forward()
    }

    /**
     * Only CONNECTING and LOGINING change the title. Every other status, including null, restores
     * the default title.
     */
    private fun onConnectionStatusChanged(status: StatusCode?) {
        when (status) {
            StatusCode.CONNECTING -> mBinding.navBar.setTitleText(R.string.chat_status_connecting)
            StatusCode.LOGINING -> mBinding.navBar.setTitleText(R.string.chat_status_logging_in)
            else -> mBinding.navBar.setTitleText(R.string.chat_group_session_manage)
        }
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Unregisters the same observer instance that initData added.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 取消监听
        NIMClient.getService(AuthServiceObserver::class.java)
            .observeOnlineStatus(onlineStatusObserver, false)
    }

    private fun showSessionMenu(contact: RecentContact, position: Int) {
        val isTop = NIMClient.getService(MsgService::class.java)
            .isStickTopSession(contact.contactId, contact.sessionType)
        val topItem = DGDialogConfig.Button("pin",
            resources.getString(if (isTop) R.string.chat_quit_top else R.string.chat_to_top),
            ContextCompat.getColor(
                this,
                R.color.chat_text_black
            )
        )
        val removeItem = DGDialogConfig.Button("delete",
            resources.getString(R.string.chat_sure_delete),
            ContextCompat.getColor(
                this,
                R.color.chat_text_red
            )
        )
        val cancelItem = DGDialogConfig.Button("cancel",
                resources.getString(R.string.chat_cancel),
                ContextCompat.getColor(this, R.color.chat_text_desc)
            )
        val title = StringUtils.getStringWithArgs(
            R.string.chat_delete_session_format, contact.fromNick
        )
        val builder = DGDialogFragment.create()

       // Only cancelItem and removeItem are passed, so index 1 is the delete button. It removes
       // the session through the view model and drops the adapter row at the position captured
       // when the long press happened.
       builder.setMaskClosable(true).setContent(title).setButton(
                cancelItem,
                removeItem
            ).setIDGDialogControlListener { which,button,dialog->
                if (which == 1) {
                    viewModel.removeRecentSession(contact)
                    mRecentSessionAdapter.remove(position)
                }
            }.build().showDialog(this,"showSessionItemMenu")
    }
}
