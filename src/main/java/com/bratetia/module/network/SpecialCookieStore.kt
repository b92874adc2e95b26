package com.bratetia.module.network

import java.net.HttpCookie
import java.util.concurrent.ConcurrentHashMap

/**
 * 管理特殊 Cookie 的内存存储
 */
object SpecialCookieStore  {

    // 使用 ConcurrentHashMap 确保线程安全
    private val cookieMap = ConcurrentHashMap<String, HttpCookie>()

    /**
     * The key is a cookie domain, not a cookie name, since saveCookie stores by domain.
     */
    fun getCookie(name: String): HttpCookie? = cookieMap[name]

    fun saveCookie(cookie: HttpCookie) {
        // 只保存 domain 与 value 均非空白的 Cookie，以 domain 为键
        if (!cookie.domain.isNullOrBlank() && cookie.value.isNotBlank()) {
            // A later cookie for the same domain replaces the earlier one, whatever its name.
            cookieMap[cookie.domain] = cookie
        }
    }

    fun clear() {
        cookieMap.clear()
    }

    fun getAllCookies() = cookieMap.values.toList()

    /** 获取所有 Cookie 转为 "domain=value; domain2=value2" 格式 */
    fun toCookieHeaderString(): String {
        return cookieMap.values.joinToString("; ") { "${it.domain}=${it.value}" }
    }
}
