/*
 * Builds and parses org.json values for the bridge without letting JSON errors reach callers:
 * parsing returns null on bad input, the static put drops exceptions, and JSONBuilder logs them
 * through BridgeLogger. Static helpers delegate to JSONBuilder, which fills one JSONObject across
 * chained put calls.
 */
package com.tencent.smtt.sdk.bridge.utils;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tencent.smtt.sdk.bridge.BridgeLogger;

import java.util.Collection;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json解析&格式化
 *
 * 新增工具类方法，请先判断是否有其它已存在的方法可以满足需求
 */
public final class TBSJsonUtil {

  /**
   * 创建Json对象
   */
  public static JSONBuilder createJSON() {
    return JSONBuilder.create();
  }

  /**
   * map转Json对象
   */
  public static JSONObject mapToJSON(Map<String, Object> values) {
    return JSONBuilder.create().put(values).build();
  }

  /**
   * 字符串转json对象
   */
  @Nullable
  public static JSONObject parseToJSONObject(String jsStr) {
    // Null, empty and malformed text all yield null, so callers cannot tell these cases apart.
    if (TextUtils.isEmpty(jsStr)) return null;
    JSONObject jsonObject = null;
    try {
      jsonObject = new JSONObject(jsStr);
    } catch (JSONException e) {
      return null;
    }
    return jsonObject;
  }

  /**
   * 将collection对象转JSONArray字符串
   */
  public static String parseToJsonString(Collection<?> objs) {
    // A null or empty collection yields an empty array string, "[]", rather than null.
    if (objs != null && !objs.isEmpty()) {
      return new JSONArray(objs).toString();
    } else {
      return new JSONArray().toString();
    }
  }

  public static void put(JSONObject obj, String key, Object value) {
    // A null target is a silent no-op, and any exception from put is discarded.
    if (obj == null) {
      return;
    }
    try {
      obj.put(key, value);
    } catch (Exception e) {
      //ignore
    }
  }

  /**
   * json构建器(建造者模式)
   */
  public static class JSONBuilder {

    private JSONObject jsonObject = new JSONObject();

    /**
     * 创建一个JSON Builder对象
     */
    public static JSONBuilder create() {
      return new JSONBuilder();
    }

    /**
     * 创建一个JSON Builder对象
     * <p>
     * 如果jsonObject不为null,则构建出来的JSON中会有jsonObject的内容
     */
    public static JSONBuilder create(JSONObject jsonObject) {
      final JSONBuilder builder = create();
      if (jsonObject != null) {
        // The builder wraps the given object itself, so later puts on the builder also change the
        // caller's object.
        builder.jsonObject = jsonObject;
      }
      return builder;
    }

    public JSONObject build() {
      // Returns the live object, not a copy, so further puts on this builder still modify it.
      return jsonObject;
    }

    /**
     * 添加一个K-V
     *
     * @param key   键
     * @param value 值
     */
    public JSONBuilder put(String key, Object value) {
      try {
        jsonObject.put(key, value);
      } catch (JSONException e) {
        // The failure is only logged and the builder is still returned, so a chain of puts
        // continues.
        BridgeLogger.log(e, "JSON序列化失败");
      }
      return this;
    }

    /**
     * 添加一个map
     */
    public JSONBuilder put(Map<String, Object> map) {
      if (map != null) {
        try {
          // The first JSONException ends the loop; entries already copied stay in the object.
          for (String key : map.keySet()) {
            jsonObject.put(key, map.get(key));
          }
        } catch (JSONException e) {
          BridgeLogger.log(e, "JSON序列化失败");
        }
      }
      return this;
    }

    @NotNull
    @Override
    public String toString() {
      return build().toString();
    }
  }
}
