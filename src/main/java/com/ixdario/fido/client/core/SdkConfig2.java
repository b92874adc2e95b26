/*
 * Holds the SDK settings produced by SdkConfigBuilder. The builder fills defaults from its Context
 * and app metadata, its with* setters override them, and build copies all eleven builder fields
 * into a config. The component, channel, appId and uuid fields are final, while app key, secret,
 * upload key and the stats switch stay mutable. StatsReporter reads this config for its stats
 * switch, channel, uuid and the values it signs and reports.
 */
package com.ixdario.fido.client.core;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bratetia.library.stat.dglog.impl.StatPersistStore;

import java.util.UUID;

public final class SdkConfig2 {
    /**
     * Evaluates to 3600.
     */
    public static final long DEFAULT_TIMEOUT = 60 * 60;

    public static final String KEY_APP_CHANNEL = "DG_APP_CHANNEL";
    /**
     * A stored true under this key marks that the app has launched before; StatsReporter.init
     * reads and writes it.
     */
    public static final String KEY_FIRST_LAUNCH = "first_launch";

    public static final String KEY_STATE_UPLOAD = "DG_STATE_UPLOAD_KEY";

    public String appKey;

    public String appSecret;

    public final StatStorage storage;
    public final RequestListener logSink;
    public final LogStore logger;

    public final String channel;

    /**
     * StatsReporter.isDisabled reports disabled whenever this is false.
     */
    public boolean statsEnabled;
    public final String appId;
    /**
     * Defaults to a random UUID made once per builder, so every config built from one builder
     * shares it.
     */
    public final String uuid;
    /**
     * Can be null because the builder sets no default; StatsReporter.reportStats then sends
     * nothing.
     */
    public final MapResultCallback reporter;
    public String stateUploadKey;

  /**
   * Reads each builder field through the static accessors. Later builder changes do not affect
   * this config, but the component references point to the same instances.
   */
  public SdkConfig2(@NonNull SdkConfigBuilder builder) {
    this.storage = SdkConfigBuilder.storageOf(builder);
    this.channel = SdkConfigBuilder.channelOf(builder);
    this.appId = SdkConfigBuilder.appIdOf(builder);
    this.uuid = SdkConfigBuilder.uuidOf(builder);
    this.logSink = SdkConfigBuilder.sinkOf(builder);
    this.logger = SdkConfigBuilder.loggerOf(builder);
    this.reporter = SdkConfigBuilder.reporterOf(builder);

    this.appKey = SdkConfigBuilder.appKeyOf(builder);
    this.appSecret = SdkConfigBuilder.appSecretOf(builder);
    this.stateUploadKey = SdkConfigBuilder.uploadKeyOf(builder);
    this.statsEnabled = SdkConfigBuilder.statsEnabledOf(builder);
  }

  public String getAppKey() {
    return appKey;
  }

  public String getAppSecret() {
    return appSecret;
  }

  public RequestListener getLogSink() {
    return logSink;
  }

  public MapResultCallback getReporter() {
    return reporter;
  }

  public LogStore getLogger() {
    return logger;
  }

  public StatStorage getStorage() {
    return storage;
  }

  public String getChannel() {
    return channel;
  }

  public String getAppId() {
    return appId;
  }

  public String getUuid() {
    return uuid;
  }

  public String getStateUploadKey() {
    return stateUploadKey;
  }

  public boolean isStatsEnabled() {
    return this.statsEnabled;
  }

  /** 配置构造器 */
  public static class SdkConfigBuilder {
    public StatStorage storage;
    public RequestListener logSink;
    public LogStore logger;

    public String channel;

    /**
     * Keeps Java's default false unless withStatsEnabled(true) is called, so stats are off by
     * default.
     */
    public boolean statsEnabled;
    /**
     * appId, reporter, appKey and appSecret get no default here and stay null unless set.
     */
    public String appId;
    public String uuid;
    public MapResultCallback reporter;

    public String appKey;
    public String appSecret;
    public String stateUploadKey;

