package com.bratetia.module.chat.session.input;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetia.module.chat.databinding.ChatLayoutSessionInputControlBinding;
import com.bratetia.module.chat.session.fragment.MessageFragment;
import com.netease.nimlib.sdk.msg.MessageBuilder;

/**
 * 会话底部输入栏：文字输入与发送；禁言、解散等情况下显示原因并禁止输入
 */
public class InputPanel {
    private final MessageFragment fragment;
    private final ChatLayoutSessionInputControlBinding binding;
    private boolean inputEnabled = true;

    public InputPanel(MessageFragment fragment, ViewGroup container) {
        this.fragment = fragment;
        this.binding = ChatLayoutSessionInputControlBinding.inflate(LayoutInflater.from(container.getContext()), container, true);
        binding.buttonSendMessage.setOnClickListener(v -> onSendClicked());
    }

    public ChatLayoutSessionInputControlBinding getBinding() {
        return binding;
    }

    private void onSendClicked() {
        String text = binding.editTextMessage.getText().toString();
        if (TextUtils.isEmpty(text.trim()) || !inputEnabled) {
            return;
        }
        if (fragment.sendMessage(MessageBuilder.createTextMessage(fragment.getSessionId(), fragment.getSessionType(), text))) {
            binding.editTextMessage.setText("");
        }
    }

    public void enableInput() {
        inputEnabled = true;
        binding.editTextMessage.setEnabled(true);
        binding.editTextMessage.setVisibility(View.VISIBLE);
        binding.buttonSendMessage.setEnabled(true);
        binding.tvDisableMsg.setVisibility(View.GONE);
    }

    public void disableInput(String reason) {
        inputEnabled = false;
        binding.editTextMessage.setEnabled(false);
        binding.editTextMessage.setVisibility(View.INVISIBLE);
        binding.buttonSendMessage.setEnabled(false);
        binding.tvDisableMsg.setVisibility(View.VISIBLE);
        binding.tvDisableMsg.setText(reason);
    }

    public boolean isInputEnabled() {
        return inputEnabled;
    }
}
