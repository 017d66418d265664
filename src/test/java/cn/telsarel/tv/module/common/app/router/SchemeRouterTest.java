/*
 * Checks that each open method of SchemeRouter starts an intent that the manifest's intent filters
 * resolve to the expected screen. Robolectric's shadow application catches each started intent.
 * The helper opened turns one navigation call into a short activity name. A second test checks
 * that openUrl reports false for a URI with no matching screen.
 */
package cn.telsarel.tv.module.common.app.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.telsarel.tv.module.common.card.data.bean.VideoCardBean;

/** Each URI the router builds opens its screen through the manifest's intent filters. */
@RunWith(RobolectricTestRunner.class)
public class SchemeRouterTest {

    /**
     * Each call takes the next intent from the shadow's queue of started activities, so the
     * assertions below follow the order of the calls; open must start an activity, or there is no
     * intent to resolve.
     */
    private static String opened(Runnable open) {
        Application app = RuntimeEnvironment.getApplication();
        open.run();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Resolving with flags 0 matches the intent against the manifest's filters, so a pass
        // shows the URI reaches a real screen and not just that an intent was built.
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        // For example, cn.telsarel.tv.module.main.search.SearchActivity becomes
        // search.SearchActivity.
        return info.activityInfo.name.replace("cn.telsarel.tv.module.main.", "");
    }

    @Test
    public void everyUriResolvesToItsActivity() {
        SchemeRouter r = SchemeRouter.INSTANCE;
        VideoCardBean video = new VideoCardBean();
        // openShortVideo below receives a video that carries an id.
        video.setVideo_id("v1");
        assertEquals("personal.protocol.ProtocolActivity", opened(SchemeRouter::openProtocol));
        assertEquals("personal.favour.MyFavourActivity", opened(SchemeRouter::openFavourites));
        assertEquals("personal.follow.MyFollowActivity", opened(SchemeRouter::openFollows));
        assertEquals("author.AuthorActivity", opened(() -> r.openAuthor("a1")));
        assertEquals("search.SearchActivity", opened(SchemeRouter::openSearch));
        assertEquals("search.result.SearchResultActivity", opened(() -> SchemeRouter.openGlobalSearchResult("k")));
        assertEquals("play.PlayActivity", opened(() -> r.openShortVideo(video)));
        assertEquals("personal.PersonalActivity", opened(SchemeRouter::openUser));
        assertEquals("live.LiveActivity", opened(() -> r.openLivePlay("l1", "t")));
        assertEquals("MainActivity", opened(() -> r.openNewsHome("n1", "v1")));
    }

    @Test
    public void unknownUriIsNotOpened() {
        // A weibotv URI whose path no filter handles makes openUrl return false.
        assertTrue(!SchemeRouter.INSTANCE.openUrl("weibotv://nowhere", 0));
    }
}
