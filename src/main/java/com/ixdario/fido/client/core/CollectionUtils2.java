/*
 * Static null and size checks for lists and strings, plus an order-insensitive comparison of two
 * lists that also counts repeated elements.
 */
package com.ixdario.fido.client.core;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 集合工具类
 *
 **/
public class CollectionUtils2 {

  /**
   * 判断两个集合是否包含相同元素（忽略顺序）
   * @param list1 集合1
   * @param list2 集合2
   * @return true: 包含相同元素, false: 不包含
   */
  public static <T> boolean containsSameElements(List<T> list1, List<T> list2) {
    // A null first list gives false; list2 must be non-null, since its size is read next.
    if (list1 == null) {
      return false;
    }
    if (list1.size() != list2.size()) {
      return false;
    }
    // Counts each element of list1 by equals/hashCode, then list2 uses up those counts; e.g.
    // [a,a,b] against [a,b,b] gives a:2,b:1, then a→1, b→0, and the second b finds 0 and returns
    // false.
    Map<T, Integer> counts = new HashMap<>();
    for (T t : list1) {
      Integer c = counts.get(t);
      counts.put(t, c == null ? 1 : c + 1);
    }
    for (T t : list2) {
      Integer c = counts.get(t);
      if (c == null || c == 0) {
        return false;
      }
      counts.put(t, c - 1);
    }
    return true;
  }

  public static boolean isNullList(List container) {
    if (container == null) {
      return true;
    }
    return false;
  }

  public static boolean isEmptyString(String value) {
    if (value == null) {
      return true;
    }
    if (value.isEmpty()) {
      return true;
    }
    return false;
  }

  public static boolean isNullOrEmptyList(List container) {
    if (container == null) {
      return true;
    }
    if (container.isEmpty()) {
      return true;
    }
    return false;
  }

  /**
   * A null list counts as shorter than any target size, while isLongerThan treats null as not
   * longer.
   */
  public static boolean isShorterThan(List container, int targetSize) {
    if (container == null) {
      return true;
    }
    if (container.size() < targetSize) {
      return true;
    }
    return false;
  }

  public static boolean isLongerThan(List container, int targetSize) {
    if (container == null) {
      return false;
    }
    if (container.size() > targetSize) {
      return true;
    }
    return false;
  }

}
