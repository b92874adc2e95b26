/*
 * Loads asset text with whole-line // comments removed, caching each result in a shared LruCache
 * keyed by asset path. It also matches strings against wildcard rules that wildcardToRegex turns
 * into regex, where an "@@" prefix marks a blacklist rule. For lists, splitRules converts every
 * rule first, and matchesAnyRule then tests the blacklist before the whitelist. The object also
 * decodes URLs, detects titles that only repeat their URL, and reads and writes an X5 WebKit flag
 * from app metadata and key-value storage.
 */
package com.ixdario.fido.client.core

import android.content.Context
import android.text.TextUtils
import android.util.LruCache
import android.util.Pair
import com.bratetia.library.router.impl.application.DGModuleManager
import com.bratetia.library.storage.DGStorage
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.URLDecoder
import java.util.regex.Pattern

object BridgeHelper {
    @JvmField
    val urlCache :LruCache<String, String> = LruCache(2 * 1024 * 1024)

    /**
     * String.matches needs a full match, so only lines that start with optional whitespace
     * followed by // are dropped.
     */
    const val COMMENT_PATTERN = "^\\s*//.*"

    /**
     * 读取文本文件内容
     * @param context 上下文环境
     * @param urlStr 文件url
     * @return 文件文本内容
     */
    @JvmStatic
    fun loadAssetText(context: Context, urlStr: String?): String? {
        // 如果之前读取过，是否缓存，有就从缓存取
        val cacheText = urlCache[urlStr]
        // An empty cached text counts as a miss, so an empty asset is read again on every call.
        if (cacheText !=null && !cacheText.isEmpty()) {
            return cacheText
        }
        var inputStream: InputStream? = null
        try {
            inputStream = context.assets.open(urlStr!!)
            val bufferedReader = BufferedReader(InputStreamReader(inputStream))
            val stringBuilder = StringBuilder()
            var line: String? = ""
            while (bufferedReader.readLine().also { line = it } != null) {
                // 过滤//类型的注释代码
                if (!line!!.matches(COMMENT_PATTERN.toRegex())) {
                    // readLine strips line breaks, so a newline is appended after each kept line.
                    // Only whole-line // comments are dropped; trailing ones remain.
                    stringBuilder.append(line).append('\n')
                }
            }
            bufferedReader.close()
            inputStream.close()
            val ret = stringBuilder.toString()
            // 设置缓存
            urlCache.put(urlStr, ret)
            return ret
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // This runs on both paths and also closes the stream when an exception skipped the
            // close calls above.
            if (inputStream != null) {
                try {
                    inputStream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        return null
    }

    /**
     * 是否匹配正则规则
     * @param regex 正则表达式
     * @param input 输入字符串
     * @return 是否匹配成功
     */
    @JvmStatic
    fun matchesRule(regex: String?, input: CharSequence?): Boolean {
        if (regex.isNullOrEmpty() || input.isNullOrEmpty()) {
            return false
        }
        return try {
            // The "@@" prefix inverts the result: input that matches the wildcard gives false, and
            // any other input gives true.
            if (regex.startsWith("@@")) {
                val rule = wildcardToRegex(regex.substring(2))
                !Pattern.matches(rule, input)
            } else {
                val rule = wildcardToRegex(regex)
                Pattern.matches(rule, input)
            }
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 处理正则表达式的匹配结果
     * @param stringList 所有的正则表达式
     * @param input 输入的目标字符串
     * @return 是否匹配成功
     */
    @JvmStatic
    fun matchesAnyRule(stringList: List<String>?, input: CharSequence?): Boolean {
        if (stringList == null || stringList.isEmpty() || input.isNullOrEmpty()) {
            return false
        }
        val pair = splitRules(stringList) ?: return false
        val blackRuleList: List<String?>? = pair.first
        val whiteRuleList: List<String?>? = pair.second
        return try {
            // The blacklist is checked first, so input that hits both a black rule and a white
            // rule is rejected.
            if (!blackRuleList.isNullOrEmpty()) {
                //黑名单通配符
                for (rule in blackRuleList) {
                    if (rule != null && Pattern.matches(rule, input)) {
                        return false //命中黑名单后直接返回false
                    }
                }
            }
            if (!whiteRuleList.isNullOrEmpty()) {
                //白名单通配符
                for (rule in whiteRuleList) {
                    if (rule != null && Pattern.matches(rule, input)) {
                        return true
                    }
                }
            }
            //默认通配，都没命中
            false
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 待匹配的正则表达式分别转换成正则字符串存入到list中
     */
    @JvmStatic
    fun splitRules(list: List<String>?): Pair<List<String>, List<String>>? {
        if (list == null || list.isEmpty()) {
            return null
        }
        val blackList: ArrayList<String> = ArrayList()
        val whiteList: ArrayList<String> = ArrayList()
        for (s in list) {
            if (TextUtils.isEmpty(s)) {
                continue
            }
            // Trimming here means leading spaces before "@@" still mark a blacklist rule. A
            // whitespace-only entry becomes "", which matches only empty input.
            val trimString = s.trim { it <= ' ' }
            if (trimString.startsWith("@@")) {
                //通配符黑名单
                val rule = wildcardToRegex(trimString.substring(2))
                blackList.add(rule)
            } else {
                //通配符白名单
                val rule = wildcardToRegex(trimString)
                whiteList.add(rule)
            }
        }
        // The first list holds the blacklist regexes and the second holds the whitelist regexes,
        // each kept in input order.
        return Pair(blackList, whiteList)
    }

    /**
     * Trims the wildcard and drops one leading "*" and one trailing "*". It then anchors the rule
     * or pads it with ".*" at either end. Other characters pass through unescaped and keep their
     * regex meaning. For example, "*abc*" becomes "abc" and then ".*abc.*". Null or empty input
     * gives "".
     */
    @JvmStatic
    fun wildcardToRegex(target: String?): String {
        if (target == null || target.isEmpty()) {
            return ""
        }
        var s = target.trim { it <= ' ' }

        // 规则转换
        if (s.startsWith("*")) {
            s = s.substring(1)
        }
        // A trailing ".*" is already a regex wildcard and is left intact.
        if (s.endsWith("*") && !s.endsWith(".*")) {
            s = s.substring(0, s.length - 1)
        }
        // A leading "." needs a literal dot before the rest, so ".abc.com" becomes
        // ".*[.]abc.com.*". A leading "|" anchors the start, so "|abc" becomes "^abc.*".
        s = if (s.startsWith(".") && !s.startsWith(".*")) {
            ".*[.]" + s.substring(1)
        } else if (s.startsWith("|")) {
            "^" + s.substring(1)
        } else {
            if (!s.startsWith(".*")) {
                ".*$s"
            } else {
                s
            }
        }
        // A trailing "|" anchors the end, so "|abc|" becomes "^abc$".
        s = if (s.endsWith("|")) {
            s.substring(0, s.length - 1) + "$"
        } else if (s.endsWith(".")) {
            "$s[.].*"
        } else {
            if (!s.endsWith(".*")) {
                "$s.*"
            } else {
                s
            }
        }
        return s
    }

    /**
     * 解码url
     * @param url url字符串
     * @return 解码后的url字符串
     */
    fun decodeUrl(url: String?): String? {
        // Null or empty input is returned unchanged.
        if (TextUtils.isEmpty(url)) {
            return url
        }
        return try {
            // URLDecoder turns "+" into a space. A malformed "%" sequence throws, and the original
            // string is then returned.
            URLDecoder.decode(url, "UTF-8")
        } catch (e: Exception) {
            AppLog.logInfo("decodeUrl failed" + url)
            url
        }
    }

    /**
     * 检查标题是否与URL相同
     * @param title 标题
     * @param url url
     * @return 原标题；标题为空时返回空字符串，与URL相同时返回null
     */
    fun resolveTitle(title: String?, url: String): String? {
        // An empty title returns "" and a URL-like title returns null, so callers can tell "no
        // title" from "title is the URL".
        if (title.isNullOrEmpty()) {
            return ""
        }
        var schemelessUrl = url
        if (schemelessUrl.startsWith("https://")) {
            schemelessUrl = schemelessUrl.substring(8)
        }
        if (schemelessUrl.startsWith("http://")) {
            schemelessUrl = schemelessUrl.substring(7)
        }
        if (schemelessUrl.startsWith("file:///")) {
            schemelessUrl = schemelessUrl.substring(8)
        }
        // The raw strings are compared first, before any decoding.
        if (TextUtils.equals(title, url)) {
            return null
        }
        try {
            if (!TextUtils.isEmpty(title)) {
                val decodeTitle = decodeUrl(title)
                if (TextUtils.equals(decodeTitle, decodeUrl(schemelessUrl)) || TextUtils.equals(
                        decodeTitle,
                        decodeUrl(url)
                    )
                ) {
                    AppLog.logInfo("匹配到标题与URL相同：", title)
                    return null
                }
            }
        } catch (e: Exception) {
            AppLog.logException(e, "匹配title错误")
        }
        return title
    }

    /**
     * 获取默认的Fragment的标记
     */
    val defaultFragmentTag: String
        get() {
            return "fragment_def_web_view"
        }

    fun isX5BridgeRegistered(): Boolean {
        // True when a module is registered under the name "bridge-x5".
        return DGModuleManager.getInstance().isRegistered("bridge-x5")
    }

    /**
     * 是否开启X5 WebKit
     * 优先级 > 用户自定义设置 > 构建的APP版本
     */
    fun isX5WebKitEnabled(): Boolean {
        // The metadata sets the default: "x5" in any case gives true, any other value gives false,
        // and a missing value gives true.
        val configX5 = AppMetaDataUtils.getAppMetaData("BRIDGE_WEB_KIT_TYPE")
        val defaultX5Enable = if (configX5 != null) {
            "x5".equals(configX5, ignoreCase = true)
        } else {
            true
        }
        // A value stored by setX5WebKitEnabled under the same key overrides the metadata default.
        return DGStorage.defaultKvStorage
            .getBoolean("dev_app_use_x5_webkit", defaultX5Enable)
    }

    fun setX5WebKitEnabled(enabled: Boolean) {
        DGStorage.defaultKvStorage.putBoolean("dev_app_use_x5_webkit", enabled)
    }
}
