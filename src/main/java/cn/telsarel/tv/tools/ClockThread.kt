/*
 * Keeps a TextView showing the current time as HH:mm. The thread posts message 0 to a WeakHandler
 * every ten seconds, and the handler formats the clock and sets the text. Calling stopRunning ends
 * the loop after the current sleep.
 */
package cn.telsarel.tv.tools

import android.os.Message
import android.widget.TextView
import cn.telsarel.util.WeakHandler
import java.text.SimpleDateFormat
import java.util.Date

class ClockThread(view: TextView?) : Thread() {
    private val handler: TimeTextHandler
    private var stopped: Boolean = false

    init {
        handler = TimeTextHandler(view)
    }

    override fun run() {
        // The do-while sends the first tick before sleeping, so the text fills in at once.
        do {
            try {
                handler.sendEmptyMessage(0)
                Thread.sleep(INTERVAL_TIME)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }

        } while (!stopped)
    }

    fun stopRunning() {
        stopped = true
    }

    private class TimeTextHandler constructor(view: TextView?) : WeakHandler<TextView>(view) {
        override fun handleHookMessage(view: TextView?, msg: Message?) {
            // Only what 0, the code that run sends, updates the text.
            if (msg?.what != 0) {
                return
            }
            try {
                val displayFormat = "HH:mm"
                val sdf = SimpleDateFormat(displayFormat)
                val time = sdf.format(Date())
                view?.text = time
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        // 更新时间间隔
        private const val INTERVAL_TIME = 10 * 1000L
    }
}
