/*
 * Opens the result screen through its view intent three times, each with a different keyword, and
 * waits for the stub server's answer to reach the list: one keyword with videos, one with authors
 * and one with no matches. The open helper builds and sets up the activity, then returns the data
 * binding found from its title view. The before and after pair turns on real view animations only
 * for this test, so the flag does not carry into other tests in the same run.
 */
package cn.telsarel.tv.module.main.search.result;

import static cn.telsarel.tv.Views.hasText;
import static cn.telsarel.tv.Views.withText;
import static cn.telsarel.tv.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowView;

import cn.telsarel.tv.R;
import cn.telsarel.tv.StubServerTest;
import cn.telsarel.tv.databinding.SearchResultBindingBase;

/** weibotv://search_result/global?globalKey=: videos (keyword highlighted) and authors the server holds, else the empty state. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultScreenTest extends StubServerTest {
    // View animations step as the view is drawn, as on a device: the loading spinner left under the
    // hidden result pane of the empty state does not keep the main looper busy.
    @Before
    public void realAnimations() {
        ShadowView.setUseRealViewAnimations(true);
    }

    @After
    public void shadowAnimations() {
        ShadowView.setUseRealViewAnimations(false);
    }

    private SearchResultBindingBase open(String word) {
        SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("weibotv://search_result/global?globalKey=" + Uri.encode(word)))).setup().get();
        // findBinding starts at the title view and returns the binding of the layout that holds
        // it, which is why any view inside the screen would serve.
        return DataBindingUtil.findBinding(activity.findViewById(R.id.search_result_title));
    }

    @Test
    public void listsVideosAndAuthorsOrShowsEmptyState() throws Exception {
        SearchResultBindingBase videos = open("足球");
        // waitFor polls for up to 5000 ms, giving the background request time to come back and
        // fill the list.
        assertTrue(waitFor(() -> hasText(videos.resultList, "足球点球大战"), 5000));
        assertEquals("全部“足球”的结果", videos.titleText.getText().toString());
        // 足球集锦 begins with the keyword 足球, so the single span should run from 0 to 2 (end
        // exclusive), covering just the keyword's two characters.
        Spanned title = (Spanned) withText(videos.resultList, "足球集锦").getText();
        ForegroundColorSpan[] spans = title.getSpans(0, title.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(0, title.getSpanStart(spans[0]));
        assertEquals(2, title.getSpanEnd(spans[0]));

        SearchResultBindingBase authors = open("旅行");
        assertTrue(waitFor(() -> hasText(authors.resultList, "旅行者"), 5000));

        // A keyword the stub server has no entries for must end with the empty view shown with its
        // message and the result content gone.
        SearchResultBindingBase none = open("不存在的词");
        assertTrue(waitFor(() -> none.wifiNoneView.getVisibility() == View.VISIBLE, 5000));
        assertTrue(hasText(none.wifiNoneView, "没有找到相关结果"));
        assertEquals(View.GONE, none.resultContent.getVisibility());
    }
}
