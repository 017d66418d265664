package cn.telsarel.tv.module.common.app;

import static cn.telsarel.tv.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.tencent.bugly.beta.Beta;

import cn.telsarel.tv.StubServerTest;
import cn.telsarel.tv.module.common.hpplay.LelinkCastHelper;

/** The app's start through the manifest's Application (KRApp → KRAppLike). */
@RunWith(RobolectricTestRunner.class)
// own sandbox: the app's singletons (ConfigFacade) keep the first Application of a sandbox
@Config(instrumentedPackages = "cn.telsarel.tv.start")
public class StartTest extends StubServerTest {

    @Test
    public void applicationStartsEveryStep() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof KRApp);
        // cast receiver started by initLeLink, upgrade check (initBugLy) answered by the stub server
        assertTrue(LelinkCastHelper.Companion.getInstance().getServerInfo().serviceStatus != 0);
        for (int i = 0; i < 100 && Beta.getUpgradeInfo() == null; i++) Thread.sleep(50);
        assertEquals("9.9.9", Beta.getUpgradeInfo().versionName);
        // player SDK (initPlayer): its /sdk/init handshake reaches the base-URL setting
        assertTrue(waitFor(() -> server.received("sdk/init") == 1, 5000));
    }
}
