/*
 * Drives the TV personal page, which shows a login card, a recent-history list and two bottom
 * buttons, and reacts to events the view model raises through PersonalEvents. initView registers
 * this fragment as the view model's item callbacks, sends params, puts first focus on the login
 * text and sets up the upgrade button. observeViewModel maps each LiveEvent to a show or update
 * method here. onKeyEvent overrides D-pad moves so focus jumps between the top card, the list and
 * the bottom buttons. onResult sends params again when the history screen opened by onMoreClick
 * returns.
 */
package cn.telsarel.tv.module.main.personal

import android.app.Activity
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.Observer
import cn.telsarel.tv.R
import cn.telsarel.tv.bean.UserBean
import cn.telsarel.tv.databinding.PersonalBindingBase
import cn.telsarel.tv.module.ItemBindingAdapter
import cn.telsarel.tv.module.KrBaseFragment
import cn.telsarel.tv.module.common.app.router.SchemeRouter
import cn.telsarel.tv.module.common.update.UpdateManager
import cn.telsarel.tv.tools.DeviceInfo
import cn.telsarel.tv.widget.anim.ViewAnimator
import cn.telsarel.tv.widget.dialog.LoginDialog
import cn.telsarel.tv.widget.dialog.MessageDialog
import cn.telsarel.tv.widget.focus.FocusBorders
import cn.telsarel.tv.widget.item.HistoryCardItem.HistoryCardCallback
import cn.telsarel.tv.widget.item.MoreCardItem.MoreCardCallback
import cn.telsarel.tvrecyclerview.focus.FocusBorder
import com.tencent.bugly.beta.Beta