    /**
     * 使用默认配置创建构建器.
     */
    public SdkConfigBuilder(Context ctx) {
      storage = new DefaultStatStorage();
      logger = new StatPersistStore(ctx);
      logSink = new DefaultRequestListener();
      // The channel and state upload key default to app metadata values read under KEY_APP_CHANNEL
      // and KEY_STATE_UPLOAD.
      channel = AppMetaDataUtils.getAppMetaData(KEY_APP_CHANNEL);
      // A fresh random UUID is generated each time a builder is created.
      uuid = UUID.randomUUID().toString();
      stateUploadKey = AppMetaDataUtils.getAppMetaData(KEY_STATE_UPLOAD);
    }

    /**
     * Each with* setter assigns one field and returns this so calls chain. A later call for the
     * same field overwrites the earlier value.
     */
    public SdkConfigBuilder withAppKey(String appKey) {
      this.appKey = appKey;
      return this;
    }

    public SdkConfigBuilder withAppSecret(String appSecret) {
      this.appSecret = appSecret;
      return this;
    }

    /**
     * 配置存储实现.
     *
     * @param storage 存储实例
     * @return 构建器
     */
    public SdkConfigBuilder withStorage(StatStorage storage) {
      this.storage = storage;
      return this;
    }

    /**
     * 配置请求监听实现.
     *
     * @param logSink 请求监听实例
     * @return 构建器
     */
    public SdkConfigBuilder withLogSink(RequestListener logSink) {
      this.logSink = logSink;
      return this;
    }

    /**
     * 配置统计上报实现.
     *
     * @param reporter 统计上报实例
     * @return 构建器
     */
    public SdkConfigBuilder withReporter(MapResultCallback reporter) {
      this.reporter = reporter;
      return this;
    }

    /**
     * 配置日志组件.
     *
     * @param logger 日志组件
     * @return 构建器
     */
    public SdkConfigBuilder withLogger(LogStore logger) {
      this.logger = logger;
      return this;
    }

    /**
     * 设置渠道来源.
     *
     * @param channel 渠道来源
     * @return 构建器
     */
    public SdkConfigBuilder withChannel(String channel) {
      this.channel = channel;
      return this;
    }

    /**
     * 统计开关.
     *
     * @param statsEnabled false：禁用统计上报
     * @return 构建器
     */
    public SdkConfigBuilder withStatsEnabled(boolean statsEnabled) {
      this.statsEnabled = statsEnabled;
      return this;
    }

    public SdkConfigBuilder withAppId(String appId) {
      this.appId = appId;
      return this;
    }

    public SdkConfigBuilder withUuid(String uuid) {
      this.uuid = uuid;
      return this;
    }

    public SdkConfigBuilder withStateUploadKey(String stateUploadKey) {
      this.stateUploadKey = stateUploadKey;
      return this;
    }

    /**
     * These static accessors are how the SdkConfig2 constructor reads each builder field.
     */
    public static StatStorage storageOf(SdkConfigBuilder b) {
      return b.storage;
    }

    public static String channelOf(SdkConfigBuilder b) {
      return b.channel;
    }

    public static boolean statsEnabledOf(SdkConfigBuilder b) {
      return b.statsEnabled;
    }

    public static String appIdOf(SdkConfigBuilder b) {
      return b.appId;
    }

    public static String uuidOf(SdkConfigBuilder b) {
      return b.uuid;
    }

    public static RequestListener sinkOf(SdkConfigBuilder b) {
      return b.logSink;
    }

    public static LogStore loggerOf(SdkConfigBuilder b) {
      return b.logger;
    }

    public static MapResultCallback reporterOf(SdkConfigBuilder b) {
      return b.reporter;
    }

    public static String appKeyOf(SdkConfigBuilder b) {
      return b.appKey;
    }

    public static String appSecretOf(SdkConfigBuilder b) {
      return b.appSecret;
    }

    public static String uploadKeyOf(SdkConfigBuilder b) {
      return b.stateUploadKey;
    }

    /**
     * Each call makes a new config from the builder's current values, so two builds share the same
     * uuid and component instances.
     */
    public SdkConfig2 build() {
      return new SdkConfig2(this);
    }
  }

  /**
   * Changes the key after construction; StatsReporter reads config.getAppKey() afresh on every
   * report.
   */
  public void setAppKey(String appKey) {
    this.appKey = appKey;
  }

  public void setAppSecret(String appSecret) {
    this.appSecret = appSecret;
  }
}
