/*
 * Data-binding mapper for a module that has no binding layouts of its own. Its tag and layout
 * tables are empty, both getDataBinder overloads return null, and BR id 0 maps to "_all".
 * collectDependencies supplies the mappers of the base-adapter library and the base and bridge
 * modules, so their bindings can be resolved.
 */
package com.bratetia.module.x5bridge;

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
     * Empty table, so lookups return the default 0.
     */
    public static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Throws only when the layout is listed as needing a tag and the root view has none. With
        // the empty table this never fires.
        if (tagRequiredIds.get(layoutId) > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        // No layout here has a binding, so null is returned for every id.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag or a tag missing from layoutIds yields 0.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Checks only the first view, and skips the check entirely for a null or empty array.
        if (views != null && views.length != 0 && tagRequiredIds.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Initial capacity 3 matches the three dependency mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.bratetia.module.base.DataBinderMapperImpl());
        result.add(new com.bratetia.module.bridge.DataBinderMapperImpl());
        return result;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Id 0 gives "_all". Any other id gives null from the SparseArray.
        return BrIdMap.brNames.get(localId);
    }

    public static class LayoutIdMap {
        public static final HashMap<String, Integer> layoutIds = new HashMap<>(0);
    }

    public static class BrIdMap {
        public static final SparseArray<String> brNames = new SparseArray<>(1);

        static {
            // The only BR entry. It is filled in a static block when BrIdMap is first used.
            brNames.put(0, "_all");
        }
    }
}
