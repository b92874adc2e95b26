/*
 * Shows text messages, and group-announcement update notifications, as a bubble with clickable
 * links. bindContentView delegates to layoutDirection. That method sets margins, padding, text
 * colour and bubble by message side, then turns the text from getDisplayText into a span. Tapping
 * a link passes its value to DGRouter as a URL to forward to.
 */
package com.bratetia.module.chat.session.viewholder;

import android.annotation.SuppressLint;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetia.library.router.impl.DGRouter;
import com.bratetia.library.uikit.utils.DGResource;
import com.bratetia.module.chat.R;
import com.bratetia.module.chat.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.bratetia.module.chat.uikit.common.util.HyperLink;
import com.ixdario.fido.client.core.StringUtils;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.model.UpdateTeamAttachment;

/**
 * 文字消息
 */
public class MsgViewHolderText extends MsgViewHolderBase {

    /**
     * Protected so subclasses can reach the bound text view.
     */
    protected TextView tvMessage;

    @SuppressLint("ClickableViewAccessibility")
    private void layoutDirection() {
        // Horizontal padding is mirrored by side through setPadding(left, top, right, bottom).
        // Received text gets 16dp on the left and 12dp on the right; sent text gets 12dp left and
        // 16dp right, with 10dp top and bottom.
        int verticalPadding = DGResource.dip2px(10f);
        int narrowPadding = DGResource.dip2px(12f);
        int widePadding = DGResource.dip2px(16f);
        ViewGroup.MarginLayoutParams messageStateParams = (ViewGroup.MarginLayoutParams) flMessageState.getLayoutParams();
        ViewGroup.MarginLayoutParams containerParams = (ViewGroup.MarginLayoutParams) contentContainer.getLayoutParams();
        int color;
        if (isReceivedMessage()) {
            containerParams.setMarginStart(0);
            containerParams.setMarginEnd(DGResource.dip2px(48f));
            messageStateParams.setMarginStart(DGResource.dip2px(6f));
            tvMessage.setBackgroundResource(leftBackground());
            tvMessage.setPadding(widePadding, verticalPadding, narrowPadding, verticalPadding);
            color = DGResource.getColor(R.color.chat_bubble_text_left);
        } else {
            tvMessage.setBackgroundResource(rightBackground());
            color = DGResource.getColor(R.color.chat_bubble_text_right);
            tvMessage.setPadding(narrowPadding, verticalPadding, widePadding, verticalPadding);
            // Only the end margin is cleared here; the second pass below also clears the start
            // margin for this case.
            if (message.getStatus() == MsgStatusEnum.sending || message.getStatus() == MsgStatusEnum.fail) {
                containerParams.setMarginEnd(0);
                messageStateParams.setMarginStart(DGResource.dip2px(22f));
            } else {
                containerParams.setMarginStart(DGResource.dip2px(48f));
                containerParams.setMarginEnd(0);
            }
        }
        tvMessage.setTextColor(color);
        // When getDisplayText returns null, spannable stays null, so setText clears the view and
        // no touch listener is installed in this call.
        Spannable spannable = null;
        String text = getDisplayText();
        if (text != null) {
            HyperLink hyperLink = new HyperLink();
            // The span builder gets the same colour as the text, chosen by side above.
            spannable = hyperLink.transUrlSpan(text, color);
            hyperLink.setClickListener(spannable, (view, value) -> DGRouter.with(view.getContext()).url(value).forward());
            // The touch listener from HyperLink is what delivers taps to the link spans set up by
            // setClickListener.
            tvMessage.setOnTouchListener(HyperLink.ClickMovementMethod.newInstance());
        }
        tvMessage.setText(spannable);
        //反向显示布局
        if (isReceivedMessage()) {
            containerParams.setMarginStart(0);
            containerParams.setMarginEnd(DGResource.dip2px(48f));
            contentContainer.setBackgroundResource(leftBackground());
            messageStateParams.setMarginStart(DGResource.dip2px(6f));
        } else {
            if (message.getStatus() == MsgStatusEnum.sending || message.getStatus() == MsgStatusEnum.fail) {
                containerParams.setMarginEnd(0);
                containerParams.setMarginStart(0);
                messageStateParams.setMarginStart(DGResource.dip2px(22f));
            } else {
                containerParams.setMarginStart(DGResource.dip2px(48f));
                containerParams.setMarginEnd(0);
            }
            contentContainer.setBackgroundResource(rightBackground());
        }
    }

    public String getDisplayText() {
        // The cast assumes every notification message carries a NotificationAttachment. Only an
        // UpdateTeam notification that is an UpdateTeamAttachment is rewritten, using the format
        // string with the new announcement, or "修改了群公告" when the Announcement field is absent.
        // Every other message returns its plain content.
        if (message.getMsgType() == MsgTypeEnum.notification) {
            NotificationAttachment notificationAttachment = (NotificationAttachment) message.getAttachment();
            if (notificationAttachment.getType() == NotificationType.UpdateTeam) {
                if (notificationAttachment instanceof UpdateTeamAttachment) {
                    UpdateTeamAttachment notification = (UpdateTeamAttachment) notificationAttachment;
                    Object announce = notification.getUpdatedFields().get(TeamFieldEnum.Announcement);
                    return StringUtils.getStringWithArgs(R.string.chat_group_notice_msg_title_format, announce == null ? "修改了群公告" : announce.toString());
                }
            }
        }
        return message.getContent();
    }

    @Override
    public int getContentResId() {
        return R.layout.chat_adapter_message_item_text;
    }

    @Override
    public void inflateContentView() {
        tvMessage = findViewById(R.id.chat_message_item_text_body);
    }

    @Override
    public void bindContentView() {
        layoutDirection();
    }

    @Override
    public int leftBackground() {
        return R.drawable.chat_bubble_other;
    }

    @Override
    public int rightBackground() {
        return R.drawable.chat_bubble_myself;
    }

    @Override
    public int headHideMode() {
        return View.GONE;
    }

    public MsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }
}
