package com.ixdario.fido.client.core;

import java.util.Collection;
import java.util.Map;

/**
 * A log store on a database: rows of encrypted event text, read back by time and priority, trimmed
 * and removed.
 */
public interface StatPersistence extends LogStore {

    byte[] encrypt(byte[] data);

    byte[] decrypt(byte[] data);

    int getCount();

    Map<Integer, String> query(long time, int priority, int count);

    Map<Integer, String> query(long time, int priority);

    void insertAll(long time, int priority, Collection<String> data);

    int delete(Collection<Integer> ids);

    int trim(int maxCount);

    int remove(long cutoffTime);

    void close();
}
