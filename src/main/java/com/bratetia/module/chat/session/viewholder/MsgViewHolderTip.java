/*
 * Renders a centred tip or notification line with no avatar and no read receipt. bindContentView
 * picks the text and chooses between a plain style and a bubble style. handleTextNotification then
 * shows the text, or hides the view when it is empty.
 */
package com.bratetia.module.chat.session.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bratetia.library.uikit.utils.DGResource;
import com.bratetia.module.chat.R;
import com.bratetia.module.chat.session.extension.NormalTipsAttachment;
import com.bratetia.module.chat.session.helper.TeamNotificationHelper;
import com.bratetia.module.chat.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;

import java.util.Map;

/**
 * 提示、通知布局
 */
public class MsgViewHolderTip extends MsgViewHolderBase {
    protected TextView mChatTipsTv;

    public MsgViewHolderTip(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_notification;
    }

    @Override
    public void inflateContentView() {
        mChatTipsTv = (TextView) view.findViewById(R.id.tv_chat_tips);
    }

    @Override
    public boolean isMiddleItem() {
        return true;
    }

    private void handleTextNotification(String text) {
        // Hiding on null or empty text keeps an empty styled background out of the list.
        mChatTipsTv.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        mChatTipsTv.setText(text);
    }

    @Override
    public void bindContentView() {
        String text = message.getContent();
        boolean isNormalStyle = false;
        // Text comes from the team notification text first, then from the tips attachment's own
        // content. Only for other messages with empty content is the "content" entry of the remote
        // extension used.
        if (message.getAttachment() instanceof NotificationAttachment) {
            text = TeamNotificationHelper.getTeamNotificationText(message, message.getSessionId());
        } else if (message.getAttachment() instanceof NormalTipsAttachment) {
            NormalTipsAttachment attachment = (NormalTipsAttachment) message.getAttachment();
            text = attachment.getContent();
            // Style 0 selects the plain look; any other value gets the bubble.
            isNormalStyle = attachment.getStyle() == 0;
        } else if (TextUtils.isEmpty(text)) {
            Map<String, Object> remoteExtension = message.getRemoteExtension();
            if (remoteExtension != null && !remoteExtension.isEmpty()) {
                text = (String) remoteExtension.get("content");
            }
        }
        // Both branches set background, colour and vertical padding, so a recycled view does not
        // keep the other style; horizontal padding is kept from the layout.
        if (isNormalStyle) {
            mChatTipsTv.setBackground(null);
            mChatTipsTv.setTextColor(ContextCompat.getColor(context, R.color.chat_text_desc));
            mChatTipsTv.setPadding(mChatTipsTv.getPaddingStart(), 0, mChatTipsTv.getPaddingEnd(), 0);
        } else {
            final int paddingY = DGResource.dip2px(4);
            mChatTipsTv.setBackgroundResource(R.drawable.chat_shape_message_tips);
            mChatTipsTv.setTextColor(ContextCompat.getColor(context, R.color.white));
            mChatTipsTv.setPadding(mChatTipsTv.getPaddingStart(), paddingY, mChatTipsTv.getPaddingEnd(), paddingY);
        }

        // 通知
        handleTextNotification(text);
    }

    @Override
    public boolean isShowHeadImage() {
        return false;
    }

    @Override
    public boolean shouldDisplayReceipt() {
        return false;
    }

}
