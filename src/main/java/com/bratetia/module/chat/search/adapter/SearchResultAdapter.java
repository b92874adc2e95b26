/*
 * Lists conversation search results, both contacts and teams, with the keyword coloured in each
 * title, and opens the matching chat session when a row is tapped. Each row is bound by the item's
 * own session type: P2P items go to bindP2P and every other type goes to bindTeam. The adapter
 * passes its highlight colour and keyword to the holder before binding. The number of rows shown
 * is capped through maxItems and getDisplayCount.
 */
package com.bratetia.module.chat.search.adapter;

import android.content.Intent;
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

import com.bratetia.library.router.impl.DGRouter;
import com.bratetia.module.base.constant.PageKey;
import com.bratetia.module.chat.bean.DGIMRoleEnum;
import com.bratetia.module.chat.bean.DGIMUserInfo;
import com.bratetia.module.chat.bean.SearchResultBean;
import com.bratetia.module.chat.databinding.ChatAdapterSearchResultItemBinding;
import com.bratetia.module.chat.uikit.api.NimUIKit;
import com.ixdario.fido.client.core.TeamUtils;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchResultAdapter extends
        RecyclerView.Adapter<SearchResultAdapter.ViewHolder> {

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ChatAdapterSearchResultItemBinding binding;
        public int highlightColor;
        public String keyword;

        public ViewHolder(
                @NonNull
                ChatAdapterSearchResultItemBinding binding
        ) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Team rows show only the highlighted title. The description is hidden, and the default
         * icon comes from TeamUtils for the session id before the avatar URL is loaded.
         */
        public void bindTeam(SearchResultBean item) {
            binding.title.setText(highlightWords(highlightColor,
                    item.getTitle(),
                    keyword));
            binding.container.setOnClickListener(
                    v -> openTeamSession(item, v));
            binding.avatar.setDefaultImageResId(TeamUtils.getTeamIconRes(item.getSessionId()));
            binding.avatar.loadAvatar(item.getAvatarUrl());
            binding.desc.setVisibility(View.GONE);
        }

        public void bindP2P(SearchResultBean item) {
            // When no user extension is found, bindP2P sets no default avatar and no description
            // text; the description is then hidden because org stays null.
            DGIMUserInfo userInfoBean = NimUIKit.getUserInfoProvider().getUserExtension(item.getSessionId());
            String org = null;
            if (userInfoBean != null) {
                binding.avatar.setDefaultImageResId(DGIMRoleEnum.get(userInfoBean.getAccountType()).icon);
                binding.desc.setText(userInfoBean.getDefaultOrg());
                org = userInfoBean.getDefaultOrg();
            }
            // The description is visible only for a non-empty default organisation, e.g. "" or
            // null gives GONE.
            binding.desc.setVisibility(TextUtils.isEmpty(org) ?
                    View.GONE : View.VISIBLE);
            binding.title.setText(highlightWords(highlightColor,
                    item.getTitle(),
                    keyword));
            binding.avatar.loadAvatar(item.getAvatarUrl());
            binding.container.setOnClickListener(v -> openP2PSession(item, v));
        }

        /**
         * Static so it needs only the item and a view; the view supplies the Context for the
         * router. FLAG_ACTIVITY_NEW_TASK lets the start work from a non-Activity context.
         * FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing session screen in that
         * task.
         */
        public static void openP2PSession(SearchResultBean item,
                View view) {
            DGRouter.with(view.getContext())
                    .host(PageKey.Chat.INSTANCE.getModule())
                    .path("activity_chat_session")
                    .addIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .addIntentFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .putBoolean("chat_with_conv_list", false)
                    .putString("chat_session_id", item.getSessionId())
                    .putSerializable("chat_session_type",
                            SessionTypeEnum.P2P)
                    .forward();
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public void setHighlightColor(int highlightColor) {
            this.highlightColor = highlightColor;
        }

        /**
         * Same route and extras as openP2PSession; the only difference is that chat_session_type
         * is SessionTypeEnum.Team.
         */
        public static void openTeamSession(SearchResultBean item,
                View view) {
            DGRouter.with(view.getContext())
                    .host(PageKey.Chat.INSTANCE.getModule())
                    .path("activity_chat_session")
                    .addIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .addIntentFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .putBoolean("chat_with_conv_list", false)
                    .putString("chat_session_id", item.getSessionId())
                    .putSerializable("chat_session_type",
                            SessionTypeEnum.Team)
                    .forward();
        }
    }

    public int highlightColor;
    public String keyword;
    /**
     * A negative value means no cap; any value of 0 or more is further limited to 3 by
     * getDisplayCount.
     */
    public int maxItems = -1;
    /**
     * Set once by the constructor; the choice between bindP2P and bindTeam uses each item's
     * session type, not this field.
     */
    public final SessionTypeEnum sessionType;
    public final List<SearchResultBean> items = new ArrayList<>();

    public void setHighlightColor(int highlightColor) {
        this.highlightColor = highlightColor;
    }

    public void setMaxItems(int maxItems) {
        this.maxItems = maxItems;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public SearchResultAdapter(SessionTypeEnum sessionType) {
        this.highlightColor = Color.BLUE;
        this.sessionType = sessionType;
    }

    @NonNull
    @Override
    public SearchResultAdapter.ViewHolder onCreateViewHolder(
            @NonNull
            ViewGroup parent,
            int viewType
    ) {
        ChatAdapterSearchResultItemBinding binding =
                ChatAdapterSearchResultItemBinding.inflate(LayoutInflater.from(
                        parent.getContext()), parent, false);

        return new SearchResultAdapter.ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(
            @NonNull
            SearchResultAdapter.ViewHolder holder,
            int position
    ) {
        SearchResultBean item = items.get(position);
        holder.setHighlightColor(highlightColor);
        holder.setKeyword(keyword);
        // Any non-P2P type, including Team, falls through to bindTeam.
        if (item.getSessionType() == SessionTypeEnum.P2P) {
            holder.bindP2P(item);
        } else {
            holder.bindTeam(item);
        }
    }

    @Override
    public int getItemCount() {
        // The row count never exceeds the list size: maxItems 2 with only 1 item gives 1 row.
        return Math.min(getDisplayCount(), items.size());
    }

    /**
     * Clears and copies the data; a null or empty list shows zero rows.
     */
    public void updateItems(List<SearchResultBean> data) {
        items.clear();
        if (data != null && !data.isEmpty()) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Same rule as the record adapter: the quoted, case-insensitive keyword is coloured at every
     * non-overlapping match. Null content becomes "", and an empty keyword returns the text
     * unstyled.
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

    public List<SearchResultBean> getItems() {
        return items;
    }

    /**
     * For example, maxItems 5 gives 3, maxItems 2 gives 2, maxItems 0 gives 0, and maxItems -1
     * with 10 items gives 10.
     */
    public int getDisplayCount() {
        return maxItems >= 0 ? Math.min(maxItems, 3) : items.size();
    }
}
