/*
 * Shared focus logic for the AutoFocus layouts: the container blocks its descendants until it
 * gains focus itself, then moves focus to a remembered, default or first focusable child. The
 * hosting layout forwards to requestFocus2, focusSearch2 and onFocusChanged2, and implements
 * superFocusSearch and notifyFocusChanged so the proxy can reach the layout's inherited behaviour.
 * A runnable posted from init registers the proxy as focus listener on the focusable children, so
 * that when focus leaves the container it records lastFocusView and blocks descendants again.
 */
package cn.telsarel.widget.focus;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.FocusFinder;
import android.view.View;
import android.view.ViewGroup;

import cn.telsarel.lib.widget.R;

public abstract class AutoFocusProxy implements View.OnFocusChangeListener {
    protected ViewGroup container;
    /**
     * The child to restore focus to, set from the default id or from the last child that lost
     * focus when focus left the container.
     */
    private View lastFocusView;
    /**
     * Defaults to true when read from attributes, but stays false when the layout is built without
     * an AttributeSet, so no child is remembered on exit.
     */
    private boolean memoryFocus;
    private int defaultFocusViewId;
    /**
     * 当Child获取焦点时的延时
     */
    public int focusDelayMillis = 0;//延时 Millis
    protected View.OnFocusChangeListener childFocusChangeListener;

    public AutoFocusProxy(ViewGroup group) {
        this.container = group;
    }


