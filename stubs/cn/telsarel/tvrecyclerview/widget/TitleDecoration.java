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
 * Section titles for a MetroGridLayoutManager list: the first item of each section (LayoutParams.sectionIndex) is
 * pushed down by the height of the title view the adapter creates for that section, and the title is drawn there.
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
        if (startsSection(child, parent)) {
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
