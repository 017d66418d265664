/*
 * Shows vote or power hints over the player during a time window and lets the user open an
 * interactive dialog to take part. showInteractive has to run after the cover view is bound,
 * because it copies the window bounds and hint position from the bean and writes the hint image
 * and text through binding. Each timer tick compares the playback position and the wall clock with
 * that window, then shows one hint layout or hides all three. Pressing DPAD-up inside the window
 * fetches vote or power info into the dialog. A choice made in the dialog asks for login if
 * needed, is submitted, and its result appears in the state dialog.
 */
package cn.telsarel.tv.module.common.player.cover

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View

import androidx.databinding.DataBindingUtil

import cn.telsarel.net.exception.ResponseThrowable
import cn.telsarel.playerbase.input.KeyEventHandler
import cn.telsarel.playerbase.player.OnTimerUpdateListener
import cn.telsarel.playerbase.receiver.BaseCover
import cn.telsarel.tv.R
import cn.telsarel.tv.api.request.PowerAddRequest
import cn.telsarel.tv.api.request.PowerInfoRequest
import cn.telsarel.tv.api.request.VoteAddRequest
import cn.telsarel.tv.api.request.VoteInfoRequest
import cn.telsarel.tv.rx.ResponseObserver
import cn.telsarel.tv.request.ApiRequests
import cn.telsarel.tv.bean.CardDetailBean.InteractiveBean
import cn.telsarel.tv.bean.PowerAddBean
import cn.telsarel.tv.bean.PowerInfoBean
import cn.telsarel.tv.bean.UserBean
import cn.telsarel.tv.bean.VoteAddBean
import cn.telsarel.tv.bean.VoteInfoBean
import cn.telsarel.tv.databinding.VoteHintBinding
import cn.telsarel.tv.module.common.config.ConfigFacade
import cn.telsarel.tv.module.main.personal.UserManager
import cn.telsarel.tv.tools.WelcomeImageUtils
import cn.telsarel.tv.widget.dialog.InteractiveDialog
import cn.telsarel.tv.widget.dialog.LoginDialog
import cn.telsarel.tv.widget.dialog.StateDialog

class InteractiveCover(context: Context) : BaseCover(context), OnTimerUpdateListener, KeyEventHandler, InteractiveDialog.OnInteractiveListener {

    private var stateDialog: StateDialog? = null
    private var interactiveDialog: InteractiveDialog? = null
    /**
     * Sent as the videoId of every request; when it is empty, fetches and submissions are skipped.
     */
    private var token: String? = null

    private var interactiveBean: InteractiveBean? = null

    /**
     * Playback window in seconds of media time, multiplied by 1000 before being compared with the
     * timer position in milliseconds.
     */
    private var startPosition = 0L
    /**
     * Wall-clock window in epoch seconds, compared with System.currentTimeMillis() / 1000.
     */
    private var startTime = 0L
    private var endPosition = 0L
    private var endTime = 0L

    /**
     * Hint placement, matched against the POS_ constants; any other value shows no hint.
     */
    private var pos = 0
    /**
     * Controls whether showing a hint also raises the whole cover, and whether DPAD-up opens the
     * dialog.
     */
    private var interactiveEnabled = false

    fun showInteractive(interactiveBean: InteractiveBean?, token: String?) {
        stateDialog = StateDialog(getContext())
        this.token = token
        this.interactiveBean = interactiveBean
        // A null bean or type falls back to type 0.
        interactiveDialog = InteractiveDialog(getContext() as Activity, interactiveBean?.type ?: 0, this)
        applyInteractiveData()
    }

    private fun applyInteractiveData() {
        val bean = interactiveBean
        // A null bean resets every bound to 0, so the strict comparisons in onTimerUpdate can't
        // pass and no hint is shown.
        if (bean == null) {
            startPosition = 0
            endPosition = 0
            startTime = 0
            endTime = 0
            pos = 0
            return
        }

        startPosition = bean.startPosition
        endPosition = bean.endPosition
        startTime = bean.startTime
        endTime = bean.endTime
        pos = bean.pos

        // Without a picture the guide text is also left unset; a pos value that matches no
        // constant writes nothing.
        if (!TextUtils.isEmpty(bean.pic)) {
            when (pos) {
                POS_TOP -> {
                    WelcomeImageUtils.displayImage(binding!!.voteHintTop, bean.pic)
                    binding!!.voteHintTopText.text = bean.guideText
                }
                POS_LEFT_BOTTOM -> {
                    WelcomeImageUtils.displayImage(binding!!.voteHintLeftBottom, bean.pic)
                    binding!!.voteHintLeftText.text = bean.guideText
                }
                POS_RIGHT_BOTTOM -> {
                    WelcomeImageUtils.displayImage(binding!!.voteHintRightBottom, bean.pic)
                    binding!!.voteHintRightText.text = bean.guideText
                }
            }
        }
    }

