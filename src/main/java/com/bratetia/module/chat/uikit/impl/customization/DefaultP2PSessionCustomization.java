/*
 * Customizes the P2P chat screen: it keeps the base activity-result handling and provides no
 * sticker attachment.
 */
package com.bratetia.module.chat.uikit.impl.customization;

import android.app.Activity;
import android.content.Intent;

import com.bratetia.module.chat.uikit.api.model.session.SessionCustomization;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * P2P会话界面定制
 */
public class DefaultP2PSessionCustomization extends SessionCustomization {

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
    }

    //定制贴图
    @Override
    public MsgAttachment createStickerAttachment(String category, String item) {
        // Returns null for every category and item.
        return null;
    }
}
