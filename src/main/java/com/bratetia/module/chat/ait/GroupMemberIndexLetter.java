/*
 * Wraps a team member as an index-letter item for AitGroupMemberAdapter's member rows, carrying a
 * display nickname, an optional pinyin form and a selection flag. The nickname is copied from the
 * member's team nickname at construction and changes later only through setNikeName.
 */
package com.bratetia.module.chat.ait;

import androidx.annotation.Keep;

import com.ixdario.fido.client.core.IndexLetterItem;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.Objects;

@Keep
public class GroupMemberIndexLetter extends IndexLetterItem {

    private boolean isSelected;
    private String nikeName;
    private String nikeNamePinYin;
    private TeamMember teamMember;

    /**
     * The member must not be null, since its team nickname is read here. The pinyin field stays
     * null until setNikeNamePinYin is called.
     */
    public GroupMemberIndexLetter(TeamMember teamMember) {
        this.teamMember = teamMember;
        this.nikeName = teamMember.getTeamNick();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GroupMemberIndexLetter)) return false;
        GroupMemberIndexLetter that = (GroupMemberIndexLetter) o;
        // Equality and hashCode cover the mutable selection flag and the names. Toggling selection
        // therefore changes the hash, and with it the key that AitGroupMemberAdapter.getItemKey
        // builds for this item.
        return isSelected == that.isSelected && Objects.equals(nikeName, that.nikeName) && Objects.equals(nikeNamePinYin, that.nikeNamePinYin) && Objects.equals(teamMember, that.teamMember);

    }

    @Override
    public int hashCode() {
        return Objects.hash(nikeName, nikeNamePinYin, teamMember, isSelected);
    }

    public String getNikeName() {
        return nikeName;
    }

    public String getNikeNamePinYin() {
        return nikeNamePinYin;
    }

    public TeamMember getTeamMember() {
        return teamMember;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    public void setNikeNamePinYin(String nikeNamePinYin) {
        this.nikeNamePinYin = nikeNamePinYin;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTeamMember(TeamMember teamMember) {
        this.teamMember = teamMember;
    }
}
