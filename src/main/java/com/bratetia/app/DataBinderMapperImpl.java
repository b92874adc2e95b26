/*
 * Top-level data binding mapper for the app module. It holds no layouts of its own and lists the
 * base adapter mapper plus each feature module's mapper, so the data binding library can search
 * them. With its tables as built here, the binder lookups return null, layout lookups return 0,
 * and only binding id 0 has a name.
 */
package com.bratetia.app;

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
   * Layout ids that must carry a view tag. Nothing is put here, so get returns the default 0 and
   * the tag checks below do not fire.
   */
  public static final SparseIntArray tagRequired = new SparseIntArray(0);

  public DataBinderMapperImpl() {
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 15 matches the fifteen mappers added below. A new feature module with bindings
    // needs its mapper added to this list.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(15);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.bratetia.library.speech.DataBinderMapperImpl());
    result.add(new com.bratetia.module.auth.DataBinderMapperImpl());
    result.add(new com.bratetia.module.auth.zone.DataBinderMapperImpl());
    result.add(new com.bratetia.module.base.DataBinderMapperImpl());
    result.add(new com.bratetia.module.bridge.DataBinderMapperImpl());
    result.add(new com.bratetia.module.chat.DataBinderMapperImpl());
    result.add(new com.bratetia.module.hwlink.DataBinderMapperImpl());
    result.add(new com.bratetia.module.launcher.DataBinderMapperImpl());
    result.add(new com.bratetia.module.map.DataBinderMapperImpl());
    result.add(new com.bratetia.module.player.DataBinderMapperImpl());
    result.add(new com.bratetia.module.shortcut.DataBinderMapperImpl());
    result.add(new com.bratetia.module.videofeed.DataBinderMapperImpl());
    result.add(new com.bratetia.module.widget.DataBinderMapperImpl());
    result.add(new com.bratetia.module.xlog.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (tagRequired.get(layoutId) > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    // Null tells the data binding library that this mapper has no binding for the layout, which
    // leaves the lookup to the dependency mappers.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Only the first root view's tag is checked. A null or empty array skips the check.
    if (views != null && views.length != 0 && tagRequired.get(layoutId) > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIds.idsByName.get(tag);
    // An unknown tag maps to 0, the same as a null tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = BrIds.namesById.get(localId);
    return tmpVal;
  }

  public static class LayoutIds {
    public static final HashMap<String, Integer> idsByName = new HashMap<String, Integer>(0);
  }

  public static class BrIds {
    public static final SparseArray<String> namesById = new SparseArray<String>(1);

    static {
      // Id 0 is the catch-all "_all" entry. Any other id makes convertBrIdToString return null.
      namesById.put(0, "_all");
    }
  }
}
