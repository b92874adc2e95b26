/*
 * Shows the chat's recent-session list along with up to two system-message rows, and keeps a
 * status panel for empty, loading, error and login-needed states. The list data, loading, empty,
 * error and account-level state all come from a RecentSessionListViewModel shared with the host
 * activity. Every change is passed to handlerViewState, which uses the ViewModel's current values
 * for any flag it is not given. The NIM online-status observer is registered in initData and
 * unregistered in onDestroy, and it updates the title bar and refreshes the panel once login
 * completes. Each onResume re-checks the account level, reloads data and starts a login when the
 * client is neither logged in nor logging in.
 */
package com.bratetia.module.chat.recent.activity

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.bratetia.library.router.annotation.FragmentAnno
import com.bratetia.library.router.impl.DGRouter
import com.bratetia.library.uikit.dialog.DGDialogConfig
import com.bratetia.library.uikit.dialog.DGDialogFragment
import com.bratetia.library.uikit.utils.DGResource
import com.bratetia.module.base.constant.PageKey
import com.bratetia.module.base.viewbinding.BaseBindingFragment
import com.bratetia.module.chat.DGNimSDK
import com.bratetia.module.chat.R
import com.bratetia.module.chat.bean.InviteGroupItemBean
import com.bratetia.module.chat.bean.RecentSearchItemBean
import com.bratetia.module.chat.databinding.ChatFragmentRecentSessionListBinding
import com.bratetia.module.chat.databinding.ChatRecentSessionSystemMessageBinding
import com.bratetia.module.chat.recent.adapter.RecentSessionAdapter
import com.bratetia.module.chat.recent.viewmodel.RecentSessionListViewModel
import com.bratetia.module.chat.uikit.common.ui.IRecyclerViewItemClickListener
import com.bratetia.module.chat.uikit.common.ui.IRecyclerViewItemLongClickListener
import com.ixdario.fido.client.core.AppLog
import com.ixdario.fido.client.core.PopupMenuItem
import com.ixdario.fido.client.core.PopupMenu
import com.ixdario.fido.client.core.StringUtils
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.AuthServiceObserver
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.RecentContact

@FragmentAnno("fragment_recent_session_list")
class RecentSessionListFragment : BaseBindingFragment<ChatFragmentRecentSessionListBinding>() {
    /**
     * Scoped to the host activity, so other fragments of the same activity see the same instance
     * and LiveData values.
     */
    private val mViewModel: RecentSessionListViewModel by activityViewModels<RecentSessionListViewModel>()

    private val mRecentSessionAdapter: RecentSessionAdapter by lazy { RecentSessionAdapter() }

    override fun isInitDataFirst(): Boolean {
        return false
    }

