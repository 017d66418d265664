/*
 * Shows a possibly shortened description in a focusable, clickable row and, on click, opens a
 * VideoInformationDescriptionDialog with the full title, play count and description. Callers hand
 * over data through setData or the static headV, which store it and then fill the text through
 * setDescription. The row stays hidden while the description is null or empty.
 */
package cn.telsarel.tv.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import cn.telsarel.tv.R
import cn.telsarel.tv.tools.DeviceInfo
import cn.telsarel.tv.widget.dialog.VideoInformationDescriptionDialog

class VideoDescriptionLayout : RelativeLayout {
    /**
     * Kept as given so that the dialog opened on click gets the complete values, not the shortened
     * text shown in the row.
     */
    private var description: String? = null
    private var title: String? = null
    private var playCount: String? = null
    private var maxSize: Int = 0
    private var maxLines: Int = 0

    private var tvDescription: TextView? = null
    private var moreView: View? = null

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }


    private fun init() {
        LayoutInflater.from(context).inflate(R.layout.hot_search_detail_description_layout, this, true)
        moreView = findViewById(R.id.description_more)
        tvDescription = findViewById(R.id.description_text)
        setBackgroundResource(R.drawable.selector_common_line_bg)
        isFocusable = true
        isFocusableInTouchMode = true
        isClickable = true
        // The lambda reads the fields at click time, so the dialog shows the latest data passed to
        // setData.
        setOnClickListener { VideoInformationDescriptionDialog(context, title, playCount, description).show() }
    }

    fun setData(description: String?, title: String?, playCount: String?, maxSize: Int, maxLines: Int) {
        this.description = description
        this.title = title
        this.playCount = playCount
        this.maxSize = maxSize
        this.maxLines = maxLines
        setDescription()
    }

    fun setDescription() {
        // A null or empty description hides the whole row and leaves the earlier text and maxLines
        // untouched.
        if (TextUtils.isEmpty(description)) {
            visibility = View.GONE
            return
        }

        val des = DeviceInfo.removeWhitespace(description)
        // Length is checked after removeWhitespace; with maxSize 50 and an 80-character result,
        // the first 50 characters plus "..." are shown and the more indicator appears.
        if (des.length > maxSize) {
            moreView!!.visibility = View.VISIBLE
            tvDescription!!.text = "${des.substring(0, maxSize)}..."
        } else {
            moreView!!.visibility = View.GONE
            tvDescription!!.text = des
        }

        tvDescription!!.maxLines = maxLines

        visibility = View.VISIBLE
    }

    companion object {
        @JvmStatic
        fun headV(view: VideoDescriptionLayout, description: String?, title: String?, playCount: String?, maxSize: Int, maxLines: Int) {
            view.setData(description, title, playCount, maxSize, maxLines)
        }
    }

}
