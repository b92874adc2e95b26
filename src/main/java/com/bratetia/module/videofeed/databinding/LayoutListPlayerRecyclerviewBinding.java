/*
 * Binds a layout that is inflated straight into a caller's container rather than owning its own
 * root; the empty-state view, the recycler view and the refresh layout are all found inside that
 * container. inflateInto adds the layout's views to parent and binds parent, so getRoot returns
 * the container passed in. bind needs all three ids present and throws a NullPointerException
 * naming the first missing one.
 */
package com.bratetia.module.videofeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratetia.module.videofeed.R;
import com.bratetia.module.videofeed.player.refresh.DGSwipeRefreshLayout;
import com.bratetia.module.videofeed.player.view.MediaStateView;
import com.bratetia.module.videofeed.player.view.RecyclerViewEmptySupport;

public final class LayoutListPlayerRecyclerviewBinding implements ViewBinding {
  /**
   * Holds whatever view bind was given. After inflateInto, that is the caller's parent, not a view
   * from this layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final MediaStateView emptyView;

  @NonNull
  public final RecyclerViewEmptySupport listPlayerRecyclerview;

  @NonNull
  public final DGSwipeRefreshLayout refreshView;

  public LayoutListPlayerRecyclerviewBinding(@NonNull View rootView,
      @NonNull MediaStateView emptyView,
      @NonNull RecyclerViewEmptySupport listPlayerRecyclerview,
      @NonNull DGSwipeRefreshLayout refreshView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.listPlayerRecyclerview = listPlayerRecyclerview;
    this.refreshView = refreshView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListPlayerRecyclerviewBinding inflateInto(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) throw new NullPointerException("parent");
    // The two-argument inflate attaches the inflated views to parent, which is why parent is then
    // bound directly.
    inflater.inflate(R.layout.layout_list_player_recyclerview, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutListPlayerRecyclerviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups search below rootView, so after inflateInto they reach the views just added to
      // parent.
      id = R.id.empty_view;
      MediaStateView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.list_player_recyclerview;
      RecyclerViewEmptySupport listPlayerRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (listPlayerRecyclerview == null) {
        break missingId;
      }

      id = R.id.refresh_view;
      DGSwipeRefreshLayout refreshView = ViewBindings.findChildViewById(rootView, id);
      if (refreshView == null) {
        break missingId;
      }

      return new LayoutListPlayerRecyclerviewBinding(rootView, emptyView, listPlayerRecyclerview,
          refreshView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
