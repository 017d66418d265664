/*
 * Draws an icon tab whose look depends on the View's selected and activated flags. setData stores
 * the category icons, and setData, setSelected and setActivated each rerun updateUI. Selected
 * without activated gives a gradient background and the focus icon. Selected and activated gives a
 * gradient line and the select icon. Otherwise only the normal icon shows. Images load through
 * ImageLoader, whose callback rescales the view's width to the bitmap's aspect ratio before
 * loading the image into it.
 */
package cn.telsarel.tv.module.main

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import cn.telsarel.image.ImageLoader
import cn.telsarel.tv.R
import cn.telsarel.tv.bean.AllCategoryBean
import cn.telsarel.util.AnimationHelper
import cn.telsarel.util.ScreenAdapter
import com.facebook.drawee.view.SimpleDraweeView

class MainTabIconView : RelativeLayout {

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

    private var iconNormalView: SimpleDraweeView? = null
    private var iconSelectedView: SimpleDraweeView? = null
    private var lineView: View? = null
    /**
     * Same sizing as the text tab, but no background resource is set; updateUI supplies the
     * background as a gradient or null.
     */
    private fun init() {
        val marginH = ScreenAdapter.instance.spToPx(6f).toInt()
        val paddingH = ScreenAdapter.instance.spToPx(20f).toInt()
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        params.setMargins(marginH, 0, marginH, 0)
        setPadding(paddingH, 0, paddingH, 0)
        AnimationHelper.inflate(context, R.layout.main_tab_layout_item_icon, this, true)
        layoutParams = params
        iconNormalView = findViewById(R.id.icon_nor)
        iconSelectedView = findViewById(R.id.icon_sel)
        lineView = findViewById(R.id.line)
    }

    /**
     * Null until setData is called; updateUI does nothing while it is null, which also covers flag
     * changes made before data arrives.
     */
    private var icons: AllCategoryBean.Category.Icons? = null
    fun setData(icons: AllCategoryBean.Category.Icons?) {
        this.icons = icons
        updateUI()
    }

    private fun updateUI() {
        val icons = icons ?: return
        // Example: isSelected true and isActivated false gives activated true and selected false.
        // That state produces a gradient background, no line, and the focus icon shown over a
        // hidden normal icon.
        val activated = isSelected && !isActivated
        val selected = isSelected && isActivated
        background = getBackgroundDrawable(activated)
        // A null drawable clears the line, so only the selected-and-activated state shows it.
        lineView!!.background = getLineDrawable(selected)
        fillImageView(iconNormalView, icons.icon_normal)
        fillImageView(iconSelectedView, if (activated) icons.icon_focus else icons.icon_select)

        if (!selected && !activated) {
            iconNormalView!!.visibility = View.VISIBLE
            iconSelectedView!!.visibility = View.INVISIBLE
        } else {
            iconNormalView!!.visibility = View.INVISIBLE
            iconSelectedView!!.visibility = View.VISIBLE
        }
    }

    private fun fillImageView(view: ImageView?, icon: String?) {
        // An empty or null URL keeps whatever the view already shows. A URL equal to the view's
        // tag is skipped, so repeated updateUI calls do not reload the same image, while switching
        // between focus and select URLs does reload.
        if (TextUtils.isEmpty(icon)) return
        if (view!!.tag is String && TextUtils.equals(view.tag as String, icon)) return
        view.tag = icon
        ImageLoader.loadWithCallback(BitmapLoadCallback(view, icon), icon, context)
    }

    private fun getBackgroundDrawable(activated: Boolean): GradientDrawable? {
        // The background uses a 100sp corner radius and the line uses 2sp, both converted through
        // spToPx.
        return getGradientDrawable(activated, 100)
    }

    private fun getLineDrawable(selected: Boolean): GradientDrawable? {
        return getGradientDrawable(selected, 2)
    }

    /**
     * Returns null whenever flag is false. If parseColor rejects either colour string, the
     * exception is caught and null is returned, so the tab shows no gradient instead of crashing.
     */
    private fun getGradientDrawable(flag: Boolean, cornerRadius: Int): GradientDrawable? {
        if (flag) {
            try {
                val gradientDrawable = GradientDrawable()
                gradientDrawable.colors = intArrayOf(
                    Color.parseColor(icons!!.bg_color_start),
                    Color.parseColor(icons!!.bg_color_end)
                )
                gradientDrawable.cornerRadius =
                    ScreenAdapter.instance.spToPx(cornerRadius.toFloat())
                gradientDrawable.shape = GradientDrawable.RECTANGLE
                gradientDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT
                // The gradient runs from the start colour at bottom-left to the end colour at
                // top-right.
                gradientDrawable.orientation = GradientDrawable.Orientation.BL_TR
                return gradientDrawable
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }

    /**
     * Selection and activation changes redraw at once; the View state is updated first so updateUI
     * reads the new flags.
     */
    override fun setSelected(isSelected: Boolean) {
        super.setSelected(isSelected)
        updateUI()
    }

    override fun setActivated(isActivated: Boolean) {
        super.setActivated(isActivated)
        updateUI()
    }

    /**
     * Holds the URL so onBitmapLoaded can load that same image into the view after resizing it.
     */
    class BitmapLoadCallback(private val view: ImageView, private val url: String?) :
        ImageLoader.BitmapCallback {
        override fun onError(errorMessage: String) {
        }

        override fun onBitmapLoaded(bitmap: Bitmap) {
            // Keep the view's height and scale its width to the bitmap's aspect ratio
            if (bitmap.width > 0 && bitmap.height > 0) {
                // Example: a 200 by 100 bitmap in a view 40 px tall gives width 200*40/100 = 80
                // px, with integer division truncating. The positive-size check above prevents
                // division by zero.
                val width = bitmap.width * view.layoutParams.height / bitmap.height
                // Requests layout only when the width actually changes.
                if (width != view.layoutParams.width) {
                    view.layoutParams.width = width
                    view.requestLayout()
                }
            }
            // The cast holds because fillImageView is only given the two SimpleDraweeView icon
            // views.
            ImageLoader.loadInto((view as SimpleDraweeView), url)
        }
    }
}
