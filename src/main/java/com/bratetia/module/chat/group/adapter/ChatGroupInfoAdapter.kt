/*
 * Shows a group's members as list rows, capped at ten. The adapter keeps one mixed list of
 * TeamMember and SuperTeamMember objects, which the setters replace in full. onBindViewHolder
 * checks each entry's runtime type and hands it to the matching bind method on the holder. A
 * TeamMember row gets an icon chosen by account type, an owner or admin label, the member's name
 * inside the team, an avatar, and a click that opens the contact page with the session id given to
 * the constructor.
 */
package com.bratetia.module.chat.group.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bratetia.library.router.impl.DGRouter
import com.bratetia.module.base.constant.PageKey
import com.bratetia.module.chat.R
import com.bratetia.module.chat.bean.DGIMRoleEnum
import com.bratetia.module.chat.databinding.ChatAdapterGroupInfoItemBinding
import com.bratetia.module.chat.uikit.api.NimUIKit
import com.ixdario.fido.client.core.ImUserInfoHelper
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.superteam.SuperTeamMember
import com.netease.nimlib.sdk.team.constant.TeamMemberType
import com.netease.nimlib.sdk.team.model.TeamMember

/**
 * mSessionId is the team id passed to every bound row, both for name lookup and for the contact
 * page; it may be null and is forwarded unchanged.
 */
class ChatGroupInfoAdapter(val mSessionId: String?) :
    RecyclerView.Adapter<ChatGroupInfoAdapter.ViewHolder>() {

    /**
     * Entries may be TeamMember or SuperTeamMember; rows holding any other type are left unbound
     * by onBindViewHolder.
     */
    val items = ArrayList<Any>()

    class ViewHolder(var mBinding: ChatAdapterGroupInfoItemBinding) :
        RecyclerView.ViewHolder(mBinding.root) {

        fun bindSuperTeamMember(member: SuperTeamMember) {
        }

        fun bindTeamMember(member: TeamMember, sessionId: String?) {

            // When no extension is found, a null account type is passed to DGIMRoleEnum.get for
            // the default icon.
            val userInfo = NimUIKit.getUserInfoProvider().getUserExtension(member.account)
            mBinding.groupMemberIcon.setDefaultImageResId(
                DGIMRoleEnum.get(userInfo?.accountType).icon
            )

            // Only Owner and Manager get a string resource; 0 stands for every other member type
            // and means the label is hidden.
            val role = when (member.type) {
                TeamMemberType.Owner -> R.string.chat_group_owner
                TeamMemberType.Manager -> R.string.chat_group_admin
                else -> 0
            }
            if (role != 0) {
                mBinding.groupMemberRole.visibility = View.VISIBLE
                mBinding.groupMemberRole.setText(role)
            } else {
                // The text is cleared as well as hidden, so a recycled holder keeps no role from
                // an earlier member.
                mBinding.groupMemberRole.setText("")
                mBinding.groupMemberRole.visibility = View.GONE
            }

            // The name is looked up inside the team given by sessionId, so it can differ from the
            // member's name elsewhere.
            mBinding.groupMemberName.text =
                ImUserInfoHelper.getDisplayNameInTeam(
                    member.account, SessionTypeEnum.Team, sessionId
                )
            mBinding.groupMemberIcon.loadBuddyAvatar(member.account)

            // The listener is set again on every bind, so a recycled row always opens the member
            // it now shows.
            mBinding.itemLayout.setOnClickListener {

                openContactInfo(member, sessionId, it)
            }
        }

        companion object {

            /**
             * Routes to the chat module's contact info page for this member, with its controls
             * turned off, and passes the team session id and Team session type as extras.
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
     * Positions outside the list return null instead of throwing; with 3 items, both -1 and 3 give
     * null.
     */
    fun getItem(position: Int): Any? {

        if (position < 0 || items.size <= position) {
            return null;
        }
        return items[position]
    }

    /**
     * Ids equal positions, so an id follows the slot and not the member when the list changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * With 25 items, only positions 0 to 9 are ever bound.
     */
    override fun getItemCount(): Int {

        // Show at most the first 10 members
        return items.size.coerceAtMost(10)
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
            ChatAdapterGroupInfoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return ViewHolder(binding)
    }

    /**
     * Each setter clears the list and refills it, so a null argument leaves it empty;
     * notifyDataSetChanged then redraws every row.
     */
    fun setItems(items: List<Any>?) {
        this.items.clear()
        if (items != null) {
            this.items.addAll(items)
        }
        notifyDataSetChanged()
    }

    fun setSuperTeamMembers(members: List<SuperTeamMember>?) {
        this.items.clear()
        if (members != null) {
            this.items.addAll(members)
        }
        notifyDataSetChanged()
    }

    fun setTeamMembers(members: List<TeamMember>?) {
        this.items.clear()
        if (members != null) {
            this.items.addAll(members)
        }
        notifyDataSetChanged()
    }
}