    private var binding: VoteHintBinding? = null

    override fun onCreateCoverView(context: Context): View {
        val view = View.inflate(getContext(), R.layout.cover_interactive, null)
        binding = DataBindingUtil.bind(view)
        return view
    }

    override fun onPlayerEvent(eventCode: Int, extra: Bundle?) {
        // Closes an open dialog when the player reports event -99016.
        if (eventCode == -99016) {
            if (interactiveDialog != null && interactiveDialog!!.isShowing) {
                interactiveDialog!!.dismiss()
            }
        }
    }

    override fun onTimerUpdate(position: Int, duration: Int, bufferPercent: Int) {
        val currentTime = System.currentTimeMillis() / 1000
        // Both windows exclude their ends. Example: with startPosition 10 and endPosition 20,
        // positions 10001 to 19999 ms show the hint, as long as the current epoch second lies
        // strictly between startTime and endTime.
        if (position > startPosition * 1000 && position < endPosition * 1000 && currentTime > startTime && currentTime < endTime) {
            if (pos == POS_TOP) {
                setViewVisibility(binding!!.voteTopLayout, View.VISIBLE)
            } else if (pos == POS_LEFT_BOTTOM) {
                setViewVisibility(binding!!.voteLeftBottomLayout, View.VISIBLE)
            } else if (pos == POS_RIGHT_BOTTOM) {
                setViewVisibility(binding!!.voteRightBottomLayout, View.VISIBLE)
            }
        } else {
            // Outside the window all three layouts are hidden, but this branch does not set the
            // cover itself back to GONE.
            setViewVisibility(binding!!.voteTopLayout, View.GONE)
            setViewVisibility(binding!!.voteLeftBottomLayout, View.GONE)
            setViewVisibility(binding!!.voteRightBottomLayout, View.GONE)
        }
    }

    private fun setViewVisibility(view: View, visibility: Int) {
        // Showing a layout also raises the cover only while interaction is enabled. Otherwise the
        // layout becomes visible inside a cover that may stay hidden.
        if (visibility == View.VISIBLE && interactiveEnabled) {
            setCoverVisibility(View.VISIBLE)
        }
        view.visibility = visibility
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val keyCode = event.keyCode
        // Only the first DOWN event of a press counts, so holding the key does not repeat the
        // request. The bean's own wall-clock bounds are checked here, not the playback window.
        if (event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0 && keyCode == KeyEvent.KEYCODE_DPAD_UP && interactiveBean != null && interactiveEnabled) {
            val currentTime = System.currentTimeMillis() / 1000
            val bean = interactiveBean!!
            if (!TextUtils.isEmpty(bean.id) && currentTime > bean.startTime && currentTime < bean.endTime) {
                // The key is consumed once the id and time checks pass, even if
                // requestInteractiveInfo then returns early because the token is empty.
                requestInteractiveInfo()
                return true
            }
        }
        return false
    }

    private fun requestInteractiveInfo() {
        if (TextUtils.isEmpty(token)) {
            return
        }
        val interactiveBean = interactiveBean ?: return
        // TYPE_POWER fetches power info; every other type, including the default 0, is handled as
        // a vote.
        if (interactiveBean.type == TYPE_POWER) {
            ApiRequests.fetchPowerInfo(PowerInfoRequest().setId(interactiveBean.id).setVideoId(token))
                    .subscribe(object : ResponseObserver<PowerInfoBean>() {
                        override fun onSuccess(powerInfoBean: PowerInfoBean) {
                            interactiveDialog!!.showPower(powerInfoBean)
                        }

                        // Fetch failures are ignored, so the dialog simply doesn't open.
                        override fun handleError(e: ResponseThrowable) {

                        }
                    })
        } else {
            ApiRequests.fetchVoteInfo(VoteInfoRequest().setId(interactiveBean.id).setVideoId(token))
                    .subscribe(object : ResponseObserver<VoteInfoBean>() {
                        // Opens the dialog with the fetched vote data; its selection comes back
                        // through onVoteSelected.
                        override fun onSuccess(voteInfoBean: VoteInfoBean) {
                            interactiveDialog!!.showVote(voteInfoBean)
                        }

                        override fun handleError(e: ResponseThrowable) {

                        }
                    })
        }
    }

