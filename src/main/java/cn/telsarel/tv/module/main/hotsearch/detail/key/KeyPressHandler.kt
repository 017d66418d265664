/*
 * Turns raw key events into per-key gestures for KeyListener: long press, single click and double
 * press. A first key down posts a 1000 ms long-press task. A key up cancels that task and then
 * does one of three things: it swallows the release that follows a long press, posts a 500 ms
 * single-click task, or reports a double press if a click is still pending. The companion flags
 * link the posted tasks with onKeyUp, and release removes both tasks from the Handler.
 */
package cn.telsarel.tv.module.main.hotsearch.detail.key

import android.os.Handler
import android.view.KeyEvent

class KeyPressHandler constructor(private val listener: KeyListener?) {

    private var longPressTask: LongPressTask? = null
    private var singleClickTask: SingleClickTask? = null
    private var lastKeyCode: Int = 0
    private var handler: Handler? = Handler()

    companion object {
        // Companion fields, so all KeyPressHandler instances share these two flags.
        private var singleClickPending: Boolean = false
        private var suppressNextUp: Boolean = false
    }

    fun release() {
        handler?.let {
            it.removeCallbacks(longPressTask)
            it.removeCallbacks(singleClickTask)
            handler = null
        }
    }

    fun onKeyEvent(event: KeyEvent) {
        val keyCode = event.keyCode
        // A different key drops the armed long press and the pending click, and the click task
        // already posted then finds the flag false and stays silent.
        if (lastKeyCode != keyCode) {
            cancelLongPressTask()
            singleClickPending = false
        }
        if (event.action == KeyEvent.ACTION_DOWN) {
            onKeyDown(event)
        } else if (event.action == KeyEvent.ACTION_UP) {
            onKeyUp(event)
        }
    }

    private fun cancelLongPressTask() {
        if (longPressTask != null) {
            handler!!.removeCallbacks(longPressTask)
        }
    }

    private fun onKeyDown(event: KeyEvent) {
        val repeatCount = event.repeatCount
        val keyCode = event.keyCode
        // Auto-repeat downs have repeatCount above 0, so a held key arms only one long press.
        val check = repeatCount == 0
        if (check) {
            lastKeyCode = keyCode
            if (longPressTask == null) {
                longPressTask = LongPressTask()
            }
            longPressTask!!.setKeyCode(event.keyCode)
            handler!!.postDelayed(longPressTask, 1000L)
        }
    }

    private fun longPress(keyCode: Int) {
        listener?.longPress(keyCode)
    }

    private fun singleClick(keyCode: Int) {
        listener?.singleClick(keyCode)
    }

    private fun doublePress(keyCode: Int) {
        listener?.doublePress(keyCode)
    }

    private fun onKeyUp(event: KeyEvent) {
        cancelLongPressTask()
        if (suppressNextUp) { // 抑制长按事件的抬起，防止处发单击
            suppressNextUp = false
            return
        }
        // Example: ups at 0 ms and 300 ms report a double press at 300 ms, and the task that runs
        // at 500 ms finds the flag cleared. A lone up at 0 ms reports a single click at 500 ms.
        if (!singleClickPending) {
            singleClickPending = true
            if (singleClickTask == null) {
                singleClickTask = SingleClickTask()
            }
            singleClickTask!!.setKeyCode(event.keyCode)
            handler!!.postDelayed(singleClickTask, 500L)
        } else {
            singleClickPending = false
            doublePress(event.keyCode)
        }
    }

    interface KeyListener {
        fun longPress(keyCode: Int)
        fun singleClick(keyCode: Int)
        fun doublePress(keyCode: Int)
    }

    inner class LongPressTask : Runnable {
        private var keyCode: Int = 0

        override fun run() {
            // Set before notifying so that the release ending this hold is swallowed instead of
            // being counted as a click.
            suppressNextUp = true
            longPress(keyCode)
        }

        fun setKeyCode(keyCode: Int) {
            this.keyCode = keyCode
        }
    }

    inner class SingleClickTask : Runnable {
        private var keyCode: Int = 0

        override fun run() {
            if (singleClickPending) {
                singleClick(keyCode)
            }
            singleClickPending = false
        }

        fun setKeyCode(keyCode: Int) {
            this.keyCode = keyCode
        }
    }
}
