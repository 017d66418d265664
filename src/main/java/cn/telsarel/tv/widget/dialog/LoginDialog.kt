/*
 * Shows a full-screen login dialog that slides in, requests a QR code from UserManager and gets
 * the results through UserManager.LoginCallback. show starts the request and the slide-in.
 * onQrImage displays the image and loops a scan animation, onError shows a retry panel, and
 * onLogin notifies the listener, slides the dialog out and shows a success message. The dismissing
 * flag stops repeated back presses from starting a second slide-out.
 */
package cn.telsarel.tv.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import cn.telsarel.net.exception.ResponseThrowable
import cn.telsarel.tv.R
import cn.telsarel.tv.bean.LoginQrImageBean
import cn.telsarel.tv.bean.UserBean
import cn.telsarel.tv.module.common.app.router.SchemeRouter
import cn.telsarel.tv.module.main.personal.UserManager
import cn.telsarel.tv.tools.AppLog
import cn.telsarel.tv.tools.WelcomeImageUtils
import cn.telsarel.tv.widget.anim.ViewAnimator
import cn.telsarel.util.AnimationHelper
import com.facebook.drawee.view.SimpleDraweeView

/**
 * Login dialog
 */
class LoginDialog(private val context: Context, private val callback: LoginResultListener?) :
    Dialog(context, R.style.KCornerDialog), UserManager.LoginCallback {

    private var qrImageView: SimpleDraweeView? = null
    private var animationView: View? = null
    private var rootView: View? = null
    private var errorLayout: RelativeLayout? = null
    private var protocolButton: AppCompatTextView? = null
    private var retryButton: AppCompatTextView? = null

    init {
        // The context must be an Activity; any other Context throws ClassCastException here.
        setOwnerActivity(context as Activity)
    }

    /**
     * One stateless listener, shared by every instance, that opens the protocol page.
     */
    private object ProtocolClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            SchemeRouter.openProtocol()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        rootView = View.inflate(context, R.layout.login_dialog, null)
        setContentView(rootView!!)
        val window = this.window
        if (window != null) {
            val attributes = window.attributes
            // Anchors the window to the end edge.
            attributes?.gravity = Gravity.END
        }
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Window fills the screen, and the transparent background leaves all drawing to the
        // layout.
        val params = window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = params
        rootView?.let { bindViews(it) }
    }

    override fun show() {
        super.show()
        // Reset on each show so that back can start a slide-out again after an earlier one.
        dismissing = false
        UserManager.getInstance().requestLoginQr(this)
        /* entering animation */
        ViewAnimator.translateX(rootView, 400, AnimationHelper.getTranslation(context), 0f)
    }

    private fun bindViews(view: View) {
        qrImageView = view.findViewById(R.id.iv_qrcode)
        animationView = view.findViewById(R.id.dialog_view_animation)
        protocolButton = view.findViewById(R.id.btn_protocol)
        errorLayout = view.findViewById(R.id.error_layout)
        retryButton = view.findViewById(R.id.btn_retry)
        protocolButton?.setOnClickListener(ProtocolClickListener)
        retryButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                UserManager.getInstance().requestLoginQr(this@LoginDialog)
            }
        })
    }

    override fun onQrImage(loginQrImageBean: LoginQrImageBean) {
        if (!TextUtils.isEmpty(loginQrImageBean.image)) {
            errorLayout!!.visibility = View.GONE
            WelcomeImageUtils.displayImage(qrImageView, loginQrImageBean.image)
            // Moves the scan view from one of its own heights above its position to five heights
            // below, repeating every 2000 ms without end. It starts 300 ms after the image
            // request, through a post on rootView.
            val animation = TranslateAnimation(Animation.RELATIVE_TO_SELF,
                    0f, TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF,
                    -1f, TranslateAnimation.RELATIVE_TO_SELF, 5f).apply {
                fillAfter = false
                duration = 2000
                repeatCount = Animation.INFINITE
            }

            rootView!!.postDelayed({
                animationView!!.visibility = View.VISIBLE
                animationView!!.startAnimation(animation)
            }, 300)
        }
    }

    override fun onError(e: ResponseThrowable) {
        // Shows the retry panel, hides the scan view and moves focus to retry so a remote can
        // press it at once; retry requests a new QR code.
        errorLayout!!.visibility = View.VISIBLE
        animationView!!.visibility = View.GONE
        retryButton!!.requestFocus()
    }

    override fun onErrorCode(code: Int) {
        AppLog.logWarn("登录失败")
    }

    /**
     * Notifies the listener first, then starts the slide-out, then shows a separate StateDialog.
     */
    override fun onLogin(userBean: UserBean) {
        callback!!.onLoginSuccess(userBean)
        dismissWithAnimation()
        StateDialog(getContext()).showMessage("登录成功")
    }

    /**
     * Stops QR polling and the scan view and slides the root out over 400 ms. Dismissal waits the
     * same 400 ms so the slide finishes first, and dismissing is cleared afterwards.
     */
    private fun dismissWithAnimation() {
        UserManager.getInstance().cancelQrPolling()
        animationView!!.visibility = View.GONE
        ViewAnimator.translateX(rootView, 400, 0f, AnimationHelper.getTranslation(context))
        rootView!!.postDelayed({
            dismiss()
            dismissing = false
        }, 400)
    }

    //defend repeat calls
    private var dismissing: Boolean = false

    /**
     * Back presses during a slide-out are ignored, and the default back handling is never called.
     */
    override fun onBackPressed() {
        if (dismissing) return
        dismissing = true
        dismissWithAnimation()
    }


    interface LoginResultListener {
        fun onLoginSuccess(userBean: UserBean)
    }

}
