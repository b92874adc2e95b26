package com.bratetia.module.chat.session.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetia.module.chat.R;
import com.bratetia.module.chat.session.extension.NormalTipsAttachment;
import com.bratetia.module.chat.session.extension.CompanyAttachment;
import com.bratetia.module.chat.session.viewholder.MsgViewHolderCompany;
import com.bratetia.module.chat.session.viewholder.MsgViewHolderFile;
import com.bratetia.module.chat.session.viewholder.MsgViewHolderImage;
import com.bratetia.module.chat.session.viewholder.MsgViewHolderLocation;
import com.bratetia.module.chat.session.viewholder.MsgViewHolderText;
import com.bratetia.module.chat.session.viewholder.MsgViewHolderTip;
import com.bratetia.module.chat.session.viewholder.MsgViewHolderUnknown;
import com.bratetia.module.chat.session.viewholder.MsgViewHolderVideo;
import com.bratetia.module.chat.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.bratetia.module.chat.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.bratetia.module.chat.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * 会话消息列表：按消息类型选择行的显示方式
 */
public class MsgAdapter extends BaseMultiItemFetchLoadAdapter<IMMessage, BaseViewHolder> {

    private static final int TYPE_TEXT = 1;
    private static final int TYPE_TIP = 2;
    private static final int TYPE_IMAGE = 3;
    private static final int TYPE_VIDEO = 4;
    private static final int TYPE_FILE = 5;
    private static final int TYPE_LOCATION = 6;
    private static final int TYPE_COMPANY = 7;
    private static final int TYPE_UNKNOWN = 99;

    public MsgAdapter(RecyclerView recyclerView, List<IMMessage> data) {
        super(recyclerView, data);
        addItemType(TYPE_TEXT, R.layout.chat_adapter_message_item);
        addItemType(TYPE_TIP, R.layout.chat_adapter_message_item);
        addItemType(TYPE_IMAGE, R.layout.chat_adapter_message_item);
        addItemType(TYPE_VIDEO, R.layout.chat_adapter_message_item);
        addItemType(TYPE_FILE, R.layout.chat_adapter_message_item);
        addItemType(TYPE_LOCATION, R.layout.chat_adapter_message_item);
        addItemType(TYPE_COMPANY, R.layout.chat_adapter_message_item);
        addItemType(TYPE_UNKNOWN, R.layout.chat_adapter_message_item);
    }

    @Override
    protected int getViewType(IMMessage message) {
        MsgTypeEnum type = message.getMsgType();
        if (type == MsgTypeEnum.text) {
            return TYPE_TEXT;
        }
        if (type == MsgTypeEnum.notification || type == MsgTypeEnum.tip
                || message.getAttachment() instanceof NormalTipsAttachment) {
            return TYPE_TIP;
        }
        if (type == MsgTypeEnum.image) {
            return TYPE_IMAGE;
        }
        if (type == MsgTypeEnum.video) {
            return TYPE_VIDEO;
        }
        if (type == MsgTypeEnum.file) {
            return TYPE_FILE;
        }
        if (type == MsgTypeEnum.location) {
            return TYPE_LOCATION;
        }
        return message.getAttachment() instanceof CompanyAttachment ? TYPE_COMPANY : TYPE_UNKNOWN;
    }

    @Override
    protected RecyclerViewHolder createItemHolder(int viewType) {
        switch (viewType) {
            case TYPE_TEXT:
                return new MsgViewHolderText(this);
            case TYPE_TIP:
                return new MsgViewHolderTip(this);
            case TYPE_IMAGE:
                return new MsgViewHolderImage(this);
            case TYPE_VIDEO:
                return new MsgViewHolderVideo(this);
            case TYPE_FILE:
                return new MsgViewHolderFile(this);
            case TYPE_LOCATION:
                return new MsgViewHolderLocation(this);
            case TYPE_COMPANY:
                return new MsgViewHolderCompany(this);
            default:
                return new MsgViewHolderUnknown(this);
        }
    }

    /**
     * 消息状态变化时刷新对应的行
     */
    public void updateMessage(IMMessage message) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isTheSame(message)) {
                data.set(i, message);
                notifyItemChanged(i);
                return;
            }
        }
    }
}
