/*
 * Shows an update prompt filled from an UpgradeInfo and reports the user's choice to an
 * UpdateListener. onCreate binds the views, writes the title, version details and feature text,
 * wires both buttons and then calls refreshButtons. Button labels, visibility and cancelability
 * come from upgradeInfo's upgradeType and the forceUpdate flag, which setForceUpdate can change
 * later. Confirm passes the progress bar to the listener.
 */
package cn.telsarel.tv.widget.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import cn.telsarel.util.FileUtils
import cn.telsarel.tv.R
import cn.telsarel.tv.widget.button.ShareButton
import com.tencent.bugly.beta.UpgradeInfo
import java.text.SimpleDateFormat

/**
 * The context must be an Activity, because init casts it to set ownerActivity.
 */
class UpdateDialog(context: Context, private val listener: UpdateListener, private val upgradeInfo: UpgradeInfo?) : Dialog(context, R.style.KCornerDialog) {

    interface UpdateListener {
        fun onConfirm(downloadProgressBar: ProgressBar?, dialog: UpdateDialog)
        fun onCancel()
    }

    private var confirmButton: ShareButton? = null
    private var cancelButton: ShareButton? = null
    private var titleView: TextView? = null
    private var upgradeInfoView: TextView? = null
    private var featureView: TextView? = null
    private var progressBar: ProgressBar? = null

    private var forceUpdate = false

    init {
        ownerActivity = context as Activity?
    }

    /**
     * Call this only after the dialog has been shown once, because refreshButtons dereferences
     * buttons that are bound in onCreate. The cancelable calls below must come after
     * refreshButtons, which otherwise resets both to true when upgradeType is not 2.
     */
    fun setForceUpdate(forceUpdate: Boolean) {
        this.forceUpdate = forceUpdate
        refreshButtons()

        if (this.forceUpdate) {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(true)
        val contentView = View.inflate(context, R.layout.upgrade_dialog, null)
        setContentView(contentView)
        window!!.setBackgroundDrawable(ColorDrawable(0))
        window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        confirmButton = contentView.findViewById(R.id.beta_confirm_button)
        cancelButton = contentView.findViewById(R.id.beta_cancel_button)
        titleView = contentView.findViewById(R.id.beta_title)
        upgradeInfoView = contentView.findViewById(R.id.beta_upgrade_info)
        featureView = contentView.findViewById(R.id.beta_upgrade_feature)
        progressBar = contentView.findViewById(R.id.progressBar)

        bindUpgradeInfo()
        // Because of the progress check, only a click while the bar is still at 0 starts the flow.
        // Clicks after progress has moved do nothing.
        confirmButton?.setOnClickListener {
            if (progressBar != null && progressBar?.progress == 0) {
                progressBar?.visibility = View.VISIBLE
                listener.onConfirm(progressBar, this@UpdateDialog)
            }
        }
        cancelButton?.setOnClickListener {
            // With upgradeType 2, cancel ends the process instead of dismissing. Otherwise
            // onCancel fires only in forced mode, and an ordinary cancel just dismisses.
            if (upgradeInfo?.upgradeType == 2) {
                System.exit(0)
                return@setOnClickListener
            }

            if (forceUpdate) {
                listener.onCancel()
            }

            dismiss()
        }

        // This runs last so that it overrides the touch-outside setting made at the start of
        // onCreate.
        refreshButtons()
    }

    /**
     * upgradeType 2 takes precedence over forceUpdate: the dialog cannot be cancelled, cancel
     * reads as exit, and visibility is left as inflated. Otherwise forced mode hides confirm and
     * keeps only cancel, and normal mode shows both buttons.
     */
    private fun refreshButtons() {
        if (upgradeInfo != null && upgradeInfo.upgradeType == 2) {
            this@UpdateDialog.setCancelable(false)
            this@UpdateDialog.setCanceledOnTouchOutside(false)
            cancelButton!!.text = "退出APP"
        } else {
            this@UpdateDialog.setCancelable(true)
            this@UpdateDialog.setCanceledOnTouchOutside(true)
            cancelButton!!.visibility = View.VISIBLE
            if (forceUpdate) {
                cancelButton!!.text = "取消"
                confirmButton!!.visibility = View.GONE
            } else {
                confirmButton!!.visibility = View.VISIBLE
                cancelButton!!.text = "下次再说"
            }
        }
    }


    @SuppressLint("SetTextI18n")
    private fun bindUpgradeInfo() {
        if (upgradeInfo == null) return
        if (!TextUtils.isEmpty(upgradeInfo.title)) {
            titleView!!.text = upgradeInfo.title
        }

        // The version, size and date line is written only when all three values are present;
        // otherwise the layout's text stays. publishTime is a Long, which SimpleDateFormat treats
        // as epoch milliseconds and prints as yyyy-MM-dd.
        if (upgradeInfo.publishTime != 0L && upgradeInfo.fileSize != 0L && !TextUtils.isEmpty(upgradeInfo.versionName)) {
            val timeFormat = SimpleDateFormat("yyyy-MM-dd")
            val versionName = upgradeInfo.versionName
            val fileSize = FileUtils.formatSize(upgradeInfo.fileSize)
            val time = timeFormat.format(upgradeInfo.publishTime)
            upgradeInfoView!!.text = "版本：v" + versionName + "\n文件大小：" + fileSize + "\n发布时间：" + time
        }

        if (!TextUtils.isEmpty(upgradeInfo.newFeature)) {
            featureView!!.text = upgradeInfo.newFeature
        }

    }
}
