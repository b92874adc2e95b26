/*
 * Holds the member list of one team for a picker that can be searched, and publishes the result
 * through LiveData. setTeamId starts the flow by calling filterMembers. On the first call,
 * loadMembers fills the index, fetching the team first if it is not cached, and then loads its
 * members. Later calls filter the cached index by keyword. publishMembers builds the display list,
 * the index letters and the loading flag. It can also add a whole-team entry at the top.
 */
package com.bratetia.module.chat.ait.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.bratetia.library.base.BaseViewModel
import com.bratetia.module.chat.DGNimSDK
import com.bratetia.module.chat.ait.GroupMemberIndexLetter
import com.bratetia.module.chat.bean.AllGroupMember
import com.bratetia.module.chat.uikit.api.NimUIKit
import com.ixdario.fido.client.core.IndexComparators
import com.ixdario.fido.client.core.IndexLetterItem
import com.ixdario.fido.client.core.LetterHeaderItem
import com.ixdario.fido.client.core.PinyinUtils
import com.ixdario.fido.client.core.TeamUtils
import com.netease.nimlib.sdk.team.constant.TeamMemberType
import com.netease.nimlib.sdk.team.model.TeamMember
import java.util.Locale

class SelectGroupMemberViewModel : BaseViewModel() {

    private var teamId = ""

    /**
     * The team's members, sorted and without the logged-in account. Once it is filled,
     * filterMembers filters this list and does not fetch again.
     */
    private val indexedMembers = mutableListOf<GroupMemberIndexLetter>()

    val displayItems = MutableLiveData<List<IndexLetterItem>>()

    val indexLetters = MutableLiveData<List<String>>()

    val loading = MutableLiveData<Boolean>()

    /**
     * Set to null at the start of each filter. It gets the keyword when a search finds no matches.
     */
    val emptyKeyword = MutableLiveData<String>()

    private var searchKeyword = ""

    fun setTeamId(teamId: String) {
        this.teamId = teamId
        filterMembers()
    }

    /**
     * Every path ends with loading set to false. The one exception is when the team fetch fails,
     * because then nothing is published.
     */
    fun filterMembers(keyword: String? = null) {
        searchKeyword = keyword.orEmpty()
        emptyKeyword.postValue(null)
        loading.postValue(true)
        if (indexedMembers.isEmpty()) {
            loadMembers()
        } else {
            // A blank or whitespace-only keyword shows the full list, with letter headers and the
            // whole-team entry where allowed.
            if (searchKeyword.trim().isNotEmpty()) {
                val result = indexedMembers.filter {
                    // A member matches when the keyword appears in its nickname or in its full
                    // pinyin. The match is case-sensitive.
                    it.nikeName?.contains(searchKeyword) == true || it.nikeNamePinYin?.contains(searchKeyword) == true
                }
                publishMembers(result)
                if (result.isEmpty()) {
                    emptyKeyword.postValue(keyword)
                }
            } else {
                publishMembers(indexedMembers, showIndex = true, showAll = true)
            }
        }
    }

    private fun loadMembers() {
        val loadedTeam = NimUIKit.getTeamProvider().getTeamById(teamId)
        if (loadedTeam == null) {
            // Once the team is cached, filterMembers runs again. Its second pass reaches the
            // member fetch below.
            NimUIKit.getTeamProvider().fetchTeamById(teamId) { success, team, reason ->
                if (success && team != null) {
                    filterMembers(searchKeyword)
                }
                loading.postValue(false)
            }
        } else {
            NimUIKit.getTeamProvider().fetchTeamMemberList(teamId) { success, members, e ->
                if (success && members != null) {
                    // If the fetch fails, the index stays empty. The branches below then publish
                    // an empty list.
                    buildMemberIndex(members)
                }
                if (searchKeyword.trim().isEmpty()) {
                    publishMembers(indexedMembers, showIndex = true, showAll = true)
                } else if (indexedMembers.isNotEmpty()) {
                    filterMembers(searchKeyword)
                } else {
                    publishMembers(indexedMembers)
                    emptyKeyword.postValue(searchKeyword)
                }
            }
        }
    }

    private fun buildMemberIndex(originalTeamMembers: List<TeamMember>) {
        indexedMembers.clear()
        originalTeamMembers.filter {
            // The logged-in account is never listed.
            !TextUtils.equals(it.account, DGNimSDK.instance.account)
        }.forEach {
            val nick = TeamUtils.getTeamNick(it.tid, it.account)
            var indexPinyin = PinyinUtils.getSurnameFirstLetter(nick)?.uppercase(Locale.ROOT) ?: ""
            val pinyin = PinyinUtils.ccs2Pinyin(nick)?.uppercase(Locale.ROOT) ?: ""
            // Any result other than one letter from A to Z, such as a nickname starting with a
            // digit, goes under "#".
            if (!indexPinyin.matches("[A-Z]".toRegex())) indexPinyin = "#"
            indexedMembers.add(
                GroupMemberIndexLetter(it).also {
                    it.indexPinYin = indexPinyin
                    it.indexCategory = indexPinyin
                    it.nikeName = nick
                    it.nikeNamePinYin = pinyin
                }
            )
        }
        // Sorting here keeps members with the same letter next to each other, which publishMembers
        // needs when it inserts headers.
        indexedMembers.sortWith(IndexComparators.MemberComparator())
    }

    private fun publishMembers(
        sortedMembers: List<GroupMemberIndexLetter>,
        showIndex: Boolean = false,
        showAll: Boolean = false
    ) {
        val indexLetters = mutableListOf<String>()
        val members = mutableListOf<IndexLetterItem>()
        // A LetterHeaderItem is added before the first member of each new letter. On a sorted
        // input that gives one header per group.
        if (showIndex) {
            sortedMembers.forEach {
                if (!indexLetters.contains(it.indexLetter)) {
                    indexLetters.add(it.indexLetter)
                    members.add(LetterHeaderItem(it.indexLetter))
                }
                members.add(it)
            }
            // The letter bar is sorted separately from the member list.
            indexLetters.sortWith(IndexComparators.LetterComparator())
        } else {
            members.addAll(sortedMembers)
        }

        this.indexLetters.postValue(indexLetters)

        if (showAll) {
            val loginAccMemberInTeam = NimUIKit.getTeamProvider().getTeamMember(teamId, DGNimSDK.instance.account)
            // Only a team manager or owner gets the whole-team entry. It goes at position 0, ahead
            // of every header, and its index value is not added to the letter bar.
            if (loginAccMemberInTeam != null && (loginAccMemberInTeam.type == TeamMemberType.Manager ||
                        loginAccMemberInTeam.type == TeamMemberType.Owner)
            ) {
                members.add(
                    0,
                    GroupMemberIndexLetter(AllGroupMember(teamId)).also {
                        it.indexPinYin = "\u2191"
                        it.indexCategory = "\u2191"
                    }
                )
            }
        }
        // postValue is used, so this can run from the SDK callback threads as well as the main
        // thread.
        displayItems.postValue(members)
        loading.postValue(false)
    }

}
