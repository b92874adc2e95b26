/*
 * Shows chat messages found by a search in a RecyclerView, one row per message with the sender's
 * display name, an optional "@organisation" tag, the formatted time, an avatar, and the message
 * text with keyword matches coloured. The adapter holds the message list, the keyword and the
 * highlight colour. On each bind it copies the colour and keyword into the holder before calling
 * bind, so a change to either only shows on rows bound afterwards, for example after
 * updateMessages refreshes the list. A click on a row's container passes that row's message to the
 * click listener, if one is set.
 */
package com.bratetia.module.chat.search.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetia.module.chat.R;
import com.bratetia.module.chat.bean.DGIMRoleEnum;
import com.bratetia.module.chat.bean.DGIMUserInfo;
import com.bratetia.module.chat.databinding.ChatAdapterSearchRecordItemBinding;
import com.ixdario.fido.client.core.TeamUtils;
import com.ixdario.fido.client.core.TimeFormatUtils;
import com.ixdario.fido.client.core.ImUserInfoHelper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 搜索聊天记录结果适配器
 *
 */
public class SearchRecordAdapter extends RecyclerView.Adapter<SearchRecordAdapter.ViewHolder> {

    public interface MessageClickListener {
        /**
         * Callback that is triggered when a message is clicked
         *
         * @param imMessage The clicked message
         */
        void onItemClick(IMMessage imMessage);
    }

    /**
     * Starts as Color.BLUE from the constructor and is read again on every bind.
     */
    public int highlightColor;

    /**
     * A null or empty keyword leaves the message text unstyled.
     */
    public String keyword;

    public SearchRecordAdapter.MessageClickListener clickListener;

    /**
     * getMessages returns this same list, so callers share it; changes made to it outside
     * updateMessages are not reported to the RecyclerView.
     */
    public final List<IMMessage> messages = new ArrayList<>();

    public SearchRecordAdapter() {
        this.highlightColor = Color.BLUE;
    }

    public void setHighlightColor(int highlightColor) {
        this.highlightColor = highlightColor;
    }

    public void setClickListener(SearchRecordAdapter.MessageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ChatAdapterSearchRecordItemBinding binding = ChatAdapterSearchRecordItemBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchRecordAdapter.ViewHolder holder,
            int position) {
        IMMessage message = messages.get(position);
        holder.setHighlightColor(highlightColor);
        holder.setKeyword(keyword);
        holder.bind(message);
        // The lambda captures this row's message, and rebinding the holder replaces the handler,
        // so a recycled row always reports the message it currently shows.
        holder.binding.container.setOnClickListener(
                view -> notifyItemClick(message, view));
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Replaces the whole list and redraws every row; a null or empty argument leaves the adapter
     * with zero rows.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void updateMessages(List<IMMessage> newMessages) {
        messages.clear();
        if (newMessages != null && !newMessages.isEmpty()) {
            messages.addAll(newMessages);
        }
        notifyDataSetChanged();
    }

    public List<IMMessage> getMessages() {
        return messages;
    }

    /**
     * The keyword is quoted, so characters such as "." or "*" match literally, and matching
     * ignores case: content "Hi hi", keyword "HI" gives spans [0,2) and [3,5). Null content
     * becomes an empty string.
     */
    public static SpannableString highlightWords(int highlightColor,
            String content,
            String keyword) {
        if (content == null) {
            content = "";
        }

        SpannableString spannableString = new SpannableString(content);

        if (TextUtils.isEmpty(keyword)) {
            return spannableString;
        }

        Pattern pattern = Pattern.compile(Pattern.quote(keyword),
                Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(spannableString);

        // Each search resumes after the previous match, so matches never overlap: "aaa" with
        // keyword "aa" colours only [0,2).
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                    highlightColor);
            spannableString.setSpan(colorSpan, start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    private void notifyItemClick(IMMessage message, View v) {
        if (clickListener != null) {
            clickListener.onItemClick(message);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final ChatAdapterSearchRecordItemBinding binding;

        public int highlightColor;

        public String keyword;

        public ViewHolder(@NonNull ChatAdapterSearchRecordItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(IMMessage message) {
            String msgName = ImUserInfoHelper.getDisplayNameInTeam(message.getFromAccount(), message.getSessionType(), message.getSessionId());
            DGIMUserInfo userInfo = ImUserInfoHelper.getSenderInfo(message, false);
            String org = userInfo == null || TextUtils.isEmpty(userInfo.getDefaultOrg()) ? null : "@" + userInfo.getDefaultOrg();
            binding.role.setVisibility(TextUtils.isEmpty(org) ? View.GONE : View.VISIBLE);
            binding.role.setText(org);
            binding.title.setText(msgName);
            binding.time.setText(TimeFormatUtils.formatTime(message.getTime()));
            binding.desc.setText(highlightWords(highlightColor,
                    message.getContent(),
                    keyword));
            // The default avatar is chosen in order: the organisation icon for a team session
            // whose id TeamUtils.isOrg accepts, then the icon for the sender's account type, then
            // the generic user icon. The chosen image is set before loadBuddyAvatar runs.
            if (message.getSessionType() == SessionTypeEnum.Team &&
                    TeamUtils.isOrg(message.getSessionId())) {
                binding.avatar.setDefaultImageResId(R.drawable.chat_icon_avatar_org);
            } else if (userInfo != null) {
                binding.avatar.setDefaultImageResId(DGIMRoleEnum.get(userInfo.getAccountType()).icon);
            } else {
                binding.avatar.setDefaultImageResId(R.drawable.chat_icon_avatar_user);
            }
            binding.avatar.loadBuddyAvatar(message);
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public void setHighlightColor(int highlightColor) {
            this.highlightColor = highlightColor;
        }
    }
}
