/*
 * Lays out a message type the app cannot show as a plain chat bubble. bindContentView only runs
 * layoutDirection, which picks bubble drawable, padding, text colour and margins by whether the
 * message was received or sent. For sent messages it also checks whether the message is still
 * sending or has failed. The text view is looked up in inflateContentView, and the avatar is
 * hidden with GONE.
 */
package com.bratetia.module.chat.session.viewholder;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetia.library.uikit.utils.DGResource;
import com.bratetia.module.chat.R;
import com.bratetia.module.chat.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;

/**
 * 未知消息
 * 不能识别的消息
 */
public class MsgViewHolderUnknown extends MsgViewHolderBase {

    protected TextView tvMessage;

    public MsgViewHolderUnknown(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void layoutDirection() {
        final int paddingY = DGResource.dip2px(10);
        final int normalPaddingX = DGResource.dip2px(12);
        // Wider padding goes on the start side for received bubbles and on the end side for sent
        // ones.
        final int widePaddingX = DGResource.dip2px(16);
        final int s48 = DGResource.dip2px(48);
        final int s22 = DGResource.dip2px(22);
        final int s6 = DGResource.dip2px(6);
        // The layout params are edited in place on the objects the views already hold rather than
        // replaced.
        ViewGroup.MarginLayoutParams messageStateParams = (ViewGroup.MarginLayoutParams) flMessageState.getLayoutParams();
        ViewGroup.MarginLayoutParams contentParams = (ViewGroup.MarginLayoutParams) contentContainer.getLayoutParams();
        int textColor;
        if (isReceivedMessage()) {
            contentParams.setMarginStart(0);
            // A received bubble keeps 48dp clear at its end, and the state indicator sits 6dp from
            // it.
            contentParams.setMarginEnd(s48);
            messageStateParams.setMarginStart(s6);
            // 背景
            tvMessage.setBackgroundResource(leftBackground());
            // padding
            tvMessage.setPadding(widePaddingX, paddingY, normalPaddingX, paddingY);
            // 文本颜色
            textColor = DGResource.getColor(R.color.chat_bubble_text_left);
        } else {
            // 背景
            tvMessage.setBackgroundResource(rightBackground());
            // 文本颜色
            textColor = DGResource.getColor(R.color.chat_bubble_text_right);
            // padding
            tvMessage.setPadding(normalPaddingX, paddingY, widePaddingX, paddingY);
            // 发送中/失败状态的外边距
            if (message.getStatus() == MsgStatusEnum.sending || message.getStatus() == MsgStatusEnum.fail) {
                contentParams.setMarginEnd(0);
                // While sending or failed, the state indicator takes a 22dp start margin and the
                // bubble drops its end margin.
                messageStateParams.setMarginStart(s22);
            } else {
                // 已发送有头像情况的外边距
                contentParams.setMarginStart(s48);
                contentParams.setMarginEnd(0);
            }
        }
        // 设置字体颜色
        tvMessage.setTextColor(textColor);
        // The container margins are set a second time here, together with the container
        // background, and these later values are the ones left in place. For a sent message that
        // is still sending or failed, marginStart is reset to 0 only here.
        if (isReceivedMessage()) {
            contentParams.setMarginStart(0);
            contentParams.setMarginEnd(s48);
            contentContainer.setBackgroundResource(leftBackground());
            messageStateParams.setMarginStart(s6);
        } else {
            // 发送中/失败状态的外边距
            if (message.getStatus() == MsgStatusEnum.sending || message.getStatus() == MsgStatusEnum.fail) {
                contentParams.setMarginEnd(0);
                contentParams.setMarginStart(0);
                messageStateParams.setMarginStart(s22);
            } else {
                // 已发送有头像情况的外边距
                contentParams.setMarginStart(s48);
                contentParams.setMarginEnd(0);
            }
            contentContainer.setBackgroundResource(rightBackground());
        }
    }

    @Override
    public void inflateContentView() {
        tvMessage = (TextView) findViewById(R.id.chat_message_item_text_body);
    }

    @Override
    public void bindContentView() {
        layoutDirection();
    }

    @Override
    public int getContentResId() {
        return R.layout.chat_adapter_message_item_unknown;
    }

    @Override
    public int rightBackground() {
        return R.drawable.chat_bubble_myself;
    }

    @Override
    public int leftBackground() {
        return R.drawable.chat_bubble_other;
    }

    @Override
    public int headHideMode() {
        return View.GONE;
    }

    /**
     * Returns the message's raw content unchanged.
     */
    public String getDisplayText() {
        return message.getContent();
    }
}
