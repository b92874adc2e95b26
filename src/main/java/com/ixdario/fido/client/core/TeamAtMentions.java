/*
 * Tracks team-session mentions by writing three marker keys into a RecentContact's extension map
 * and reading them back. It also decides whether a team message force-pushes to the current
 * account. markAtMessage fills a caller-owned map without saving it. markAtInRecent and
 * markAtFromMessages fill the contact's map and persist it with MsgService.updateRecent, and
 * clearAtMark removes the markers and persists the result. The force-push helpers compare the
 * message's push list with DGNimSDK.instance.getAccount(), while prefixAtMe and highlightAtMe add
 * and color AT_ME_PREFIX at the start of display text.
 */
package com.ixdario.fido.client.core;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.bratetia.module.chat.DGNimSDK;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TeamAtMentions {

    /**
     * Extension-map key whose Integer value 1 marks a mention; isAtMarked reads it.
     */
    public static final String MARK_TYPE_AT_KEY = "markTypeAt";

    public static final String MARK_TYPE_AT_TIME_KEY = "markTypeAtTime";

    public static final String MARK_TYPE_AT_MSG_ID_KEY = "markTypeAtMsgId";

    /**
     * Display prefix; highlightAtMe colors its bracketed part, which excludes the trailing space.
     */
    public static final String AT_ME_PREFIX = "[有人@我] ";

    /**
     * Only edits the given map; callers persist it themselves, as markAtFromMessages does with
     * setExtension and updateRecent.
     */
    public static void markAtMessage(Map<String, Object> map, IMMessage message) {
        if (map == null || message == null || message.getSessionType() != SessionTypeEnum.Team) {
            return;
        }
        map.put(MARK_TYPE_AT_KEY, 1);
        map.put(MARK_TYPE_AT_TIME_KEY, message.getTime());
        map.put(MARK_TYPE_AT_MSG_ID_KEY, message.getUuid());
    }

    /**
     * Persists even when the extension is null, passing that null back through setExtension before
     * updateRecent.
     */
    public static void clearAtMark(RecentContact recentContact) {
        if (recentContact == null || recentContact.getSessionType() != SessionTypeEnum.Team) {
            return;
        }
        Map<String, Object> map = recentContact.getExtension();
        if (map != null) {
            map.remove(MARK_TYPE_AT_KEY);
            map.remove(MARK_TYPE_AT_TIME_KEY);
            map.remove(MARK_TYPE_AT_MSG_ID_KEY);
        }
        recentContact.setExtension(map);
        NIMClient.getService(MsgService.class).updateRecent(recentContact);
    }

    /**
     * Returns the force-push text only for a team message with force push on whose push list is
     * null or contains the current account; a list without that account gives null.
     */
    public static String getForcePushContent(IMMessage message) {
        String content = null;
        if (message != null && message.getSessionType() == SessionTypeEnum.Team) {
            MemberPushOption option = message.getMemberPushOption();
            if (option != null && option.isForcePush()) {
                if (option.getForcePushList() != null) {
                    if (!option.getForcePushList().contains(DGNimSDK.instance.getAccount())) {
                        return null;
                    }
                }

                content = option.getForcePushContent();
            }
        }

        return content;
    }

    public static boolean isAtMarked(RecentContact recentContact) {
        boolean isAt = false;
        if (recentContact != null && recentContact.getSessionType() == SessionTypeEnum.Team) {
            Map<String, Object> map = recentContact.getExtension();
            Object mark = (map != null && map.get(MARK_TYPE_AT_KEY) != null) ? map.get(MARK_TYPE_AT_KEY) : null;
            if (mark != null) {
                try {
                    // Only an Integer equal to 1 counts. Any other value type throws
                    // ClassCastException, which is swallowed, so the result stays false.
                    isAt = ((Integer) mark) == 1 ? true : isAt;
                } catch (Exception e) {
                }
            }
        }
        return isAt;
    }

    /**
     * Same test as getForcePushContent but returns a boolean; a null push list counts as addressed
     * to everyone.
     */
    public static boolean isForcePushForMe(IMMessage message) {
        boolean forcePushForMe = false;
        if (message != null && message.getSessionType() == SessionTypeEnum.Team) {
            MemberPushOption option = message.getMemberPushOption();
            if (option != null) {
                if (option.isForcePush()) {
                    if (option.getForcePushList() == null || option.getForcePushList().contains(DGNimSDK.instance.getAccount())) {
                        forcePushForMe = true;
                    }
                }
            }
        }
        return forcePushForMe;
    }

    /**
     * Match offsets from message are applied to spannableString, so both must hold the same text
     * from index 0. For example, prefixAtMe("hi") colors offsets 0 to 6, which is the bracketed
     * tag, but not the space after it.
     */
    public static void highlightAtMe(String message, SpannableString spannableString) {
        if (TextUtils.isEmpty(message) || TextUtils.isEmpty(spannableString))
            return;

        String patternStr = "(\\[有人@我\\])";
        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(message);

        while (matcher.find()) {
            int start = matcher.start();
            int end;

            // A first match that is not at index 0 ends the loop, so a tag later in the text is
            // never colored.
            if (start != 0)
                break;

            end = matcher.end(); // 只高亮位于开头的 [有人@我]
            // EXCLUSIVE_INCLUSIVE lets text inserted at the tag's end inherit the red color.
            spannableString.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }

    }

    /**
     * message must be non-null, because getTime() is called on it directly; only the contact's
     * session type is checked.
     */
    public static void markAtInRecent(RecentContact recentContact, IMMessage message) {
        if (recentContact == null || recentContact.getSessionType() != SessionTypeEnum.Team) {
            return;
        }

        Map<String, Object> map = recentContact.getExtension();
        if (map == null) {
            map = new HashMap<>();
        }

        map.put(MARK_TYPE_AT_KEY, 1);

        map.put(MARK_TYPE_AT_TIME_KEY, message.getTime());

        map.put(MARK_TYPE_AT_MSG_ID_KEY, message.getUuid());

        recentContact.setExtension(map);

        NIMClient.getService(MsgService.class).updateRecent(recentContact);
    }

    public static void markAtFromMessages(RecentContact recentContact, Set<IMMessage> imMessageList) {
        if (recentContact == null || imMessageList == null) {
            return;
        }

        if (recentContact.getSessionType() != SessionTypeEnum.Team) {
            return;
        }

        if (imMessageList.isEmpty()) {
            return;
        }

        IMMessage latestMessage = null;

        Map<String, Object> map = recentContact.getExtension();
        if (map == null) {
            map = new HashMap<>();
        }

        // 取时间最新的一条消息
        for (IMMessage imMessage : imMessageList) {
            // Strict less-than keeps the first-iterated message when times are equal, so a tie
            // depends on the Set's iteration order.
            if (latestMessage == null || latestMessage.getTime() < imMessage.getTime()) {
                latestMessage = imMessage;
            }
        }

        // If the latest message is not a team message, markAtMessage leaves the map unchanged, but
        // the contact is still saved below.
        markAtMessage(map, latestMessage);

        recentContact.setExtension(map);

        NIMClient.getService(MsgService.class).updateRecent(recentContact);
    }

    /**
     * A null content yields the prefix followed by the text null, as string concatenation
     * produces.
     */
    public static String prefixAtMe(String content){
        return   AT_ME_PREFIX + content;
    }
}
