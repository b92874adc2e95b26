/*
 * Contract for a named key-value store opened with a context and a name, offering typed get and
 * put pairs, key checks and bulk removal.
 */
package com.ixdario.fido.client.core

import android.content.Context
import android.os.Parcelable

public interface KeyValueStore {

    public fun init(context: Context, name: String)

    public fun getInt(key: String, defaultValue: Int = 0): Int

    /**
     * Put defaults mirror the getters' defaults, so putInt(key) passes 0 and putBoolean(key)
     * passes false.
     */
    public fun putInt(key: String, value: Int = 0)

    public fun getFloat(key: String, defaultValue: Float = 0f): Float

    public fun putFloat(key: String, value: Float = 0f)

    public fun getLong(key: String, defaultValue: Long = 0L): Long

    public fun putLong(key: String, value: Long = 0L)

    public fun getString(key: String, defaultValue: String? = null): String?

    public fun putString(key: String, value: String?)

    public fun getBoolean(key: String, defaultValue: Boolean = false): Boolean

    public fun putBoolean(key: String, value: Boolean = false)

    /**
     * Here the key may be null and the default is an empty array, yet the result is still
     * nullable.
     */
    public fun getBytes(key: String?, defaultValue: ByteArray = ByteArray(0)): ByteArray?

    public fun putBytes(key: String, value: ByteArray?)

    /**
     * clazz names the concrete type at runtime, which the erased T cannot do.
     */
    public fun <T : Parcelable> getParcelable(key: String?, clazz: Class<T>, defaultValue: T? = null): T?

    public fun putParcelable(key: String, value: Parcelable?)

    public fun getStringSet(key: String, defaultValue: Set<String>? = null): Set<String>?

    public fun putStringSet(key: String, value: Set<String>?)

    public fun contains(key: String): Boolean

    public fun removeKey(key: String)

    public fun retainKeys(vararg keys: String)

    public fun removeKeys(vararg keys: String)

    public fun clear()
}
