/*
 * Draws a tab as two stacked icons over an underline, restyled from the icon bean each time
 * selection or activation changes. setData stores the bean, and every state change goes through
 * updateUI. updateUI picks one of three looks: idle, focused (selected but not activated) or
 * underlined (selected and activated). Backgrounds are diagonal gradients built from the bean's
 * start and end colors, and icons are requested by URL through the loader callback.
 */
package cn.telsarel.tv.module.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import cn.telsarel.tools.c;
import cn.telsarel.tools.j;
import cn.telsarel.tv.R;
import cn.telsarel.tv.bean.AllCategoryBean;

public class MainIconTabView extends RelativeLayout {
    private AllCategoryBean.Category.Icons icons;
    private AppCompatImageView iconNormalView;
    private AppCompatImageView iconSelectedView;
    private View lineView;

    public MainIconTabView(Context context) {
        super(context);
        init();
    }

    public MainIconTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MainIconTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The three child views are looked up by id right after this call with the tab layout, and
        // updateUI later uses all of them without null checks.
        j.a(getContext(), R.layout.main_tab_layout_item_icon, this, true);
        iconNormalView = findViewById(R.id.icon_nor);
        iconSelectedView = findViewById(R.id.icon_sel);
        lineView = findViewById(R.id.line);
    }

    public void setData(AllCategoryBean.Category.Icons iconBoxs) {
        this.icons = iconBoxs;
        updateUI();
    }

    private void updateUI() {
        // This covers setSelected or setActivated calls made before setData; the gradient code
        // reads colors from icons.
        if (icons == null) {
            return;
        }

        // Example: selected and not activated gives focus=true and line=false, so the tab gets a
        // gradient with radius 100, the underline is cleared and the focus icon shows. Selected
        // and activated moves the gradient to the underline with radius 2 and shows the select
        // icon. Unselected clears both and shows the normal icon.
        boolean focus = isSelected() && !isActivated();
        boolean line = isSelected() && isActivated();

        setBackground(getBackgroundDrawable(focus));
        lineView.setBackground(getLineDrawable(line));
        fillImageView(iconNormalView, icons.getIcon_normal());
        fillImageView(iconSelectedView, focus ? icons.getIcon_focus() : icons.getIcon_select());
        if (line || focus) {
            // INVISIBLE rather than GONE keeps the hidden icon's space, so swapping icons does not
            // shift the layout.
            iconNormalView.setVisibility(INVISIBLE);
            iconSelectedView.setVisibility(VISIBLE);
        } else {
            iconNormalView.setVisibility(VISIBLE);
            iconSelectedView.setVisibility(INVISIBLE);
        }
    }

    private void fillImageView(final ImageView imageView, String iconUrl) {
        cn.telsarel.image.loader.a.a(new cn.telsarel.image.loader.a.b() {
            @Override
            public void a(Bitmap bitmap) {
                imageView.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
            }

            // Only the bitmap callback touches the view; this one is empty, so the view keeps
            // whatever drawable it already had.
            @Override
            public void a(String url) {
            }
        }, iconUrl, getContext());
    }

    private GradientDrawable getBackgroundDrawable(boolean isFocused) {
        return getGradientDrawable(isFocused, 100);
    }

    private GradientDrawable getLineDrawable(boolean isFocused) {
        return getGradientDrawable(isFocused, 2);
    }

    /**
     * Returns null when isTransClip is false or when building throws, for example on a color
     * string that cannot be parsed. setBackground(null) then clears the background instead of
     * crashing. tran is the corner radius, passed through c.a().a.
     */
    private GradientDrawable getGradientDrawable(boolean isTransClip, int tran) {
        if (isTransClip) {
            try {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColors(new int[]{Color.parseColor(icons.getBg_color_start()),
                        Color.parseColor(icons.getBg_color_end())});
                gradientDrawable.setCornerRadius(c.a().a(tran));
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                gradientDrawable.setOrientation(GradientDrawable.Orientation.BL_TR);
                return gradientDrawable;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        updateUI();
    }

    @Override
    public void setActivated(boolean activated) {
        super.setActivated(activated);
        updateUI();
    }
}
