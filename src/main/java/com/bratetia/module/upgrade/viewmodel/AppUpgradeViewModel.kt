/*
 * Runs the app-upgrade prompt on the home page. A check runs at most once per CHECK_INTERVAL_MS
 * and only on success starts that window. The fetched version record is saved to key-value
 * storage, and when it differs from the cached one the stored tip count and tip time are cleared.
 * showUpdateIfNeeded then applies time, force, version and frequency rules before showUpdateDialog
 * builds or reuses the dialog and records each display. Tapping update tries an app market first
 * when the record allows it, and otherwise opens the download URL.
 */
package com.bratetia.module.upgrade.viewmodel

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.bratetia.library.base.FrameworkFacade
import com.bratetia.library.storage.DGStorage
import com.bratetia.module.bridge.view.BridgeHomePageActivity
import com.bratetia.module.network.biz.BizCallback
import com.bratetia.module.upgrade.AppUpgradeRepository
import com.bratetia.module.upgrade.bean.AppVersionBean
import com.bratetia.module.upgrade.view.UpdateDialogFragment
import com.ixdario.fido.client.core.AppLog
import com.ixdario.fido.client.core.HandlerUtil
import com.ixdario.fido.client.core.MarketHelper

class AppUpgradeViewModel {
    private val mAppUpgradeRepository by lazy { AppUpgradeRepository() }

    /**
     * Stays null until the first successful callback, so failed or pending checks never start the
     * throttle window.
     */
    private var lastCheckTime: Long? = null

    /**
     * 版本信息
     */
    private var cachedVersion: AppVersionBean? = null

    fun checkUpdate(activity: Activity) {
        // Example: with a last success at t, a call at t+90000 ms gives 90000 < 120000 and
        // returns, while a call at t+120000 ms goes on.
        if (lastCheckTime != null && System.currentTimeMillis() - lastCheckTime!! < CHECK_INTERVAL_MS) {
            // 时间间隔没到，不检查
            return
        }

        // 仅在首页检查
        if (activity !is BridgeHomePageActivity) {
            return
        }

        // Loaded from storage only while null; after that it changes only when showUpdateDialog
        // assigns the record it displays.
        if (cachedVersion == null) {
            // 读取Storage ，获取上次保存的配置信息
            cachedVersion = DGStorage.getDefaultKvStorage()
                .getParcelable("upgrade_app_version_info", AppVersionBean::class.java)
        }

        mAppUpgradeRepository.checkVersion(object : BizCallback<AppVersionBean?>() {
            override fun onSuccess(data: AppVersionBean?) {

                // Only a success updates the timestamp, so a failed request lets the next call
                // retry at once.
                lastCheckTime = System.currentTimeMillis()

                // The storage write runs before the dialog check. cachedVersion itself is only
                // replaced when a dialog is shown.
                if (cachedVersion == null || data != cachedVersion) {
                    // 无缓存，或缓存与网络获取的数据有差异
                    run {
                        // A null response saves nothing and clears no counters, and the later let
                        // call skips the dialog too.
                        if (data != null) {
                            // 保存数据到Storage
                            DGStorage.getDefaultKvStorage().putParcelable(
                                "upgrade_app_version_info",
                                data
                            )

                            // 数据不一致，说明可能有新的配置信息，移除一些缓存的状态记录
                            DGStorage.getDefaultKvStorage().removeKeys(
                                "upgrade_app_version_tip_count",
                                "upgrade_app_version_tip_time",
                            )
                        }
                    }
                }

                // The dialog goes to the same activity that started the check, captured by this
                // callback.
                data?.let { showUpdateIfNeeded(it, activity as FragmentActivity) }
            }
        })
    }

