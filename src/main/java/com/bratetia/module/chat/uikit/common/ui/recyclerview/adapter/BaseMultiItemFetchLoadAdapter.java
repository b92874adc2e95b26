package com.bratetia.module.chat.uikit.common.ui.recyclerview.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetia.module.chat.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.bratetia.module.chat.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 多类型列表适配器：每一行由 viewType 对应的 RecyclerViewHolder 绑定；可向前加载更早的数据
 */
public abstract class BaseMultiItemFetchLoadAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    protected final RecyclerView recyclerView;
    protected final List<T> data;
    private final Map<Integer, Integer> layouts = new HashMap<>();
    private final Map<K, RecyclerViewHolder> holders = new HashMap<>();

    public BaseMultiItemFetchLoadAdapter(RecyclerView recyclerView, List<T> data) {
        this.recyclerView = recyclerView;
        this.data = data == null ? new ArrayList<>() : data;
    }

    protected void addItemType(int viewType, int layoutResId) {
        layouts.put(viewType, layoutResId);
    }

    /**
     * 一行数据的类型
     */
    protected abstract int getViewType(T item);

    /**
     * 为 viewType 创建行处理者
     */
    protected abstract RecyclerViewHolder createItemHolder(int viewType);

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        T item = getItem(position);
        return item == null ? 0 : getViewType(item);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layouts.get(viewType), parent, false);
        K holder = (K) new BaseViewHolder(view);
        holders.put(holder, createItemHolder(viewType));
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        holders.get(holder).convert(holder, data.get(position), position, recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE);
    }

    /**
     * 在列表前面插入更早的数据
     */
    public void fetchMoreComplete(List<T> older) {
        data.addAll(0, older);
        notifyItemRangeInserted(0, older.size());
    }

    public void appendData(T item) {
        data.add(item);
        notifyItemInserted(data.size() - 1);
    }
}
