/*
 * Glide target of fixed width and height that triggers a load and then releases it. When the
 * resource is ready, it posts itself to a static main-thread handler, which calls
 * RequestManager.clear on this target. The delivered resource and transition are not kept, and
 * onLoadCleared does nothing.
 */
package com.ixdario.fido.client.core;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class ResourceTarget<Z> extends CustomTarget<Z> {
  public static final int MSG_COMPLETE = 1;
  /**
   * One handler on the main Looper serves all instances. The message carries the target in obj,
   * and other message codes return false so they are not consumed.
   */
  public static final Handler mainHandler =
      new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
          if (message.what == MSG_COMPLETE) {
            ResourceTarget<?> target = (ResourceTarget<?>) message.obj;
            target.releaseRequest();
            return true;
          }
          return false;
        }
      });

  public final RequestManager manager;

  public static <Z> ResourceTarget<Z> create(
      RequestManager manager, int width, int height) {
    return new ResourceTarget<Z>(manager, width, height);
  }

  public ResourceTarget(RequestManager manager, int width, int height) {
    super(width, height);
    this.manager = manager;
  }

  @Override
  public void onResourceReady(
      @NonNull Z resource, @Nullable Transition<? super Z> glideAnimation) {
    mainHandler.obtainMessage(MSG_COMPLETE, this).sendToTarget();
  }

  @Override
  public void onLoadCleared(@Nullable Drawable placeholder) {
    // Do nothing.
  }

  public void releaseRequest() {
    manager.clear(this);
  }
}
