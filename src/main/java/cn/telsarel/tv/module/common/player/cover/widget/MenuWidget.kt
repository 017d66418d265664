/*
 * Player menu overlay with three tabs: author, resolution and speed. Focusing the author tab shows
 * a head row with avatar, name, author link and follow toggle. Focusing resolution or speed swaps
 * that tab's adapter into one shared horizontal list. initMenuData must run before the tabs are
 * used, since it stores the play info, fills the author row and builds or refreshes both adapters.
 * dispatchInnerKeyEvent routes D-pad up and down between tabs and their content, while a shared
 * highlight border follows focus and choices and follow changes go out through the two listeners.
 */
package cn.telsarel.tv.module.common.player.cover.widget

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.telsarel.krplayer.KrPlayer
import cn.telsarel.krplayer.bean.ResolutionRatioBean
import cn.telsarel.krplayer.play.PlayerConfig
import cn.telsarel.net.exception.ResponseThrowable
import cn.telsarel.tv.R
import cn.telsarel.tv.api.request.FollowAddRequest
import cn.telsarel.tv.api.request.FollowDelRequest
import cn.telsarel.tv.rx.ResponseObserver
import cn.telsarel.tv.request.ApiRequests
import cn.telsarel.tv.bean.AuthorBean
import cn.telsarel.tv.bean.NoneBean
import cn.telsarel.tv.bean.UserBean
import cn.telsarel.tv.module.common.config.ConfigFacade
import cn.telsarel.tv.module.common.config.ConfigKeys
import cn.telsarel.tv.module.common.player.cover.model.VideoPlayInfo
import cn.telsarel.tv.module.main.personal.UserManager
import cn.telsarel.tv.module.welcome.WelcomeConfig
import cn.telsarel.tv.widget.HeadWidget
import cn.telsarel.tv.widget.MenuRecyclerView
import cn.telsarel.tv.widget.dialog.LoginDialog
import cn.telsarel.tv.widget.dialog.StateDialog
import cn.telsarel.tv.widget.focus.FocusBorders
import cn.telsarel.tvrecyclerview.focus.FocusBorder

class MenuWidget : RelativeLayout {
    private lateinit var btnAuthor: TextView
    private lateinit var btnResolution: TextView
    private lateinit var btnSpeed: TextView
    private lateinit var rvSubButtonList: MenuRecyclerView
    private lateinit var mDraweeView: HeadWidget
    /**
     * Resolution choices from the current play info; click positions of the resolution adapter
     * index straight into this list.
     */
    private var mResolutionRatio: List<ResolutionRatioBean>? = null
    private lateinit var mStateDialog: StateDialog
    private lateinit var headLayout: RelativeLayout
    private lateinit var tvAuthorDescription: TextView
    private lateinit var tvAuthor: TextView
    private lateinit var tvFollowed: LinearLayout
    private lateinit var rlAuthor: RelativeLayout
    private lateinit var tvFollowedText: TextView
    private lateinit var ivFollowedIcon: ImageView

    private lateinit var linearLayoutManager: LinearLayoutManager

    /**
     * Receives speed and resolution picks; it must be set before any list item is clicked, because
     * both click handlers dereference it with !!.
     */
    private var mMnuWidgetListener: OnRatioSelectListener? = null
    /**
     * Play info from the last initMenuData call; setNormalFocus and the follow success handler
     * read its author.
     */
    private var mFullMenuCoverBean: VideoPlayInfo? = null

    /**
     * Both adapters stay null until the first initMenuData; dispatchInnerKeyEvent and the click
     * handlers use them with !!.
     */
    private var mResolutionAdapter: MenuAdapter? = null
    private var mSpeedAdapter: MenuAdapter? = null

    /**
     * Speed values from shared config, cast to a float list; click positions of the speed adapter
     * index into it.
     */
    private val mSpeedData =
        ConfigFacade.instance.get(ConfigKeys.VIDEO_SPEED) as ArrayList<Float>

    /**
     * Highlight border shared by the author row, follow button and both adapters, created once in
     * initBorder.
     */
    private var mFocusBorder: FocusBorder? = null
    /**
     * Told the new follow state after a follow or unfollow request succeeds.
     */
    private var mOnNotifyMenuClick: FollowChangeListener? = null

