/*
 * Top bar holding a clock, a search button, a mine button and an optional operating-ad button.
 * Construction inflates the layout, wires the click listeners, starts a ClockThread on the time
 * view, fills the mine button from the login state and shows the ad when WelcomeConfig supplies
 * one. As a LifecycleObserver it refreshes the login state on resume and stops the clock thread on
 * destroy; these run only once it is added as an observer to a lifecycle.
 */
package cn.telsarel.tv.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import cn.telsarel.tv.R
import cn.telsarel.tv.module.main.personal.UserManager
import cn.telsarel.tv.module.welcome.WelcomeConfig
import cn.telsarel.tv.tools.ClockThread

class TopBarLayout : LinearLayout, LifecycleObserver {
    private var mContext: Context? = null
    private var topTime: TextView? = null
    private var mTimeThread: ClockThread? = null
    private var mSearchBtn: MainButtonLayout? = null

    private var mNickName: TextView? = null
    private var mMineBtn: MainButtonLayout? = null
    private var mOperatingAD: MainButtonLayout? = null
    private var mBtnLayout: LinearLayout? = null

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        // Inflating with attachToRoot true adds the layout's views as children of this bar, so
        // view is this layout itself.
        val view = LayoutInflater.from(getContext()).inflate(R.layout.widght_top_bar, this, true)
        mContext = context
        topTime = view.findViewById(R.id.top_time)
        mSearchBtn = view.findViewById(R.id.search_layout)

        mNickName = view.findViewById(R.id.tv_nick_name)
        mMineBtn = view.findViewById(R.id.mine_layout)
        mOperatingAD = view.findViewById(R.id.operating_ad)
        mBtnLayout = view.findViewById(R.id.btn_layout)
        initClick(view)
        initTimeUI()
        initLoginState()
        //设置AD频道
        if (WelcomeConfig.instance.topBarList != null && WelcomeConfig.instance.topBarList!!.size > 0) {
            // Only the first topBarList entry is used; a null entry, empty text or empty schemeUrl
            // returns from init early, and the ad button keeps its inflated visibility.
            val bean = WelcomeConfig.instance.topBarList!![0]
                ?: return
            val text = bean.text
            val schemeUrl = bean.schemeUrl
            if (TextUtils.isEmpty(text) || TextUtils.isEmpty(schemeUrl)) {
                return
            }
            mOperatingAD?.visibility = View.VISIBLE
            mOperatingAD?.setTextColor("#BF7306", "#BF7306", "#EFC179")
            mOperatingAD?.setBackground(R.drawable.selector_button_circle_corner_top_ad)
            // Right focus from the mine button is pointed at the ad, so D-pad navigation reaches
            // it once it is visible.
            mMineBtn?.setNextFocusRightId(R.id.operating_ad)
            mOperatingAD?.setText(text)
            mOperatingAD?.setOnClickListener(SchemeClickListener(schemeUrl!!))
        }
    }

    private fun initClick(view: View) {
        mSearchBtn!!.setOnClickListener(SearchClickListener)
        mMineBtn!!.setOnClickListener(MineClickListener)
    }

    private fun initTimeUI() {
        if (mTimeThread == null) {
            mTimeThread = ClockThread(topTime)
        }
        mTimeThread!!.start()
    }

    private fun initLoginState() {
        // Logged in: avatar and nick name come from the user info; any exception, e.g. a null
        // userInfo, stops the update and is printed.
        if (UserManager.getInstance().isLoggedIn) {
            try {
                //已登录
                mMineBtn!!.setImageUrl(UserManager.getInstance().getUser().userInfo!!.profileImageUrl)
                mMineBtn!!.setText(UserManager.getInstance().getUser().userInfo!!.nickName)
            } catch (ignored: Exception) {
                ignored.printStackTrace()
            }
        } else {
            // Logged out: the generic mine label and icon are shown.
            mMineBtn!!.setText(mContext!!.getString(R.string.common_mine))
            mMineBtn!!.setImageUri(R.drawable.selector_ic_main_mine)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Stops the clock thread started during init.
        mTimeThread!!.stopRunning()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // Re-reads the login state, so a change made while the screen was paused shows when it
        // resumes.
        initLoginState()
    }
}
