/*
 * Gives typed access to the location-sending screen's views: a location icon, a map view, the
 * address text, cancel and send text views, and a title. Both inflate variants end in bind, which
 * resolves all six children by ID, in that order, before casting the root and building a holder
 * with final fields. A missing child ends binding with a NullPointerException that names the ID,
 * so callers can rely on every field being non-null once they hold an instance.
 */
package com.bratetia.module.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratetia.module.chat.R;
import com.tencent.tencentmap.mapsdk.maps.MapView;

public final class ChatFragmentLocationSenderBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView locationIcon;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView sendLocation;

  @NonNull
  public final TextView title;

  public ChatFragmentLocationSenderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView locationIcon, @NonNull MapView mapView, @NonNull TextView address,
      @NonNull TextView cancel, @NonNull TextView sendLocation, @NonNull TextView title) {
    this.rootView = rootView;
    this.locationIcon = locationIcon;
    this.mapView = mapView;
    this.address = address;
    this.cancel = cancel;
    this.sendLocation = sendLocation;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatFragmentLocationSenderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatFragmentLocationSenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent resolves the root's layout parameters, but attachment is left
    // to the attachToParent check below. A true flag with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.chat_fragment_location_sender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatFragmentLocationSenderBinding bind(@NonNull View rootView) {
    // Before each lookup, id is set to the view being searched for, which lets the shared failure
    // path report exactly that view.
    int id;
    missingId: {
      id = R.id.iv_location;
      ImageView locationIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationIcon == null) {
        break missingId;
      }

      id = R.id.mapview;
      // The lookup result is assigned to a MapView variable, so a view with this ID of another
      // type raises a ClassCastException instead of the missing-view error.
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.tv_send_cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.tv_send_location;
      TextView sendLocation = ViewBindings.findChildViewById(rootView, id);
      if (sendLocation == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ChatFragmentLocationSenderBinding((RelativeLayout) rootView, locationIcon, mapView,
          address, cancel, sendLocation, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
