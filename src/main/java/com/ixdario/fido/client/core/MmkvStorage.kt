/*
 * A KeyValueStore backed by an MMKV instance that init opens by file name. Every read and write
 * goes through a nullable handle, so any call made before init does nothing. In that case reads
 * fall back to the given default and writes and removals are dropped.
 */
package com.ixdario.fido.client.core

import android.content.Context
import android.os.Parcelable
import com.tencent.mmkv.MMKV

class MmkvStorage : KeyValueStore {

    /**
     * Stays null until init runs; each method null-checks it rather than failing.
     */
    private var mmkv: MMKV? = null


    /**
     * Must be called before any other method. Calling it again switches the store to the MMKV
     * instance for the new fileName.
     */
    override fun init(context: Context, fileName: String) {
        MMKV.initialize(context)
        mmkv = MMKV.mmkvWithID(fileName)
    }

    override fun getInt(key: String, defaultValue: Int): Int {
        // The elvis fallback only matters when init has not run, since the default is also handed
        // to decodeInt.
        return mmkv?.decodeInt(key, defaultValue) ?: defaultValue
    }

    override fun putInt(key: String, value: Int) {
        mmkv?.encode(key, value)
    }

    override fun getLong(key: String, defaultValue: Long): Long {
        return mmkv?.decodeLong(key, defaultValue) ?: defaultValue
    }

    override fun putLong(key: String, value: Long) {
        mmkv?.encode(key, value)
    }

    override fun getFloat(key: String, defaultValue: Float): Float {
        return mmkv?.decodeFloat(key, defaultValue) ?: defaultValue
    }

    override fun putFloat(key: String, value: Float) {
        mmkv?.encode(key, value)
    }

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return mmkv?.decodeBool(key, defaultValue) ?: defaultValue
    }

    override fun putBoolean(key: String, value: Boolean) {
        mmkv?.encode(key, value)
    }

    override fun getString(key: String, defaultValue: String?): String? {
        // A stored value and a missing one can both yield defaultValue, so callers cannot tell
        // them apart through this method.
        return mmkv?.decodeString(key, defaultValue) ?: defaultValue
    }

    override fun putString(key: String, value: String?) {
        mmkv?.encode(key, value)
    }

    override fun getStringSet(key: String, defaultValue: Set<String>?): Set<String>? {
        return mmkv?.decodeStringSet(key, defaultValue) ?: defaultValue
    }

    override fun putStringSet(key: String, value: Set<String>?) {
        mmkv?.encode(key, value)
    }

    override fun getBytes(key: String?, defaultValue: ByteArray): ByteArray? {
        // Unlike the other getters, this returns null rather than defaultValue when init has not
        // run.
        return mmkv?.decodeBytes(key, defaultValue)
    }

    override fun putBytes(key: String, value: ByteArray?) {
        mmkv?.encode(key, value)
    }

    override fun <T : Parcelable> getParcelable(key: String?, clazz: Class<T>, defaultValue: T?): T? {
        return mmkv?.decodeParcelable(key, clazz, defaultValue) ?: defaultValue
    }

    override fun putParcelable(key: String, value: Parcelable?) {
        mmkv?.encode(key, value)
    }

    override fun contains(key: String): Boolean {
        return mmkv?.containsKey(key) ?: false
    }

    override fun removeKey(key: String) {
        mmkv?.remove(key)
    }

    /**
     * Only the listed keys are removed. retainKeys below does the opposite and keeps them.
     */
    override fun removeKeys(vararg keys: String) {
        mmkv?.removeValuesForKeys(keys)
    }

    // 删除除 keys 之外的所有键
    override fun retainKeys(vararg keys: String) {
        // Iterates the store's own key list and removes each key not passed in. Example: keys
        // ("a") with stored a, b, c removes b and c.
        val allKeys = mmkv ?: return
        // An empty keys list returns without removing anything; it does not clear the store.
        if (keys.isEmpty())
            return
        allKeys.allKeys()?.forEach {
            if (!keys.contains(it)) {
                allKeys.remove(it)
            }
        }
    }

    override fun clear() {
        // Removes every key in this store's MMKV file, not only the keys this class wrote.
        mmkv?.clearAll()
    }
}
