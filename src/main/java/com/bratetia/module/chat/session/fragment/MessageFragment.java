package com.bratetia.module.chat.session.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bratetia.module.chat.session.action.BaseAction;
import com.bratetia.module.chat.DGNimSDK;
import com.bratetia.module.chat.databinding.ChatFragmentSessionMessageBinding;
import com.bratetia.module.chat.session.input.InputPanel;
import com.bratetia.module.chat.uikit.api.model.session.SessionCustomization;
import com.bratetia.module.chat.uikit.common.fragment.TFragment;
import com.ixdario.fido.client.core.AitTextWatcher;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 会话消息页：消息列表与输入栏
 */
public class MessageFragment extends TFragment {

    private static final int LOAD_MESSAGE_COUNT = 100;

    protected String sessionId;
    protected SessionTypeEnum sessionType;
    protected SessionCustomization customization;
    protected InputPanel inputPanel;
    protected MsgAdapter adapter;
    protected AitTextWatcher aitTextWatcher;
    private ChatFragmentSessionMessageBinding binding;

    private final Observer<List<IMMessage>> incomingObserver = messages -> {
        for (IMMessage message : messages) {
            if (isMyMessage(message)) {
                adapter.appendData(message);
                scrollToBottom();
            }
        }
    };

    private final Observer<IMMessage> statusObserver = message -> {
        if (isMyMessage(message) && adapter != null) {
            adapter.updateMessage(message);
        }
    };

    public String getSessionId() {
        return sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public List<BaseAction> getActions() {
        return customization == null ? Collections.emptyList() : customization.actions;
    }

    public InputPanel getInputPanel() {
        return inputPanel;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ChatFragmentSessionMessageBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        sessionId = args.getString("chat_session_id");
        sessionType = (SessionTypeEnum) args.getSerializable("chat_session_type");
        customization = (SessionCustomization) args.getSerializable("chat_session_customization");

        binding.messageList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MsgAdapter(binding.messageList, new ArrayList<>());
        binding.messageList.setAdapter(adapter);
        inputPanel = new InputPanel(this, binding.container);

        if (sessionType == SessionTypeEnum.Team) {
            aitTextWatcher = new AitTextWatcher(getContext(), sessionId);
            aitTextWatcher.setListener(new AitTextWatcher.TextEditListener() {
                @Override
                public void onTextAdd(String text, int start, int length) {
                    inputPanel.getBinding().editTextMessage.getEditableText().insert(start, text);
                }

                @Override
                public void onTextDelete(int start, int length) {
                    inputPanel.getBinding().editTextMessage.getEditableText().delete(start, start + length);
                }
            });
            inputPanel.getBinding().editTextMessage.addTextChangedListener(aitTextWatcher);
        }

        MsgServiceObserve observe = NIMClient.getService(MsgServiceObserve.class);
        observe.observeReceiveMessage(incomingObserver, true);
        observe.observeMsgStatus(statusObserver, true);
        loadHistory();
    }

    private void loadHistory() {
        IMMessage anchor = MessageBuilder.createEmptyMessage(sessionId, sessionType, System.currentTimeMillis());
        NIMClient.getService(MsgService.class)
                .queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, LOAD_MESSAGE_COUNT, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        if (result != null && adapter != null) {
                            adapter.fetchMoreComplete(result);
                            scrollToBottom();
                        }
                    }
                });
    }

    private boolean isMyMessage(IMMessage message) {
        return message.getSessionType() == sessionType && message.getSessionId().equals(sessionId);
    }

    private void scrollToBottom() {
        if (adapter.getItemCount() > 0) {
            binding.messageList.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 正在看的会话收到的消息不计未读
        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, sessionType);
    }

    @Override
    public void onPause() {
        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MsgServiceObserve observe = NIMClient.getService(MsgServiceObserve.class);
        observe.observeReceiveMessage(incomingObserver, false);
        observe.observeMsgStatus(statusObserver, false);
    }

    /**
     * 发送消息；群聊中 @ 到的成员会收到强推
     *
     * @return 是否已发出
     */
    public boolean sendMessage(IMMessage message) {
        if (!isAllowSendMessage(message)) {
            return false;
        }
        if (aitTextWatcher != null) {
            List<String> accounts = aitTextWatcher.getValidAccounts();
            if (!accounts.isEmpty()) {
                MemberPushOption option = new MemberPushOption();
                option.setForcePushList(accounts);
                option.setForcePushContent(message.getContent());
                message.setMemberPushOption(option);
            }
            aitTextWatcher.reset();
        }
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        adapter.appendData(message);
        scrollToBottom();
        return true;
    }

    /**
     * 已登录才能发送
     */
    public boolean isAllowSendMessage(IMMessage message) {
        return DGNimSDK.INSTANCE.isLoggedIn();
    }

    /**
     * 在输入框插入 @成员
     */
    public void insertAitMemberInner(String teamId, String account) {
        if (aitTextWatcher != null) {
            aitTextWatcher.insertAit(teamId, account, -1);
        }
    }

    public boolean onBackPressed() {
        return false;
    }
}