class PersonalFragment : KrBaseFragment<PersonalBindingBase, PersonalViewModel>(), PersonalView,
    HistoryCardCallback, MoreCardCallback {

    private var loginDialog: LoginDialog? = null
    private var messageDialog: MessageDialog? = null
    private var adapter: ItemBindingAdapter<*>? = null

    override fun initView() {
        bindViewModelListeners()
        sendParams()
        setupFirstFocus()
        updateVersionInfo()
    }

    private fun bindViewModelListeners() {
        viewModel.setHistoryItemListener(this)
        viewModel.setMoreListener(this)
    }

    /**
     * When installs are not allowed, the upgrade button is removed with GONE. onKeyEvent reads
     * that state to send DOWN focus to leftButton instead.
     */
    private fun updateVersionInfo() {
        if (UpdateManager.isInstallAllowed) {
            val upgradeInfo = Beta.getUpgradeInfo()
            // The update badge is shown only when UpdateManager finds a newer version in the Bugly
            // upgrade info, and the label appends the installed version name.
            binding.rightButton.showUpdate(UpdateManager.hasNewVersion(upgradeInfo))
            binding.rightButton.text = "版本升级（${DeviceInfo.getVersionName(context)})"
        } else {
            binding.rightButton.visibility = View.GONE
        }
    }

    private fun setupFirstFocus() {
        // The focused login text turns bold and is scaled toward 1.04 by ViewAnimator. Losing
        // focus restores normal weight and reverses the scale.
        binding.topLayout.loginTextView.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                binding.topLayout.loginTextView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                ViewAnimator.scaleTo(v, 300, 1.04f)
            } else {
                binding.topLayout.loginTextView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                ViewAnimator.scaleIn(v, 300, 1.04f)
            }
        }
        // The listener is installed before this request, so the initial focus already produces the
        // bold, scaled state.
        binding.topLayout.loginTextView.requestFocus()
    }

    fun checkUpgrade() {
        UpdateManager.checkUpdate(activity, true)
    }

    override fun getFocusManager(): FocusBorder {
        return FocusBorders.createBorder(baseActivity as Activity?)!!
    }

    /**
     * Only REQUEST_CODE, the code onMoreClick uses to open history, leads to sendParams again.
     * Other codes get only the base handling.
     */
    override fun onResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE -> sendParams()
        }
    }

    // D-pad navigation between the top card, the recent list and the bottom buttons
    override fun onKeyEvent(event: KeyEvent): Boolean {
        val keyCode = event.keyCode
        // Only the first ACTION_DOWN of a press is handled here. Key-up events and auto-repeats go
        // straight to the base handler.
        if (event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0) {
            when (keyCode) {
                // From either bottom button, UP goes to the login text if the list is hidden.
                // Otherwise it scrolls to the top and focuses the list.
                KeyEvent.KEYCODE_DPAD_UP -> if (binding.rightButton.hasFocus() || binding.leftButton.hasFocus()) {
                    if (binding.recyclerView.visibility == View.GONE) {
                        binding.topLayout.loginTextView.requestFocus()
                        return true
                    }
                    // Scrolling and focusing are posted, so they run after the current key event
                    // has finished dispatching.
                    binding.scrollView.post {
                        binding.scrollView.fullScroll(View.FOCUS_UP)
                        binding.recyclerView.requestFocus()
                    }
                    return true
                } else if (binding.topLayout.primaryButton.hasFocus() || binding.topLayout.secondaryButton.hasFocus()) {
                    return true
                } else if (binding.recyclerView.hasFocus()) {
                    binding.topLayout.loginTextView.requestFocus()
                    return true
                }
                // LEFT is consumed on the login text and on rightButton, and RIGHT is consumed on
                // leftButton, so focus stays put at those edges. Every other case falls through to
                // super.
                KeyEvent.KEYCODE_DPAD_LEFT -> if (binding.topLayout.loginTextView.hasFocus() || binding.rightButton.hasFocus()) {
                    return true
                }
                KeyEvent.KEYCODE_DPAD_RIGHT -> if (binding.leftButton.hasFocus()) {
                    return true
                }
                // DOWN from the list scrolls to the bottom and focuses rightButton, or leftButton
                // when updateVersionInfo has hidden rightButton.
                KeyEvent.KEYCODE_DPAD_DOWN -> if (binding.recyclerView.hasFocus()) {
                    binding.scrollView.post {
                        binding.scrollView.fullScroll(View.FOCUS_DOWN)
                        if (binding.rightButton.visibility == View.VISIBLE) {
                            binding.rightButton.requestFocus()
                        } else {
                            binding.leftButton.requestFocus()
                        }
                    }
                    return true
                }
            }
        }
        return super.onKeyEvent(event)
    }

    fun updateUserInfo() {
        // Logged-in users see the nickname and hint. Logged-out users see the tips line instead.
        binding.topLayout.nicknameView.visibility =
            if (UserManager.getInstance().isLoggedIn) View.VISIBLE else View.GONE
        binding.topLayout.hintView.visibility =
            if (UserManager.getInstance().isLoggedIn) View.VISIBLE else View.GONE
        binding.topLayout.tipsView.visibility =
            if (UserManager.getInstance().isLoggedIn) View.GONE else View.VISIBLE
        // The subtitle shows only for a non-empty verifiedReason. Any exception while reading it
        // is printed, and the subtitle keeps its previous visibility.
        try {
            binding.topLayout.subtitleView.visibility =
                if (TextUtils.isEmpty(viewModel.verifiedReason.get())) View.GONE else View.VISIBLE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showQualityTips(hightQualityTips: String?, personalizeTips: String?) {
        // Both tips are joined with two spaces. A null value is rendered as the text "null" by the
        // string template.
        binding.topLayout.tipsView.text = "$hightQualityTips  $personalizeTips"
    }

    fun setListVisible(visible: Boolean) {
        // nameText's visibility serves as the current state, so a repeated call with the same
        // value returns early. For example, setListVisible(true) while nameText is VISIBLE changes
        // nothing.
        if (visible && binding.nameText.visibility == View.VISIBLE) return
        if (!visible && binding.nameText.visibility == View.GONE) return
        binding.recyclerView.visibility = if (visible) View.VISIBLE else View.GONE
        binding.nameText.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun showRecentList() {
        // The adapter is created and attached on the first call only. Later calls just refresh the
        // attached one.
        if (adapter == null) {
            adapter = ItemBindingAdapter<Any>(context)
            binding.recyclerView.adapter = adapter
        } else {
            adapter!!.notifyDataSetChanged()
        }
    }

    fun showLoginDialog() {
        // The dialog is created once and reused. A successful login passes the new UserBean to the
        // view model.
        if (loginDialog == null) {
            loginDialog = LoginDialog(activity!!, object : LoginDialog.LoginResultListener {
                override fun onLoginSuccess(bean: UserBean) {
                    viewModel.onUserChanged(bean)
                }
            })
        }
        loginDialog!!.show()
    }

    fun showLogoutDialog() {
        // Returns without showing anything when the fragment has no activity.
        val activity = activity ?: return
        if (messageDialog == null) {
            messageDialog = MessageDialog(activity, "确认退出当前账户吗？", "确认退出", "暂不退出",
                R.drawable.selector_video_information_follow_btn, object : MessageDialog.MessageDialogCallback {
                    // Confirming clears the stored user by saving null and tells the view model
                    // the user is now null. Cancelling does nothing.
                    override fun onConfirm() {
                        UserManager.getInstance().saveUser(null)
                        viewModel.onUserChanged(null)
                    }

                    override fun onCancel() {}
                })
        }
        messageDialog!!.show()
    }

    override fun onMoreClick() {
        SchemeRouter.openHistory(activity, REQUEST_CODE)
    }

    fun onClearAll() {}

    /**
     * Every observer casts viewModel.baseView to PersonalEvents, so the view model must use that
     * class as its base view or each cast throws ClassCastException. refreshEvent5 triggers an
     * upgrade check here.
     */
    override fun observeViewModel() {
        super.observeViewModel()
        (viewModel.baseView as PersonalEvents).loginDialogEvent.observe(this, Observer<Void> { showLoginDialog() })
        (viewModel.baseView as PersonalEvents).refreshEvent5.observe(this, Observer<Void> { checkUpgrade() })
        (viewModel.baseView as PersonalEvents).recentListEvent.observe(this, Observer<Void> { showRecentList() })
        (viewModel.baseView as PersonalEvents).listVisibleEvent.observe(this, Observer<Boolean> { setListVisible(it) })
        (viewModel.baseView as PersonalEvents).tipsEvent.observe(this, Observer<Bundle> { bundle ->
            val hightQualityTips = bundle.getString("hightQualityTips")
            // A key missing from the Bundle yields null, which showQualityTips prints as text.
            val personalizeTips = bundle.getString("personalizeTips")
            showQualityTips(hightQualityTips, personalizeTips)
        })
        (viewModel.baseView as PersonalEvents).logoutDialogEvent.observe(this, Observer<Void> { showLogoutDialog() })
        (viewModel.baseView as PersonalEvents).userInfoEvent.observe(this, Observer<Void> { updateUserInfo() })
    }

    /**
     * Deleting a history card has no effect on this page.
     */
    override fun onDelete(dataId: String, dataUrl: String?) {}

    override fun getLayoutId(): Int {
        return R.layout.fragment_personal
    }

    companion object {
        // request code used when opening the history screen
        private const val REQUEST_CODE = 1000
    }
}
