// Replaces cn.telsarel.tvrecyclerview.widget.MetroGridLayoutManager (the app's vendored TV RecyclerView library, not
// in the tree); written from its callers.
package cn.telsarel.tvrecyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical "metro" grid. Items are grouped in sections (LayoutParams.sectionIndex) stacked top to bottom; a section is
 * setSizes()[section] units wide (the last size serves later sections; without sizes one unit is one pixel) and
 * stretched to the list width. Each item is colSpan x rowSpan units (0 colSpan: the section width; 0 rowSpan: its
 * measured height) and goes to the highest free place of its section, leftmost first.
 */
public class MetroGridLayoutManager extends RecyclerView.LayoutManager {

    public static class LayoutParams extends RecyclerView.LayoutParams {
        public int sectionIndex;
        public int rowSpan;
        public int colSpan;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            if (source instanceof LayoutParams) {
                LayoutParams lp = (LayoutParams) source;
                sectionIndex = lp.sectionIndex;
                rowSpan = lp.rowSpan;
                colSpan = lp.colSpan;
            }
        }
    }

    private int[] sizes = new int[0];
    private final List<Rect> frames = new ArrayList<>();
    private int contentHeight;
    private int scrollY;

    public MetroGridLayoutManager(Context context) {
    }

    /** Used when the layout names this class in app:layoutManager. */
    public MetroGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    }

    /** Width in units of each section. */
    public void setSizes(int... sizes) {
        this.sizes = sizes;
        requestLayout();
    }

    /** Width in units of a section, as laid out (the list width when no sizes are set). */
    int sectionUnits(int section) {
        return sizes.length == 0 ? width() : sizes[Math.min(Math.max(section, 0), sizes.length - 1)];
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return new LayoutParams(c, attrs);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return new LayoutParams(lp);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return lp instanceof LayoutParams;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    private int width() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int height() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        frames.clear();
        contentHeight = 0;
        int section = Integer.MIN_VALUE;
        int sectionTop = 0;
        float scale = 1;
        int units = width();
        List<int[]> skyline = new ArrayList<>(); // segments {x, width, bottom} in units
        for (int i = 0; i < state.getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            LayoutParams lp = (LayoutParams) view.getLayoutParams();
            if (lp.sectionIndex != section) {
                section = lp.sectionIndex;
                sectionTop = contentHeight;
                units = sizes.length == 0 ? width() : sizes[Math.min(Math.max(section, 0), sizes.length - 1)];
                scale = units > 0 ? (float) width() / units : 1;
                skyline.clear();
                skyline.add(new int[]{0, units, 0});
            }
            int w = Math.min(lp.colSpan > 0 ? lp.colSpan : units, units);
            int widthPx = Math.round(w * scale);
            int heightPx;
            if (lp.rowSpan > 0) {
                heightPx = Math.round(lp.rowSpan * scale);
            } else {
                Rect insets = new Rect();
                calculateItemDecorationsForChild(view, insets);
                view.measure(View.MeasureSpec.makeMeasureSpec(Math.max(widthPx - insets.left - insets.right, 0),
                        View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                heightPx = view.getMeasuredHeight() + insets.top + insets.bottom;
            }
            int h = Math.max(1, Math.round(heightPx / scale));
            int[] place = place(skyline, w, h);
            Rect frame = new Rect(Math.round(place[0] * scale), sectionTop + Math.round(place[1] * scale), 0, 0);
            frame.right = frame.left + widthPx;
            frame.bottom = frame.top + heightPx;
            frames.add(frame);
            contentHeight = Math.max(contentHeight, frame.bottom);
            // kept as scrap, so fill() takes it back without binding it again
            addView(view);
            detachAndScrapView(view, recycler);
        }
        scrollY = Math.max(0, Math.min(scrollY, contentHeight - height()));
        fill(recycler, 0);
    }

    /** Highest, then leftmost, x where w units fit; raises the skyline there by h. Returns {x, y}. */
    private static int[] place(List<int[]> skyline, int w, int h) {
        int bestX = 0;
        int bestY = Integer.MAX_VALUE;
        for (int[] seg : skyline) {
            int x = seg[0];
            if (x + w > skyline.get(skyline.size() - 1)[0] + skyline.get(skyline.size() - 1)[1]) {
                break;
            }
            int y = 0;
            for (int[] s : skyline) {
                if (s[0] < x + w && s[0] + s[1] > x) {
                    y = Math.max(y, s[2]);
                }
            }
            if (y < bestY) {
                bestY = y;
                bestX = x;
            }
        }
        List<int[]> next = new ArrayList<>();
        for (int[] s : skyline) {
            int end = s[0] + s[1];
            if (s[0] < bestX) {
                next.add(new int[]{s[0], Math.min(end, bestX) - s[0], s[2]});
            }
            if (end > bestX + w) {
                int start = Math.max(s[0], bestX + w);
                next.add(new int[]{start, end - start, s[2]});
            }
        }
        next.add(new int[]{bestX, w, bestY + h});
        java.util.Collections.sort(next, (a, b) -> a[0] - b[0]);
        skyline.clear();
        skyline.addAll(next);
        return new int[]{bestX, bestY};
    }

    /**
     * Lays out the items on screen, widened by extra px below (or above, if negative), and the focused item, which
     * stays laid out while a scroll brings it in.
     */
    private void fill(RecyclerView.Recycler recycler, int extra) {
        View focused = getFocusedChild();
        int focusedPosition = focused == null ? RecyclerView.NO_POSITION : getPosition(focused);
        detachAndScrapAttachedViews(recycler);
        int top = scrollY + Math.min(extra, 0);
        int bottom = scrollY + height() + Math.max(extra, 0);
        for (int i = 0; i < frames.size(); i++) {
            Rect f = frames.get(i);
            if ((f.bottom <= top || f.top >= bottom) && i != focusedPosition) {
                continue;
            }
            View view = recycler.getViewForPosition(i);
            addView(view);
            Rect insets = new Rect();
            calculateItemDecorationsForChild(view, insets);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            int w = f.width() - insets.left - insets.right - lp.leftMargin - lp.rightMargin;
            int h = f.height() - insets.top - insets.bottom - lp.topMargin - lp.bottomMargin;
            view.measure(View.MeasureSpec.makeMeasureSpec(Math.max(w, 0), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(Math.max(h, 0), View.MeasureSpec.EXACTLY));
            int left = getPaddingLeft() + f.left;
            int y = getPaddingTop() + f.top - scrollY;
            layoutDecoratedWithMargins(view, left, y, left + f.width(), y + f.height());
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int target = Math.max(0, Math.min(scrollY + dy, contentHeight - height()));
        int consumed = target - scrollY;
        if (consumed != 0) {
            scrollY = target;
            fill(recycler, 0);
        }
        return consumed;
    }

    /**
     * No card above or below the focused one is laid out: lays out the next screen in that direction and returns the
     * card the focus moves to there; focusing it scrolls it in.
     */
    @Override
    public View onFocusSearchFailed(View focused, int direction, RecyclerView.Recycler recycler,
                                    RecyclerView.State state) {
        View item = findContainingItemView(focused);
        if (item == null || (direction != View.FOCUS_DOWN && direction != View.FOCUS_UP)) {
            return null;
        }
        fill(recycler, direction == View.FOCUS_DOWN ? height() : -height());
        return FocusFinder.getInstance().findNextFocus((ViewGroup) item.getParent(), focused, direction);
    }

    /** Scroll position and size, which RecyclerView.canScrollVertically reads. */
    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return scrollY;
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return contentHeight;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return height();
    }

    @Override
    public void scrollToPosition(int position) {
        if (position >= 0 && position < frames.size()) {
            scrollY = Math.max(0, Math.min(frames.get(position).top, contentHeight - height()));
            requestLayout();
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        if (position >= 0 && position < frames.size()) {
            int target = Math.max(0, Math.min(frames.get(position).top, contentHeight - height()));
            recyclerView.smoothScrollBy(0, target - scrollY);
        }
    }
}
