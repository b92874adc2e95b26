/*
 * Maps layout ids, layout tags and BR ids to data binding objects for this module, and names the
 * mappers of three modules it depends on. Both getDataBinder methods return null on every path and
 * throw only when a listed layout's root view has no tag, so bindings must come from the
 * dependency mappers. The layout tables start empty, and only BR id 0 has a name.
 */
package com.bratetia.module.chat;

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
    public static final SparseIntArray LAYOUT_ID_LOOKUP = new SparseIntArray(0);

    public DataBinderMapperImpl() {
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.bratetia.module.base.DataBinderMapperImpl());
        result.add(new com.bratetia.module.bridge.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a missing key. With nothing added to the table this
        // check fails and the method falls through to null.
        if (LAYOUT_ID_LOOKUP.get(layoutId) > 0) {
            Object objTag = view.getTag();
            if (objTag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
                                         int layoutId) {
        // A null or empty array has no root view to inspect, so the method returns null before
        // views[0] is read.
        if (views == null || views.length == 0) {
            return null;
        }
        if (LAYOUT_ID_LOOKUP.get(layoutId) > 0) {
            Object objTag = views[0].getTag();
            if (objTag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag maps to 0, which is also the value for any tag missing from the table.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Any id other than 0 yields null, because SparseArray.get returns null for missing keys.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    public static class InnerBrLookup {
        public static final SparseArray<String> sKeys = new SparseArray<String>(1);

        static {
            sKeys.put(0, "_all");
        }
    }

    public static class InnerLayoutIdLookup {
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
    }
}
