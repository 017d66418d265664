/*
 * Keeps the signed-in user in a process-wide singleton, restored from encrypted preferences when
 * it is created and written back by saveUser. QR login runs as a chain. requestLoginQr stores the
 * callback and fetches a code. QrPollObserver keeps that code and starts polling. Each poll tick
 * asks whether the code has been scanned, and UserLoginObserver stops the poll and saves the user
 * once an id comes back. The callback, qrImage and disposable are shared across this chain, so a
 * new requestLoginQr replaces the callback for any poll still running.
 */
package cn.telsarel.tv.module.main.personal

import android.text.TextUtils
import cn.telsarel.extension.sdk.crypto.CipherHelper
import cn.telsarel.krplayer.KrPlayer
import cn.telsarel.net.exception.ResponseThrowable
import cn.telsarel.tv.request.ApiRequests
import cn.telsarel.tv.api.request.LoginCheckRequest
import cn.telsarel.tv.api.request.LoginQrImageRequest
import cn.telsarel.tv.rx.ResponseObserver
import cn.telsarel.tv.bean.LoginQrImageBean
import cn.telsarel.tv.bean.UserBean
import cn.telsarel.tv.module.common.config.ConfigFacade
import cn.telsarel.tv.module.common.statistic.StatisticManager
import cn.telsarel.tv.tools.PrefsUtils
import com.google.gson.Gson
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class UserManager private constructor() {
    /**
     * Null means logged out; both isLoggedIn and getUser read this field.
     */
    private var user: UserBean? = null
    private var qrImage: LoginQrImageBean? = null
    private var callback: LoginCallback? = null
    /**
     * Handle of the running poll, replaced by each startQrPolling.
     */
    private var disposable: Disposable? = null

    val isLoggedIn: Boolean
        get() = user != null

    /**
     * Never returns null; a caller who is not logged in gets a new, empty UserBean each time.
     */
    fun getUser(): UserBean {
        return user ?: UserBean()
    }

    interface LoginCallback {

        fun onErrorCode(code: Int)

        fun onError(throwable: ResponseThrowable)

        fun onQrImage(qrImage: LoginQrImageBean)

        fun onLogin(user: UserBean)
    }

    enum class GuideType {
        SHOW,
        MAIN
    }

    init {
        restoreUser()
    }

    private fun restoreUser() {
        val des =
            PrefsUtils.getString(ConfigFacade.applicationContext, "sp_user_des", null)
        // A missing or empty value leaves user null, and a decrypt or parse failure is printed and
        // also leaves it null.
        if (!TextUtils.isEmpty(des)) {
            try {
                val decrypted = CipherHelper.decrypt(des)
                this.user = Gson().fromJson(decrypted, UserBean::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    fun cancelQrPolling() {
        // Stops the ticks but keeps the reference; the next startQrPolling disposes it again and
        // replaces it.
        if (disposable != null) {
            disposable!!.dispose()
        }
    }

    /**
     * 获取二维码
     */
    fun requestLoginQr(callback: LoginCallback?) {
        // Stored before the request, so both observers can report to it.
        this.callback = callback
        ApiRequests
            .fetchLoginQrImage(LoginQrImageRequest())
            .subscribe(QrPollObserver())
    }

    /**
     * 轮询二维码
     * 每隔3秒请求一次，以查询是否登录
     */
    private fun startQrPolling() {
        // Disposing any earlier poll keeps a refreshed code from running two loops at once.
        if (disposable != null) {
            disposable!!.dispose()
            disposable = null
        }
        // interval waits one period before its first tick, so the first check comes 3 s after the
        // code arrives and then repeats every 3 s; each tick starts its own request using the
        // current qrImage.
        disposable = Observable
            .interval(3, TimeUnit.SECONDS)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .doOnNext { aLong ->
                ApiRequests
                    .fetchUser(
                        LoginCheckRequest().setQrId(qrImage!!.qrid))
                    .subscribe(UserLoginObserver())
            }
            .subscribe()
    }

    /**
     * 保存用户
     */
    fun saveUser(userBean: UserBean?) {
        // The in-memory user is set first, so it changes even if the persisting below throws.
        user = userBean
        try {
            var userStr: String? = null
            // A null user still runs the write and clears the player uid and the statistics
            // profile.
            if (userBean != null) {
                userStr = Gson().toJson(userBean)
                KrPlayer.setUid(userBean.userId)
            } else {
                KrPlayer.setUid(null)
            }
            val encrypted = CipherHelper.encrypt(userStr)
            PrefsUtils.putString2(
                ConfigFacade.applicationContext,
                "sp_user_des",
                encrypted
            )
            bindStatisticsUser(if (userBean != null) userBean.userId else null)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 绑定用户到统计
     */
    private fun bindStatisticsUser(userId: String?) {
        // A null or empty id signs the statistics profile off.
        if (TextUtils.isEmpty(userId)) {
            // 清除用户信息，变为未登录状态
            StatisticManager.getInstance().profileSignOff()
        } else {
            // 当前账号（用户ID不为空的情况）
            StatisticManager.getInstance().profileSignIn(userId)
        }
    }

    /**
     * 获取二维码回调
     */
    private inner class QrPollObserver : ResponseObserver<LoginQrImageBean>() {
        public override fun onSuccess(image: LoginQrImageBean) {
            qrImage = image
            // The callback must already be set by requestLoginQr; polling begins only after the
            // code has been delivered.
            callback!!.onQrImage(image)
            startQrPolling()
        }

        public override fun handleError(throwable: ResponseThrowable) {
            callback!!.onError(throwable)
        }
    }

    /**
     * 轮询用户登录
     */
    private inner class UserLoginObserver : ResponseObserver<UserBean>() {
        public override fun onSuccess(userBean: UserBean) {
            // A response with no user id leaves polling running, so the next tick checks again.
            if (!TextUtils.isEmpty(userBean.userId)) {
                if (disposable != null) {
                    disposable!!.dispose()
                }
                saveUser(userBean)
                callback!!.onLogin(userBean)
            }
        }

        public override fun handleError(throwable: ResponseThrowable) {
            when (throwable.code) {
                // These codes request a fresh QR code, which restarts polling; every error code is
                // then passed to the callback.
                200021, 200022, 200023, 200024 -> requestLoginQr(
                    callback)
            }
            callback!!.onErrorCode(throwable.code)
        }

        public override fun shouldReportCode(code: Int): Boolean {
            // Code 200020 is handled without being reported.
            return code != 200020
        }
    }

    companion object {
        /**
         * Built when the class is initialised, so restoreUser has run before any getInstance
         * caller receives the object.
         */
        private val instance = UserManager()

        fun getInstance(): UserManager {
            return instance
        }
    }
}
