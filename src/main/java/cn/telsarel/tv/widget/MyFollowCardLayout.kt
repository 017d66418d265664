/*
 * A focusable author card that holds an avatar widget and a follow button, with static binders
 * that fill in its text fields and follow state. init inflates the layout and caches the two
 * children. initFocus then makes the card focusable and routes both clicks to an optional
 * OnFollowBtnClickListener. When the card itself gains focus, onFocusChanged hands focus to the
 * follow button or the avatar according to lastFocus, so lastFocus must be set before focus
 * arrives. The companion binders look up children by id on whatever view they receive, and
 * @JvmStatic lets Java call them as static methods.
 */
package cn.telsarel.tv.widget

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import cn.telsarel.tv.R
import cn.telsarel.tv.widget.anim.ViewAnimator

class MyFollowCardLayout : RelativeLayout {

    private var followBtn: AppCompatTextView? = null
    /**
     * Public because bindHeadV reaches into it from the companion.
     */
    var headWidget: HeadWidget? = null
    private var headVUrl: String? = null
    private var headImageUrl: String? = null
    private var onFollowBtnClick: OnFollowBtnClickListener? = null
    /**
     * The values 1 and 3 send incoming focus to the follow button; any other value, including the
     * default 0, sends it to the avatar.
     */
    var lastFocus = 0

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        // attachToRoot true makes this layout the parent, so the lookups inside apply run against
        // it.
        val view = LayoutInflater.from(this.context).inflate(R.layout.widght_author_big_card, this, true).apply {
            headWidget = findViewById(R.id.author_img_layout)
            followBtn = findViewById(R.id.follow_btn)
        }
        initFocus()
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        // The superclass update runs first, so the card records its own focus before passing focus
        // to a child.
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        if (gainFocus) {
            if (lastFocus == 1 || lastFocus == 3) {
                // Example: lastFocus 3 selects the follow button, while lastFocus 2 falls to the
                // avatar branch.
                followBtn!!.requestFocus()
            } else {
                headWidget!!.requestFocus()
            }
        }
    }

    private fun initFocus() {
        // The card has to be focusable itself so that it can receive focus and then redirect it.
        isFocusable = true
        isFocusableInTouchMode = true
        // Shares one scaling listener, whose 1.03 factor is smaller than the menu bar's 1.1.
        followBtn!!.onFocusChangeListener = FocusZoomListener
        followBtn!!.setOnClickListener {
            // While no listener is set, both clicks are ignored.
            if (onFollowBtnClick != null) {
                onFollowBtnClick!!.onFollowClick()
            }
        }
        headWidget!!.setOnClickListener {
            if (onFollowBtnClick != null) {
                onFollowBtnClick!!.onHeadClick()
            }
        }
    }

    fun setOnFollowBtnClick(onFollowBtnClick: OnFollowBtnClickListener?) {
        this.onFollowBtnClick = onFollowBtnClick
    }

    private object FocusZoomListener : OnFocusChangeListener {
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            if (hasFocus) {
                ViewAnimator.scaleTo(v, 300, 1.03f)
            } else {
                ViewAnimator.scaleIn(v, 300, 1.03f)
            }
        }
    }

    companion object {

        /**
         * 设置头像和V
         */
        @JvmStatic
        fun bindHeadV(myFollowCardLayout: MyFollowCardLayout, headUrl: String?, vUrl: String?, vipState: Int) {
            // The same vipState is passed to both calls so that the avatar and the V badge are
            // decided together.
            myFollowCardLayout.headWidget!!.setHeadUrl(headUrl, vipState)
            myFollowCardLayout.headWidget!!.setVUrl(vUrl, vipState)
        }

        @JvmStatic
        fun bindScreenName(view: View, screenName: String?) {
            val screenNameTv = view.findViewById<TextView>(R.id.screen_name)
            // A null or empty name writes an empty string, so the field never keeps an earlier
            // value; the two binders below follow the same rule.
            if (!TextUtils.isEmpty(screenName)) {
                screenNameTv.text = screenName
            } else {
                screenNameTv.text = ""
            }
        }

        @JvmStatic
        fun bindFollowsCount(view: View, followsCount: String?) {
            val followsCountTv = view.findViewById<TextView>(R.id.follows_count)

            if (!TextUtils.isEmpty(followsCount)) {
                followsCountTv.text = followsCount
            } else {
                followsCountTv.text = ""
            }
        }

        @JvmStatic
        fun bindVerifiedReason(view: View, verifiedReason: String?) {
            val verifiedReasonTv = view.findViewById<TextView>(R.id.verified_reason)

            if (!TextUtils.isEmpty(verifiedReason)) {
                verifiedReasonTv.text = verifiedReason
            } else {
                verifiedReasonTv.text = ""
            }
        }

        /**
         * 设置关注/取消按钮的状态
         *
         * @param isFollow 为 1 时表示已关注
         */
        @JvmStatic
        fun bindIsFollowed(view: View, isFollow: Int) {
            val followBtn = view.findViewById<View>(R.id.follow_btn) as AppCompatTextView
            // Only exactly 1 counts as followed; 0, negative values and any other number show the
            // follow state with its icon.
            if (isFollow == 1) {
                followBtn.setCompoundDrawables(null, null, null, null)
                followBtn.text = "已关注"
            } else {
                val drawable = view.resources.getDrawable(R.drawable.selector_follow_icon_small)
                // setCompoundDrawables draws nothing unless the bounds are set, so the bounds are
                // set to the drawable's minimum size.
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                followBtn.setCompoundDrawables(drawable, null, null, null)
                followBtn.text = "关注"
            }
        }
    }

    /**
     * Separates clicks on the follow button from clicks on the avatar.
     */
    interface OnFollowBtnClickListener {
        fun onFollowClick()

        fun onHeadClick()
    }

}