    /**
     * 当前APP 是否需要提示升级
     *
     * @param info 版本信息
     */
    private fun showUpdateIfNeeded(info: AppVersionBean, activity: FragmentActivity) {
        // updateTime is compared in seconds, so milliseconds are divided by 1000; for example,
        // updateTime 1700 against a current 1699 seconds means the prompt waits.
        if (info.updateTime > System.currentTimeMillis() / 1000) {
            // 还未到提醒升级的时间
            AppLog.logInfo(TAG + "还未到提醒升级的时间")
            return
        }

        // Force upgrade to a newer version is checked before the frequency limit, so it skips
        // that limit.
        if (info.isForceUpgrade && isNewerVersion(info.version, AppUtils.getAppVersionName())) {
            // 强制升级，不需提示频率控制
            AppLog.logInfo(TAG + "强制升级")
            showUpdateDialog(info, activity)
            return
        }

        // Reached only when the forced branch did not show a dialog; for example, "1.2.10" against
        // "1.2.9" is newer because segments compare as numbers.
        if (!isNewerVersion(info.version, AppUtils.getAppVersionName())) {
            // APP版本没有更新，不需要提示升级
            AppLog.logInfo(TAG + "APP不需要提示升级")
            return
        }

        if (info.isNoneUpgrade) {
            // 不需要提示升级
            AppLog.logInfo(TAG + "APP不需要提示升级")
            return
        }

        // 提示频率控制
        val currentTimestamp = System.currentTimeMillis()
        val tipCount = DGStorage.getDefaultKvStorage()
            .getInt("upgrade_app_version_tip_count")
        val tipTimestamp = DGStorage.getDefaultKvStorage()
            .getLong("upgrade_app_version_tip_time")

        // Example: with interval 3600, times 2, tipCount 1 and the last tip 4000 s ago, 4000000 >=
        // 3600000 and 2 is not in 1..1, so the dialog shows; with tipCount 2 it is suppressed. A
        // times of 0 or less is never in the range, so only the interval limits it.
        if (tipTimestamp <= 0 || currentTimestamp - tipTimestamp >= info.interval * 1000L) {
            // 无记录 或 超过了间隔时长
            if (info.times !in 1..tipCount) {
                // 未达到提示的频次，弹出升级窗
                showUpdateDialog(info, activity)
                return
            }
        }

        // 未超过间隔时长，或已达到提示的频次，不需要提示升级
        AppLog.logInfo(TAG + "APP频率控制不需要提示升级")
    }

    /**
     * 显示版本升级弹窗
     */
    private fun showUpdateDialog(version: AppVersionBean, activity: FragmentActivity) {
        // Checked first, so a backgrounded app neither shows the dialog nor increments the tip
        // counters.
        if (FrameworkFacade.appStatus.isInBackground) {
            // APP在后台，不提示
            AppLog.logInfo(TAG + "app在后台，不提示")
            return
        }

        // The dialog needs somewhere to send the user: either a URL or market updating.
        if (version.updateUrl.isNullOrEmpty() && !version.isUpdateInMarket) {
            // 无跳转路径
            AppLog.logInfo(TAG + "无跳转路径, 不提示")
            return
        }

        // Market-only updating with an empty market list leaves no target, so nothing is shown.
        if (version.updateUrl.isNullOrEmpty() && version.isUpdateInMarket) {
            // 设置了商城更新，但是商城为空，并且无跳转路径，则不展示
            if (version.marketList.isNullOrEmpty()) {
                AppLog.logInfo(TAG + "无跳转路径, 无可用市场，不跳转")
                return
            }
        }

        // 构建一些数据对象
        var updateDialogFragment =
            activity.supportFragmentManager.findFragmentByTag("UpdateDialogFragment") as UpdateDialogFragment?
        if (updateDialogFragment != null) {
            if (updateDialogFragment.isAdded) {
                // cachedVersion holds the last record displayed, so an already added dialog for an
                // equal record is left alone.
                if (cachedVersion == version) {
                    // updateDialogFragment 已显示，并且信息一致，不重复提示
                    AppLog.logInfo(TAG + "app信息一致，不重复提示")
                    return
                }
            }
        }

        // A new fragment is created when none is found or the found one belongs to another
        // context; otherwise the existing one is reconfigured.
        val finalUpdateDialogFragment: UpdateDialogFragment =
            if (updateDialogFragment == null || updateDialogFragment.context != activity) {
                UpdateDialogFragment()
            } else {
                updateDialogFragment
            }

        val updateUrl: String? = version.updateUrl
        cachedVersion = version

        // 构建弹窗对象
        finalUpdateDialogFragment.setIcon(AppUtils.getAppIcon())
        finalUpdateDialogFragment.setTitle(version.title)
        finalUpdateDialogFragment.setContent(version.changelog)
        // 是否展示取消按钮
        finalUpdateDialogFragment.setCancelHidden(version.isForceUpgrade)
        // When the record allows market updating, a market is tried first. A false result from
        // openInAppMarket falls back to the URL.
        finalUpdateDialogFragment.setUpdateClickListener {
            if (!version.isUpdateInMarket || !openInAppMarket(
                    activity,
                    version.marketList
                )
            ) {
                // 无法打开应用市场时，使用下载链接
                openUrl(activity, updateUrl)
            }
        }

        // Counters are written after showing, so each display adds one; for example, a stored
        // count of 1 becomes 2 along with the current time.
        finalUpdateDialogFragment.showDialog(activity.supportFragmentManager, "UpdateDialogFragment")

        // 记录提示次数
        val tipCount = DGStorage.getDefaultKvStorage()
            .getInt("upgrade_app_version_tip_count")

        DGStorage.getDefaultKvStorage().putInt("upgrade_app_version_tip_count", tipCount + 1)
        DGStorage.getDefaultKvStorage().putLong(
            "upgrade_app_version_tip_time",
            System.currentTimeMillis()
        )
    }

