package cn.telsarel.tv.module.main.search.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import cn.telsarel.tv.R

/**
 * The search pane's failure state: a message (no result for the word, or the request failed) and
 * a retry button that runs the given action.
 */
class SearchWifiNoneView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val messageView: TextView
    private val retryButton: Button

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        View.inflate(context, R.layout.search_wifi_none, this)
        messageView = findViewById(R.id.search_wifi_none_text)
        retryButton = findViewById(R.id.btn_retry)
    }

    fun show(empty: Boolean, retry: () -> Unit) {
        messageView.setText(if (empty) R.string.search_result_empty else R.string.search_net_error)
        retryButton.setOnClickListener { retry() }
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }
}
