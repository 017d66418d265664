/*
 * Turns an InformationPlayInfoBean into a VideoPlayInfo through the factory, checking that the
 * is_live flag sets live and that the duration string "42" becomes a watch duration of 42.
 */
package cn.telsarel.tv.module.common.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import cn.telsarel.tv.bean.InformationPlayInfoBean;
import cn.telsarel.tv.module.common.player.cover.model.VideoPlayInfo;

/** A news video whose server flag is_live is 1 plays as live; its duration becomes the watch duration. */
public class VideoPlayInfoTest {

    @Test
    public void informationLiveFlagReachesPlayInfo() {
        InformationPlayInfoBean bean = new InformationPlayInfoBean();
        bean.setDuration("42");
        bean.setIsLive(1);
        VideoPlayInfo info = VideoPlayInfo.Factory.fromInformationPlayInfo(bean);
        assertTrue(info.getLive());
        assertEquals(42, info.getWatchDuration());
        // The same bean is reused with only the flag cleared, so live follows is_live alone.
        bean.setIsLive(0);
        assertFalse(VideoPlayInfo.Factory.fromInformationPlayInfo(bean).getLive());
    }
}