    @SuppressLint("QueryPermissionsNeeded")
    private fun openUrl(activity: Activity, updateUrl: String?) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(updateUrl)

            // NEW_TASK opens the viewer in its own task, and EXCLUDE_FROM_RECENTS keeps that task
            // out of the recents list.
            intent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
            activity.startActivity(intent)
        } catch (e: Exception) {
            // Any failure to parse or start the viewer ends in this short toast instead of an
            // exception.
            ToastUtils.showShort("无法打开链接")
        }
    }

    /**
     * 调起应用市场下载链接
     */
    private fun openInAppMarket(
        activity: Activity,
        markets: List<String>?
    ): Boolean {
        if (markets.isNullOrEmpty()) {
            return false
        }

        // 默认市场需已安装且在可用列表中
        var packageName: String? = MarketHelper.defaultMarket()
        // The default market is kept only if it is in the list and AppUtils.getAppInfo finds it.
        if (AppUtils.getAppInfo(packageName) == null || !markets.contains(packageName)) {
            packageName = null
        }

        // 列表中已安装的市场优先
        for (market in markets) {
            // packageName is only assigned while null, so the first installed entry in list order
            // wins and later entries are ignored.
            if (packageName == null && AppUtils.getAppInfo(market) != null) {
                packageName = market
            }
        }

        if (TextUtils.isEmpty(packageName)) {
            AppLog.logInfo(TAG + "没有可用的应用市场")
            return false
        }

        // The details URI uses this app's own package name, so the market opens this app's page.
        val data = Uri.parse("market://details?id=" + activity.packageName)

        try {
            val intent = Intent(Intent.ACTION_VIEW, data)
            intent.setPackage(packageName)
            // A null resolution returns false without starting anything, which sends the caller to
            // the URL fallback.
            if (intent.resolveActivity(activity.packageManager) != null) {
                activity.startActivity(intent)
                return true
            }

            return false
        } catch (e: ActivityNotFoundException) {
            AppLog.logInfo(TAG + "打开市场失败，未找到入口")
            return false
        } catch (e: Exception) {
            AppLog.logInfo(TAG + "打开市场失败:%s", e.message)
            return false
        }
    }

    companion object {
        const val TAG = "AppUpgradeViewModel "

        /**
         * 检测间隔
         */
        const val CHECK_INTERVAL_MS: Long = 2 * 60 * 1000L

        /**
         * Splits both strings on dots and compares segments as integers from the left, treating
         * missing segments as 0. For example, "2.1" against "2.1.0" is equal and gives false,
         * while "2.1.1" against "2.1" gives true. A non-numeric segment throws during toInt and
         * yields false.
         */
        private fun isNewerVersion(newVersion: String?, currentVersion: String?): Boolean {
            if (newVersion.isNullOrEmpty() || currentVersion.isNullOrEmpty()) {
                return false
            }

            try {
                val newVersions = newVersion.split("\\.".toRegex()).toTypedArray()
                val currentVersions =
                    currentVersion.split("\\.".toRegex()).toTypedArray()
                val newCount = newVersions.size
                val currentCount = currentVersions.size
                val maxCount = newCount.coerceAtLeast(currentCount)

                for (i in 0 until maxCount) {
                    // 缺少的版本段按 0 处理
                    val newPart = if (i < newCount) newVersions[i].toInt() else 0
                    val currentPart = if (i < currentCount) currentVersions[i].toInt() else 0

                    if (newPart != currentPart) {
                        return newPart > currentPart
                    }
                }

            } catch (e: Exception) {
                // 解析异常，可能是版本号不标准
                return false
            }

            // 版本号相等
            return false
        }
    }
}