    public void init(Context context, AttributeSet attrs, int defStyleAttr) {
        //是否直接发焦点给可以获取焦点的子View
        container.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        container.setFocusable(true);
        container.setFocusableInTouchMode(true);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoFocus, defStyleAttr, 0);
            memoryFocus = a.getBoolean(R.styleable.AutoFocus_tv_memory_focus, true);
            defaultFocusViewId = a.getResourceId(R.styleable.AutoFocus_tv_focus_view, 0);
            focusDelayMillis = a.getInteger(R.styleable.AutoFocus_tv_focus_delay_milli_sec, 0);
            a.recycle();
        }
        // Posted so that inflated children exist before the default view is looked up and the
        // listeners are bound.
        container.post(new Runnable() {
            @Override
            public void run() {
                //默认焦点View
                if (defaultFocusViewId != 0) {
                    lastFocusView = container.findViewById(defaultFocusViewId);
                }
                setupFocusListeners();

            }
        });
    }


    private void setupFocusListeners() {
        bindChildFocusListeners(container);
    }

    // 将 OnFocusChange 事件都设置到自身，通过自身遍历它的子 View 来设置焦点
    private void bindChildFocusListeners(ViewGroup parent) {
        // Depth-first walk: a focusable child gets this proxy as its listener and is not descended
        // into, while a non-focusable ViewGroup is searched further. Only children present when
        // the walk runs are bound, and any focus listener they already had is replaced.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View childView = parent.getChildAt(i);
            if (childView.isFocusable()) {
                childView.setOnFocusChangeListener(this);
                continue;
            }
            if (childView instanceof ViewGroup) {
                bindChildFocusListeners((ViewGroup) childView);
            }
        }
    }

    public void setDefaultFocusViewId(int resourceId) {
        this.defaultFocusViewId = resourceId;
        if (defaultFocusViewId != 0) {
            lastFocusView = container.findViewById(defaultFocusViewId);
        }
    }

    public boolean requestFocus2(int direction, Rect previouslyFocusedRect) {
        log("requestFocus()-->direction..." + direction);
        // Focus only needs routing when no child holds it. The result is false on both branches,
        // because the actual child request is posted later.
        View childFocused = container.getFocusedChild();
        if (childFocused == null) {
            requestDefaultFocus2(direction);
        } else {
            log("requestFocus()-->focused child not null");

        }
        return false;
    }

    public View focusSearch2(View focused, int direction) {
        View next = findNextFocus2(focused, direction);
        log("focusSearch()-->nextFocusedView==null:" + (next == null));
        // FocusFinder searches only inside the container. On a null result, such as pressing right
        // on the rightmost child, the inherited search takes over and can leave the container.
        if (next == null) {
            return superFocusSearch(focused, direction);
        }
        return next;
    }

    public abstract View superFocusSearch(View focused, int direction);

    private View findNextFocus2(View focused, int direction) {
        return FocusFinder.getInstance().findNextFocus(container, focused, direction);
    }

    public void setChildFocusChangeListener(View.OnFocusChangeListener listener) {
        this.childFocusChangeListener = listener;
    }

    /**
     * 恢复或者寻找到合适焦点View后将其焦点请求
     */
    private void requestDefaultFocus2(int direction) {
        View need = null;
        log("---requestDefaultFocus()---");
        need = lastFocusView;
        if (need != null) {
            log("requestDefaultFocus()-->resume last focus view---");
        }

        //1.如果上次的焦点View有，那么直接给其焦点
        if (need == null) {
            //2.否则找到第一个可以得到焦点的View为焦点View
            need = findFirstFocusable(container);
        }


        //3.如果还是找不到，那么调用自身的FindNextFocus方法
        if (need == null) {
            need = findNextFocus2(null, direction);
            if (need != null) {
                log("requestDefaultFocus()-->findNextFocus()---found!");
                requestFocusWithDelay(need);
            }
        }

        if (need != null) {
            requestFocusWithDelay(need);
        } else {
            log("requestDefaultFocus()-->requestDefaultFocus--child is null,child count is:" + container.getChildCount());
            // Nothing is focusable, so a loss is reported and the container goes back to blocking
            // descendants.
            notifyFocusChanged(false, View.FOCUS_DOWN, null);
        }
    }

    private View findFirstFocusable(ViewGroup group) {
        // Returns the first focusable view in child order, depth first. A focusable ViewGroup is
        // returned itself rather than searched, and null means none was found.
        for (int i = 0; i < group.getChildCount(); i++) {
            View childAt = group.getChildAt(i);
            if (childAt.isFocusable()) {
                return childAt;
            }
            if (childAt instanceof ViewGroup) {
                View found = findFirstFocusable((ViewGroup) childAt);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * 直接为指定焦点View
     */
    private void requestFocusWithDelay(final View view) {
        // Example: with tv_focus_delay_milli_sec set to 200, the child is focused 200 ms later;
        // with 0, it is focused on the next posted run.
        if (focusDelayMillis <= 0) {
            container.post(new Runnable() {
                @Override
                public void run() {
                    if (view != null) {
                        // The container blocks descendants until it has focus, so the gain is
                        // reported first to switch to FOCUS_BEFORE_DESCENDANTS. Without this, the
                        // child's requestFocus would be refused.
                        if (!container.hasFocus()) {
                            notifyFocusChanged(true, View.FOCUS_DOWN, null);
                        }
                        view.requestFocus();
                    }
                }
            });
        } else {
            container.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (view != null) {
                        if (!container.hasFocus()) {
                            notifyFocusChanged(true, View.FOCUS_DOWN, null);
                        }
                        view.requestFocus();
                    }
                }
            }, focusDelayMillis);
        }
    }

    public void onFocusChanged2(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        boolean isViewFocused = container.hasFocus();
        log("onFocusChanged()-->gainFocus=" + gainFocus + " isViewFocused=" + isViewFocused + " direction=" + direction);

        // Gaining focus lets children take it next; losing it blocks them again, so the next entry
        // goes through requestFocus2.
        if (gainFocus) {
            container.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        } else {
            container.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }
    }

    @Override
    public void onFocusChange(final View view, boolean hasFocus) {
        log("child.onFocusChange()-->child.tag:" + view.getTag() + ",hasFocus," + hasFocus);
        if (!hasFocus) {
            // Posted so the new focus owner is settled first. Moving between two children of this
            // container leaves hasFocus true and nothing is saved, while leaving the container
            // saves this child and blocks descendants.
            container.post(new Runnable() {
                @Override
                public void run() {
                    if (!container.hasFocus()) {
                        log("child.onFocusChanged()-->save last focus view!");
                        if (memoryFocus) {
                            lastFocusView = view;
                        }
                        notifyFocusChanged(false, View.FOCUS_DOWN, null);
                    }
                }
            });
        }
        // Forwarded at once for both gain and loss, before the posted check runs.
        if (childFocusChangeListener != null) {
            childFocusChangeListener.onFocusChange(view, hasFocus);
        }
    }

    private void log(String msg) {
        // Logging stays silent unless the container has a non-empty tag, which also prefixes each
        // message.
        String tag = container.getTag() == null ? "" : container.getTag().toString();
        if (!TextUtils.isEmpty(tag)) {
            Log.e("AutoFocus", tag + "===" + msg);
        }
    }

    public abstract void notifyFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect);
}
