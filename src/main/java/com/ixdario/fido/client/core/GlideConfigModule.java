package com.ixdario.fido.client.core;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Deprecated hook that gets the Glide builder to apply options before Glide is built.
 */
@Deprecated
public interface GlideConfigModule {

  /**
   * 应用 Glide 配置选项
   *
   * @param context 上下文
   * @param builder Glide 构建器
   */
  void applyOptions(@NonNull Context context, @NonNull com.bumptech.glide.GlideBuilder builder);
}
