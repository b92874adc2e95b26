/*
 * Chooses which launcher page configuration to show and loads two domain-type settings in
 * parallel, exposing both results as LiveData. loadLauncherConfigList reads a config list from
 * IDGConfigService, rotates to the next available entry after the one stored under
 * "last_time_launcher", and falls back to the single legacy bean when nothing qualifies.
 * loadXinChuangConfig runs two concurrent requests under a stored timeout, hands each result (or a
 * default type) to its service, then sets xinChuangLoaded and derives xinChuangEmpty from the
 * launcher data present at that moment. For xinChuangEmpty to reflect the chosen page, the
 * launcher config should be loaded first.
 */
package com.bratetia.module.launcher.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bratetia.library.base.BaseViewModel
import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.library.storage.DGStorage
import com.bratetia.module.base.domain.BaseUrlRepository
import com.bratetia.module.base.service.IDGConfigService
import com.bratetia.module.base.service.IDGXinChuangService
import com.bratetia.module.base.service.IDGXinChuangYSTService
import com.bratetia.module.model.config.LauncherConfigBean
import com.ixdario.fido.client.core.AppLog
import com.google.gson.JsonObject
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

class LauncherViewModel : BaseViewModel() {
    /**
     * A null value means no launcher page should be shown. It is written with setValue, so the
     * loaders must run on the main thread.
     */
    private val _launcherConfigData = MutableLiveData<LauncherConfigBean?>()
    val launcherConfigData: LiveData<LauncherConfigBean?> get() = _launcherConfigData
    /**
     * Starts false and is written only when loadXinChuangConfig finishes or fails. It becomes true
     * when launcherConfigData holds null at that moment.
     */
    private val _xinChuangEmpty = MutableLiveData(false)
    val xinChuangEmpty: LiveData<Boolean> get() = _xinChuangEmpty
    /**
     * Set to true on both completion and failure of loadXinChuangConfig and never reset here.
     */
    var xinChuangLoaded = false

    /**
     * Keeps the running request so that a repeated loadXinChuangConfig call can cancel it first.
     */
    private var xinChuangJob: Job? = null

    /**
     * 从可用的配置中返回上次展示的配置之后的下一个，无可用配置时返回null
     */
    private fun findAvailableLauncherConfig(launcherConfigList: List<LauncherConfigBean>?): LauncherConfigBean? {
        launcherConfigList ?: return null
        if (launcherConfigList.isEmpty()) return null
        try {
            // Id of the config shown last time, written by loadLauncherConfigList after a
            // successful pick.
            val lastTimeLauncher = DGStorage.defaultKvStorage.getString("last_time_launcher") ?: ""
            AppLog.logDebug("$TAG, 上次展示启动页($lastTimeLauncher)")
            // Keeps the list order of the entries that pass isConfigAvailable, so the rotation
            // follows the server order.
            val filterList = mutableListOf<LauncherConfigBean>()
            launcherConfigList.forEach {
                if (isConfigAvailable(it)) {
                    filterList.add(it)
                }
            }
            if (filterList.isEmpty()) {
                AppLog.logDebug("$TAG, 过滤不适用的数据后剩下空数据")
                return null
            }
            // Rotation example: available ids [a, b, c] with last b returns c. Last c is the final
            // index and is skipped, so the code falls to a. If the stored id matches none, a is
            // returned. Ids are compared case-insensitively, and the first match wins.
            filterList.forEachIndexed { index, bean ->
                if (lastTimeLauncher.equals(bean.id, ignoreCase = true) && index != filterList.size - 1) {
                    return filterList[index.inc()]
                }
            }
            return filterList[0]
        } catch (e: Exception) {
            AppLog.logException(e, "$TAG, get available config fail")
            return null
        }
    }

    /**
     * True only when now lies in [startDate, endDate] inclusive and countdown is at least 1.
     * Unlike the legacy checks, it does not require an image or a lottie.
     */
    private fun isConfigAvailable(launcherConfigBean: LauncherConfigBean): Boolean {
        val time = System.currentTimeMillis()
        AppLog.logDebug("$TAG, check $launcherConfigBean available")
        AppLog.logDebug("$TAG, start = ${time - launcherConfigBean.startDate}, end = ${time - launcherConfigBean.endDate}")
        if (time < launcherConfigBean.startDate
            || time > launcherConfigBean.endDate
            || launcherConfigBean.countdown < 1
        ) {
            AppLog.logDebug("$TAG, ---->不在有效期内")
            return false
        }
        return true
    }

    /**
     * Applies the same window, countdown and image-or-lottie checks as loadLauncherConfigFallback,
     * but without its logging.
     */
    @Deprecated("use loadLauncherConfigList instead")
    fun loadLauncherConfig() {
        val launcherConfigBean =
            DGServiceManager.get(IDGConfigService::class.java)?.launcherConfigBean
        val time = System.currentTimeMillis()
        if (launcherConfigBean == null
            || time < launcherConfigBean.startDate
            || time > launcherConfigBean.endDate
            || launcherConfigBean.countdown < 1
            || (launcherConfigBean.image.isNullOrEmpty() && launcherConfigBean.lottie.isNullOrEmpty())
        ) {
            _launcherConfigData.value = null
        } else {
            AppLog.logInfo("---->展示启动页")
            _launcherConfigData.value = launcherConfigBean
        }
    }

