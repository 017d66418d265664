/*
 * Base activity that hosts one fragment from createFragment and forwards back presses, key events
 * and activity results to it. onCreate clears the window background, keeps the screen on, adapts
 * density, then installs the fragment and registers the statistic observer. Density is adapted
 * again on resume and on configuration change. The fragment is held only weakly, so once it is
 * collected the forwarding stops and the default handling applies.
 */
package cn.telsarel.tv.module

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.WindowManager

import androidx.fragment.app.Fragment

import cn.telsarel.tv.R
import cn.telsarel.tv.module.common.statistic.StatisticLifecycle
import cn.telsarel.util.ScreenAdapter

import com.trello.rxlifecycle4.components.support.RxAppCompatActivity

import java.lang.ref.WeakReference

abstract class KrBaseActivity : RxAppCompatActivity() {

    private var fragmentRef: WeakReference<Fragment>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setBackgroundDrawable(null)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
        ScreenAdapter.getInstance().adaptDensity(this)
        // Runs after adaptDensity, so the content layout is set and the fragment created only once
        // density has been adjusted.
        setupContentFragment()
        registerStatisticLifecycle()
    }

    private fun registerStatisticLifecycle() {
        lifecycle.addObserver(StatisticLifecycle(this))
    }

    private fun setupContentFragment() {
        setContentView(R.layout.activity_base)
        val fragment = createFragment()
        // replace swaps out any fragment already in activity_base_content. commit is asynchronous,
        // so the fragment may not be attached yet when onCreate returns.
        supportFragmentManager.beginTransaction().also {
            it.replace(R.id.activity_base_content, fragment)
        }.commit()
        fragmentRef = WeakReference(fragment)
    }

    override fun onResume() {
        super.onResume()
        ScreenAdapter.getInstance().adaptDensity(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenAdapter.getInstance().adaptDensity(this)
    }

    override fun onBackPressed() {
        val fragment = getCurrentFragment()
        // Returning early consumes the back press. Without this check the default back behaviour
        // runs.
        if (fragment is KrBaseFragment<*, *> && fragment.isBackIntercepted()) {
            return
        }
        super.onBackPressed()
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val fragment = getCurrentFragment()
        // A fragment that returns true from onKeyEvent consumes the key before normal dispatch
        // reaches any view, focus navigation included.
        return if (fragment is KrBaseFragment<*, *> && fragment.onKeyEvent(event)) {
            true
        } else super.dispatchKeyEvent(event)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val fragment = getCurrentFragment()
        if (fragment is KrBaseFragment<*, *>) {
            // Only the extras Bundle is forwarded, so a null Intent reaches the fragment as a null
            // result.
            fragment.onResult(requestCode, resultCode, data?.extras)
        }
    }

    protected fun getCurrentFragment(): Fragment? {
        return fragmentRef?.get()
    }

    abstract fun createFragment(): KrBaseFragment<*, *>
}
