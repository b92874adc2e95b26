/*
 * Shows a chat message that carries a CompanyAttachment as a full-width, centered card with no
 * avatar, read receipt or send-state indicator. inflateContentView must run before
 * bindContentView, because binding writes to the text views it looks up.
 */
package com.bratetia.module.chat.session.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bratetia.library.router.impl.DGRouter;
import com.bratetia.module.chat.R;
import com.bratetia.module.chat.session.extension.CompanyAttachment;
import com.bratetia.module.chat.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class MsgViewHolderCompany extends MsgViewHolderBase {

    private TextView mTvTitle;
    private TextView mTvEnterprise;
    private TextView mTvNumber;
    private TextView mTvCopy;
    private TextView mTvTarget;
    private TextView mTvTime;

    public MsgViewHolderCompany(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.chat_adapter_message_item_company;
    }

    @Override
    public boolean isMiddleItem() {
        return true;
    }

    @Override
    public boolean isShowHeadImage() {
        return false;
    }

    @Override
    public void bindContentView() {
        // Widens both containers to the row's full width and removes only the horizontal padding,
        // keeping the top and bottom padding.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlContentAndRead.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        contentContainer.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
        rlBaseContainer.setPadding(0, rlBaseContainer.getPaddingTop(), 0, rlBaseContainer.getPaddingBottom());

        // The cast requires the message's attachment to be a CompanyAttachment; any other type
        // throws ClassCastException.
        CompanyAttachment attachment = (CompanyAttachment) message.getAttachment();
        // A null title or company name is shown as an empty string, but the number is set with no
        // null guard.
        mTvTitle.setText(attachment.getTitle() == null ? "" : attachment.getTitle());
        mTvEnterprise.setText(attachment.getCompanyName() == null ? "" : attachment.getCompanyName());
        mTvNumber.setText(attachment.getCid());
        // A null or empty event shows a fixed placeholder instead.
        mTvTarget.setText(TextUtils.isEmpty(attachment.getEvent()) ? "无" : attachment.getEvent());
        // timestamp is in seconds
        String time = new SimpleDateFormat("yyyy年MM月dd日HH:mm", Locale.getDefault()).format(attachment.getTimestamp() * 1000L);
        // The long literal makes the product long, so 1700000000 seconds becomes 1700000000000
        // milliseconds, formatted in the device's default locale and time zone.
        mTvTime.setText(time);
        mTvCopy.setOnClickListener(v -> {
            ClipboardUtils.copyText(attachment.getCid());
            ToastUtils.showLong("已复制到剪切板");
        });
        // A tap on the card opens the link through the router only when a URL is present; with no
        // URL, no listener is added here.
        if (!TextUtils.isEmpty(attachment.getOpenUrl())) {
            contentContainer.setOnClickListener(v -> DGRouter.with().url(attachment.getOpenUrl()).forward());
        }
        flMessageState.setVisibility(View.GONE);
    }

    @Override
    public boolean shouldDisplayReceipt() {
        return false;
    }

    @Override
    public void inflateContentView() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvEnterprise = (TextView) findViewById(R.id.tv_enterprise);
        mTvNumber = (TextView) findViewById(R.id.tv_enterprise_number);
        mTvCopy = (TextView) findViewById(R.id.tv_copy);
        mTvTarget = (TextView) findViewById(R.id.tv_target);
        mTvTime = (TextView) findViewById(R.id.tv_time);
    }
}