    /**
     * 降级使用旧版的启动页配置
     */
    private fun loadLauncherConfigFallback() {
        // A missing service and a missing bean are both treated as having no config.
        val launcherConfigBean =
            DGServiceManager.get(IDGConfigService::class.java)?.launcherConfigBean
        if (launcherConfigBean == null) {
            AppLog.logDebug("$TAG, has not launcher config")
            _launcherConfigData.value = null
            return
        }
        AppLog.logDebug("$TAG, 降级使用旧版配置")
        val time = System.currentTimeMillis()
        AppLog.logInfo(
            "------>时间, 开始%s, 结束:%s",
            time - launcherConfigBean.startDate,
            time - launcherConfigBean.endDate
        )
        // The window bounds are inclusive. For example, startDate 1000, endDate 2000 and now 2000
        // still pass, provided countdown ≥ 1.
        if (time < launcherConfigBean.startDate
            || time > launcherConfigBean.endDate
            || launcherConfigBean.countdown < 1
        ) {
            AppLog.logInfo("---->不在有效期内")
            _launcherConfigData.value = null
        } else if (launcherConfigBean.image.isNullOrEmpty() && launcherConfigBean.lottie.isNullOrEmpty()) {
            _launcherConfigData.value = null
        } else {
            AppLog.logInfo("---->展示启动页")
            _launcherConfigData.value = launcherConfigBean
        }
    }

    /**
     * 按启动页配置列表加载启动页，无列表或无可用配置时降级使用旧版配置
     */
    fun loadLauncherConfigList() {
        // A missing service, a null list or an empty list all go straight to the legacy fallback.
        val launcherConfigList =
            DGServiceManager.get(IDGConfigService::class.java)?.launcherConfigList
        if (launcherConfigList == null || launcherConfigList.isEmpty()) {
            AppLog.logDebug("$TAG, has not launcher config list")
            loadLauncherConfigFallback()
            return
        }
        // The shown id is stored only on this path, so the next call rotates past it. The fallback
        // leaves the stored id unchanged.
        findAvailableLauncherConfig(launcherConfigList)?.let {
            AppLog.logDebug("$TAG, ---->展示启动页, $it")
            DGStorage.defaultKvStorage.putString("last_time_launcher", it.id)
            _launcherConfigData.value = it
        } ?: let {
            loadLauncherConfigFallback()
        }
    }

