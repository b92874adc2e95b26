package com.ixdario.fido.client.core;

/**
 * Looks up values by index and indexes by value.
 */
public interface IndexedValueSource {

    /**
     * 通过 index 获取 value
     */
    String getValue(int index);

    /**
     * Returns the value at index as a long, the form getIndex maps back.
     */
    long getLongValue(int index);

    /**
     * 通过 value 获取 index
     */
    int getIndex(long longValue);
}
