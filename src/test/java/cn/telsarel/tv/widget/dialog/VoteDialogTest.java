/*
 * Builds a vote adapter over two options with tallies 3 and 5, then binds one row holder, created
 * by the adapter on a throwaway parent, to different positions. Because the same holder is rebound
 * after the selection changes, the checks see how binding reacts to the adapter's selection state
 * rather than relying on a fresh view. ScreenAdapter and ConfigFacade are initialised on the
 * application before any view is built.
 */
package cn.telsarel.tv.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.Button;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.telsarel.tv.R;
import cn.telsarel.tv.bean.VoteInfoBean;
import cn.telsarel.tv.module.common.config.ConfigFacade;
import cn.telsarel.tv.widget.dialog.adapter.VoteAdapter;
import cn.telsarel.tv.widget.dialog.adapter.VoteHolder;
import cn.telsarel.tvrecyclerview.BaseRecyclerAdapter;
import cn.telsarel.util.ScreenAdapter;

/** Before a vote the rows show only the option; after it they show the tallies and stop taking focus. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VoteDialogTest {

    @Test
    public void selectionSwitchesRowsToResults() {
        Application app = RuntimeEnvironment.getApplication();
        // 1920 is the design width given to ScreenAdapter, the same value ScreenAdapterTest uses.
        ScreenAdapter.instance.init(1920, app);
        ConfigFacade.Companion.getInstance().init(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<VoteInfoBean.OptionsBean> options = new ArrayList<>();
        for (String name : new String[]{"A", "B"}) {
            VoteInfoBean.OptionsBean o = new VoteInfoBean.OptionsBean();
            o.setOption(name);
            // A gets 3 votes and B gets 5, so the hint for position 1 is expected to be formatted
            // with B and 5.
            o.setVoteTotal(name.equals("A") ? 3 : 5);
            options.add(o);
        }
        VoteAdapter adapter = new VoteAdapter(activity);
        adapter.setItems(options);
        FrameLayout parent = new FrameLayout(activity);

        // View type 0 is passed directly, and this one holder is reused for every bind that
        // follows.
        BaseRecyclerAdapter.ViewHolder row = adapter.createItemViewHolder(parent, 0);
        adapter.onBindViewHolder(row, 1);
        Button button = ((VoteHolder) row.getItemHolder()).getView(R.id.options_button);
        assertEquals("B", button.getText().toString());
        assertTrue(button.isFocusable());

        // After setSelection(1, true), rebinding position 1 shows the formatted tally hint and the
        // button stops taking focus.
        adapter.setSelection(1, true);
        adapter.onBindViewHolder(row, 1);
        assertEquals(activity.getString(R.string.player_vote_hint, "B", 5), button.getText().toString());
        assertFalse(button.isFocusable());
        // getCompoundDrawables returns left, top, right and bottom in that order; the left
        // drawable is present on the selected row B and absent after the holder is rebound to A at
        // position 0.
        assertTrue(button.getCompoundDrawables()[0] != null);
        adapter.onBindViewHolder(row, 0);
        assertTrue(button.getCompoundDrawables()[0] == null);
    }
}
