/*
 * Static helpers over a SupportSQLiteDatabase: execute throws UnsupportedOperationException on
 * every call, and isAvailable returns false for every database.
 */
package com.ixdario.fido.client.core;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class SqliteCompat {
    public static void execute(SupportSQLiteDatabase database, @NonNull String sql, @Nullable @SuppressLint({"ArrayReturn"}) Object[] args) {
        throw new UnsupportedOperationException();
    }

    public static boolean isAvailable(SupportSQLiteDatabase database) {
        return false;
    }
}
