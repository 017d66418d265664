package cn.telsarel.tv.module.main.search;

import static cn.telsarel.tv.Views.hasText;
import static cn.telsarel.tv.Views.withText;
import static cn.telsarel.tv.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.telsarel.tv.R;
import cn.telsarel.tv.StubServerTest;
import cn.telsarel.tv.databinding.SearchBindingBase;
import cn.telsarel.tv.module.main.personal.history.HistoryStore;

/** weibotv://search: history (prefs) and hot ranks (server) open their screens; typed keys give guesses and their results. */
@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest extends StubServerTest {
    @Test
    public void historyHotRanksGuessesAndResults() throws Exception {
        HistoryStore.Companion.getInstance().addSearchHistory("网球");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("weibotv://search"))).setup().get();
        SearchBindingBase binding = DataBindingUtil.findBinding(activity.findViewById(R.id.search_scrollView));
        RecyclerView init = binding.rightLayout.initBinding.recyclerView;
        assertTrue(waitFor(() -> hasText(init, "足球") && hasText(init, "网球"), 5000));
        assertTrue(hasText(init, "搜索历史") && hasText(init, "热搜榜单"));

        // the history word's cell opens its results
        ((View) withText(init, "网球").getParent()).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("weibotv://search_result/global?globalKey=" + Uri.encode("网球"), opened.getDataString());
        // a hot word's cell opens the hot-search detail at that word
        ((View) withText(init, "篮球").getParent()).performClick();
        assertEquals("篮球", shadowOf(activity).getNextStartedActivity().getStringExtra("hot_word"));

        // keys Z, Q: the guess for these pinyin initials, and its results beside the guesses
        RecyclerView keys = binding.leftLayout.keyRecycler;
        keys.findViewHolderForAdapterPosition(25).itemView.performClick();
        keys.findViewHolderForAdapterPosition(16).itemView.performClick();
        assertEquals("ZQ", binding.leftLayout.keyText.getText().toString());
        assertTrue(waitFor(() -> hasText(binding.rightLayout.resultContainer, "足球点球大战"), 5000));
        // the first guess takes the focus (its word is the selected keyword)
        assertTrue(waitFor(() -> withText(binding.rightLayout.globalGussBinding.recyclerView, "足球").isFocused(), 2000));
    }
}
