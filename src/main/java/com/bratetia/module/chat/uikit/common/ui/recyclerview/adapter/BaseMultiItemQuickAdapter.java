package com.bratetia.module.chat.uikit.common.ui.recyclerview.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetia.module.chat.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.bratetia.module.chat.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 多类型列表适配器：每个 viewType 登记布局和行处理者类，行处理者以适配器为参数构造
 */
public abstract class BaseMultiItemQuickAdapter<T, K extends BaseViewHolder> extends BaseMultiItemFetchLoadAdapter<T, K> {

    private final Map<Integer, Class<? extends RecyclerViewHolder>> holderClasses = new HashMap<>();

    public BaseMultiItemQuickAdapter(RecyclerView recyclerView, List<T> data) {
        super(recyclerView, data);
    }

    protected void addItemType(int viewType, int layoutResId, Class<? extends RecyclerViewHolder> holderClass) {
        addItemType(viewType, layoutResId);
        holderClasses.put(viewType, holderClass);
    }

    /**
     * 一行数据的唯一键
     */
    public abstract String getItemKey(T item);

    @Override
    protected RecyclerViewHolder createItemHolder(int viewType) {
        try {
            return holderClasses.get(viewType).getConstructor(getClass()).newInstance(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no holder for view type " + viewType, e);
        }
    }
}
