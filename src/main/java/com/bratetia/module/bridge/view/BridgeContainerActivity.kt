/*
 * Hosts one bridge fragment in the activity's content view and controls screen orientation for it.
 * onCreate either picks up the bridge fragment that the fragment manager restored or calls
 * initView, which routes to a fragment, adds it and applies the page_orientation extra.
 * Orientation requests from that extra and from the sensor listener all go through setOrientation.
 * Back presses and new intents are passed to the same fragment.
 */
package com.bratetia.module.bridge.view

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.OrientationEventListener
import androidx.fragment.app.Fragment
import com.bratetia.library.base.BaseActivity
import com.bratetia.library.router.annotation.RouterAnno
import com.bratetia.library.router.impl.DGRouter
import com.bratetia.library.router.impl.RouterRequest
import com.bratetia.library.router.support.ParameterSupport
import com.ixdario.fido.client.core.AppLog
import com.ixdario.fido.client.core.BridgeHelper
import com.ixdario.fido.client.core.IDGBridgeFragment
import com.tencent.smtt.bridge.core.BridgeSourceFragment

@RouterAnno(path = "activity_bridge")
class BridgeContainerActivity : BaseActivity() {

    /**
     * Last orientation applied here or reported back by onConfigurationChanged; setOrientation
     * compares against it to skip repeat requests.
     */
    private var orientation = 7

    /**
     * Bitmask from the page_supported_orientation extra, portrait only when absent; being lazy it
     * is read once, so an intent from onNewIntent does not change it.
     */
    private val mSupportOrientation by lazy {
        intent?.extras?.getInt("page_supported_orientation", PORTRAIT_MASK) ?: PORTRAIT_MASK
    }

