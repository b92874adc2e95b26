/*
 * Acts as a data binding mapper for a module that declares no bound layouts of its own. Both
 * binder lookups only enforce the view-tag check and then return null, the layout-id lookup
 * consults an empty map, and the binding-id lookup knows only id 0. collectDependencies hands the
 * binding framework three other mappers to consult, so real bindings resolve through those mappers
 * rather than here.
 */
package com.bratetia.module.shortcut;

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
  public static final SparseIntArray viewTagRequired = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // viewTagRequired is created empty and nothing here fills it, so get returns its default 0 and
    // the tag check is skipped for every layout id.
    if(viewTagRequired.get(layoutId) > 0) {
      if(view.getTag() == null) throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, so no index error is thrown.
    if(views == null || views.length == 0) {
      return null;
    }
    int indexInRequired = viewTagRequired.get(layoutId);
    if (indexInRequired > 0) {
      if(views[0].getTag() == null) throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A tag missing from the map yields 0, the same result as a null tag; with the map empty,
    // every tag yields 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.bratetia.module.base.DataBinderMapperImpl());
    result.add(new com.bratetia.module.bridge.DataBinderMapperImpl());
    return result;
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
