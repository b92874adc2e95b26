/*
 * Keeps values grouped by key, with the keys linked in a circular doubly linked list around a
 * sentinel head and found through a hash map. put adds a value to its key's group and links a new
 * key just before the head, where evict starts. get moves its key just after the head and pops
 * that key's newest value. evict walks backward, returning the first value it can pop and dropping
 * each empty group it passes. onComplete is called on the given key when get or put finds an
 * existing entry, and on each key evict drops.
 */
package com.ixdario.fido.client.core;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * 用于存储和检索，最近最少使用的对象动态阵列。
 * <p>对每个使用的唯一键存储任意数量的对象。最近最少使用的阵列是根据阵列最近使用的项对阵列进行排序。
 *
 * @param <K> 键的类型。
 * @param <V> 存储的值类型。
 */
public class GroupedLinkedMap<K extends Callback2, V> {
    /**
     * Sentinel with a null key; head.next is the most recently fetched entry and head.prev the
     * first one evict examines.
     */
    public final LinkedEntry<K, V> head = new LinkedEntry<>();

    public final Map<K, LinkedEntry<K, V>> keyToEntry = new HashMap<>();

    /**
     * Also works on a lone entry, whose prev and next point to itself, so unlinking a fresh node
     * changes nothing; moveToFront and insertNode rely on this.
     */
    public static <K, V> void unlinkNode(LinkedEntry<K, V> entry) {
        LinkedEntry<K, V> prev = entry.prev;
        LinkedEntry<K, V> next = entry.next;
        prev.next = next;
        next.prev = prev;
    }

    public static <K, V> void linkNeighbors(LinkedEntry<K, V> entry) {
        entry.next.prev = entry;
        entry.prev.next = entry;
    }

    @Nullable
    public V get(K key) {
        LinkedEntry<K, V> entry = keyToEntry.get(key);
        if (entry == null) {
            entry = new LinkedEntry<>(key);
            keyToEntry.put(key, entry);
        } else {
            key.onComplete();
        }

        moveToFront(entry);

        // Returns the last value added for the key, or null when its group is empty; an unknown
        // key still gets an empty entry at the front.
        return entry.pop();
    }

    public final void moveToFront(LinkedEntry<K, V> entry) {
        unlinkNode(entry);
        entry.prev = head;
        entry.next = head.next;
        linkNeighbors(entry);
    }

    public final void insertNode(LinkedEntry<K, V> entry) {
        unlinkNode(entry);
        entry.prev = head.prev;
        entry.next = head;
        linkNeighbors(entry);
    }

    public void put(K key, V value) {
        LinkedEntry<K, V> entry = keyToEntry.get(key);
        if (entry == null) {
            entry = new LinkedEntry<>(key);
            insertNode(entry);
            keyToEntry.put(key, entry);
        } else {
            key.onComplete();
        }

        entry.add(value);
    }

    @Nullable
    public V evict() {
        // Example: put(a,1) then put(b,2) gives head→a→b; the first evict pops 2 from b, the next
        // finds b empty, unlinks and forgets it, then pops 1 from a.
        for (LinkedEntry<K, V> last = head.prev; !last.equals(head); last = last.prev) {
            V removed = last.pop();
            if (removed != null) {
                return removed;
            }
            unlinkNode(last);
            keyToEntry.remove(last.key);

            last.key.onComplete();
        }

        return null;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result
            .append("GroupedLinkedMap( ");
        boolean hadAtLeastOneItem = false;
        for (LinkedEntry<K, V> entry = head.next; !entry.equals(head); entry = entry.next) {
            hadAtLeastOneItem = true;
            result.append('{').append(entry.key).append(':').append(entry.size()).append("}, ");
        }
        if (hadAtLeastOneItem) {
            result.delete(result.length() - 2, result.length());
        }
        return result.append(" )").toString();
    }

    public static class LinkedEntry<K, V> {
        public LinkedEntry<K, V> prev = this;
        public LinkedEntry<K, V> next = this;

        public final K key;

        public List<V> values;

        public LinkedEntry() {
            this(null);
        }

        public LinkedEntry(K key) {
            this.key = key;
        }

        public void add(V value) {
            if (values == null) {
                values = new ArrayList<>();
            }
            values.add(value);
        }

        @Nullable
        public V pop() {
            final int valueSize = size();
            // Takes from the end of the list, so values under one key come back last in, first
            // out.
            return valueSize > 0 ? values.remove(valueSize - 1) : null;
        }

        public int size() {
            return values != null ? values.size() : 0;
        }
    }
}