    /**
     * Each call overrides some flags, while empty and loading default to the ViewModel's current
     * values. The error message and check state default to off, so any call made outside the error
     * observer hides an earlier error tip. Example: empty=true with no relogin needed shows the
     * list, the panel and the empty text if recentContacts is empty, and hides the tip and button.
     */
    private fun handlerViewState(
        overrideShowEmpty: Boolean = mViewModel.emptyLiveData.value == true,
        overrideErrorMsg: String? = null,
        overrideShowCheckState: Boolean = false,
        overrideShowLoading: Boolean = mViewModel.showLoadingLiveData.value == true
    ) {
        val errorMsg = overrideErrorMsg.orEmpty()
        // An empty message can still switch the panel into check mode through
        // overrideShowCheckState, which is why both feed this flag.
        val errorMsgNotEmpty = errorMsg.isNotEmpty() || overrideShowCheckState
        val showStatusView = overrideShowEmpty || errorMsgNotEmpty || overrideShowLoading
        // When nothing needs showing but a relogin is required, the panel is left as it is and the
        // list is hidden, so the login prompt stays visible.
        if (!showStatusView) {
            if (!DGNimSDK.instance.needsRelogin()) {
                binding.statusView.stateContainer.isVisible = false
            }
            binding.sessionList.isVisible = !DGNimSDK.instance.needsRelogin()
        } else {
            // The empty state keeps the list visible under the panel, because list rows may still
            // exist even when the empty flag is set.
            if (overrideShowEmpty && !DGNimSDK.instance.needsRelogin()) {
                binding.sessionList.isVisible = true
            }
            binding.statusView.stateContainer.isVisible = true
            binding.statusView.tvEmptyDesc.isVisible =
                showStatusView && overrideShowEmpty && mViewModel.recentContacts.isEmpty()
            binding.statusView.loadingView.isVisible = overrideShowLoading
            // The tip and the action button appear for an error message, or for the check state
            // while a relogin is needed, when nothing is loading or empty. Every other status
            // hides both.
            if (errorMsgNotEmpty && !overrideShowLoading && !overrideShowEmpty && (errorMsg.isNotEmpty() || DGNimSDK.instance.needsRelogin())) {
                binding.statusView.stateMessageText.isVisible = true
                binding.statusView.loginButton.isVisible = true
                // A real error message wins. Otherwise the text depends on whether the client will
                // never log in again on its own, or just is not logged in.
                if (errorMsg.isNotEmpty()) {
                    binding.statusView.stateMessageText.text = errorMsg
                } else {
                    binding.statusView.stateMessageText.setText(
                        if (NIMClient.getStatus().wontAutoLoginForever()) R.string.chat_login_in_other
                        else R.string.chat_not_login
                    )
                }
                // The button reads as a relogin when auto-login will not happen, and as a plain
                // login otherwise.
                binding.statusView.loginButton.setText(
                    if (NIMClient.getStatus().wontAutoLogin()) R.string.chat_re_login
                    else R.string.chat_login_now
                )
            } else {
                binding.statusView.loginButton.isVisible = false
                binding.statusView.stateMessageText.isVisible = false
            }
        }
    }
    /**
     * Connecting and logging-in states temporarily replace the title. Any other status restores
     * the session title from DGNimSDK.
     */
    private val mUserStatusObserver = Observer<StatusCode> {
        when (it) {
            StatusCode.CONNECTING -> binding.navigationBar.setTitleText(R.string.chat_status_connecting)
            StatusCode.LOGINING -> binding.navigationBar.setTitleText(R.string.chat_status_logging_in)
            StatusCode.LOGINED -> {
                // Once login succeeds, the panel is re-evaluated so a leftover login prompt is
                // cleared.
                handlerViewState()
                binding.navigationBar.setTitleText(DGNimSDK.instance.sessionTitleLiveData.value)
            }

            else -> binding.navigationBar.setTitleText(DGNimSDK.instance.sessionTitleLiveData.value)
        }
    }

    override fun initData() {
        super.initData()
        // The true flag registers the observer. onDestroy calls the same method with false so the
        // fragment is not kept after destruction.
        NIMClient.getService(AuthServiceObserver::class.java)
            .observeOnlineStatus(mUserStatusObserver, true)
        mViewModel.registerObservers(true)
    }

    private fun initListener() {
        binding.systemMessage.setOnClickListener {
            DGRouter.with(this)
                .url("https://app-content.example/default/#/pages/message-center/index")
                .forward()
        }
        binding.navigationBar.setOnMoreClickListener {
            showMoreMenu()
        }
        DGNimSDK.instance.sessionTitleLiveData.observe(this) {
            binding.navigationBar.setTitleText(it)
        }
        binding.statusView.loginButton.setOnClickListener {
            // Loading is shown right away, before the ViewModel reports any login progress.
            handlerViewState(overrideShowLoading = true)
            mViewModel.login()
        }
        mViewModel.emptyLiveData.observe(this) {
            handlerViewState(overrideShowEmpty = it)
        }
        mViewModel.showLoadingLiveData.observe(this) {
            handlerViewState(overrideShowLoading = it)
        }
        mViewModel.errorMsgLiveData.observe(this) {
            // A null or empty message is treated as the check state, so the panel can still offer
            // login when a relogin is needed.
            handlerViewState(overrideErrorMsg = it, overrideShowCheckState = it.isNullOrEmpty())
        }
        // The panel is refreshed before the adapter receives the new data.
        mViewModel.recentListLiveData.observe(this) {
            handlerViewState()
            mRecentSessionAdapter.setNewData(it)
        }
        mViewModel.accountLevelStateLiveData.observe(this) {
            // A null state, or a required relogin, falls back to the check state instead of acting
            // on the level.
            if (it != null && !DGNimSDK.instance.needsRelogin()) {
                if (it.isLevelEnable) {
                    mViewModel.loadSystemMessages()
                } else {
                    // Left is position 0 and finishes the activity. The right button opens
                    // positiveUrl in the bridge web view.
                    val leftBtn = DGDialogConfig.Button("cancel", it.negative, "#656C74")
                    val rightBtn = DGDialogConfig.Button("sure", it.positive, null)
                    val dialog = DGDialogFragment.create()
                        .setContent(it.title)
                        .setButton(leftBtn, rightBtn)
                        .setIDGDialogControlListener { position, _, _ ->
                            if (position == 0) {
                                //取消
                                mActivity.finish()
                            } else {
                                DGRouter.with(this).host(PageKey.Bridge.module)
                                    .path("fragment_web_view")
                                    .putString("open_url", it.positiveUrl)
                                    .forward()
                            }
                        }
                        .build()
                    dialog.showDialog(mActivity, "checkState")
                }
            } else {
                handlerViewState(overrideShowCheckState = true)
            }
        }
        mViewModel.systemMessageLiveData.observe(this) {
            // Rows are cleared on each emission, so repeated updates replace the rows instead of
            // stacking them.
            binding.systemMessageLayout.removeAllViews();
            if (it == null || it.isEmpty()) {
                binding.systemMessageLayout.visibility = View.GONE;
            } else {
                binding.systemMessageLayout.visibility = View.VISIBLE;
                it.forEachIndexed(action = { index, item ->
                    if (2 > index) {
                        val messageBinding =
                            ChatRecentSessionSystemMessageBinding.inflate(LayoutInflater.from(binding.systemMessageLayout.context),null,false);
                        messageBinding.viewLine.visibility = if (1 == index) View.VISIBLE else View.GONE;
                        messageBinding.tvTime.setText(item.pushBeginTime);
                        messageBinding.tvTitle.setText(item.title);
                        messageBinding.tvOrgName.setText(item.createOrgName);
                        binding.systemMessageLayout.addView(messageBinding.root);
                        // A row is clickable only when it carries a page URL.
                        if (!item.appPageUrl.isNullOrEmpty()){
                            messageBinding.root.setOnClickListener { v ->
                                DGRouter.with(v.context).url(item.appPageUrl).forward();
                            }
                        }
                    }
                })
            }
        }
    }

