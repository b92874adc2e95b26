package com.ixdario.fido.client.core;

/**
 * Looks up values by index and indexes by value.
 */
public interface IndexedValueSource {

    /**
     * 通过 index 获取 label
     */
    String getLabel(int index);

    /**
     * Returns the boundary at index as a time, the form getIndex maps back.
     */
    long getBoundary(int index);

    /**
     * 通过 time 获取 index
     */
    int getIndex(long time);
}
