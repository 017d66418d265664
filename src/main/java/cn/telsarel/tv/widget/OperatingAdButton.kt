/*
 * A LinearLayout-based TV button that inflates an image view and a text view into itself, styles
 * them from XML attributes and scales itself on focus. Construction runs init, which reads the
 * attributes into fields, finds the child views and sets a default background, then applies the
 * values it read. A zero or empty field means the attribute was absent, so the layout's own
 * setting stays. Focus changes toggle the selected state, an optional bold typeface and a
 * ViewAnimator scale, and the public setters change the image or text after construction.
 */
package cn.telsarel.tv.widget

import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import cn.telsarel.util.ScreenAdapter
import cn.telsarel.tv.R
import cn.telsarel.tv.tools.WelcomeImageUtils
import cn.telsarel.tv.widget.anim.ViewAnimator
import com.facebook.drawee.view.SimpleDraweeView

class OperatingAdButton : LinearLayout {

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    private var mHeadImage: SimpleDraweeView? = null
    private var mBtnText: TextView? = null


    private var mAnimationDuration: Int = 300
    private var mAnimationValue: Float = 1.1f
    /**
     * When both a URL and a resource id are set, initData shows the URL and ignores the resource
     * id.
     */
    private var mLeftImageUrl: String? = null
    private var mLeftImageResourceId: Int = 0
    private var mBtnTextValue: String? = null

    private var mDrawablePadding: Int = 0
    private var mImageSize: Int = 0
    private var mBackResourceId: Int = 0
    // resource id of the text color
    private var textColor: Int = 0
    /**
     * Only the value "boldFocus" has an effect: the text turns bold on focus and back to normal
     * when focus leaves. Null or any other value leaves the typeface alone.
     */
    private var textStyle: String? = null


    /**
     * Applied in points (COMPLEX_UNIT_PT), unlike mImageSize, which goes through
     * ScreenAdapter.spToPx.
     */
    private var mBtnTextSize: Int = 0

    /**
     * The order matters: the attributes must be read before initData uses them. initViewWidget
     * looks the children up on this view, so it has to run after inflate has attached them.
     */
    private fun init(context: Context, attrs: AttributeSet?) {
        val view = LayoutInflater.from(getContext()).inflate(R.layout.widght_common_linear_button, this, true)
        initAttrs(context, attrs)
        initViewWidget(view)
        initData()
    }

    private fun initData() {
        // The value is used directly as a pixel margin; for example, a padding of 12 gives the
        // text a 12 px left margin.
        if (mDrawablePadding != 0) {
            val textParam = mBtnText!!.layoutParams as LinearLayout.LayoutParams
            textParam.setMargins(mDrawablePadding, 0, 0, 0)
        }

        // Width and height get the same converted value, so a set size always makes the image
        // square.
        if (mImageSize != 0) {
            val titleParam = mHeadImage!!.layoutParams as LinearLayout.LayoutParams
            titleParam.width = ScreenAdapter.getInstance().spToPx(mImageSize.toFloat()).toInt()
            titleParam.height = ScreenAdapter.getInstance().spToPx(mImageSize.toFloat()).toInt()
        }

        if (!TextUtils.isEmpty(mLeftImageUrl)) {
            WelcomeImageUtils.displayImage(mHeadImage, mLeftImageUrl)
        } else if (mLeftImageResourceId != 0) {
            mHeadImage!!.setImageResource(mLeftImageResourceId)
        }

        if (!TextUtils.isEmpty(mBtnTextValue)) {
            mBtnText!!.text = mBtnTextValue
        }

        if (mBtnTextSize != 0) {
            mBtnText!!.setTextSize(TypedValue.COMPLEX_UNIT_PT, mBtnTextSize.toFloat())
        }

        // This runs after initViewWidget has set the selector background, so a background
        // attribute replaces that default.
        if (mBackResourceId != 0) {
            setBackgroundResource(mBackResourceId)
        }

        // textColor holds a color resource id and is resolved here, whereas setTextColor takes a
        // color value directly.
        if (textColor != 0) {
            mBtnText!!.setTextColor(resources.getColor(textColor))
        }
    }

    private fun initViewWidget(view: View) {
        // The inflated layout must contain head_image and btn_text; the later !! dereferences
        // throw if either is missing.
        mHeadImage = findViewById(R.id.head_image) as SimpleDraweeView?
        mBtnText = findViewById(R.id.btn_text) as TextView?
        background = resources.getDrawable(R.drawable.selector_button_circle_corner)
        gravity = Gravity.CENTER
    }

    private fun initAttrs(context: Context, attrs: AttributeSet?) {
        if (attrs != null) {
            // indices into R.styleable.common_linear_button_style
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.common_linear_button_style)

            // The defaults of 300 and 1.1 match the field initial values. With null attrs every field
            // keeps its initial value.
            mAnimationDuration = typedArray.getInteger(0, 300)
            mAnimationValue = typedArray.getFloat(1, 1.1f)

            mLeftImageResourceId = typedArray.getResourceId(4, 0)
            mLeftImageUrl = typedArray.getString(6)
            mBtnTextValue = typedArray.getString(8)


            mDrawablePadding = typedArray.getInteger(3, 0)


            mBtnTextSize = typedArray.getInteger(10, 0)
            mImageSize = typedArray.getInteger(5, 0)

            mBackResourceId = typedArray.getResourceId(2, 0)
            textColor = typedArray.getResourceId(9, 0)
            textStyle = typedArray.getString(11)
            typedArray.recycle()
        }
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        // isSelected mirrors focus so that state-based drawables and text colors can react to it.
        // Gaining and losing focus call the matching ViewAnimator methods with the same duration
        // and scale.
        if (gainFocus) {

            this.isSelected = true
            if (textStyle == "boldFocus") {
                mBtnText!!.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            }
            ViewAnimator.scaleTo(this, mAnimationDuration.toLong(), mAnimationValue)
        } else {
            this.isSelected = false

            if (textStyle == "boldFocus") {
                mBtnText!!.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            }
            ViewAnimator.scaleIn(this, mAnimationDuration.toLong(), mAnimationValue)
        }
    }


    /**
     * Unlike initData, this loads through WelcomeImageUtils even when url is null or empty.
     */
    fun setImageUrl(url: String?) {
        mLeftImageUrl = url
        WelcomeImageUtils.displayImage(mHeadImage, mLeftImageUrl)
    }

    /**
     * A zero id is ignored, and the id is not stored in mLeftImageResourceId.
     */
    fun setImageUri(resId: Int) {
        if (resId == 0) return
        mHeadImage!!.setImageResource(resId)
    }

    fun setText(text: String?) {
        mBtnTextValue = text
        mBtnText!!.text = text
    }

    /**
     * Takes a resolved color value, not a resource id like the textColor attribute.
     */
    fun setTextColor(color: Int) {
        mBtnText!!.setTextColor(color)
    }
}
