/*
 * Lays out six items in a metro grid four units wide inside a 400 by 1000 px frame: item 0 spans
 * 2×2 and the others 1×1, with the spans written into the layout params at bind time. After layout
 * the test checks sizes and positions. It then moves focus across two items and checks the
 * selected position and the order of item-selected and load-more callbacks, all recorded in one
 * list.
 */
package cn.telsarel.tvrecyclerview.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Metro grid places items by their spans; focus moves the selection and asks for more data near the end. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TvRecyclerViewTest {

    @Test
    public void laysOutMetroGridAndReportsFocusedItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TvRecyclerView list = new TvRecyclerView(activity);
        MetroGridLayoutManager manager = new MetroGridLayoutManager(activity);
        // Four units across the 400 px width makes each unit 100 px.
        manager.setSizes(4);
        list.setLayoutManager(manager);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView view = new TextView(parent.getContext());
                view.setFocusable(true);
                view.setLayoutParams(new MetroGridLayoutManager.LayoutParams(-2, -2)); // as inflating into the list gives
                return new RecyclerView.ViewHolder(view) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                MetroGridLayoutManager.LayoutParams lp = (MetroGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
                // The spans go into the params at bind time, so the layout manager reads them when
                // it places the bound view.
                lp.colSpan = position == 0 ? 2 : 1; // one big card (2x2) and small ones (1x1)
                lp.rowSpan = position == 0 ? 2 : 1;
            }

            @Override
            public int getItemCount() {
                return 6;
            }
        });
        // Selection and load-more events share one list, so the final assertion also checks the
        // order in which they came.
        final List<String> events = new ArrayList<>();
        list.setOnItemListener(new EmptyOnItemListener() {
            @Override
            public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
                events.add("selected " + position);
            }
        });
        // With a lead of 1 out of 6 items, the expected events show that focusing position 3 does
        // not ask for more, while focusing position 5, the last item, does.
        list.setLoadMoreBeforehandCount(1);
        list.setOnLoadMoreListener(() -> events.add("more"));
        activity.setContentView(list, new FrameLayout.LayoutParams(400, 1000));
        ShadowLooper.idleMainLooper();

        // 400px for 4 units: the big card is 200x200 at 0,0; small cards fill 2..3 then the row under them.
        View big = list.findViewHolderForAdapterPosition(0).itemView;
        View third = list.findViewHolderForAdapterPosition(3).itemView;
        View fifth = list.findViewHolderForAdapterPosition(5).itemView;
        assertEquals(200, big.getWidth());
        assertEquals(200, third.getLeft());
        // The big card fills columns 0 to 1 of rows 0 and 1, and items 1 and 2 take columns 2 and
        // 3 of row 0, so item 3 lands at column 2, row 1: 200 px left and 100 px down.
        assertEquals(100, third.getTop());
        assertEquals(0, fifth.getLeft());
        // Items 3 and 4 fill row 1, so item 5 wraps to column 0 of row 2, which starts at 200 px.
        assertEquals(200, fifth.getTop());

        third.requestFocus();
        fifth.requestFocus();
        assertEquals(5, list.getSelectedPosition());
        // Each focus change reports its position once, and more is reported only after selected 5.
        assertEquals("[selected 3, selected 5, more]", events.toString());
    }
}
