package com.ixdario.fido.client.core;

import android.app.Activity;
import android.os.Looper;

/**
 * Base sdk config
 *
 * <p>Sdk基础配置
 *
 */
public class SdkConfig {

  /**
   * Only appId, secretId and secretKey are checked in the constructors. The activity and token
   * fields may stay null.
   */
  public Activity activity;
  public String appId;
  public String secretId;
  // 秘钥
  public String secretKey;
  // token
  public String token;

  /**
   * Instantiates a new Base config.
   *
   * <p>
   *
   * @param appId the app id（应用ID）
   * @param secretId the secret id
   * @param secretKey the secret key
   */
  public SdkConfig(final String appId, final String secretId, final String secretKey) {
    // Each constructor checks appId, then secretId, then secretKey, and throws
    // IllegalArgumentException on the first one that StringUtils.isEmpty flags. No field is
    // assigned before all three checks pass.
    if (StringUtils.isEmpty(appId)) {
      throw new IllegalArgumentException("appId is null or empty");
    }

    if (StringUtils.isEmpty(secretId)) {
      throw new IllegalArgumentException("secretId is null or empty");
    }

    if (StringUtils.isEmpty(secretKey)) {
      throw new IllegalArgumentException("secretKey is null or empty");
    }

    this.appId = appId;
    this.secretId = secretId;
    this.secretKey = secretKey;
  }

  /**
   * Instantiates a new Base config.
   *
   * <p>
   *
   * @param activity the activity 当前Activity
   * @param appId the app id（应用ID）
   * @param secretId the secret id
   * @param secretKey the secret key
   */
  public SdkConfig(
      final Activity activity,
      final String appId,
      final String secretId,
      final String secretKey) {

    if (StringUtils.isEmpty(appId)) {
      throw new IllegalArgumentException("appId is null or empty");
    }

    if (StringUtils.isEmpty(secretId)) {
      throw new IllegalArgumentException("secretId is null or empty");
    }

    if (StringUtils.isEmpty(secretKey)) {
      throw new IllegalArgumentException("secretKey is null or empty");
    }
    // The activity is stored unchecked and may be null.
    this.activity = activity;
    this.appId = appId;
    this.secretId = secretId;
    this.secretKey = secretKey;
  }

  /**
   * Instantiates a new Base config.
   *
   * <p>
   *
   * @param appId the app id（应用ID）
   * @param secretId the secret id
   * @param secretKey the secret key
   * @param token access token
   */
  public SdkConfig(
      final String appId, final String secretId, final String secretKey, final String token) {

    if (StringUtils.isEmpty(appId)) {
      throw new IllegalArgumentException("appId is null or empty");
    }

    if (StringUtils.isEmpty(secretId)) {
      throw new IllegalArgumentException("secretId is null or empty");
    }

    if (StringUtils.isEmpty(secretKey)) {
      throw new IllegalArgumentException("secretKey is null or empty");
    }

    this.appId = appId;
    this.secretId = secretId;
    this.secretKey = secretKey;
    // The token is stored without the emptiness check the other three values get.
    this.token = token;
  }

  /**
   * Instantiates a new Base config.
   *
   * <p>
   *
   * @param activity the activity 当前Activity
   * @param appId the app id（应用ID）
   * @param secretId the secret id
   * @param secretKey the secret key
   * @param token access token
   */
  public SdkConfig(
      final Activity activity,
      final String appId,
      final String secretId,
      final String secretKey,
      final String token) {

    if (StringUtils.isEmpty(appId)) {
      throw new IllegalArgumentException("appId is null or empty");
    }

    if (StringUtils.isEmpty(secretId)) {
      throw new IllegalArgumentException("secretId is null or empty");
    }

    if (StringUtils.isEmpty(secretKey)) {
      throw new IllegalArgumentException("secretKey is null or empty");
    }
    this.activity = activity;
    this.appId = appId;
    this.secretId = secretId;
    this.secretKey = secretKey;
    this.token = token;
  }

  /**
   * Sets app id.
   *
   * <p>
   *
   * @param appId the app id 设置应用ID
   */
  public void setAppId(String appId) {
    // The setters skip the constructor checks, so a value can become null or empty after
    // construction.
    this.appId = appId;
  }

  /**
   * Sets secret id.
   *
   * <p>
   *
   * @param secretId the secret id 设置秘钥ID
   */
  public void setSecretId(String secretId) {
    this.secretId = secretId;
  }

  /**
   * Sets secret key.
   *
   * <p>
   *
   * @param secretKey the secret key 设置秘钥
   */
  public void setSecretKey(String secretKey) {
    this.secretKey = secretKey;
  }

  /**
   * Sets token.
   *
   * <p>
   *
   * @param token the token access token
   */
  public void setToken(String token) {
    this.token = token;
  }

  /**
   * Get app id string.
   *
   * <p>
   *
   * @return the string 应用ID
   */
  public String getAppId() {
    return appId;
  }

  /**
   * Get secret id string.
   *
   * <p>
   *
   * @return the string 秘钥ID
   */
  public String getSecretId() {
    return secretId;
  }

  /**
   * Get secret key string.
   *
   * <p>
   *
   * @return the string 秘钥
   */
  public String getSecretKey() {
    return secretKey;
  }

  /**
   * Get token string.
   *
   * <p>
   *
   * @return the string access token
   */
  public String getToken() {
    return token;
  }

  /**
   * 获取当前Activity
   *
   * <p>
   *
   * @return activity
   */
  public Activity getActivity() {
    return activity;
  }

  /**
   * Is main thread boolean.
   *
   * <p>
   *
   * @return the boolean 是否为主线程
   */
  public boolean isMainThread() {
    // The result depends only on the calling thread, not on any config field.
    return Looper.getMainLooper().getThread() == Thread.currentThread();
  }
}
