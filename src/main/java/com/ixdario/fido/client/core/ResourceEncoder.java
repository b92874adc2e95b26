/*
 * Contract for writing a resource to a file, reporting the outcome as a boolean.
 */
package com.ixdario.fido.client.core;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;

import java.io.File;

public interface ResourceEncoder<T>
{
    boolean encode(@NonNull T data, @NonNull File file, @NonNull Options options);
}
