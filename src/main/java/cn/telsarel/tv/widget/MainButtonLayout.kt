/*
 * Builds a focusable button from a left image and a text label, configured by XML attributes; it
 * scales, and can turn bold, while focused. Construction runs in a fixed order: inflate, read
 * attributes into fields, look up the children and apply the default background and focus flags,
 * then apply the attribute values. The last step needs both the fields and the children, and any
 * background it sets overrides the default. The public setters change the image, text, text colour
 * and background later, and onFocusChanged reads the animation and text-style fields on every
 * focus change.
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
import cn.telsarel.tv.R
import cn.telsarel.tv.tools.DeviceInfo
import cn.telsarel.tv.tools.WelcomeImageUtils
import cn.telsarel.tv.widget.anim.ViewAnimator
import cn.telsarel.util.ScreenAdapter
import cn.telsarel.widget.select.AutoSelectionLinearLayout
import com.facebook.drawee.view.SimpleDraweeView

class MainButtonLayout : AutoSelectionLinearLayout {

    private lateinit var mHeadImage: SimpleDraweeView
    private lateinit var mBtnText: android.widget.TextView

    /**
     * Scale target and duration for the focus animation. XML supplies defaults of 1.1 and 300 ms,
     * but both stay 0 when the view is built without attributes.
     */
    private var mAnimationValue: Float = 0.toFloat()
    private var mAnimationDuration: Int = 0
    private var mLeftImageResourceId: Int = 0
    private var mLeftImageUrl: String? = null
    private var mBtnTextValue: String? = null
    private var mDrawablePadding: Int = 0
    private var mBtnTextSize: Int = 0
    private var mImageSize: Int = 0
    private var mBackResourceId: Int = 0
    /**
     * 0 means unset, so a colour whose int value is 0 (fully transparent black) cannot be chosen
     * from XML.
     */
    private var textColor: Int = 0
    private var textStyle: String? = null
    private var maxEms: Int = 0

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
        val view = LayoutInflater.from(getContext()).inflate(R.layout.widght_common_linear_button, this, true)
        initAttrs(context, attrs)
        initViewWidget(view)
        initData()
    }

    private fun initData() {
        // The padding becomes the label's left margin and is applied as raw pixels, with no unit
        // conversion.
        if (mDrawablePadding != 0) {
            val layoutParams = mBtnText.layoutParams as LinearLayout.LayoutParams
            layoutParams.setMargins(mDrawablePadding, 0, 0, 0)
        }
        // One size sets both width and height, passed through ScreenAdapter.spToPx and truncated
        // to int.
        if (mImageSize != 0) {
            val layoutParams = mHeadImage.layoutParams as LinearLayout.LayoutParams
            layoutParams.width = ScreenAdapter.getInstance().spToPx(mImageSize.toFloat()).toInt()
            layoutParams.height = ScreenAdapter.getInstance().spToPx(mImageSize.toFloat()).toInt()
        }
        // A URL takes precedence over a resource id; with neither, the layout's own image stays.
        if (!TextUtils.isEmpty(mLeftImageUrl)) {
            WelcomeImageUtils.displayImage(mHeadImage, mLeftImageUrl)
        } else if (mLeftImageResourceId != 0) {
            mHeadImage.setImageResource(mLeftImageResourceId)
        }
        if (!TextUtils.isEmpty(mBtnTextValue)) {
            mBtnText.text = mBtnTextValue
        }
        if (mBtnTextSize != 0) {
            // The size is in points: a value of 10 becomes 10pt.
            mBtnText.setTextSize(TypedValue.COMPLEX_UNIT_PT, mBtnTextSize.toFloat())
        }
        // Overrides the selector background set in initViewWidget.
        if (mBackResourceId != 0) {
            setBackgroundResource(mBackResourceId)
        }

        if (textColor != 0) {
            mBtnText.setTextColor(textColor)
        }

        // A positive maxEms limits the label to one line of that many ems, with marquee
        // ellipsizing.
        if (maxEms > 0) {
            mBtnText.isSingleLine = true
            mBtnText.ellipsize = TextUtils.TruncateAt.MARQUEE
            mBtnText.maxEms = maxEms
        }
    }

    private fun initViewWidget(widget: View) {
        mHeadImage = findViewById(R.id.head_image)
        mBtnText = findViewById(R.id.btn_text)
        setBackground(resources.getDrawable(R.drawable.selector_button_circle_corner))
        gravity = Gravity.CENTER
        isFocusable = true
        isFocusableInTouchMode = true
        isClickable = true
    }

    private fun initAttrs(context: Context, attrs: AttributeSet?) {
        // Without attrs, every field keeps its zero or null default, so initData applies nothing.
        if (attrs != null) {
            // Values are read by position in the common_linear_button_style array, so each number
            // must match that styleable's index for the attribute. The array is recycled once all
            // fields are read.
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.common_linear_button_style)
            mAnimationDuration = typedArray.getInteger(0, 300)
            mAnimationValue = typedArray.getFloat(1, 1.1f)
            mLeftImageResourceId = typedArray.getResourceId(4, 0)
            mLeftImageUrl = typedArray.getString(6)
            mBtnTextValue = typedArray.getString(
                8)
            mDrawablePadding = typedArray.getInteger(3, 0)
            mBtnTextSize = typedArray.getInteger(10, 0)
            mImageSize = typedArray.getInteger(5, 0)
            mBackResourceId = typedArray.getResourceId(2, 0)
            textColor = typedArray.getInteger(
                9, 0)
            textStyle = typedArray.getString(11)
            maxEms = typedArray.getInteger(7, 0)
            typedArray.recycle()
        }
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        if (gainFocus) {
            // Only the string boldFocus enables the bold toggle; any other value, or null, leaves
            // the typeface alone.
            if (textStyle == "boldFocus") {
                mBtnText.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            }
            // Gaining and losing focus pass the same duration and value to ViewAnimator, through
            // scaleTo and scaleIn respectively.
            ViewAnimator.scaleTo(this, mAnimationDuration.toLong(), mAnimationValue)
        } else {
            if (textStyle == "boldFocus") {
                mBtnText.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            }
            ViewAnimator.scaleIn(this, mAnimationDuration.toLong(), mAnimationValue)
        }
    }

    /**
     * 设置图片Url
     */
    fun setImageUrl(url: String?) {
        mLeftImageUrl = url
        // Shows the URL immediately and records it; the stored value is not read again after
        // construction.
        WelcomeImageUtils.displayImage(mHeadImage, mLeftImageUrl)
    }

    /**
     * 设置图片Uri
     */
    fun setImageUri(uri: Int) {
        // The int is used as a drawable resource id; 0 is ignored, so the current image stays.
        if (uri == 0)
            return
        mHeadImage.setImageResource(uri)
    }

    fun setText(text: String?) {
        // Unlike initData, this applies null or empty text too, which clears the label.
        mBtnTextValue = text
        mBtnText.text = text
    }

    fun setTextColor(normalcolor: String, pressedcolor: String, focusedcolor: String) {
        // The list built from the three colour strings replaces any colour set from XML.
        mBtnText.setTextColor(DeviceInfo.createColorStateList(normalcolor, pressedcolor, focusedcolor))
    }

    /**
     * Overload taking a resource id; it goes through View.setBackground(Drawable) and replaces the
     * default selector.
     */
    fun setBackground(resourceId: Int) {
        setBackground(resources.getDrawable(resourceId))
    }
}