    constructor(context: Context?) : super(context) {
        init()
    }


    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }


    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    /**
     * Binding must finish before initFocusListener attaches listeners to these views, and
     * initBorder must run before initMenuData because createSpeedAdapter passes the border with
     * !!.
     */
    private fun init() {

        val menuLayout = LayoutInflater.from(context).inflate(R.layout.item_menu_layout, this, true)

        // One dialog reused for follow success and error messages.
        mStateDialog = StateDialog(context)
        btnAuthor = menuLayout.findViewById(R.id.btn_author)
        btnResolution = menuLayout.findViewById(R.id.btn_clarity)
        btnSpeed = menuLayout.findViewById(R.id.btn_speed)
        rvSubButtonList = menuLayout.findViewById(R.id.rv_menu_sub_button_list)
        mDraweeView = menuLayout.findViewById(R.id.iv_head)
        tvAuthor = menuLayout.findViewById(R.id.author)
        tvAuthorDescription = menuLayout.findViewById(R.id.author_description)
        headLayout = menuLayout.findViewById(R.id.ll_head_layout)
        tvFollowed = menuLayout.findViewById(R.id.tv_followed)
        rlAuthor = menuLayout.findViewById(R.id.rl_author)
        tvFollowedText = menuLayout.findViewById(R.id.tv_followed_text)
        ivFollowedIcon = menuLayout.findViewById(R.id.followed_icon)

        initRecyclerView()
        initFocusListener()
        initBorder()

    }


    private fun initRecyclerView() {
        // Kept in a field so dispatchInnerKeyEvent can look up the view of the selected item.
        linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = RecyclerView.HORIZONTAL
        rvSubButtonList.layoutManager = linearLayoutManager
    }

    /**
     * Resets the tab styling, then picks an initial focus target.
     */
    fun setNormalFocus() {
        initBtnStyle()
        val followSwitchOn = WelcomeConfig.instance.isFollowSwitchOn
        // With the follow feature off, the follow button is hidden and the author row gets another
        // background. Pointing its right focus at itself stops the right key from leaving it.
        if (!followSwitchOn) {
            rlAuthor.setBackgroundResource(R.drawable.selector_menu_head_bg_left2)
            rlAuthor.nextFocusRightId = R.id.rl_author
            tvFollowed.visibility = View.GONE
        }

        // An author whose isFollowed is not 1, with the feature on, gets focus on the follow
        // button; otherwise the author row does. Example: isFollowed 0 with the switch on focuses
        // tvFollowed, and isFollowed 1 focuses rlAuthor.
        if (mFullMenuCoverBean?.author != null) {
            if (mFullMenuCoverBean?.author!!.isFollowed != 1 && followSwitchOn) {
                tvFollowed.requestFocus()
            } else {
                rlAuthor.requestFocus()
            }

            // Gives the author tab its active underline, since focus sits in the head row rather
            // than on the tab.
            setBottomLine(btnAuthor, R.drawable.shape_menu_btn_buttom)
        } else {
            // Without an author the head row has nothing to focus, so focus goes to the author
            // tab.
            btnAuthor.requestFocus()
        }
    }


    companion object {

        // Index of the last used resolution in the list, 0 if none matches.
        fun findCurrentResolutionIndex(list: List<ResolutionRatioBean>?): Int {
            if (list == null || list.size == 0) {
                return 0
            }
            var selectedIndex = 0
            // Labels are compared with the resolution stored in player config; an empty stored
            // value returns 0 at once.
            val lastResolution = PlayerConfig.getLastResolution(KrPlayer.appContext)
            if (TextUtils.isEmpty(lastResolution)) {
                return 0
            }
            // The loop has no break, so the last matching label wins. Example: labels 480, 720,
            // 720 with 720 stored give 2; 360 stored gives 0.
            for (i in list.indices) {
                val bean = list[i]
                if(TextUtils.equals(bean.label,lastResolution)){
                    selectedIndex = i
                }
            }

            return selectedIndex
        }
    }

    /**
     * Creates the highlight border only once; the context must be an Activity, or the cast throws.
     */
    private fun initBorder() {
        if (mFocusBorder != null) {
            return
        }
        mFocusBorder = FocusBorders.createHighlightBorder(context as Activity)
    }


    /**
     * Stores the new play info and fills the author row. It then builds both adapters on the first
     * call, or hands them the new lists on later calls.
     */
    fun initMenuData(urlBean: VideoPlayInfo) {
        mFullMenuCoverBean = urlBean
        mResolutionRatio = urlBean.resolutionRatio
        setAuthorUi()



        // Returns an existing speed adapter to position 1. On the first call the adapter is still
        // null, so this does nothing and the constructor's initial position 1 applies.
        mSpeedAdapter?.setSelectedPosition(1)
        createResolutaionAdapter()
        createSpeedAdapter()
    }

    /**
     * Builds the speed adapter with position 1 preselected, or on later calls passes it the speed
     * list again.
     */
    fun createSpeedAdapter(){
        val _speedAdapter = mSpeedAdapter
        if (_speedAdapter == null) {
            mSpeedAdapter = MenuAdapter(
                context, mSpeedData, 1, MenuAdapter.getTYPE_RATIO(),
                mFocusBorder!!
            )
            // Clicking the current item does nothing. Any other item reports its speed, becomes
            // selected, and the previous position is notified to redraw.
            mSpeedAdapter?.setOnItemClickListener { _, position ->
                if (position != mSpeedAdapter!!.getSelectedPosition()) {
                    val speedData: Float = mSpeedData[position]
                    mMnuWidgetListener!!.onScaleChanged(speedData)
                    val preSelectedPosition = mSpeedAdapter!!.getSelectedPosition()
                    mSpeedAdapter!!.setSelectedPosition(position)

                    mSpeedAdapter!!.notifyItemChanged(preSelectedPosition)
                }
            }
        } else {
            _speedAdapter.setRatioList(mSpeedData)
        }

    }

    /**
     * The first call preselects the stored resolution's index; later calls pass the new list
     * without recomputing that index from config.
     */
    fun createResolutaionAdapter(){
        val _resolutionAdapter = mResolutionAdapter
        if (_resolutionAdapter == null) {
            val findCurrentResolutionIndex: Int =
                findCurrentResolutionIndex(
                    mResolutionRatio
                )
            mResolutionAdapter = MenuAdapter(
                context, mResolutionRatio, findCurrentResolutionIndex,
                MenuAdapter.getTYPE_RESOLUTION(), mFocusBorder
            )
            // Clicking a new item sends its label and desc to onResolutionSelected, moves the
            // selection there and redraws the old position.
            mResolutionAdapter?.setOnItemClickListener { _, position ->
                if (position != mResolutionAdapter!!.getSelectedPosition()) {
                    val information = mResolutionRatio!![position]
                    val mSize = information.label
                    val mUrl = information.desc
                    mMnuWidgetListener!!.onResolutionSelected(mSize, mUrl)
                    val preSelectedPosition = mResolutionAdapter!!.getSelectedPosition()
                    mResolutionAdapter!!.setSelectedPosition(position)
                    mResolutionAdapter!!.notifyItemChanged(preSelectedPosition)
                }
            }
        } else {
            _resolutionAdapter.setResolutionList(mResolutionRatio)
        }

    }

    /**
     * Acts only when the play info has an author; otherwise the row keeps its previous text and
     * listeners.
     */
    private fun setAuthorUi() {
        val mAuthorBean: AuthorBean? = mFullMenuCoverBean!!.author
        if (mAuthorBean != null) {
            rlAuthor.setOnClickListener(AuthorClickListener(mAuthorBean))
            // isFollowed is read at click time. After a request succeeds and writes the new state
            // back to this author, the next click sends the opposite request, as long as the play
            // info has not been replaced.
            tvFollowed.setOnClickListener {
                requestFollowed(
                    mAuthorBean.uid,
                    mAuthorBean.isFollowed
                )
            }
            setFollowedUi(mAuthorBean.isFollowed)
            mDraweeView.setHeadUrl(mAuthorBean.profileImage)
            mDraweeView.setVUrl(mAuthorBean.profile2V)
            var screenName = mAuthorBean.screenName
            var verifiedReason = mAuthorBean.verifiedReason
            // Names over 10 characters are cut to 10 plus an ellipsis, so a 14-character name
            // shows 13 characters; reasons are cut the same way at 12.
            if (!TextUtils.isEmpty(screenName) && screenName!!.length > 10) {
                screenName = screenName.substring(0, 10) + "..."
            }

            if (!TextUtils.isEmpty(verifiedReason) && verifiedReason!!.length > 12) {
                verifiedReason = verifiedReason.substring(0, 12) + "..."
            }

            tvAuthor.text = screenName
            tvAuthorDescription.text = verifiedReason
        }
    }

    /**
     * Following needs a login: a logged-out user sees the login dialog, and the request runs only
     * from its success callback.
     */
    private fun requestFollowed(uid: String?, isFollowed: Int) {
        if (!UserManager.getInstance().isLoggedIn) {
            LoginDialog(context, object : LoginDialog.LoginResultListener {
                override fun onLoginSuccess(bean: UserBean) {
                    realRequestFollowed(uid, isFollowed)
                }
            }
            ).show()
        } else {
            realRequestFollowed(uid, isFollowed)
        }
    }

    private fun realRequestFollowed(uid: String?, isFollowed: Int) {
        // State 1 means followed, so it unfollows; any other value sends a follow request.
        val requestBody = if (isFollowed == 1) {
            ApiRequests.deleteFollow(FollowDelRequest().setUid(uid))
        } else {
            ApiRequests.addFollow(FollowAddRequest().setUid(uid))
        }

        requestBody.subscribe(object : ResponseObserver<NoneBean>() {
            override fun onSuccess(t: NoneBean) {
                // Only a follow from state 0 shows the success message.
                if (isFollowed == 0) {
                    mStateDialog.showMessage(
                        ConfigFacade.instance.applicationContext.getString(
                            R.string.followed_success
                        )
                    )
                }

                if (mOnNotifyMenuClick != null) {
                    // Listeners, the author and the view all get the flipped state, where 1
                    // becomes 0 and anything else becomes 1.
                    mOnNotifyMenuClick!!.onFollowChanged(if (isFollowed == 1) 0 else 1)
                }

                // Writing the state back keeps the follow click and setNormalFocus in step with
                // the new state.
                val author = mFullMenuCoverBean!!.author
                if (author != null) {
                    author.isFollowed = (if (isFollowed == 1) 0 else 1)
                }
                setFollowedUi(if (isFollowed == 1) 0 else 1)
            }

            // Shows the error's message, or a default error text when the message is empty.
            override fun handleError(throwable: ResponseThrowable) {
                mStateDialog.showMessage(
                    if (TextUtils.isEmpty(throwable.message)) ConfigFacade.instance.applicationContext.getString(
                        R.string.ommon_error_message
                    ) else throwable.message
                )
            }
        })
    }

    /**
     * State 1 shows the followed label and hides the icon; any other value shows the follow label
     * with the icon.
     */
    fun setFollowedUi(isFollowed: Int) {
        if (isFollowed == 1) {
            tvFollowedText.text = "已关注"
            ivFollowedIcon.visibility = GONE
        } else {
            tvFollowedText.text = "关注"
            ivFollowedIcon.visibility = VISIBLE
        }
    }

    /**
     * On focus the view is drawn over its siblings and the shared border is shown. applyFocus is
     * posted so it runs after this focus change is handled. On focus loss the border is hidden.
     */
    private fun setBtnAnimation(btn: View) {
        btn.onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                btn.bringToFront()
                mFocusBorder!!.setVisible(true)
                btn.post { FocusBorders.applyFocus(mFocusBorder, btn, 1.1f, 8f) }
            } else {
                mFocusBorder!!.setVisible(false)
            }
        }
    }

    private fun initFocusListener() {

        setBtnAnimation(rlAuthor)
        setBtnAnimation(tvFollowed)
        rvSubButtonList.setOnInBorderKeyEventListener(BorderKeyFilter)
        // Author tab focus shows the head row and hides the list; the tab drops its selected look
        // while focused itself.
        btnAuthor.onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                headLayout.visibility = VISIBLE
                rvSubButtonList.visibility = GONE
                btnAuthor.isSelected = false
                setBottomLine(btnAuthor, R.drawable.shape_menu_btn_buttom_normal)
            } else {
                // Moving focus into the head row keeps the tab marked active; moving anywhere else
                // hides the row. This relies on the newly focused view already reporting focus
                // when this callback runs.
                if (rlAuthor.hasFocus() || tvFollowed.hasFocus()) {
                    btnAuthor.isSelected = true
                    setBottomLine(btnAuthor, R.drawable.shape_menu_btn_buttom)
                } else {
                    headLayout.visibility = GONE
                }
            }
        }

        // The resolution and speed tabs share one list. Focusing a tab swaps in its adapter, and
        // on focus loss the adapter check marks a tab active only when the list shows that tab's
        // items.
        btnResolution.onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                rvSubButtonList.visibility = View.VISIBLE
                rvSubButtonList.adapter = mResolutionAdapter
                btnResolution.isSelected = false
                setBottomLine(btnResolution, R.drawable.shape_menu_btn_buttom_normal)
            } else {
                if (rvSubButtonList.hasFocus()) {
                    val adapter = rvSubButtonList.adapter
                    if (adapter === mResolutionAdapter) {
                        btnResolution.isSelected = true
                        setBottomLine(btnResolution, R.drawable.shape_menu_btn_buttom)
                    }
                }
            }
        }

        btnSpeed.onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                rvSubButtonList.visibility = View.VISIBLE
                rvSubButtonList.adapter = mSpeedAdapter
                btnSpeed.isSelected = false
                setBottomLine(btnSpeed, R.drawable.shape_menu_btn_buttom_normal)
            } else {
                val adapter = rvSubButtonList.adapter
                if (rvSubButtonList.hasFocus()) {
                    if (adapter === mSpeedAdapter) {
                        btnSpeed.isSelected = true
                        setBottomLine(btnSpeed, R.drawable.shape_menu_btn_buttom)
                    }

                }
            }
        }
    }

    /**
     * Compound drawables need their bounds set to be drawn, so the underline gets its minimum
     * size.
     */
    private fun setBottomLine(view: TextView, lineId: Int) {
        val drawable = resources.getDrawable(lineId)
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        view.setCompoundDrawables(null, null, null, drawable)
    }


    /**
     * Handles only the first key-down of a press; repeats, key-ups and other keys go to normal
     * dispatch. Returning true keeps the default focus search from also moving focus on handled
     * presses.
     */
    fun dispatchInnerKeyEvent(event: KeyEvent): Boolean {

        val keyCode = event.keyCode
        if (event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0) {
            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_UP -> {
                    // Up from a tab focuses the list's selected item. If that item is not laid
                    // out, findViewByPosition returns null and the press is still consumed.
                    if (btnSpeed.hasFocus()) {
                        val targetView = linearLayoutManager.findViewByPosition(mSpeedAdapter!!.getSelectedPosition())
                        targetView?.requestFocus()
                        return true
                    }

                    if (btnResolution.hasFocus()) {
                        val targetView =
                            linearLayoutManager.findViewByPosition(mResolutionAdapter!!.getSelectedPosition())
                        targetView?.requestFocus()
                        return true
                    }

                    // Up from the author tab prefers the follow button when it is visible, else
                    // the author row.
                    if (btnAuthor.hasFocus()) {
                        if (tvFollowed.visibility == View.VISIBLE) {
                            tvFollowed.requestFocus()
                        } else {
                            rlAuthor.requestFocus()
                        }
                        return true
                    }

                    // Nothing sits above the head row or the list, so Up there is swallowed.
                    if (rlAuthor.hasFocus() || tvFollowed.hasFocus() || rvSubButtonList.hasFocus()) {
                        return true
                    }

                }
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    // Down from the list returns to the tab whose adapter it shows, and down from
                    // the head row goes to the author tab.
                    if (rvSubButtonList.hasFocus()) {
                        if (rvSubButtonList.adapter === mResolutionAdapter) {
                            btnResolution.requestFocus()
                        } else {
                            btnSpeed.requestFocus()
                        }
                        return true
                    }

                    if (tvFollowed.hasFocus() || rlAuthor.hasFocus()) {
                        btnAuthor.requestFocus()
                        return true
                    }

                    // Down from the tabs is swallowed, keeping focus inside the menu.
                    if (btnAuthor.hasFocus() || btnResolution.hasFocus() || btnSpeed.hasFocus()) {
                        return true
                    }

                }

            }
        }
        return super.dispatchKeyEvent(event)
    }



    fun setOnMenuWidgetListener(mOnRatioSelectListener: OnRatioSelectListener?) {
        mMnuWidgetListener = mOnRatioSelectListener
    }


    /**
     * Resting style: author tab marked selected, all underlines normal, head row shown and list
     * hidden.
     */
    fun initBtnStyle() {

        btnAuthor.isSelected = true
        btnSpeed.isSelected = false
        btnResolution.isSelected = false

        setBottomLine(btnAuthor, R.drawable.shape_menu_btn_buttom_normal)
        setBottomLine(btnSpeed, R.drawable.shape_menu_btn_buttom_normal)
        setBottomLine(btnResolution, R.drawable.shape_menu_btn_buttom_normal)
        headLayout.visibility = VISIBLE
        rvSubButtonList.visibility = GONE
    }


    fun setOnNotifyMenuClick(onNotifyMenuClick: FollowChangeListener?) {
        mOnNotifyMenuClick = onNotifyMenuClick

    }

    /**
     * Receives the new follow state, 1 for followed and 0 otherwise.
     */
    interface FollowChangeListener {
        fun onFollowChanged(followed: Int)
    }

}
