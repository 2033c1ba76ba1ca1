/*
 * Wraps the default MMKV instance. put chooses the typed encode call from the value's runtime
 * type, and the getters decode by type, returning the given default when the key is absent.
 */
package com.up.util

import com.tencent.mmkv.MMKV

object MMKVUtils {

    private val kv = MMKV.defaultMMKV()

    /**
     * 保存不同的value值
     */
    @JvmStatic
    fun put(key: String, value: Any?) {
        // A null value is ignored, so any entry already under the key stays as it was and is not
        // removed.
        if (value == null) {
            return
        }
        // Any other type, such as a Long, is stored as its toString() text, so it must be read
        // back with getString.
        when (value) {
            is Boolean -> kv.encode(key, value)
            is String -> kv.encode(key, value)
            is Int -> kv.encode(key, value)
            is Float -> kv.encode(key, value)
            is Double -> kv.encode(key, value)
            else -> kv.encode(key, value.toString())
        }
    }

    /**
     * 获取保存的数据
     */
    @JvmStatic
    fun getString(key: String, defaultValue: String?) = kv.decodeString(key, defaultValue)

    fun getInt(key: String, defaultValue: Int): Int = kv.decodeInt(key, defaultValue)

    @JvmStatic
    fun getBool(key: String, defaultValue: Boolean): Boolean = kv.decodeBool(key, defaultValue)
}
