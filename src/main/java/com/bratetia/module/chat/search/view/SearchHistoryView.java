/*
 * Shows recent search keywords, newest first, in a list, or an empty view when there are none. The
 * keywords are stored in the default key-value storage as a string set under HISTORY_KEY. The
 * in-memory history list is the working copy. Every change to it goes through persistHistory,
 * which writes the set, refreshes the adapter and switches between the list and the empty view.
 * Clicks on an entry reach the listener given to setOnHistoryListener.
 */
package com.bratetia.module.chat.search.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetia.library.storage.DGStorage;
import com.bratetia.module.chat.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

public class SearchHistoryView extends RelativeLayout {

  /**
   * Used as maxCount until setMaxHistoryCount changes it.
   */
  public static final int DEFAULT_MAX_COUNT = 5;
  public static final String HISTORY_KEY = "chat_search_history_list";

  public interface HistoryListener {
    void onHistoryItemClick(String item);
  }

  public static final class HistoryViewHolder extends
      RecyclerView.ViewHolder {

    public final TextView textView;

    public final RelativeLayout itemLayout;

    public HistoryViewHolder(
        @NonNull
        View itemView) {
      super(itemView);
      textView = itemView.findViewById(R.id.tv_search_history);
      itemLayout = itemView.findViewById(R.id.rl_search_history);
    }

    public void bind(String item) {
      textView.setText(item);
    }
  }

  public static final class HistoryAdapter extends
      RecyclerView.Adapter<HistoryViewHolder> {

    public final List<String> items = new ArrayList<>();

    public HistoryListener clickListener;

    public final void replaceItems(List<String> data) {
      items.clear();
      if (data != null && !data.isEmpty()) {
        items.addAll(data);
      }
      notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HistoryViewHolder onCreateViewHolder(
        @NonNull
        ViewGroup parent,
        int viewType) {
      View itemView = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.chat_adapter_search_history_item,
              parent,
              false);
      return new HistoryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(
        @NonNull
        HistoryViewHolder holder,
        int position) {
      String item = items.get(position);
      holder.bind(item);
      // The lambda reads clickListener when the click happens, so a later listener change also
      // applies to rows that already have a handler. Rows bound while the listener is null get no
      // handler until they are bound again.
      if (clickListener != null) {
        holder.itemLayout.setOnClickListener(
            view -> clickListener.onHistoryItemClick(item));
      }
    }

    @Override
    public int getItemCount() {
      return items.size();
    }
  }

  public HistoryAdapter historyAdapter;
  public HistoryListener historyListener;
  public TextView emptyView;
  public RecyclerView historyList;

  public int maxCount;
  public final List<String> history;

  public SearchHistoryView(Context context) {
    this(context, null);
  }

  public SearchHistoryView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SearchHistoryView(
      Context context,
      AttributeSet attrs,
      int defStyleAttr) {
    this(context, attrs, defStyleAttr, 0);
  }

  public SearchHistoryView(
      Context context,
      AttributeSet attrs,
      int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    this.maxCount = DEFAULT_MAX_COUNT;
    this.history = new ArrayList<>();
    initView(context);
  }

  public final void initView(Context context) {
    inflate(context, R.layout.chat_view_search_history, this);
    emptyView = findViewById(R.id.tv_search_empty);
    historyList = findViewById(R.id.rlv_search_history);
    findViewById(R.id.tv_search_clear).setOnClickListener(this::onClearClicked);
    historyAdapter = new HistoryAdapter();
    // historyListener is still null during construction, so the adapter starts without a listener
    // until setOnHistoryListener runs.
    historyAdapter.clickListener = historyListener;
    historyList.setAdapter(historyAdapter);
    historyList.setLayoutManager(new LinearLayoutManager(context));
    // Loaded entries are not trimmed to maxCount here; persistHistory writes them straight back
    // and shows them.
    Set<String> storageHistory = DGStorage.INSTANCE.getDefaultKvStorage()
            .getStringSet(HISTORY_KEY, new LinkedHashSet<>());
    if (storageHistory != null) {
        history.addAll(storageHistory);
    }
    persistHistory(history);
  }

  /**
   * Trims from the end of the list, where the oldest entries sit: 7 entries with a maximum of 5
   * removes the last 2. Storage is rewritten only when something was removed, and a negative
   * maximum empties the list.
   */
  public void setMaxHistoryCount(int maxCount) {
    this.maxCount = maxCount;
    if (history != null && history.size() > maxCount) {
      // drop the oldest entries, which sit at the end of the list
      ListIterator<String> iterator = history.listIterator(history.size());
      while (iterator.hasPrevious() && history.size() > maxCount) {
        iterator.previous();
        iterator.remove();
      }
      persistHistory(history);
    }
  }

  /**
   * An existing entry moves to the front instead of being duplicated: [b, a, c] plus "a" gives [a,
   * b, c]. At most one tail entry is then dropped to stay within maxCount.
   */
  public void addHistory(String item) {
    if (TextUtils.isEmpty(item)) {
      return;
    }
    history.remove(item);
    history.add(0, item);
    if (history.size() > maxCount) {
      history.remove(history.size() - 1);
    }
    persistHistory(history);
  }

  private void onClearClicked(View view) {
    history.clear();
    persistHistory(history);
  }

  /**
   * The LinkedHashSet keeps the list's order and drops duplicates. The adapter copies the list,
   * and the empty view appears exactly when the list is empty.
   */
  public final void persistHistory(List<String> history) {
    LinkedHashSet<String> storageHistory = new LinkedHashSet<>(history);
    DGStorage.INSTANCE.getDefaultKvStorage().putStringSet(HISTORY_KEY, storageHistory);
    historyAdapter.replaceItems(history);
    if (history.isEmpty()) {
      emptyView.setVisibility(View.VISIBLE);
      historyList.setVisibility(View.GONE);
    } else {
      emptyView.setVisibility(View.GONE);
      historyList.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Also updates the existing adapter, so rows bound from now on call this listener.
   */
  public void setOnHistoryListener(HistoryListener listener) {
    this.historyListener = listener;
    if (historyAdapter != null) {
      historyAdapter.clickListener = listener;
    }
  }
}
