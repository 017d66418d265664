// Replaces cn.telsarel.tvrecyclerview.widget.TvRecyclerView (the app's vendored TV RecyclerView library, not in the
// tree); written from its callers.
package cn.telsarel.tvrecyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView for remote-control focus: reports the focused view (the item, or the cell in it) as selected, clicks as item clicks, asks for more
 * data when focus nears the end, lets a listener keep focus at the list border, and scrolls a focused item so that it
 * stays inside the offsets (or centred).
 */
public class TvRecyclerView extends RecyclerView {

    public interface OnItemListener {
        void onItemPreSelected(TvRecyclerView parent, View itemView, int position);

        void onItemSelected(TvRecyclerView parent, View itemView, int position);

        void onItemClick(TvRecyclerView parent, View itemView, int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /** Asked when focus would leave the list; true keeps focus where it is. */
    public interface OnInBorderKeyEventListener {
        boolean onInBorderKeyEvent(int direction, View focused);
    }

    private OnItemListener itemListener;
    private OnLoadMoreListener loadMoreListener;
    private OnInBorderKeyEventListener borderListener;
    private int loadMoreBeforehandCount;
    private boolean hasMoreData = true;
    private boolean loadingMore;
    private int selectedPosition = NO_POSITION;
    private boolean selectedItemCentered;
    private ItemDecoration spacing;

    private final OnClickListener itemClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (itemListener != null) {
                itemListener.onItemClick(TvRecyclerView.this, v, getChildAdapterPosition(findContainingItemView(v)));
            }
        }
    };

    public TvRecyclerView(Context context) {
        this(context, null);
    }