    override fun initView() {
        super.initView()
        binding.navigationBar.setOnBackClickListener {
            mActivity.finish()
        }
        initRecentRecycleView()
        initListener()
    }

    override fun onDestroy() {
        super.onDestroy()

        NIMClient.getService(AuthServiceObserver::class.java)
            .observeOnlineStatus(mUserStatusObserver, false)
    }

    private fun initRecentRecycleView() {
        binding.sessionList.apply {
            adapter = mRecentSessionAdapter
            layoutManager = LinearLayoutManager(context)
        }
        // Search and invite rows are RecentContact values too, so they are checked first so they
        // never reach the session-type switch.
        mRecentSessionAdapter.setItemClickListener(object :
            IRecyclerViewItemClickListener<RecentContact> {
            override fun onClick(
                view: View,
                data: RecentContact,
                position: Int
            ) {
                if (data is RecentSearchItemBean) {
                    DGRouter.with(mActivity)
                        .host(PageKey.Chat.module)
                        .path("activity_search_result")
                        .forward()
                } else if (data is InviteGroupItemBean) {
                    // The invite unread count is reset before the invite page opens.
                    mViewModel.resetTeamInviteUnread()
                    DGRouter.with(mActivity)
                        .url("https://app-content.example/default_sub/#/pages/im/invite-group/index")
                        .forward()
                } else {
                    when (data.sessionType) {
                        SessionTypeEnum.P2P, SessionTypeEnum.Team, SessionTypeEnum.SUPER_TEAM -> {
                            // NEW_TASK plus CLEAR_TOP reuses an existing chat screen above this
                            // one rather than stacking a new one. The id and session type let the
                            // chat screen load the conversation.
                            DGRouter.with(mActivity)
                                .host(PageKey.Chat.module)
                                .path("activity_chat_session")
                                .addIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .addIntentFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .putString("chat_session_id", data.contactId)
                                .putSerializable("chat_session_type", data.sessionType)
                                .forward()
                        }

                        else -> {

                        }
                    }
                }
            }
        })
        mRecentSessionAdapter.setItemLongClickListener(object:
            IRecyclerViewItemLongClickListener<RecentContact> {
            override fun onClick(view: View, data: RecentContact, position: Int) {
                // Only P2P and team sessions get the item menu. Other types are just logged.
                when (data.sessionType) {
                    SessionTypeEnum.Team, SessionTypeEnum.SUPER_TEAM, SessionTypeEnum.P2P -> {
                        showSessionItemMenu(data,position)
                    }
                    else -> {
                        AppLog.logInfo("--->无法处理${data.sessionType}类型会话")
                    }
                }
            }
        })
    }

