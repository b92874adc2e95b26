/*
 * Keeps in-memory key-value caches, one per suffix returned by MTGlobal.getSpNameSuffixServerId(),
 * so reads and writes go to the map of the current suffix.
 */
package com.brinomex.privates.common.utils;

import com.brinomex.privates.common.global.MTGlobal;

import java.util.HashMap;
import java.util.Map;

public class CacheMapUtil {
  private Map<String, Map> cacheMap = new HashMap<>();

  /**
   * Creates and stores an empty map the first time a suffix is seen.
   */
  private Map init() {
    String serverIdSuffix = MTGlobal.getSpNameSuffixServerId();
    Map map = cacheMap.get(serverIdSuffix);
    if (map == null) {
      map = new HashMap();
      cacheMap.put(serverIdSuffix, map);
    }

    return map;
  }


  public <T> T getMap(String key, T defaultValue) {
    Object obj = init().get(key);
    if (obj == null) {
      return defaultValue;
    }

    // This cast is unchecked, so a value of another type fails only at the caller's assignment.
    return (T) obj;
  }

  public <T> void setMap(String key, T value) {
    init().put(key, value);
  }
}