    public TvRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TvRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setChildrenDrawingOrderEnabled(true);
    }

    /** Draws the focused item last, so a card scaled up on focus lies over its neighbours. */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        int focused = indexOfChild(getFocusedChild());
        if (focused < 0 || i < focused) {
            return i;
        }
        return i == childCount - 1 ? focused : i + 1;
    }

    public void setOnItemListener(OnItemListener listener) {
        itemListener = listener;
        for (int i = 0; i < getChildCount(); i++) {
            onChildAttachedToWindow(getChildAt(i));
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setLoadMoreBeforehandCount(int count) {
        loadMoreBeforehandCount = count;
    }

    public void setHasMoreData(boolean hasMore) {
        hasMoreData = hasMore;
    }

    public void finishLoadMore() {
        loadingMore = false;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public void setOnInBorderKeyEventListener(OnInBorderKeyEventListener listener) {
        borderListener = listener;
    }

    public void setSelectedItemAtCentered(boolean centered) {
        selectedItemCentered = centered;
    }

    /** Gaps between items: vertical below each item, horizontal after each item. */
    public void setSpacingWithMargins(final int verticalSpacing, final int horizontalSpacing) {
        if (spacing != null) {
            removeItemDecoration(spacing);
        }
        spacing = new ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                       @NonNull State state) {
                outRect.set(0, 0, horizontalSpacing, verticalSpacing);
            }
        };
        addItemDecoration(spacing);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelection(int position) {
        scrollToPosition(position, true, false);
    }

    public void setSelectionWithSmooth(int position) {
        scrollToPosition(position, true, true);
    }

    public void setSelectionWithSmooth(int position, boolean requestFocus) {
        scrollToPosition(position, requestFocus, true);
    }

    /**
     * Selects the position without taking focus: scrolls to it, and focuses it only while the list holds focus; it is
     * the selected position from then on (getSelectedPosition).
     */
    public void setSelectPosition(int position) {
        selectedPosition = position;
        scrollToPosition(position, hasFocus(), false);
    }

    public void scrollToPosition(int position, boolean requestFocus, boolean smooth) {
        if (smooth) {
            smoothScrollToPosition(position);
        } else {
            scrollToPosition(position);
        }
        if (requestFocus) {
            focusPositionLater(position);
        }
    }

    public void scrollToPositionWithOffset(int position, int offset, boolean requestFocus) {
        if (getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, offset);
        } else {
            scrollToPosition(position);
        }
        if (requestFocus) {
            focusPositionLater(position);
        }
    }

    public void smoothScrollToPositionWithOffset(int position, int offset, boolean requestFocus) {
        scrollToPosition(position, requestFocus, true);
    }

    private void focusPositionLater(final int position) {
        post(new Runnable() {
            @Override
            public void run() {
                ViewHolder holder = findViewHolderForAdapterPosition(position);
                if (holder != null) {
                    holder.itemView.requestFocus();
                }
            }
        });
    }

    public int getFirstVisiblePosition() {
        return getChildCount() == 0 ? NO_POSITION : getChildAdapterPosition(getChildAt(0));
    }

    public int getLastVisiblePosition() {
        return getChildCount() == 0 ? NO_POSITION : getChildAdapterPosition(getChildAt(getChildCount() - 1));
    }

    public int getFirstVisibleAndFocusablePosition() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).isFocusable()) {
                return getChildAdapterPosition(getChildAt(i));
            }
        }
        return NO_POSITION;
    }

    public int getLastVisibleAndFocusablePosition() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i).isFocusable()) {
                return getChildAdapterPosition(getChildAt(i));
            }
        }
        return NO_POSITION;
    }

    public int getItemCount() {
        return getAdapter() == null ? 0 : getAdapter().getItemCount();
    }

    @Override
    public void onChildAttachedToWindow(@NonNull View child) {
        super.onChildAttachedToWindow(child);
        if (itemListener != null) {
            listenClicks(child);
        }
    }

    /** The focusable views of an item take the click: the item itself, else the focusable cells inside it. */
    private boolean listenClicks(View view) {
        boolean cells = false;
        if (!view.isFocusable() && view instanceof ViewGroup && !(view instanceof RecyclerView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                cells |= listenClicks(((ViewGroup) view).getChildAt(i));
            }
        }
        // Views that bind their own click (commands) keep it.
        if (!cells && (view.isFocusable() || view.getParent() == this) && !view.hasOnClickListeners()) {
            view.setOnClickListener(itemClick);
        }
        return cells || view.isFocusable();
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        invalidate();
        int position = getChildAdapterPosition(child);
        if (position != NO_POSITION && position != selectedPosition) {
            int previous = selectedPosition;
            selectedPosition = position;
            if (itemListener != null) {
                ViewHolder holder = previous == NO_POSITION ? null : findViewHolderForAdapterPosition(previous);
                if (holder != null) {
                    itemListener.onItemPreSelected(this, holder.itemView, previous);
                }
                itemListener.onItemSelected(this, focused, position);
            }
        }
        if (loadMoreListener != null && hasMoreData && !loadingMore
                && position >= getItemCount() - 1 - loadMoreBeforehandCount) {
            loadingMore = true;
            loadMoreListener.onLoadMore();
        }
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View next = findNextFocus(focused, direction);
        if (borderListener != null && (next == null || !isDescendant(next))
                && borderListener.onInBorderKeyEvent(direction, focused)) {
            return focused;
        }
        return next;
    }

    /** The next focus target before the border check; subclasses may redirect it. */
    protected View findNextFocus(View focused, int direction) {
        return super.focusSearch(focused, direction);
    }

    private boolean isDescendant(View view) {
        for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p == this) {
                return true;
            }
        }
        return false;
    }

    /** Bounds of the item with its decorations and margins, in this view's coordinates. */
    public void getDecoratedBoundsWithMargins(View view, Rect outBounds) {
        getLayoutManager().getDecoratedBoundsWithMargins(view, outBounds);
    }

    /** Distance from the start edge that a focused item keeps. */
    protected int calculateSelectedItemOffsetStart(View child, Rect bounds) {
        return 0;
    }

    /** Distance from the end edge that a focused item keeps. */
    protected int calculateSelectedItemOffsetEnd(View child, Rect bounds) {
        return 0;
    }

    /** Scroll that brings [childStart, childEnd] inside [parentStart, parentEnd] (or centres it). */
    protected int computeScrollOffset(int childStart, int childEnd, int parentStart, int parentEnd) {
        if (selectedItemCentered) {
            return (childStart + childEnd) / 2 - (parentStart + parentEnd) / 2;
        }
        if (childStart < parentStart) {
            return childStart - parentStart;
        }
        if (childEnd > parentEnd) {
            return childEnd - parentEnd;
        }
        return 0;
    }

    @Override
    public boolean requestChildRectangleOnScreen(View child, Rect rect, boolean immediate) {
        if (getLayoutManager() == null) {
            return false;
        }
        Rect bounds = new Rect();
        getDecoratedBoundsWithMargins(child, bounds);
        boolean vertical = getLayoutManager().canScrollVertically();
        int parentStart = (vertical ? getPaddingTop() : getPaddingLeft())
                + calculateSelectedItemOffsetStart(child, bounds);
        int parentEnd = (vertical ? getHeight() - getPaddingBottom() : getWidth() - getPaddingRight())
                - calculateSelectedItemOffsetEnd(child, bounds);
        int delta = computeScrollOffset(vertical ? bounds.top : bounds.left, vertical ? bounds.bottom : bounds.right,
                parentStart, parentEnd);
        if (delta == 0) {
            return false;
        }
        int dx = vertical ? 0 : delta;
        int dy = vertical ? delta : 0;
        if (immediate) {
            scrollBy(dx, dy);
        } else {
            smoothScrollBy(dx, dy);
        }
        return true;
    }
}
