package com.bratetia.module.chat.recent.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bratetia.module.chat.R
import com.bratetia.module.chat.bean.DGIMRoleEnum
import com.bratetia.module.chat.bean.InviteGroupItemBean
import com.bratetia.module.chat.bean.RecentSearchItemBean
import com.bratetia.module.chat.databinding.ChatAdapterRecentInviteGroupItemBinding
import com.bratetia.module.chat.databinding.ChatAdapterRecentSearchItemBinding
import com.bratetia.module.chat.databinding.ChatAdapterRecentSessionItemBinding
import com.bratetia.module.chat.uikit.api.NimUIKit
import com.bratetia.module.chat.uikit.common.ui.IRecyclerViewItemClickListener
import com.bratetia.module.chat.uikit.common.ui.IRecyclerViewItemLongClickListener
import com.bratetia.module.chat.uikit.impl.NimUIKitImpl
import com.ixdario.fido.client.core.ImUserInfoHelper
import com.ixdario.fido.client.core.TeamAtMentions
import com.ixdario.fido.client.core.TimeFormatUtils
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.friend.FriendService
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum

/**
 * 会话列表：搜索入口、群邀请入口与会话行
 */
class RecentSessionAdapter : RecyclerView.Adapter<RecentSessionAdapter.Holder>() {

    private val items = ArrayList<RecentContact>()
    private var itemClickListener: IRecyclerViewItemClickListener<RecentContact>? = null
    private var itemLongClickListener: IRecyclerViewItemLongClickListener<RecentContact>? = null

    class Holder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    fun setNewData(data: List<RecentContact>?) {
        items.clear()
        data?.let { items.addAll(it) }
        notifyDataSetChanged()
    }

    fun setItemClickListener(listener: IRecyclerViewItemClickListener<RecentContact>) {
        itemClickListener = listener
    }

    fun setItemLongClickListener(listener: IRecyclerViewItemLongClickListener<RecentContact>) {
        itemLongClickListener = listener
    }

    fun remove(position: Int) {
        if (position in items.indices) {
            items.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is RecentSearchItemBean -> TYPE_SEARCH
        is InviteGroupItemBean -> TYPE_INVITE
        else -> TYPE_SESSION
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val inflater = LayoutInflater.from(parent.context)
        return Holder(
            when (viewType) {
                TYPE_SEARCH -> ChatAdapterRecentSearchItemBinding.inflate(inflater, parent, false)
                TYPE_INVITE -> ChatAdapterRecentInviteGroupItemBinding.inflate(inflater, parent, false)
                else -> ChatAdapterRecentSessionItemBinding.inflate(inflater, parent, false)
            }
        )
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.itemView.setOnClickListener { itemClickListener?.onClick(it, item, holder.bindingAdapterPosition) }
        holder.itemView.setOnLongClickListener {
            itemLongClickListener?.onClick(it, item, holder.bindingAdapterPosition)
            itemLongClickListener != null
        }
        when (val binding = holder.binding) {
            is ChatAdapterRecentInviteGroupItemBinding -> binding.unreadCountText.setUnreadCount(item.unreadCount)
            is ChatAdapterRecentSessionItemBinding -> bindSession(binding, item)
        }
    }

    private fun bindSession(binding: ChatAdapterRecentSessionItemBinding, recent: RecentContact) {
        val sessionId = recent.contactId
        val isP2P = recent.sessionType == SessionTypeEnum.P2P
        binding.tvSessionTitle.text = ImUserInfoHelper.getSessionName(sessionId, recent.sessionType)
        binding.tvSessionMsg.text = NimUIKitImpl.getRecentCustomization().getDefaultDigest(recent) ?: recent.content
        binding.tvSessionTime.text = TimeFormatUtils.formatTime(recent.time)
        binding.unreadNumber.setUnreadCount(recent.unreadCount)
        binding.conversationAtMsg.visibility = if (TeamAtMentions.isAtMarked(recent)) View.VISIBLE else View.GONE
        val muted = if (isP2P) {
            !NIMClient.getService(FriendService::class.java).isNeedMessageNotify(sessionId)
        } else {
            NimUIKit.getTeamProvider().getTeamById(sessionId)?.messageNotifyType == TeamMessageNotifyTypeEnum.Mute
        }
        binding.ivChatQuite.visibility = if (muted) View.VISIBLE else View.GONE
        binding.rlRoot.isSelected = NIMClient.getService(MsgService::class.java).isStickTopSession(sessionId, recent.sessionType)
        if (isP2P) {
            val extension = NimUIKit.getUserInfoProvider().getUserExtension(sessionId)
            binding.ivContactHead.setDefaultImageResId(DGIMRoleEnum.get(extension?.accountType).icon)
        } else {
            binding.ivContactHead.setDefaultImageResId(R.drawable.chat_icon_avatar_group)
        }
        binding.ivContactHead.loadAvatar(ImUserInfoHelper.getAvatarUrl(sessionId, recent.sessionType))
    }

    private companion object {
        const val TYPE_SEARCH = 0
        const val TYPE_INVITE = 1
        const val TYPE_SESSION = 2
    }
}