    private var orientationEnabled = true
    private val mOrientationEventListener by lazy {
        object : OrientationEventListener(this) {
            override fun onOrientationChanged(orientation: Int) {
                if (!isOrientationEnabled()) { // 是否启用横竖屏
                    return
                }
                // 按设备旋转角度切换屏幕方向
                when {
                    // Angles between these bands, such as 45 or 110..250, and the -1 reported for
                    // a device lying flat match no branch and leave the orientation unchanged.
                    orientation in 71..109 -> {
                        setOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE,
                            LANDSCAPE_RIGHT_MASK
                        )
                    }
                    orientation in 251..289 -> {
                        setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, LANDSCAPE_LEFT_MASK)
                    }
                    (orientation in 0..20) || (orientation in 340..360) -> {
                        setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, PORTRAIT_MASK)
                    }
                }
            }
        }
    }
    private var bridgeFragment: IDGBridgeFragment? = null

    fun addFragment(fragment: Fragment, bundle: Bundle? = null) {
        // Replaces any arguments already set on the fragment, so initView's assignment on the
        // default fragment is overwritten with the same extras.
        fragment.arguments = bundle
        val ft = supportFragmentManager.beginTransaction()
        ft.add(android.R.id.content, fragment)
        try {
            // commitAllowingStateLoss allows the add after state has been saved; if it throws, a
            // plain commit is tried.
            ft.commitAllowingStateLoss()
        } catch (e: Exception) {
            ft.commit()
        }
    }

    fun applyPageOrientation() {
        val pageOrientation = intent?.extras?.getString("page_orientation")
        if (pageOrientation.isNullOrEmpty()) return
        // Any other non-empty value, including an unknown string, maps to portrait.
        val (newOrientation, maskOrientation) = when (pageOrientation) {
            "landscape-left" -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE to LANDSCAPE_LEFT_MASK
            "landscape-right" -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE to LANDSCAPE_RIGHT_MASK
            else -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT to PORTRAIT_MASK
        }
        setOrientation(newOrientation, maskOrientation)
    }

    fun setOrientation(newOrientation: Int, maskOrientation: Int) {
        if (orientation != newOrientation) {
            // With no fragment yet the change is allowed; otherwise a false
            // isScreenOrientationState drops the request without logging.
            if (bridgeFragment == null || bridgeFragment!!.isScreenOrientationState()) {
                // Each mask is one bit, so AND tests membership: with supported 10 (portrait 2
                // plus landscape-left 8), landscape-right 16 gives 0 and is only logged.
                if (getSupportedOrientation() and maskOrientation != 0) {
                    requestedOrientation = newOrientation
                    orientation = newOrientation
                } else {
                    AppLog.logInfo("屏幕方向仅支持: ${getSupportedOrientation()}, 当前: $maskOrientation")
                }
            }
        }
    }

    fun initView() {
        val fragmentTag = ParameterSupport.getString(intent, "target_fragment")
        var fragment: Fragment? = null
        if (fragmentTag != null) {
            // Resolves a target_fragment tag, such as the one createIntent sets, through DGRouter
            // with all extras; a null tag or route result falls back to BridgeWebViewFragment.
            fragment = DGRouter.with(fragmentTag).putAll(intent.extras).navigate()
        }
        if (fragment == null) {
            //默认
            fragment = BridgeWebViewFragment()
            fragment.arguments = intent?.extras
        }

        // Orientation and back handling call into the fragment, so anything not implementing
        // IDGBridgeFragment aborts here.
        if (fragment is IDGBridgeFragment) {
            bridgeFragment = fragment
        } else {
            throw RuntimeException("Fragment need impl IDGBridgeFragment")
        }
        fragment.retainInstance = true
        addFragment(fragment, intent.extras)
        applyPageOrientation()
    }

    override fun onBackPressed() {
        // The fragment can veto back entirely; goBack returning false passes back to the activity.
        // With no bridge fragment both checks are false and the press is ignored.
        if (bridgeFragment?.isAllowBackPressed() == false) {
            return
        }
        if (bridgeFragment?.goBack() == false) {
            super.onBackPressed()
        }
    }

    fun getSourceFragment(): BridgeSourceFragment<*>? {
        if (bridgeFragment is BridgeSourceFragment<*>) {
            return bridgeFragment as BridgeSourceFragment<*>?
        }
        return null
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Keeps the cached value equal to what the activity last requested, so the equality check
        // in setOrientation stays accurate.
        orientation = requestedOrientation
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the retained fragment is already restored, so it is reattached here
        // instead of a second copy being added.
        if (bridgeFragment == null && savedInstanceState != null) {
            supportFragmentManager.fragments.forEach {
                if (it is IDGBridgeFragment) {
                    bridgeFragment = it
                }
            }
        }
        if (bridgeFragment == null) {
            initView()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Later reads of intent use the new extras; an existing fragment only gets updated
        // arguments.
        setIntent(intent)
        if (bridgeFragment != null) {
            bridgeFragment?.updateArguments(intent?.extras)
        } else {
            initView()
        }
    }

    override fun onResume() {
        super.onResume()
        // Sensor tracking runs from onResume until onStop, so it stays on while the activity is
        // paused but visible.
        mOrientationEventListener.enable()
    }

    override fun onStop() {
        super.onStop()
        mOrientationEventListener.disable()
    }

    fun isOrientationEnabled(): Boolean {
        return orientationEnabled
    }

    fun getOrientationEventListener(): OrientationEventListener {
        return mOrientationEventListener
    }

    fun getSupportedOrientation(): Int {
        return mSupportOrientation
    }

    fun setOrientationEnabled(enabled: Boolean) {
        orientationEnabled = enabled
    }

    companion object {
        const val ORIENTATION_FLAG_N = 25
        const val PORTRAIT_MASK = 2
        const val LANDSCAPE_LEFT_MASK = 8
        const val LANDSCAPE_RIGHT_MASK = 16
        const val ORIENTATION_FLAG_R = 26

        @RouterAnno(path = "fragment_web_view")
        fun createIntent(request: RouterRequest): Intent {
            val intent = Intent(request.rawContext, BridgeContainerActivity::class.java)
            // Makes initView route to the default fragment tag instead of falling back to
            // BridgeWebViewFragment.
            intent.putExtra("target_fragment", BridgeHelper.defaultFragmentTag)
            return intent
        }
    }
}
