/*
 * Shows a video's title, watch count and description in a full-screen dialog with a transparent
 * background. The content slides in when the dialog is shown and slides out before the dialog is
 * dismissed on back. The three strings are fixed at construction and written into the views that
 * onCreate binds each time show runs.
 */
package cn.telsarel.tv.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import cn.telsarel.util.AnimationHelper
import cn.telsarel.tv.R
import cn.telsarel.tv.widget.anim.ViewAnimator

class VideoInformationDescriptionDialog(private val context: Context, private val videoTitle: String?, private val timesWatched: String?, private val description: String?) : Dialog(context, R.style.KCornerDialog) {

    private var videoTitleView: TextView? = null
    private var timesWatchedView: TextView? = null
    private var descriptionView: TextView? = null
    private var contentView: View? = null

    init {
        ownerActivity = context as Activity?
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(true)
        contentView = View.inflate(context, R.layout.dialog_video_description, null)
        setContentView(contentView)
        window!!.setBackgroundDrawable(ColorDrawable(0))
        val params = window!!.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        window!!.attributes = params

        bindViews(contentView!!)
    }

    /**
     * The texts are set after super.show() because the first show is what runs onCreate and binds
     * the views; before that the views are null. The content then animates from an offset of the
     * screen height to 0 over 400 ms.
     */
    override fun show() {
        super.show()

        descriptionView!!.text = description
        videoTitleView!!.text = videoTitle
        timesWatchedView!!.text = timesWatched

        ViewAnimator.translateX(contentView, 400,
                AnimationHelper.getScreenHeight(context).toFloat(), 0f)
    }

    override fun onBackPressed() {
        ViewAnimator.translateX(contentView, 400, 0f,
                AnimationHelper.getScreenHeight(context).toFloat())
        // The 400 ms delay matches the slide-out duration, so dismissal happens when the animation
        // ends. super.onBackPressed is not called.
        contentView!!.postDelayed({ dismiss() }, 400)
    }

    private fun bindViews(view: View) {
        videoTitleView = view.findViewById(R.id.tv_video_title)
        timesWatchedView = view.findViewById(R.id.tv_times_watched)
        descriptionView = view.findViewById(R.id.tv_description)
    }
}
