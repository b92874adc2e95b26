/*
 * Tracks @-mentions typed into an editable chat input, working as an Android TextWatcher. The
 * three watcher callbacks record each edit's start, lengths and direction. afterTextChanged then
 * passes them to handleChange, which shifts the stored mention segments right on insertion and
 * left on deletion. A single-character delete that ends at a segment removes the whole mention
 * through TextEditListener, and typing "@" in a session opens a member picker whose choices are
 * inserted as mentions. Edits the watcher makes itself go through the listener with suppressing
 * set, so nested callbacks update selectionStart but do not shift segments a second time.
 */
package com.ixdario.fido.client.core;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.annotation.NonNull;

import com.bratetia.library.router.impl.BiCallback;
import com.bratetia.library.router.impl.DGRouter;
import com.bratetia.library.router.impl.RouterResult;
import com.bratetia.module.base.constant.PageKey;
import com.bratetia.module.chat.bean.AitBlockBean;
import com.bratetia.module.chat.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * TextWather辅助类
 */
public class AitTextWatcher implements TextWatcher {
    public final String sessionId;
    public TextEditListener listener;
    public Context context;
    /**
     * Keyed by account; each AitBlockBean holds the mentioned name and every segment where that
     * account appears, and blocks that turn invalid after a shift are removed.
     */
    public final Map<String, AitBlockBean> aitBlocks = new HashMap<>();
    /**
     * Filled by onTextChanged and read by afterTextChanged: changeBefore is the removed length,
     * changeCount the inserted length.
     */
    public int changeStart;
    public int changeBefore;
    public int changeCount;
    /**
     * Caret position after the last handled edit: the start for a deletion, start plus count for
     * an insertion.
     */
    public int selectionStart;
    /**
     * Set in beforeTextChanged when more characters are replaced than added.
     */
    public boolean deleting;
    /**
     * True only while the listener is applying an edit that this class requested.
     */
    public boolean suppressing = false;

    public AitTextWatcher(Context context, String sessionId) {
        this.context = context;
        this.sessionId = sessionId;
    }

    public static String resolveMemberName(TeamMember member) {
        return getMemberDisplayName(member);
    }

    public void setListener(TextEditListener listener) {
        this.listener = listener;
    }

    /**
     * Prefers the member's team nickname, then the user's display name for the account; a null
     * member gives an empty string.
     */
    public static String getMemberDisplayName(TeamMember member) {
        if (member == null) {
            return "";
        }
        String nickName = member.getTeamNick();
        if (!TextUtils.isEmpty(nickName)) {
            return nickName;
        }
        return ImUserInfoHelper.getDisplayName(member.getAccount());
    }

    /**
     * One block per account: a repeated mention adds a segment to the existing block and keeps the
     * name from the first mention.
     */
    public void recordAit(String account, String aitName, int insertStart) {
        AitBlockBean aitBlock = aitBlocks.get(account);
        if (null == aitBlock) {
            aitBlock = new AitBlockBean(aitName, 0);
            aitBlocks.put(account, aitBlock);
        }
        aitBlock.addSegment(insertStart);
    }

    /**
     * Count is the removed length when deleting and the added length otherwise.
     */
    public final void handleChange(Editable s, int start, int count, boolean deleting) {
        // Runs before the suppress check, so edits applied through the listener still move the
        // caret position.
        selectionStart = deleting ? start : (start + count);
        if (suppressing) {
            return;
        }
        if (deleting) {
            int end = start + count;
            // A handled delete has already shifted segments by the whole mention length, so the
            // one-character shift is skipped.
            boolean handled = handleDelete(end, count);
            if (handled) {
                return;
            }
            shiftBlocksLeft(end, count);
        } else {
            // 从键盘打了一个@，可能存在一些业务要拉群成员列表
            if (count <= 0 || s.length() < start + count) {
                // Nothing added, or the reported range runs past the current text: the change is
                // ignored without any shift.
                return;
            }
            final CharSequence addTxt = s.subSequence(start, start + count);
            // Only a lone typed "@" opens the picker; pasted text containing "@" does not. Without
            // a session id the picker is skipped, but the shift below still runs.
            if (TextUtils.equals("@", addTxt) && !TextUtils.isEmpty(sessionId)) {
                // Opens the group member list with request code 1; on a matching result each
                // selected member is inserted without a leading "@", since the typed one is
                // already in the text.
                DGRouter.with(context)
                        .host(PageKey.Chat.INSTANCE.getModule())
                        .path("activity_ait_group_member_list")
                        .putString("chat_session_id", sessionId)
                        .requestCode(1)
                        .forwardForIntentAndResultCodeMatch(new BiCallback.BiCallbackAdapter<Intent>() {

                            @SuppressWarnings("unchecked")
                            @Override
                            public void onSuccess(@NonNull RouterResult result, @NonNull Intent intent) {
                                super.onSuccess(result, intent);
                                ArrayList<TeamMember> selected = (ArrayList<TeamMember>) intent.getSerializableExtra("chat_group_member_list");

                                for (TeamMember member : selected) {
                                    String name = resolveMemberName(member);
                                    // getSelectionStart() is read for each member, so when the
                                    // listener's insertion passes back through this watcher, each
                                    // name lands after the previous one.
                                    insertText(member.getAccount(), name, getSelectionStart(), false);
                                }
                            }
                        }, -1);
            }
            // Runs at once for the typed text, before any picker result arrives.
            shiftBlocksRight(start, addTxt.toString());
        }
    }

