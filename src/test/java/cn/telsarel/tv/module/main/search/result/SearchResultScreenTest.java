package cn.telsarel.tv.module.main.search.result;

import static cn.telsarel.tv.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.telsarel.tv.R;
import cn.telsarel.tv.databinding.SearchResultBindingBase;
import server.StubServer;

/** weibotv://search_result/global?globalKey=: videos (keyword highlighted) and authors the server holds, else the empty state. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultScreenTest {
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

    private SearchResultBindingBase open(String word) {
        SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("weibotv://search_result/global?globalKey=" + Uri.encode(word)))).setup().get();
        return DataBindingUtil.findBinding(activity.findViewById(R.id.search_result_title));
    }

    private static TextView textView(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                TextView found = textView(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void listsVideosAndAuthorsOrShowsEmptyState() throws Exception {
        SearchResultBindingBase videos = open("足球");
        assertTrue(waitFor(() -> textView(videos.resultList, "足球点球大战") != null, 5000));
        assertEquals("全部“足球”的结果", videos.titleText.getText().toString());
        TextView title = textView(videos.resultList, "足球集锦");
        ForegroundColorSpan[] spans = ((Spanned) title.getText()).getSpans(0, title.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(0, ((Spanned) title.getText()).getSpanStart(spans[0]));
        assertEquals(2, ((Spanned) title.getText()).getSpanEnd(spans[0]));

        SearchResultBindingBase authors = open("旅行");
        assertTrue(waitFor(() -> textView(authors.resultList, "旅行者") != null, 5000));

        SearchResultBindingBase none = open("不存在的词");
        assertTrue(waitFor(() -> none.wifiNoneView.getVisibility() == View.VISIBLE, 5000));
        assertTrue(textView(none.wifiNoneView, "没有找到相关结果") != null);
        assertEquals(View.GONE, none.resultContent.getVisibility());
    }
}
