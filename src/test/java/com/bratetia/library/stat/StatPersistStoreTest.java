package com.bratetia.library.stat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.database.Cursor;

import com.bratetia.library.stat.dglog.impl.StatPersistStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StatPersistStoreTest {

    /** Events are kept encrypted on the device, read back as written, and trimmed oldest first. */
    @Test
    public void eventsAreKeptEncryptedAndTrimmedOldestFirst() {
        StatPersistStore store = new StatPersistStore(RuntimeEnvironment.getApplication());
        store.trim(0);
        store.insert(10, 2, "{\"ei\":\"evt_startup\"}");
        store.insert(20, 2, "{\"ei\":\"evt_active\"}");

        try (Cursor cursor = store.database.rawQuery("select data from stat", null)) {
            while (cursor.moveToNext()) {
                assertFalse(new String(cursor.getBlob(0), StandardCharsets.ISO_8859_1).contains("evt_"));
            }
        }
        assertEquals(2, store.query(30, 2).size());
        assertEquals(1, store.trim(1));
        Map<Integer, String> left = store.query(30, 2);
        assertEquals("{\"ei\":\"evt_active\"}", new ArrayList<>(left.values()).get(0));
    }
}
