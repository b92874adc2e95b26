/*
 * Shows a group's members as list rows, with an optional cap on how many appear. Like the group
 * info list, it keeps a mixed list of TeamMember and SuperTeamMember entries, which the setters
 * replace in full, and dispatches each by runtime type. A TeamMember row here merges the owner or
 * admin label with the member's organization, and shows the organization only for government
 * accounts. The name, avatar and click-through to the contact page follow the same path, using the
 * session id given to the constructor.
 */
package com.bratetia.module.chat.group.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bratetia.library.router.impl.DGRouter
import com.bratetia.library.uikit.utils.DGResource
import com.bratetia.module.base.constant.PageKey
import com.bratetia.module.chat.R
import com.bratetia.module.chat.bean.DGIMRoleEnum
import com.bratetia.module.chat.databinding.ChatAdapterGroupMemberItemBinding
import com.bratetia.module.chat.uikit.api.NimUIKit
import com.ixdario.fido.client.core.ImUserInfoHelper
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.superteam.SuperTeamMember
import com.netease.nimlib.sdk.team.constant.TeamMemberType
import com.netease.nimlib.sdk.team.model.TeamMember

/**
 * mMaxCount limits the number of rows shown; the default of -1, or any value of zero or less,
 * shows all members.
 */
class ChatGroupMemberListAdapter(val mSessionId: String?, private val mMaxCount: Int = -1) :
    RecyclerView.Adapter<ChatGroupMemberListAdapter.ViewHolder>() {

    /**
     * Holds TeamMember or SuperTeamMember entries; entries of any other type are kept but left
     * unbound.
     */
    val members = ArrayList<Any>()

    class ViewHolder(var mBinding: ChatAdapterGroupMemberItemBinding) :
        RecyclerView.ViewHolder(mBinding.root) {

        fun bindSuperTeamMember(member: SuperTeamMember) {
        }

        fun bindTeamMember(member: TeamMember, sessionId: String?) {

            val userInfo = NimUIKit.getUserInfoProvider().getUserExtension(member.account)

            // Only government accounts show their organization
            val org = if (DGIMRoleEnum.get(userInfo?.accountType) == DGIMRoleEnum.GOVERNMENT) {
                // defaultOrg may be null here, while other account types get an empty string; both
                // count as having no organization below.
                userInfo?.defaultOrg
            } else {
                ""
            }
            mBinding.groupMemberIcon.setDefaultImageResId(
                DGIMRoleEnum.get(userInfo?.accountType).icon
            )

            // An owner with the label Owner and organization Finance shows Owner-Finance. An owner
            // with no organization shows Owner. A plain government member shows only Finance. A
            // plain member of any other type gets an empty string.
            val role = when (member.type) {
                TeamMemberType.Owner -> DGResource.getString(R.string.chat_group_owner)
                TeamMemberType.Manager -> DGResource.getString(R.string.chat_group_admin)
                else -> null
            }?.let {
                if (!org.isNullOrEmpty()) {
                    "$it-$org"
                } else {
                    it
                }
            } ?: org

            // The text is assigned even when the view is hidden, so a null or empty role also
            // clears what a recycled row last showed.
            mBinding.groupMemberRole.visibility = if (!role.isNullOrEmpty()) View.VISIBLE else View.GONE
            mBinding.groupMemberRole.text = role

            // The name is resolved inside the team given by sessionId.
            mBinding.groupMemberName.text =
                ImUserInfoHelper.getDisplayNameInTeam(
                    member.account, SessionTypeEnum.Team, sessionId
                )
            mBinding.groupMemberIcon.loadBuddyAvatar(member.account)

            // The listener is rebound on every bind so the click matches the member the row shows
            // now.
            mBinding.itemLayout.setOnClickListener {

                openContactInfo(member, sessionId, it)
            }
        }

        companion object {

            /**
             * Opens the chat module's contact info page for this member, with controls off, and
             * passes the team session id and Team session type.
             */
            fun openContactInfo(member: TeamMember, sessionId: String?, view: View) {

                DGRouter
                    .with(view.context)
                    .host(PageKey.Chat.module)
                    .path("activity_contact_info")
                    .putString("chat_account_id", member.account)
                    .putBoolean("chat_contact_show_control", false)
                    .putString("chat_session_id", sessionId)
                    .putSerializable("chat_session_type", SessionTypeEnum.Team)
                    .forward()
            }
        }
    }

    /**
     * Out-of-range positions give null, which onBindViewHolder leaves unbound.
     */
    fun getItem(position: Int): Any? {

        if (position < 0 || members.size <= position) {
            return null
        }
        return members[position]
    }

    /**
     * Ids are positions, so they do not stay attached to a member when the list changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemCount(): Int {

        // A non-positive max count means no limit
        return when {
            // With mMaxCount 5 and 12 members, 5 rows show; with 0 or -1, all 12 show.
            this.mMaxCount > 0 -> {
                members.size.coerceAtMost(this.mMaxCount)
            }
            else -> members.size
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val item = getItem(position)
        if (item is TeamMember) {
            holder.bindTeamMember(item, mSessionId)
        } else if (item is SuperTeamMember) {
            holder.bindSuperTeamMember(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ChatAdapterGroupMemberItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return ViewHolder(binding)
    }

    /**
     * Each setter clears the list, then copies in the given entries; null leaves it empty, and
     * notifyDataSetChanged redraws every row.
     */
    fun setItems(items: List<Any>?) {
        this.members.clear()
        if (items != null) {
            this.members.addAll(items)
        }
        notifyDataSetChanged()
    }

    fun setSuperTeamMembers(members: List<SuperTeamMember>?) {
        this.members.clear()
        if (members != null) {
            this.members.addAll(members)
        }
        notifyDataSetChanged()
    }

    fun setTeamMembers(members: List<TeamMember>?) {
        this.members.clear()
        if (members != null) {
            this.members.addAll(members)
        }
        notifyDataSetChanged()
    }
}
