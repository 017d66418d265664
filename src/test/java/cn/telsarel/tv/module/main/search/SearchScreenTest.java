package cn.telsarel.tv.module.main.search;

import static cn.telsarel.tv.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.telsarel.tv.R;
import cn.telsarel.tv.databinding.SearchBindingBase;
import cn.telsarel.tv.module.main.personal.history.HistoryStore;
import server.StubServer;

/** weibotv://search: the keyboard screen with history (prefs), hot ranks (server) and guesses for typed keys. */
@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0, new File("stubs/server"));
        System.setProperty("tv.api.baseUrl", server.getBaseUrl() + "/");
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("tv.api.baseUrl");
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    @Test
    public void showsHistoryHotRanksAndGuesses() throws Exception {
        HistoryStore.Companion.getInstance().addSearchHistory("篮球");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("weibotv://search"))).setup().get();
        SearchBindingBase binding = DataBindingUtil.findBinding(activity.findViewById(R.id.search_scrollView));
        RecyclerView init = binding.rightLayout.initBinding.recyclerView;
        assertTrue(waitFor(() -> texts(init).contains("足球赛事"), 5000));
        List<String> shown = texts(init);
        assertEquals("搜索历史", shown.get(0));
        assertTrue(shown.contains("篮球"));
        assertTrue(shown.contains("热搜榜单"));

        // key N of the keyboard, then the guesses the server holds for it
        RecyclerView keys = binding.leftLayout.keyRecycler;
        keys.findViewHolderForAdapterPosition(13).itemView.performClick();
        assertEquals("N", binding.leftLayout.keyText.getText().toString());
        RecyclerView guesses = binding.rightLayout.globalGussBinding.recyclerView;
        assertTrue(waitFor(() -> texts(guesses).contains("NBA"), 5000));
    }
}
