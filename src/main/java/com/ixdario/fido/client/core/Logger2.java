/*
 * Logging contract: one method per level takes a message plus varargs, and println takes a raw
 * level, tag, message and throwable. It also has JSON and exception helpers, flush, and direct
 * LogEntry insertion. withTag returns a Logger2, while setTag and setPrefix accept null values.
 */
package com.ixdario.fido.client.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface Logger2 {

    void v(@NonNull String message, @Nullable Object... args);

    void d(@NonNull String message, @Nullable Object... args);

    void i(@NonNull String message, @Nullable Object... args);

    void e(@NonNull String message, @Nullable Object... args);

    void w(@NonNull String message, @Nullable Object... args);

    void wtf(@NonNull String message, @Nullable Object... args);

    void json(@Nullable Object json);

    void exception(@Nullable Throwable throwable, @NonNull String message, @Nullable Object... args);


    void println(int logLevel, @Nullable String tag, @Nullable String message, @Nullable Throwable throwable);

    void flush();

    void addEntry(@NonNull LogEntry entry);

    Logger2 withTag(@Nullable String tag);


    void setTag(@Nullable String tag);

    void setPrefix(@Nullable String prefix);
}
