// Replaces cn.telsarel.tvrecyclerview.widget.TitleDecoration (the app's vendored TV RecyclerView library, not in the
// tree); written from its callers (the history screen's adapter and fragment).
package cn.telsarel.tvrecyclerview.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Section titles for a MetroGridLayoutManager list: the items of each section's first row (LayoutParams.sectionIndex)
 * are pushed down by the height of the title view the adapter creates for that section, and the title is drawn above
 * the section's first item.
 */
public class TitleDecoration extends RecyclerView.ItemDecoration {

    /** Creates the title view of a section; viewType is the section index. */
    public interface TitleAdapter {
        View createView(int viewType, RecyclerView parent);
    }

    private final TitleAdapter adapter;
    private final SparseArray<View> titles = new SparseArray<>();

    public TitleDecoration(TitleAdapter adapter) {
        this.adapter = adapter;
    }

    private static int section(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return lp instanceof MetroGridLayoutManager.LayoutParams ? ((MetroGridLayoutManager.LayoutParams) lp).sectionIndex : 0;
    }

    /** The first item of a section: position 0 or a section index other than the previous item's. */
    private boolean startsSection(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        if (position <= 0) return position == 0;
        RecyclerView.ViewHolder previous = parent.findViewHolderForAdapterPosition(position - 1);
        return previous == null || section(previous.itemView) != section(child);
    }

    /**
     * In the first row of its section: the column spans of the section's items up to this one fit in the section's
     * width (each item goes to the highest free place, so the items before the row is full share its top).
     */
    private boolean inFirstRow(View child, RecyclerView parent) {
        if (!(parent.getLayoutManager() instanceof MetroGridLayoutManager)) return false;
        int section = section(child);
        int units = ((MetroGridLayoutManager) parent.getLayoutManager()).sectionUnits(section);
        int used = colSpan(child, units);
        for (int position = parent.getChildAdapterPosition(child) - 1; position >= 0 && used <= units; position--) {
            RecyclerView.ViewHolder previous = parent.findViewHolderForAdapterPosition(position);
            if (previous == null || section(previous.itemView) != section) break;
            used += colSpan(previous.itemView, units);
        }
        return used <= units;
    }

    private static int colSpan(View child, int units) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        int span = lp instanceof MetroGridLayoutManager.LayoutParams ? ((MetroGridLayoutManager.LayoutParams) lp).colSpan : 0;
        return span > 0 ? Math.min(span, units) : units;
    }

    private View title(int section, RecyclerView parent) {
        View view = titles.get(section);
        if (view == null) {
            view = adapter.createView(section, parent);
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            view.measure(View.MeasureSpec.makeMeasureSpec(Math.max(width, 0), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            titles.put(section, view);
        }
        return view;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View child, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        if (startsSection(child, parent) || inFirstRow(child, parent)) {
            outRect.top = title(section(child), parent).getMeasuredHeight();
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!startsSection(child, parent)) continue;
            View title = title(section(child), parent);
            canvas.save();
            canvas.translate(parent.getPaddingLeft(), child.getTop() - title.getMeasuredHeight());
            title.draw(canvas);
            canvas.restore();
        }
    }
}
