package com.bratetia.module.chat.session.input;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bratetia.module.chat.databinding.ChatAdapterActionsItemBinding;
import com.bratetia.module.chat.databinding.ChatLayoutSessionInputActionsBinding;
import com.bratetia.module.chat.databinding.ChatLayoutSessionInputControlBinding;
import com.bratetia.module.chat.session.action.BaseAction;
import com.bratetia.module.chat.session.fragment.MessageFragment;
import com.netease.nimlib.sdk.msg.MessageBuilder;

import java.util.List;

/**
 * 会话底部输入栏：文字输入与发送；禁言、解散等情况下显示原因并禁止输入
 */
public class InputPanel {
    private final MessageFragment fragment;
    private final ChatLayoutSessionInputControlBinding binding;
    private boolean inputEnabled = true;
    private ChatLayoutSessionInputActionsBinding actionsBinding;

    public InputPanel(MessageFragment fragment, ViewGroup container) {
        this.fragment = fragment;
        this.binding = ChatLayoutSessionInputControlBinding.inflate(LayoutInflater.from(container.getContext()), container, true);
        binding.buttonSendMessage.setOnClickListener(v -> onSendClicked());
        binding.buttonMoreFuntionInText.setOnClickListener(v -> toggleActions(container));
        binding.editTextMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showSendOrMore();
            }
        });
        showSendOrMore();
    }

    /**
     * 有文字时显示"发送"，否则显示"更多"（有操作时）
     */
    private void showSendOrMore() {
        boolean empty = binding.editTextMessage.getText().length() == 0 && !fragment.getActions().isEmpty();
        binding.buttonMoreFuntionInText.setVisibility(empty ? View.VISIBLE : View.GONE);
        binding.buttonSendMessage.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /**
     * "更多"面板：每页 8 个操作，点击即执行
     */
    private void toggleActions(ViewGroup container) {
        if (actionsBinding != null) {
            View panel = actionsBinding.getRoot();
            panel.setVisibility(panel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            return;
        }
        List<BaseAction> actions = fragment.getActions();
        actionsBinding = ChatLayoutSessionInputActionsBinding.inflate(LayoutInflater.from(container.getContext()), container, true);
        actionsBinding.viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return (actions.size() + 7) / 8;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup pager, int page) {
                GridLayout grid = new GridLayout(pager.getContext());
                grid.setColumnCount(4);
                for (int i = page * 8; i < Math.min(actions.size(), page * 8 + 8); i++) {
                    BaseAction action = actions.get(i);
                    action.setFragment(fragment);
                    ChatAdapterActionsItemBinding item = ChatAdapterActionsItemBinding.inflate(LayoutInflater.from(pager.getContext()), grid, true);
                    item.icon.setImageResource(action.getIconResId());
                    item.text.setText(action.getTitleId());
                    item.getRoot().setOnClickListener(v -> action.onClick());
                }
                pager.addView(grid);
                return grid;
            }

            @Override
            public void destroyItem(ViewGroup pager, int page, Object object) {
                pager.removeView((View) object);
            }
        });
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
