/*
 * Renders a player cover holding a seek bar that follows playback. The view is inflated and bound
 * once in onCreateCoverView. After that, each timer tick sets the bar's maximum to the duration
 * and its progress to the position. The player, error and receiver event callbacks do nothing.
 */
package cn.telsarel.tv.module.common.player.cover

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.databinding.DataBindingUtil

import cn.telsarel.playerbase.player.OnTimerUpdateListener
import cn.telsarel.playerbase.receiver.BaseCover
import cn.telsarel.tv.R
import cn.telsarel.tv.databinding.PlayerTimeBarBaseBinding

class BottomSeekBarCover(context: Context) : BaseCover(context), OnTimerUpdateListener {

    private var binding: PlayerTimeBarBaseBinding? = null

    override fun onCreateCoverView(context: Context): View {
        val view = View.inflate(getContext(), R.layout.cover_control_bottom_seekbar, null)
        binding = DataBindingUtil.bind(view)
        return view
    }

    /**
     * Needs onCreateCoverView to have run first, because binding is dereferenced with !!.
     */
    override fun onTimerUpdate(position: Int, duration: Int, bufferPercent: Int) {
        binding!!.seekBar.max = duration
        binding!!.seekBar.progress = position
    }

    override fun onPlayerEvent(eventCode: Int, extra: Bundle?) {

    }

    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {

    }

    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {

    }
}
