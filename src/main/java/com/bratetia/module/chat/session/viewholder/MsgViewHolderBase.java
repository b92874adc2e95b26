package com.bratetia.module.chat.session.viewholder;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bratetia.module.chat.R;
import com.bratetia.module.chat.bean.DGIMRoleEnum;
import com.bratetia.module.chat.bean.DGIMUserInfo;
import com.bratetia.module.chat.databinding.ChatAdapterMessageItemBinding;
import com.bratetia.module.chat.uikit.api.NimUIKit;
import com.bratetia.module.chat.uikit.common.ui.imageview.HeadImageView;
import com.bratetia.module.chat.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.bratetia.module.chat.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.bratetia.module.chat.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/**
 * 消息行的公共部分：头像、昵称、时间、发送状态；内容区由子类填充
 */
public abstract class MsgViewHolderBase extends RecyclerViewHolder<BaseMultiItemFetchLoadAdapter, BaseViewHolder, IMMessage> {

    protected IMMessage message;
    protected Context context;
    protected View view;
    protected FrameLayout contentContainer;
    protected FrameLayout flMessageState;
    protected RelativeLayout rlContentAndRead;
    protected RelativeLayout rlBaseContainer;
    protected ImageView alertButton;
    protected ProgressBar progressBar;
    private ChatAdapterMessageItemBinding binding;
    private boolean inflated;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    public abstract int getContentResId();

    public abstract void inflateContentView();

    public abstract void bindContentView();

    public void onItemClick() {
    }

    public int leftBackground() {
        return R.drawable.chat_bubble_other;
    }

    public int rightBackground() {
        return R.drawable.chat_bubble_myself;
    }

    /**
     * 不显示头像时头像的可见性（GONE 不占位，INVISIBLE 占位）
     */
    public int headHideMode() {
        return View.INVISIBLE;
    }

    /**
     * 居中显示、没有头像与气泡的消息（提示、通知）
     */
    public boolean isMiddleItem() {
        return false;
    }

    public boolean isShowHeadImage() {
        return true;
    }

    public boolean shouldDisplayReceipt() {
        return true;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        return (T) view.findViewById(id);
    }

    protected boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    protected void setLayoutParams(int width, int height, View... views) {
        for (View v : views) {
            ViewGroup.LayoutParams params = v.getLayoutParams();
            params.width = width;
            params.height = height;
            v.setLayoutParams(params);
        }
    }

    protected void downloadAttachment(RequestCallback<Void> callback) {
        NIMClient.getService(MsgService.class).downloadAttachment(message, false).setCallback(callback);
    }

    @Override
    public void convert(BaseViewHolder holder, IMMessage data, int position, boolean isScrolling) {
        this.message = data;
        this.view = holder.getConvertView();
        this.context = view.getContext();
        if (!inflated) {
            binding = ChatAdapterMessageItemBinding.bind(view);
            contentContainer = binding.messageItemContent;
            flMessageState = binding.flMessageState;
            rlContentAndRead = binding.rlMsgContentAndRead;
            rlBaseContainer = binding.itemLayout;
            alertButton = binding.messageItemAlert;
            progressBar = binding.messageItemProgress;
            LayoutInflater.from(context).inflate(getContentResId(), contentContainer, true);
            inflateContentView();
            inflated = true;
        }
        bindHead();
        bindStatus();
        binding.messageItemTime.setText(DateFormat.format("MM-dd HH:mm", message.getTime()));
        view.setOnClickListener(v -> onItemClick());
        bindContentView();
    }

    private void bindHead() {
        HeadImageView show = isReceivedMessage() ? binding.messageItemPortraitLeft : binding.messageItemPortraitRight;
        HeadImageView hide = isReceivedMessage() ? binding.messageItemPortraitRight : binding.messageItemPortraitLeft;
        hide.setVisibility(View.GONE);
        if (isMiddleItem() || !isShowHeadImage()) {
            show.setVisibility(headHideMode());
            binding.messageItemNameLayout.setVisibility(View.GONE);
        } else {
            show.setVisibility(View.VISIBLE);
            DGIMUserInfo extension = NimUIKit.getUserInfoProvider().getUserExtension(message.getFromAccount());
            show.setDefaultImageResId(DGIMRoleEnum.get(extension == null ? null : extension.getAccountType()).icon);
            show.loadBuddyAvatar(message);
            show.setOnClickListener(v -> NimUIKit.getSessionListener().onAvatarClicked(context, message));
            show.setOnLongClickListener(v -> {
                NimUIKit.getSessionListener().onAvatarLongClicked(context, message);
                return true;
            });
            boolean showName = isReceivedMessage() && message.getSessionType() != SessionTypeEnum.P2P;
            binding.messageItemNameLayout.setVisibility(showName ? View.VISIBLE : View.GONE);
            if (showName) {
                UserInfo info = NimUIKit.getUserInfoProvider().getUserInfo(message.getFromAccount());
                binding.messageItemNickname.setText(info != null && info.getName() != null ? info.getName() : message.getFromNick());
                binding.messageItemRole.setText(extension == null ? null : extension.getDefaultOrg());
            }
        }
        binding.msgContentLl.setGravity(isMiddleItem() ? Gravity.CENTER_HORIZONTAL
                : (isReceivedMessage() ? Gravity.START : Gravity.END));
    }

    private void bindStatus() {
        MsgStatusEnum status = message.getStatus();
        progressBar.setVisibility(status == MsgStatusEnum.sending ? View.VISIBLE : View.GONE);
        alertButton.setVisibility(status == MsgStatusEnum.fail ? View.VISIBLE : View.GONE);
        binding.textViewAlreadyRead.setVisibility(View.GONE);
    }
}
