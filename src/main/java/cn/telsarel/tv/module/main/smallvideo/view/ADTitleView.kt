/*
 * Shows a title of up to two lines with a small badge laid over its bottom edge, and moves the
 * badge so it sits just after the last visible character. The badge is placed only after the title
 * has been laid out. When the badge is visible, setTitle registers a global-layout listener, and
 * onGlobalLayout then reads the title's Layout and sets the badge's left and bottom margins. For
 * titles of certain lengths, setADViewPosition first rewrites the text, either splitting off its
 * last two characters or cutting it short with "...". It does this by calling setTitle again.
 */
package cn.telsarel.tv.module.main.smallvideo.view

import android.content.Context
import android.graphics.Color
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
import kotlin.math.floor

/**
 * 应用标题样式 增加广告角标
 */
class ADTitleView : FrameLayout, ViewTreeObserver.OnGlobalLayoutListener {

    private lateinit var adView: TextView //广告角标
    private lateinit var titleView: TextView  //标题
    /**
     * This is the same LayoutParams instance that initADTextView gives adView; setADViewPosition
     * changes it and assigns it back so the new margins take effect.
     */
    private lateinit var paramsSpecial: FrameLayout.LayoutParams
    private var titleText: String? = null
    private var viewWidth: Int = 0
    /**
     * These two flags are only ever set to true in this class, so each kind of title rewrite in
     * setADViewPosition happens at most once for the life of the view.
     */
    private var separateFlag = false
    private var separateFlag2 = false
    private val padding = ScreenAdapter.getInstance().spToPx(10f).toInt()
    private val adTextSize = 18 //ad字体
    private val titleSize = 26 //标题字体
    private val adWidth = ScreenAdapter.getInstance().spToPx(56f).toInt()
    private val adHeight = ScreenAdapter.getInstance().spToPx(25f).toInt()
    private val spacePadding = ScreenAdapter.getInstance().spToPx(10f).toInt()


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

    //初始化
    private fun init(context: Context, attrs: AttributeSet?) {
        initTitleTextView()
        initADTextView()
        // The title is added first so the badge, as the later child of the FrameLayout, is drawn
        // on top of it.
        addView(titleView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(adView)
    }


    private fun initADTextView() {
        adView = TextView(context)
        adView.setSingleLine()
        adView.gravity = Gravity.CENTER
        adView.setBackgroundResource(R.drawable.shape_title_ad_small_video_bg)
        adView.setTextSize(TypedValue.COMPLEX_UNIT_PT, adTextSize.toFloat())
        adView.setTextColor(Color.parseColor("#66FFFFFF"))
        adView.setPadding(padding, 0, padding, 0)
        adView.text = "广告"
        adView.includeFontPadding = false
        paramsSpecial = LayoutParams(adWidth, adHeight)
        adView.layoutParams = paramsSpecial
        // The badge starts hidden; the three-argument setTitle decides whether it is shown.
        adView.visibility = View.GONE
    }

    //标题栏
    private fun initTitleTextView() {
        titleView = TextView(context)
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PT, titleSize.toFloat())
        titleView.includeFontPadding = false
        titleView.maxLines = 2
        titleView.setShadowLayer(2f, 0f, 1f, resources.getColor(R.color.black_tr_60))
        titleView.ellipsize = TextUtils.TruncateAt.END
        titleView.setTextColor(resources.getColor(R.color.white_tr_80))
    }