    /**
     * Only a single-character delete can remove a whole mention. Example: if a segment starts at 3
     * and the deleted character is at 7, end is 8, so the listener deletes 5 characters from 3 and
     * later segments move left by 5.
     */
    public final boolean handleDelete(int end, int count) {
        if (count != 1) {
            return false;
        }
        AitBlockBean.AitSegment segment = findSegmentByEnd(end);
        if (segment != null) {
            int start = segment.start;
            int length = end - start;
            if (listener != null) {
                // suppressing keeps the listener's own edit from being handled again by
                // handleChange.
                suppressing = true;
                listener.onTextDelete(start, length);
                suppressing = false;
            }
            shiftBlocksLeft(end, length);
            return true;
        }
        return false;
    }

    /**
     * Returns the first match over accounts; when two blocks end at the same index, HashMap
     * iteration order decides which one is returned.
     */
    public final AitBlockBean.AitSegment findSegmentByEnd(int end) {
        for (String account : aitBlocks.keySet()) {
            final AitBlockBean aitBlock = aitBlocks.get(account);
            AitBlockBean.AitSegment segment = null;
            if (null != aitBlock) {
                segment = aitBlock.findLastSegmentByEnd(end);
            }
            if (segment != null) {
                return segment;
            }
        }
        return null;
    }

    public List<String> getValidAccounts() {
        List<String> accounts = new ArrayList<>();
        for (String account : aitBlocks.keySet()) {
            AitBlockBean block = aitBlocks.get(account);
            if (block != null && block.valid()) {
                accounts.add(account);
            }
        }
        return accounts;
    }

    /**
     * A negative insertStart means the current caret position; unlike picker results, the inserted
     * text includes "@".
     */
    public void insertAit(String teamId, String account, int insertStart) {
        final TeamMember teamMember = NimUIKit.getTeamProvider().getTeamMember(teamId, account);
        String nick = getMemberDisplayName(teamMember);
        insertText(account, nick, insertStart < 0 ? selectionStart : insertStart, true);
    }

    /**
     * Inserts the name plus a trailing space, prefixed with "@" when asked. Without the prefix,
     * the segment is recorded one character earlier so it covers the "@" already typed. Example:
     * typing "@" at 5 puts the caret at 6, and inserting "Tom " there records a segment starting
     * at 5.
     */
    public final void insertText(String account, String nickName, int start, boolean insertAtSign) {
        String actualName = nickName + " ";
        String insertText = insertAtSign ? "@" + actualName : actualName;
        if (listener != null) {
            suppressing = true;
            listener.onTextAdd(insertText, start, insertText.length());
            suppressing = false;
        }
        // The shift is done here because suppressing makes handleChange skip it for the listener's
        // own edit.
        shiftBlocksRight(start, insertText);
        recordAit(account, actualName, !insertAtSign ? (start - 1) : start);
    }

    /**
     * Moves each block's segments for a removal at index and drops blocks that become invalid;
     * removing through the key-set iterator also removes the map entry.
     */
    public final void shiftBlocksLeft(int index, int shift) {
        for (Iterator<String> iterator = aitBlocks.keySet().iterator(); iterator.hasNext(); ) {
            String account = iterator.next();
            final AitBlockBean aitBlock = aitBlocks.get(account);
            if (null == aitBlock) {
                continue;
            }
            aitBlock.moveLeft(index, shift);
            if (!aitBlock.valid()) {
                iterator.remove();
            }
        }
    }

    /**
     * Same as shiftBlocksLeft, for an insertion of str at index.
     */
    public final void shiftBlocksRight(int index, String str) {
        for (Iterator<String> iterator = aitBlocks.keySet().iterator(); iterator.hasNext(); ) {
            String account = iterator.next();
            final AitBlockBean aitBlock = aitBlocks.get(account);
            if (null == aitBlock) {
                continue;
            }
            aitBlock.moveRight(index, str);
            if (!aitBlock.valid()) {
                iterator.remove();
            }
        }
    }

    /**
     * Forgets all mentions but keeps the listener, the session and the last change values.
     */
    public void reset() {
        this.suppressing = false;
        this.selectionStart = 0;
        this.aitBlocks.clear();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // A replacement of equal length counts as an insertion.
        deleting = count > after;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //记录每一次修改的起始点，方便afterTextChanged回调的时候做范围有效的消息处理
        this.changeStart = start;
        this.changeCount = count;
        this.changeBefore = before;
    }

    public int getSelectionStart() {
        return selectionStart;
    }

    @Override
    public void afterTextChanged(Editable s) {
        handleChange(s, changeStart, deleting ? changeBefore : changeCount, deleting);
    }

    /**
     * Returns the live map, so changes made by callers affect this watcher.
     */
    public Map<String, AitBlockBean> getAitBlocks() {
        return aitBlocks;
    }

    /**
     * Merges into the current map, replacing blocks for accounts already present; a null map is
     * ignored.
     */
    public void restoreAitBlocks(Map<String, AitBlockBean> aitBlocks) {
        if (null == aitBlocks) {
            return;
        }
        this.aitBlocks.putAll(aitBlocks);
    }

    /**
     * text edit listener
     */
    public interface TextEditListener {
        /**
         * Called to apply text this class inserts or removes, with suppressing set so the watcher
         * callbacks it triggers skip segment shifting.
         */
        void onTextAdd(String text, int start, int length);

        void onTextDelete(int start, int length);
    }

}
