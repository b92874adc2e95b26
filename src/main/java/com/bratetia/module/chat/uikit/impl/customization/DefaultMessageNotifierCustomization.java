/*
 * Builds the text of system message notifications. P2P messages use the P2P customization's
 * digest. Team messages use TeamAtMentions force-push content when present, else the team digest
 * prefixed with the nick. Null is returned when the needed customization is not registered.
 */
package com.bratetia.module.chat.uikit.impl.customization;

import android.text.TextUtils;

import com.bratetia.module.chat.uikit.api.NimUIKit;
import com.ixdario.fido.client.core.TeamAtMentions;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class DefaultMessageNotifierCustomization implements MessageNotifierCustomization {

    @Override
    public String makeNotifyContent(String nick, IMMessage message) {

        if (message.getSessionType() == SessionTypeEnum.P2P) {
            return NimUIKit.getCommonP2PSessionCustomization() == null ? null : NimUIKit.getCommonP2PSessionCustomization().getMessageDigest(message);
        } else {
            if (NimUIKit.getCommonTeamSessionCustomization() != null) {
                String forcePushContent = TeamAtMentions.getForcePushContent(message);
                if (TextUtils.isEmpty(forcePushContent)) {
                    String digest = NimUIKit.getCommonTeamSessionCustomization().getMessageDigest(message);
                    // Uses a full-width colon: nick "Bob" and digest "hi" give "Bob：hi"; an empty
                    // nick leaves just the digest.
                    return !TextUtils.isEmpty(nick) ? (nick + "："+ digest) : digest;
                } else {
                    return forcePushContent;
                }
            }
            return null;
        }
    }

    @Override
    public String makeTicker(String nick, IMMessage message) {

        // The ticker text is the same string as the notification content.
        return makeNotifyContent(nick, message);

    }

    @Override
    public String makeRevokeMsgTip(String revokeAccount, IMMessage item) {
        // Returns null for any revoked message.
        return null;
    }

    @Override
    public String makeCategory(IMMessage message) {
        // Every message gets the same empty category.
        return "";
    }
}