    /**
     * 标题换行逻辑计算
     */
    override fun onGlobalLayout() {
        setADViewPosition()
        // The listener is removed right after positioning, so one setTitle call repositions the
        // badge once rather than on every later layout pass.
        titleView.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

    private fun setADViewPosition() {
        // Before the title's first layout pass there is no Layout, and the badge keeps its
        // previous margins.
        val layout = titleView.layout ?: return
        val count: Int = layout.lineCount
        // 最后一行的宽度
        var lastLineRight = layout.getLineWidth(count - 1)
        //最后一行最后一个字符的索引
        var lastIndex = layout.getLineEnd(count - 1)
        //第一行的宽度
        var lineWidth1 = layout.getLineWidth(0)
        //第一行字符索引
        val lineIndex1 = layout.getLineEnd(0)
        //平均字宽(px)
        var averageH = lineWidth1 / (lineIndex1 + 1)
        //一行中能容纳的字数
        var charQuantity2 = floor((titleView.width / averageH).toDouble()).toInt()
        //有效行
        val effectiveLine2 = layout.lineCount
        //标题字数
        val chQuantity = titleText!!.length
        //表示刚好字数占满一行
        when {
            (kotlin.math.abs(chQuantity - charQuantity2) == 1 || chQuantity == charQuantity2) && !separateFlag -> {
                // With charQuantity2 = 20, a title of 19 to 21 characters lands here. trimIndent
                // drops the leading and trailing blank lines and the four-space indent, so the
                // text becomes the first length-2 characters, a newline, then the last two
                // characters.
                setTitle(("\n    " + titleText!!.subSequence(
                    0,
                    chQuantity - 2
                ) + "\n    " + titleText!!.subSequence(chQuantity - 2, chQuantity) + "\n    ").trimIndent())
                separateFlag = true
            }
            // This runs when the last line is ellipsized and more than spacePadding of viewWidth
            // is left beside it. The title is then cut to charQuantity2 * 2 - 5 characters plus
            // "..."; with charQuantity2 = 20 that is 35 characters.
            effectiveLine2 > 1 && layout.getEllipsisCount(effectiveLine2 - 1) > 0 && !separateFlag2 && viewWidth - lastLineRight > spacePadding && !separateFlag -> {
                //末尾表示多出省略号
                setTitle(titleText!!.substring(0, charQuantity2 * 2 - 5) + "...")
                separateFlag2 = true
            }
        }
        //虚拟行
        var virtualLn = kotlin.math.abs(chQuantity - lineWidth1 / averageH - 1).toInt()
        //最后一行第一个空字符位置
        var secondaryHorizontal = layout.getSecondaryHorizontal(lastIndex).toInt()
        //空间补充
        if (effectiveLine2 > 1 && virtualLn > 0) {
            // virtualLn estimates how many characters fall past the first line. With a first line
            // of 15 average-width characters and a 25-character title, virtualLn = |25 - 15 - 1| =
            // 9, so the badge goes at 9 * 20 = 180px.
            secondaryHorizontal = (virtualLn * averageH).toInt()
        } else if (chQuantity == charQuantity2 && virtualLn == 0) {
            //刚好填满一行
            secondaryHorizontal = (charQuantity2 * averageH).toInt()
        }

        //角标布局
        paramsSpecial.gravity = Gravity.BOTTOM
        // The badge is placed spacePadding to the right of the estimated end of the text.
        paramsSpecial.leftMargin = secondaryHorizontal + spacePadding
        // This centres the badge against half of the titleSize constant, using the badge's current
        // measured height, and then raises it by 3sp.
        paramsSpecial.bottomMargin =
            titleSize / 2 - adView.height / 2 + ScreenAdapter.getInstance().spToPx(3f).toInt()
        adView.layoutParams = paramsSpecial
    }

    /** 设置标题  && 广告标识是否显示
     * @param title      标题
     * @param adDisplay  是否显示ad标签
     * @param viewWidth  控件的宽度
     */
    fun setTitle(title: String?, adDisplay: Boolean, viewWidth: Int) {
        this.viewWidth = viewWidth
        // Visibility must be set before calling setTitle(title), because that call registers the
        // layout listener only when the badge is visible.
        adView.visibility = if (adDisplay) VISIBLE else GONE
        setTitle(title)
    }

    // 显示广告标识时，在布局完成后重新计算其位置
    fun setTitle(title: String?) {
        // A null or empty title is ignored, so both the shown text and titleText keep their
        // previous values.
        if (!TextUtils.isEmpty(title)) {
            this.titleText = title
            titleView.text = title
            if (adView.visibility == VISIBLE) {
                titleView.viewTreeObserver.addOnGlobalLayoutListener(this)
            }
        }
    }

    /**
     * This changes only the title's colour; the badge keeps its fixed colour.
     */
    fun setTextColor(color: Int) {
        titleView.setTextColor(color)
    }


}
