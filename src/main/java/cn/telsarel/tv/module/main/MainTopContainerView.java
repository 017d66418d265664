/*
 * Keeps the children of this top row in one of a few visual states by setting their selected and
 * activated flags. The last focused child is marked one way and the other children another way,
 * and the exact combination depends on whether the row itself holds focus. Two paths set the
 * flags: the row's own focus change, and the per-child focus callback that the row receives
 * because it registers itself as the focus-change listener.
 */
package cn.telsarel.tv.module.main;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import cn.telsarel.tv.widget.focus.AutoFocusLinearLayout;
import cn.telsarel.tv.widget.focus.FocusListeners;

/**
 * 顶部模块，控制子视图状态改变
 */
public class MainTopContainerView extends AutoFocusLinearLayout implements FocusListeners.FocusChangeListener
{

    public MainTopContainerView(Context context)
    {
        super(context);
        // Every constructor calls init, so the listener is registered however the view is created,
        // whether in code or by inflation.
        init();
    }

    public MainTopContainerView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public MainTopContainerView(Context context, @Nullable AttributeSet attrs,
        int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init()
    {
        setFocusChangeListener(this);
    }

    @Override protected void onFocusChanged(boolean focused, int direction,
        @Nullable Rect previouslyFocusedRect)
    {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // The remembered child comes from the parent layout. When it is null, no child matches it
        // and every child takes the other branch.
        View lastFocusView = getLastFocusView();

        if (focused)
        {
            // 当前模块获得焦点，其余子视图取消“选中”状态
            for (int i = 0; i < getChildCount(); i++)
            {
                View child = getChildAt(i);
                // While the row has focus, the remembered child is selected but not activated, and
                // every other child is activated but not selected.
                if (child != null && child == lastFocusView)
                {
                    // 恢复”选中“标记
                    child.setSelected(true);
                    child.setActivated(false);
                }
                else if (child != null)
                {
                    child.setSelected(false);
                    child.setActivated(true);
                }
            }
        }
        else
        {
            // 当前模块失去焦点，上次聚焦的子视图设置“选择”状态
            for (int i = 0; i < getChildCount(); i++)
            {
                View child = getChildAt(i);
                // Once the row loses focus, the remembered child is both selected and activated
                // and every other child is cleared of both flags, so only the last choice stays
                // marked.
                if (child != null && child == lastFocusView)
                {
                    // 恢复”选中“标记
                    child.setSelected(true);
                    child.setActivated(true);
                }
                else if (child != null)
                {
                    child.setSelected(false);
                    child.setActivated(false);
                }
            }
        }
    }

    @Override public void onChildFocusChange(View v, boolean focus)
    {
        // hasFocus also counts focus held by a descendant. Inside a focused row, a child that
        // gains focus becomes selected and not activated, and a child that loses focus gets the
        // reverse.
        if (hasFocus())
        {
            // 模块获得焦点
            // 设置当前选中项的选中状态(即:去掉聚焦时的“选中”效果)
            v.setSelected(focus);
            v.setActivated(!focus);
        }
        else
        {
            // 失去焦点，显示选中效果
            v.setSelected(focus);
            v.setActivated(focus);
        }
    }
}
