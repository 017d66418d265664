/*
 * A FrameLayout that shows a title TextView and, stacked on top of it, a small single-line tag
 * view placed just past the end of the title's last line. Styled attributes give the text sizes in
 * pt, and the widths, heights, padding and spacing, which pass through ScreenAdapter.spToPx. Each
 * non-empty setTitle call sets the text and registers this view as a global layout listener. On
 * the next layout, onGlobalLayout either inserts a line break before the last two characters,
 * once, when the tag would not fit on the last line, or moves the tag with bottom-gravity margins.
 * The tag stays GONE unless the two-argument setTitle is passed true.
 */
package cn.telsarel.tv.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView
import cn.telsarel.tv.R
import cn.telsarel.util.ScreenAdapter

class ADTitleTextView @JvmOverloads

constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), ViewTreeObserver.OnGlobalLayoutListener {
    private var titleText: String? = null
    private var titleColor = 0
    // Gap in pixels between the end of the title text and the tag, derived from spaceValue in
    // init.
    private var space = 0
    private var spaceValue = 0
    private var maxLength = 0
    private var maxLines = 0
    private var titleSize = 0
    private var adTitleSize = 0
    private var adViewWidth = 0
    private var adViewHeight = 0
    private var adPadding = 0
    private var text: String? = null
    // Set after a rewrap so the same title is never broken twice; setTitle clears it.
    private var rewrapped = false
    private lateinit var titleView : TextView
    private lateinit var adView : TextView
    private var adTextColor = 0
    private var adBg = 0
    private var textStyle : String? = null
    // Layout params kept for the tag, mutated by setADViewPosition and set on adView again so the
    // new margins take effect.
    private lateinit var paramsSpecial : FrameLayout.LayoutParams

    init {
        this.init(context, attrs)
    }

    private fun initAttrs(context: Context, attrs: AttributeSet?) {
        if (attrs != null) {
            val typeArray = context.obtainStyledAttributes(attrs, R.styleable.ad_title_text_style)
            titleSize = typeArray.getInteger(12, 40)//默认40pt
            adTitleSize = typeArray.getInteger(4, 26)//默认26pt
            adViewWidth = typeArray.getInteger(6, 0)
            adViewHeight = typeArray.getInteger(1, 0)
            maxLength = typeArray.getInteger(7, 0)
            titleText = typeArray.getString(11)
            adPadding = typeArray.getInteger(2, 0)
            spaceValue = typeArray.getInteger(5, 0)
            maxLines = typeArray.getInteger(8, 2)
            titleColor = typeArray.getResourceId(9, 0)
            textStyle = typeArray.getString(10)
            adBg = typeArray.getResourceId(0, 0)
            adTextColor = typeArray.getResourceId(3, 0)
            typeArray.recycle()
        }
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        initAttrs(context, attrs)
        // Must run after initAttrs, because spaceValue is only read there.
        space = ScreenAdapter.getInstance().spToPx(spaceValue.toFloat()).toInt()
        initTitleTextView()
        initADTextView()
        this.addView(titleView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
        // The tag is added after the title, so the FrameLayout draws it over the text.
        this.addView(adView)
    }

    private fun initADTextView() {
        adView = TextView(context)
        adView.setSingleLine()
        adView.gravity = Gravity.CENTER
        adView.setTextSize(TypedValue.COMPLEX_UNIT_PT, adTitleSize.toFloat())
        adView.setPadding(ScreenAdapter.getInstance().spToPx(adPadding.toFloat()).toInt(), 0, ScreenAdapter.getInstance().spToPx(adPadding.toFloat()).toInt(), 0)
        adView.text = "广告"
        adView.includeFontPadding = false
        paramsSpecial = FrameLayout.LayoutParams(ScreenAdapter.getInstance().spToPx(adViewWidth.toFloat()).toInt(), ScreenAdapter.getInstance().spToPx(adViewHeight.toFloat()).toInt())
        adView.layoutParams = paramsSpecial
        adView.visibility = View.GONE
        // getResourceId returns 0 when the attribute is absent, so only a set resource id replaces
        // the default background drawable.
        if (adBg > 0) {
            adView.setBackgroundResource(adBg)
        } else {
            adView.setBackgroundResource(R.drawable.shape_title_ad_bg)
        }

        // Without an adTextColor resource, the text color is parsed from a fixed ARGB string.
        if (adTextColor > 0) {
            adView.setTextColor(resources.getColor(adTextColor))
        } else {
            adView.setTextColor(Color.parseColor("#66ffffff"))
        }
    }

    private fun initTitleTextView() {
        titleView = TextView(context)
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PT, titleSize.toFloat())
        val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        titleView.layoutParams = params
        titleView.includeFontPadding = false
        titleView.maxLines = maxLines
        titleView.ellipsize = TextUtils.TruncateAt.END
        if (!TextUtils.isEmpty(titleText)) {
            titleView.text = titleText
        }
        // With no titleColor resource, the TextView keeps its default text color.
        if (titleColor > 0) {
            titleView.setTextColor(resources.getColor(titleColor))
        }
        // Only the value "bold" changes the typeface; any other style string is ignored.
        if (textStyle != null) {
            if (textStyle == "bold") {
                titleView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            }
        }
    }

    override fun onGlobalLayout() {
        setADViewPosition()
        // This still runs when the layout was null and nothing was placed, so later layouts leave
        // the tag alone until setTitle registers the listener again.
        titleView.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

    private fun setADViewPosition() {
        // Before the title has been laid out there is no Layout, and the tag is not moved.
        val layout = titleView.layout ?: return
        val line = layout.lineCount
        val offset = layout.getLineEnd(line - 1)
        val lastWidth = layout.getLineWidth(line - 1)
        // This tests whether last-line width + tag width + space exceeds the inner width (width
        // minus horizontal padding); e.g. 520 + 80 + 10 = 610 > 600 triggers the rewrap.
        if (lastWidth + adView.measuredWidth + space - width + paddingRight + paddingLeft > 0) {
            // Text of two characters or fewer, or text already rewrapped once, is not rewrapped,
            // and the tag is placed even if it overflows.
            if (text!!.length > 2 && !rewrapped) {
                // 末行放不下广告标签时，把最后两个字符移到新的一行
                text = StringBuilder().append("\n     ").append(text!!.subSequence(0, text!!.length - 2)).append("\n     \n     ").toString().trimIndent() + text!!.subSequence(text!!.length - 2, text!!.length)
                // For a plain single-line title, trimIndent drops the blank first and last lines
                // and the five-space indent, so "ABCDEF" becomes "ABCD\nEF".
                setTitle(text!!)
                // This must follow setTitle, which resets rewrapped to false.
                rewrapped = true
                return
            }
        }
        // Horizontal position where the last line's text ends; the tag's left margin is this plus
        // space.
        val maxWidthPoint = layout.getSecondaryHorizontal(offset).toInt()

        // Integer division of the layout height by the line count gives the average height of one
        // line.
        val avgLineHeight = layout.height / layout.lineCount
        paramsSpecial.gravity = Gravity.BOTTOM
        paramsSpecial.leftMargin = maxWidthPoint + space
        if (line > 1) {
            paramsSpecial.bottomMargin = avgLineHeight / 2 - adView.height / 2 - titleView.paddingBottom - ScreenAdapter.getInstance().spToPx(titleSize / 13.3f).toInt()
        } else {
            // For one line this centers the tag on the title: height 60, padding 0, tag 30 gives
            // 60 − 0 − 30 − 15 = 15, so the tag spans 15 to 45 from the bottom.
            paramsSpecial.bottomMargin = titleView.height - titleView.paddingBottom - titleView.height / 2 - adView.height / 2
        }
        adView.layoutParams = paramsSpecial
    }

    fun setTitle(title: String?, isShowAdFalg: Boolean?) {
        // A null or false flag hides the tag.
        adView.visibility = if (isShowAdFalg == true) View.VISIBLE else View.GONE
        setTitle(title)
    }

    /**
     * 设置标题，如果长度大于text_length则以省略号结束
     */
    fun setTitle(title: String?) {
        text = title
        rewrapped = false
        // An empty or null title leaves the old text on screen and registers no listener, although
        // text becomes null.
        if (!TextUtils.isEmpty(title)) {
            if (maxLength > 0) {
                if (title!!.length > maxLength) {
                    // With maxLength 5, "ABCDEFG" is shown as "ABCDE..."; a maxLength of 0 or less
                    // turns truncation off.
                    titleView.text = title.substring(0, maxLength) + "..."
                } else {
                    titleView.text = title
                }
            } else {
                titleView.text = title
            }
            // The tag is placed only after the new text has been laid out, because placement needs
            // the title's Layout.
            titleView.viewTreeObserver.addOnGlobalLayoutListener(this)
        }
    }

    fun setTextColor(color: Int) {
        titleView.setTextColor(color)
    }
}