    private fun showMoreMenu() {
        // 菜单列表
        val menuList = listOf(
            PopupMenuItem().apply {
                title = DGResource.getString(R.string.chat_start_session)
                iconRes = R.drawable.chat_recent_icon_talk
                url =
                    "https://app-content.example/default_sub/#pages/im/serve/index"
            },
            PopupMenuItem().apply {
                title = DGResource.getString(R.string.chat_join_group)
                iconRes = R.drawable.chat_recent_icon_join_group
                url =
                    "https://app-content.example/default_sub/#pages/im/group/index"
            }
        )
        // 获取更多坐标
        val moreIcon =
            IntArray(2).apply { binding.navigationBar.moreIcon.getLocationOnScreen(this) }
        // 显示Menu
        val menu = PopupMenu(mActivity, binding.navigationBar)
        // The x offset is the bar's end padding plus 1dp. The y offset is the more icon's screen
        // top plus its height plus 2dp, so the menu opens just below the icon.
        menu.setItems(menuList)
            .setXOffset(binding.navigationBar.paddingEnd + DGResource.dip2px(1.0F))
            .setYOffset(moreIcon[1] + binding.navigationBar.moreIcon.height + DGResource.dip2px(2.0F))
            .setDimAmount(0.1f)
            .setBackgroundRes(R.drawable.chat_recent_menu_bg)
            .setOnItemClickListener { _, menuItem ->
                DGRouter.with(this)
                    .host(PageKey.Bridge.module)
                    .path("fragment_web_view")
                    .putString("open_url", menuItem.url)
                    .forward()
            }.show()
    }

    private fun showSessionItemMenu(contact: RecentContact, position: Int) {
        val msgService: MsgService = NIMClient.getService(MsgService::class.java)
        // The stick-top state decides whether the pin label reads as quitting the top or moving to
        // the top.
        val isChecked =
            msgService.isStickTopSession(contact.contactId, contact.sessionType)
        val setTopTitle =
            if (isChecked) resources.getString(R.string.chat_quit_top) else resources.getString(
                R.string.chat_to_top
            )
        val deleteTitle = DGDialogConfig.Button(
            "pin", setTopTitle, ContextCompat.getColor(
                mActivity,
                R.color.chat_text_black
            )
        )
        val sureDeleteBtn = DGDialogConfig.Button(
            "delete", resources.getString(R.string.chat_sure_delete), ContextCompat.getColor(
                mActivity,
                R.color.chat_text_red
            )
        )
        val cancelBtn = DGDialogConfig.Button(
            "cancel", resources.getString(R.string.chat_cancel), ContextCompat.getColor(
                mActivity,
                R.color.chat_text_desc
            )
        )
        // Tapping outside closes the dialog. The content names the contact by fromNick through a
        // formatted string.
        val dialog = DGDialogFragment.create()
            .setMaskClosable(true)
            .setContent(
                StringUtils.getStringWithArgs(
                    R.string.chat_delete_session_format,
                    contact.fromNick
                )
            )
            .setButton(
                cancelBtn,
                sureDeleteBtn
            )
        // With the buttons passed as cancel then delete, only click id 1 deletes. The session is
        // deleted through the ViewModel and the row at the long-pressed position is removed from
        // the adapter at once.
        dialog.setIDGDialogControlListener { clickId, _, _ ->
            if (clickId == 1) {
                mViewModel.deleteSession(contact)
                mRecentSessionAdapter.remove(position)
            }
        }.build().showDialog(mActivity, "showSessionItemMenu")
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so account level, list data and login state are refreshed each
        // time the page returns to the foreground.
        mViewModel.checkAccountLevelState(this)
        mViewModel.loadData()
        // The chatting account is set to all sessions with no type, marking the user as viewing
        // the recent list for the NIM SDK's message notifications.
        NIMClient.getService(MsgService::class.java).setChattingAccount(
            MsgService.MSG_CHATTING_ACCOUNT_ALL,
            SessionTypeEnum.None
        );
        // A required relogin shows the login prompt instead of starting an automatic login.
        if (DGNimSDK.instance.needsRelogin()) {
            handlerViewState(overrideShowCheckState = true)
        } else if (NIMClient.getStatus() != StatusCode.LOGINED && NIMClient.getStatus() != StatusCode.LOGINING) {
            mViewModel.login()
        }
    }
}
