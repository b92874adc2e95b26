/*
 * Thin wrapper over a caller-supplied map from key to value list. add appends, creating a list on
 * first use, set replaces, and the read methods return the backing lists and map themselves.
 */
package app.util.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MultiValueMap<K, V> {
    public Map<K, List<V>> values;

    public MultiValueMap(Map<K, List<V>> values) {
        this.values = values;
    }

    public void add(K key, V value) {
        if (!values.containsKey(key)) {
            values.put(key, new ArrayList<>(1));
        }
        values.get(key).add(value);
    }

    public void add(K key, List<V> value) {
        // An empty list adds nothing and creates no key.
        for (V v : value) {
            add(key, v);
        }
    }

    public void clear() {
        values.clear();
    }

    public boolean containsKey(K key) {
        return values.containsKey(key);
    }

    public Set<Map.Entry<K, List<V>>> entrySet() {
        return values.entrySet();
    }


    public List<V> get(K key) {
        return values.get(key);
    }

    public V getFirst(K key) {
        List<V> result = values.get(key);
        // Returns null when the key is absent or its list is empty.
        if (result != null && result.size() > 0) {
            return result.get(0);
        }
        return null;
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    public Set<K> keySet() {
        return values.keySet();
    }

    public List<V> remove(K key) {
        return values.remove(key);
    }

    public void set(K key, V value) {
        // Removing first drops every earlier value, leaving just this one.
        values.remove(key);
        add(key, value);
    }

    public void set(K key, List<V> value) {
        // Stores the given list itself, so later changes to it show in the map.
        values.put(key, value);
    }

    public int size() {
        return values.size();
    }

    public Map<K, List<V>> toMap() {
        return values;
    }
}