    //信创--------------------------------------------------------------------------------
    /**
     * 同时请求信创及法人信创配置，完成或失败后标记为已加载，
     * 并通过xinChuangEmpty通知是否无启动页数据
     */
    fun loadXinChuangConfig() {
        // Cancels any previous run. The isActive checks in the catch blocks rethrow on
        // cancellation, so a cancelled run applies no defaults.
        xinChuangJob?.cancel()

        //记录开始时间，用于统计耗时
        val currentTime = System.currentTimeMillis()

        AppLog.logInfo("信创相关配置---->获取信创配置:$currentTime")
        xinChuangJob =
            viewModelScope.launch {
                try {
                    // Timeout in milliseconds, 600 when the key is unset. The same value bounds
                    // each request and also the combined wait below.
                    val timeoutMillis = DGStorage.defaultKvStorage.getLong("dg_xc_time_out", 600L)
                    // firstJob and secondJob are children of this coroutine and run concurrently.
                    val firstJob =
                        launch {
                            try {
                                // On expiry withTimeout throws TimeoutCancellationException, which
                                // the catch below handles as an Exception. This coroutine stays
                                // active, so the default type "1" is applied.
                                val typeResult = withTimeout(timeoutMillis) {
                                    //获取信创配置
                                    val data =
                                        BaseUrlRepository().getBaseUrlFirstSuspend()?.data as JsonObject?
                                    data?.get("result")?.asString
                                }

                                // Applies the server value and ends this child only when both the
                                // result and the service exist.
                                typeResult?.let {
                                    AppLog.logInfo("信创相关配置---->获取信创配置结果:${it}, 耗时${System.currentTimeMillis() - currentTime}")
                                    val xinChuangService =
                                        DGServiceManager.get(IDGXinChuangService::class.java)

                                    xinChuangService?.run {
                                        setRemoteDomainType(it)
                                        refreshDomainConfig(null)
                                        return@launch
                                    }
                                }

                                // Reached when the result is null or the service is missing. The
                                // domain type is then set to "1".
                                AppLog.logInfo("信创相关配置---->第一个接口超时:${System.currentTimeMillis() - currentTime}")

                                val xinChuangService =
                                    DGServiceManager.get(IDGXinChuangService::class.java)
                                xinChuangService?.run {
                                    setRemoteDomainType("1")
                                    refreshDomainConfig(null)
                                }
                            } catch (e: Exception) {
                                // If this child was cancelled, for example by a new call, the
                                // exception is rethrown so no default is set.
                                if (!isActive) throw e
                                AppLog.logException(e, "信创相关配置---->第一个接口请求失败, 耗时${System.currentTimeMillis() - currentTime}, ${e.message}")

                                val xinChuangService =
                                    DGServiceManager.get(IDGXinChuangService::class.java)
                                xinChuangService?.run {
                                    setRemoteDomainType("1")
                                    refreshDomainConfig(null)
                                }
                            }
                        }

                    // Handles the YST service the same way as firstJob, except that the default
                    // type is "0". It also stores the raw response under "ystCanaryConfig".
                    val secondJob =
                        launch {
                            try {
                                val typeResult = withTimeout(timeoutMillis) {
                                    //获取法人信创配置
                                    val data = BaseUrlRepository().getYstBaseUrlFirstSuspend()
                                        ?: return@withTimeout null
                                    AppLog.logDebug("信创相关配置(法人)---->接口返回：${data.data}")
                                    //记录接口返回的配置
                                    DGStorage.scopeStorage.putString("ystCanaryConfig", data.data.toString())
                                    //获取信创配置
                                    data.data?.get("result")?.asString
                                }

                                // On success the response stays stored, and the YST service
                                // receives the server value.
                                typeResult?.let {
                                    AppLog.logInfo("信创相关配置(法人)---->获取信创配置结果:${it}, 耗时${System.currentTimeMillis() - currentTime}")
                                    val xinChuangService =
                                        DGServiceManager.get(IDGXinChuangYSTService::class.java)

                                    xinChuangService?.run {
                                        setRemoteDomainType(it)
                                        refreshDomainConfig(null)
                                        return@launch
                                    }
                                }

                                // Clears the stored response to "{}" so that a previous run's data
                                // is not left behind.
                                AppLog.logInfo("信创相关配置(法人)---->第二个接口超时:${System.currentTimeMillis() - currentTime}")

                                //未取到结果时将记录的配置置空
                                DGStorage.scopeStorage.putString("ystCanaryConfig", "{}")

                                val xinChuangService =
                                    DGServiceManager.get(IDGXinChuangYSTService::class.java)
                                xinChuangService?.run {
                                    setRemoteDomainType("0")
                                    refreshDomainConfig(null)
                                }
                            } catch (e: Exception) {
                                // Cancellation is rethrown here for the same reason as in
                                // firstJob.
                                if (!isActive) throw e
                                AppLog.logException(e, "信创相关配置(法人)---->第二个接口请求失败, 耗时${System.currentTimeMillis() - currentTime}, ${e.message}")
                                //请求失败时将记录的配置置空
                                DGStorage.scopeStorage.putString("ystCanaryConfig", "{}")
                                val xinChuangService =
                                    DGServiceManager.get(IDGXinChuangYSTService::class.java)
                                xinChuangService?.run {
                                    setRemoteDomainType("0")
                                    refreshDomainConfig(null)
                                }
                            }
                        }

                    // Both children are already started, so this only bounds the wait. If this
                    // timeout expires, the children are not cancelled by it and may still apply
                    // their own results after the defaults in the catch below.
                    withTimeout(timeoutMillis) {
                        firstJob.join()
                        secondJob.join()
                    }
                    // Marked only after both children have finished within the timeout.
                    xinChuangLoaded = true

                    // 是否无启动页数据
                    _xinChuangEmpty.value = _launcherConfigData.value == null
                    AppLog.logInfo("信创相关配置---->完成, 耗时${System.currentTimeMillis() - currentTime}")
                } catch (e: Exception) {
                    // Cancellation of the whole run propagates without touching the flags or
                    // services.
                    if (!isActive) throw e
                    AppLog.logException(e, "信创相关配置---->获取信创配置异常, 耗时${System.currentTimeMillis() - currentTime}, ${e.message}")
                    // The flag is set even on failure, so it reaches true whether or not the
                    // requests succeed.
                    xinChuangLoaded = true
                    val xinChuangService =
                        DGServiceManager.get(IDGXinChuangService::class.java)
                    // Applies the same defaults as the children's fallback paths: "1" for the
                    // general service and "0" for the YST service.
                    xinChuangService?.run {
                        setRemoteDomainType("1")
                        refreshDomainConfig(null)
                    }

                    val ystXinChuangService =
                        DGServiceManager.get(IDGXinChuangYSTService::class.java)
                    ystXinChuangService?.run {
                        setRemoteDomainType("0")
                        refreshDomainConfig(null)
                    }
                    // 是否无启动页数据
                    _xinChuangEmpty.value = _launcherConfigData.value == null
                }
            }
    }

    companion object {
        /**
         * Log prefix used by the launcher-config messages in this class.
         */
        const val TAG = "DGLauncher"
    }
}
