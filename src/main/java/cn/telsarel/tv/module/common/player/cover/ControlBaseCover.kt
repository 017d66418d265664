/*
 * Player controller cover whose key handling is switched by setPlaying: while not playing every
 * key returns false unhandled; switching on shows the controller with its hint, and switching off
 * hides the bottom container.
 */
package cn.telsarel.tv.module.common.player.cover

import android.content.Context
import android.view.KeyEvent
import android.view.View
import cn.telsarel.krplayer.controller.AbstractPlayerController
import cn.telsarel.tv.R

class ControlBaseCover(context: Context) : AbstractPlayerController(context) {
    /**
     * Starts false, so keys are ignored until setPlaying(true).
     */
    private var controlEnabled = false
    override fun onCreateCoverView(context: Context): View {
        return View.inflate(getContext(), R.layout.krplayer_cover_controlbase, null)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (!controlEnabled) {
            return false
        }
        return super.dispatchKeyEvent(event)
    }

    fun setPlaying(playing: Boolean) {
        controlEnabled = playing
        if (controlEnabled) {
            showControllerWithHint()
        } else {
            hideBottomContainer()
        }
    }
}
