/*
 * Shows the splash screen while the startup configuration loads, then opens MainActivity once.
 * Three paths call enterMainIfReady: the 2-second splash timer, InitLoader finishing (directly or
 * through the ad callbacks) and the 10-second ad fallback. The gate passes only when the timer has
 * fired, no ad is flagged as playing, back was not pressed and no jump has happened yet. The
 * background is loaded from the saved welcome image at the same time.
 */
package cn.telsarel.tv.module.welcome

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.TextUtils
import android.widget.RelativeLayout
import cn.telsarel.image.DrawableCallback
import cn.telsarel.krplayer.KrPlayer
import cn.telsarel.tv.R
import cn.telsarel.tv.module.common.app.ChannelConfig
import cn.telsarel.tv.module.common.thread.ThreadHelper
import cn.telsarel.tv.module.main.MainActivity
import cn.telsarel.tv.tools.DeviceInfo
import cn.telsarel.tv.tools.WelcomeImageUtils

class WelcomeActivity : Activity() {
    private lateinit var welcomeLayout: RelativeLayout
    /**
     * Set after super.onBackPressed so that a later timer or callback cannot open the main screen.
     */
    private var backPressed = false
    private var splashTimeUp = false
    private var adPlaying = false
    private var jumped = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome)
        window.setBackgroundDrawable(null)
        welcomeLayout = findViewById(R.id.welcome_layout)

        loadBackground()
        startSplashTimer()
        initData()
    }

    private fun initData() {
        InitLoader.loadInit(object : InitLoader.OnInitListener {
            override fun onInitFinished() {
                showAdOrEnter()
            }
        })
    }

    private fun startSplashTimer() {
        // Sets the minimum splash time. For example, if init finishes at 500 ms with no ad space,
        // that call returns early, and this runnable makes the jump at 2000 ms.
        ThreadHelper.instance.runOnMainThreadDelayed(Runnable {
            splashTimeUp = true
            enterMainIfReady()
        }, 2000)
    }

    private fun showAdOrEnter() {
        val adSpaceId = WelcomeConfig.instance.adSpaceIds
        if (TextUtils.isEmpty(adSpaceId)) {
            enterMainIfReady()
            return
        }
        // adPlaying becomes true only in onHide and is cleared in onShow and onProgress, so the
        // jump is held back only from onHide until another callback or the fallback below.
        KrPlayer.bindController(welcomeLayout, adSpaceId, object : KrPlayer.ViewCallback {
            override fun onShow() {
                adPlaying = false
                enterMainIfReady()
            }

            override fun onProgress(progress: Int) {
                adPlaying = false
                enterMainIfReady()
            }

            override fun onHide() {
                adPlaying = true
            }
        })
        // Fallback so the ad can never block entering the main screen
        ThreadHelper.instance.runOnMainThreadDelayed(Runnable {
            splashTimeUp = true
            adPlaying = false
            enterMainIfReady()
        }, 10000)
    }

    private fun loadBackground() {
        WelcomeImageUtils.loadWelcomeImageAsync(object : DrawableCallback {
            override fun onDrawableLoaded(bitmap: BitmapDrawable) {
                applyBackground(bitmap)
            }

            override fun onError(errorMessage: String) {
                applyBackground(null)
            }
        })
    }

    private fun applyBackground(drawable: BitmapDrawable?) {
        // jumped is checked here and again inside the posted runnable, because the activity can
        // jump between the posting and the running.
        if (jumped) {
            return
        }
        val channel = DeviceInfo.channel
        runOnUiThread(Runnable {
            if (jumped) {
                return@Runnable
            }
            if (drawable != null) {
                welcomeLayout.setBackgroundDrawable(drawable)
                return@Runnable
            }
            // Without a drawable, only a channel containing the ChannelConfig value gets the
            // bundled logo. A null channel throws at the !!, the exception is caught here, and no
            // background is set.
            try {
                if (channel!!.contains(ChannelConfig.getDangbeiChannel())) {
                    welcomeLayout.setBackgroundResource(R.mipmap.ic_logo_welcome_dangbei)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    override fun onBackPressed() {
        super.onBackPressed()
        backPressed = true
    }

    fun enterMainIfReady() {
        if (backPressed) {
            return
        }
        if (!splashTimeUp) {
            return
        }
        if (adPlaying) {
            return
        }
        // The timer, the fallback and the ad callbacks can each reach this point, so this flag
        // makes sure MainActivity is started only once.
        if (jumped) {
            return
        }
        jumped = true
        MainActivity.start(this)
        finish()
    }
}
