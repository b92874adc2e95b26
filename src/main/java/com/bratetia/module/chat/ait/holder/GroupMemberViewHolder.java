/*
 * Binds a member row. convert looks up the row's views, then refresh fills them from the wrapped
 * team member, the adapter's checkbox flag and the user extension that the UI kit's provider
 * returns for that account. The avatar's default image depends on whether the member is an
 * AllGroupMember or, otherwise, on its account type. The divider depends on the type of the
 * following row.
 */
package com.bratetia.module.chat.ait.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bratetia.module.chat.R;
import com.bratetia.module.chat.ait.GroupMemberIndexLetter;
import com.bratetia.module.chat.ait.adapter.AitGroupMemberAdapter;
import com.bratetia.module.chat.bean.AllGroupMember;
import com.bratetia.module.chat.bean.DGIMRoleEnum;
import com.bratetia.module.chat.bean.DGIMUserInfo;
import com.bratetia.module.chat.uikit.api.NimUIKit;
import com.bratetia.module.chat.uikit.common.ui.imageview.HeadImageView;
import com.bratetia.module.chat.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.bratetia.module.chat.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.netease.nimlib.sdk.team.model.TeamMember;

public class GroupMemberViewHolder extends RecyclerViewHolder<AitGroupMemberAdapter, BaseViewHolder, GroupMemberIndexLetter> {

    private HeadImageView ivHeader;
    private CheckBox cbMember;
    private TextView tvName;
    private TextView tvRole;
    private View vLine;

    @Override
    public void convert(BaseViewHolder holder, GroupMemberIndexLetter data, int position, boolean isScrolling) {
        inflate(holder);
        refresh(data, position);
    }


    /**
     * Must run before refresh, which writes to the view fields set here. convert calls it on each
     * bind so the fields match the holder passed in.
     */
    public void inflate(BaseViewHolder holder) {
        ivHeader = holder.getView(R.id.group_member_icon);
        cbMember = holder.getView(R.id.cb_group_member);
        tvName = holder.getView(R.id.group_member_name);
        tvRole = holder.getView(R.id.group_member_role);
        vLine = holder.getView(R.id.v_line);

    }

    public GroupMemberViewHolder(AitGroupMemberAdapter adapter) {
        super(adapter);
    }

    public void refresh(GroupMemberIndexLetter groupMember, int position) {
        cbMember.setChecked(groupMember.isSelected());
        cbMember.setVisibility(getAdapter().isShowCheckBox() ? View.VISIBLE : View.GONE);
        TeamMember member = groupMember.getTeamMember();
        DGIMUserInfo crossAppAccount = NimUIKit.getUserInfoProvider().getUserExtension(member.getAccount());
        // A missing extension leaves orgName null, which hides the role line further down.
        String orgName = crossAppAccount == null ? null : crossAppAccount.getDefaultOrg();
        if (groupMember.getTeamMember() instanceof AllGroupMember) {
            ivHeader.setDefaultImageResId(R.drawable.chat_icon_avatar_group);
        } else {
            // The account type chooses the default icon. With no extension, the null type matches
            // no role and DGIMRoleEnum.get falls back to NATURAL. For example, "YZY" gives the
            // organization icon, and any unknown type gives the user icon.
            ivHeader.setDefaultImageResId(DGIMRoleEnum.get(crossAppAccount == null ? null : crossAppAccount.getAccountType()).icon);
        }

        ivHeader.loadBuddyAvatar(member.getAccount());
        tvName.setText(groupMember.getNikeName());
        tvRole.setText(orgName);
        tvRole.setVisibility(TextUtils.isEmpty(orgName) ? View.GONE : View.VISIBLE);

        // When the next row is a letter title, this row ends its group, so its divider is hidden.
        int nextItemViewType = this.getAdapter().getItemViewType(position + 1);
        // 组间隔线
        boolean isPartition = nextItemViewType == AitGroupMemberAdapter.TYPE_TITLE;
        vLine.setVisibility(isPartition ? View.GONE : View.VISIBLE);

    }
}
