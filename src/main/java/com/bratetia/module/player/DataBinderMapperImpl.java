/*
 * Maps layouts, tags and binding-resource ids for this module's data binding. As initialized, its
 * tables hold no layout entries, so getLayoutId yields 0 and both getDataBinder overloads yield
 * null unless a tag check throws. The three mappers from collectDependencies are consulted
 * alongside this one by the data binding library. Only binding id 0 has a name.
 */
package com.bratetia.module.player;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Layout ids whose views must carry a tag. The table is empty as created, and
     * SparseIntArray.get returns 0 for an absent key, so the tag checks below pass.
     */
    public static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

    public DataBinderMapperImpl() {
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 3 matches the three mappers added, in this order: base adapters, then
        // the base module, then the bridge module.
        ArrayList<DataBinderMapper> dependencies = new ArrayList<>(3);
        dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        dependencies.add(new com.bratetia.module.base.DataBinderMapperImpl());
        dependencies.add(new com.bratetia.module.bridge.DataBinderMapperImpl());
        return dependencies;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A layout with a value above 0 in tagRequiredIds needs a tagged view, or this throws.
        // Otherwise no binder is made here and null is returned.
        if (tagRequiredIds.get(layoutId) > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        } else {
            return null;
        }
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag, or one absent from layoutIds, gives 0; the null check on the boxed result
        // avoids unboxing null.
        if (tag == null) {
            return 0;
        } else {
            Integer layoutId = DataBinderMapperImpl.LayoutIds.layoutIds.get(tag);
            return layoutId != null ? layoutId : 0;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Only the first view's tag is checked, and a null or empty array skips the check and
        // returns null.
        if (views != null && views.length != 0 && tagRequiredIds.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        } else {
            return null;
        }
    }

    @Override
    public String convertBrIdToString(int id) {
        // SparseArray.get returns null for absent ids, so 0 gives "_all" and any other id gives
        // null.
        return DataBinderMapperImpl.BrIdNames.brNames.get(id);
    }

    public static class LayoutIds {
        public static final HashMap<String, Integer> layoutIds = new HashMap<>(0);
    }

    public static class BrIdNames {
        public static final SparseArray<String> brNames = new SparseArray<>(1);

        static {
            brNames.put(0, "_all");
        }
    }
}