    override fun onVoteSelected(optionKey: String?) {
        submitWithLogin(ACTION_VOTE, optionKey)
    }

    override fun onPowerAdded(optionKey: String?) {
        submitWithLogin(ACTION_POWER, optionKey)
    }

    /**
     * When logged out, the action is deferred into the login callback, so it runs only after a
     * successful login, right after receiver event -128 is sent.
     */
    private fun submitWithLogin(action: Int, optionKey: String?) {
        if (!UserManager.getInstance().isLoggedIn) {
            val loginDialog = LoginDialog(getContext(), object : LoginDialog.LoginResultListener {
                override fun onLoginSuccess(bean: UserBean) {
                    notifyReceiverEvent(-128, null)
                    performAction(action, optionKey)
                }
            })
            loginDialog.show()
        } else {
            performAction(action, optionKey)
        }
    }

    private fun performAction(action: Int, optionKey: String?) {
        // Any action other than ACTION_VOTE submits power.
        if (action == ACTION_VOTE) {
            submitVote(optionKey)
        } else {
            submitPower(optionKey)
        }
    }

    fun submitVote(optionKey: String?) {
        // Same preconditions as the info fetch: a non-empty token and a bean set through
        // showInteractive.
        if (TextUtils.isEmpty(token) || interactiveBean == null) {
            return
        }
        val interactiveBean = interactiveBean!!
        ApiRequests.addVote(VoteAddRequest()
                .setId(interactiveBean.id)
                .setVideoId(token)
                .setOptionId(optionKey))
                .subscribe(object : ResponseObserver<VoteAddBean>() {
                    override fun onSuccess(voteAddBean: VoteAddBean) {
                        stateDialog!!.showMessage(ConfigFacade.getApplicationContext().getString(R.string.interactive_vote_success))
                        // optionKey!! throws if the dialog passed a null key; optionTotal from the
                        // response updates the count for that option.
                        interactiveDialog!!.updateVote(optionKey!!, voteAddBean.optionTotal)
                    }

                    // A failure only shows an error message; the dialog keeps the counts it had.
                    override fun handleError(e: ResponseThrowable) {
                        stateDialog!!.showMessage(ConfigFacade.getApplicationContext().getString(R.string.interactive_vote_error))
                    }
                })
    }

    private fun submitPower(optionKey: String?) {
        if (TextUtils.isEmpty(token) || interactiveBean == null) {
            return
        }
        val interactiveBean = interactiveBean!!
        ApiRequests.addPower(PowerAddRequest()
                .setId(interactiveBean.id)
                .setVideoId(token)
                .setOptionId(optionKey))
                .subscribe(object : ResponseObserver<PowerAddBean>() {
                    override fun onSuccess(powerAddBean: PowerAddBean) {
                        stateDialog!!.showMessage(ConfigFacade.getApplicationContext().getString(R.string.interactive_power_success))
                        // The power response is handed to the dialog as-is for it to apply.
                        interactiveDialog!!.applyPowerAdd(powerAddBean)
                    }

                    override fun handleError(e: ResponseThrowable) {
                        stateDialog!!.showMessage(ConfigFacade.getApplicationContext().getString(R.string.interactive_power_error))
                    }
                })
    }

    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {

    }

    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {

    }

    /**
     * Can be toggled at any time. Turning it off doesn't hide a cover that is already visible; it
     * only stops future raises and DPAD-up handling.
     */
    fun setInteractiveEnabled(enabled: Boolean) {
        this.interactiveEnabled = enabled
    }

    /**
     * TYPE_, POS_ and ACTION_ values are separate sets, so ACTION_ values never collide with type
     * or position codes.
     */
    companion object {
        // 互动类型
        private const val TYPE_POWER = 1

        // 显示位置
        private const val POS_TOP = 1
        private const val POS_LEFT_BOTTOM = 2
        private const val POS_RIGHT_BOTTOM = 3

        // 操作类型
        private const val ACTION_VOTE = 5
        private const val ACTION_POWER = 6
    }
}
