/*
 * Drives the in-app upgrade against the stub server's upgrade answer. setUp initialises
 * ConfigFacade, forces an upgrade check, and waits for the upgrade info. It also builds a plain
 * Activity to host the dialog and registers a fake installer for APK view intents. startDownload
 * opens the update dialog through UpdateManager, presses confirm, and returns the path the
 * download is expected to take. The tests then watch that file, the started activities and the
 * dialog's progress bar.
 */
package cn.telsarel.tv.module.common.update;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.bugly.beta.Beta;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;

import cn.telsarel.tv.StubServerTest;
import cn.telsarel.tv.R;
import cn.telsarel.tv.module.common.config.ConfigFacade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static cn.telsarel.tv.Waits.waitFor;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpgradeTest extends StubServerTest {
    /**
     * Hosts the update dialog and records the install intent. It is rebuilt before each test.
     */
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        ConfigFacade.Companion.getInstance().init(RuntimeEnvironment.getApplication());
        Beta.checkUpgrade(false, true);
        // Both tests read Beta.getUpgradeInfo(), so setUp fails within 5 s if the check gets no
        // answer.
        assertTrue(waitFor(() -> Beta.getUpgradeInfo() != null, 5000));
        // setup() takes the activity through create, start and resume, so a dialog can show on it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // a package installer for the APK's install intent
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName installer = new ComponentName("test.installer", "test.installer.Install");
        pm.addActivityIfNotPresent(installer);
        // Matches the install intent by action, APK MIME type and default category, so the intent
        // has an activity that resolves it.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW, "application/vnd.android.package-archive");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(installer, filter);
    }

    /**
     * The upgrade info must be present. The file is named from apkMd5 as read at this call, so
     * later changes to apkMd5 do not change the returned path; for example apkMd5 "abc" gives
     * filesDir/abc.apk.
     */
    private File startDownload() {
        UpdateManager.INSTANCE.checkUpdate(activity, false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.beta_confirm_button).performClick();
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), Beta.getUpgradeInfo().apkMd5 + ".apk");
    }

    /**
     * Confirm downloads the APK from the upgrade server with progress; a file whose MD5 is not the announced one is
     * deleted and never handed to the installer, the verified one opens the installer.
     */
    @Test
    public void downloadVerifiedBeforeInstall() throws Exception {
        // Kept so the announced checksum can be restored for the second download.
        String md5 = Beta.getUpgradeInfo().apkMd5;
        File apk = startDownload();
        // the announcement changes while the file downloads: the file no longer matches it
        Beta.getUpgradeInfo().apkMd5 = "00000000000000000000000000000000";
        // Passes once the rejected file is gone, within 8 s.
        assertTrue(waitFor(() -> !apk.exists(), 8000));
        // No install intent may appear within the following second.
        assertFalse(waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null, 1000));

        // With the announcement restored, the second download matches and the installer should
        // open.
        Beta.getUpgradeInfo().apkMd5 = md5;
        File verified = startDownload();
        assertTrue(waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null, 8000));
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installed file's length equals the announced size, so the whole file arrived.
        assertEquals(Beta.getUpgradeInfo().fileSize, verified.length());
    }

    /** The dialog's buttons carry words; its progress bar shows once confirm starts the download, which fills it. */
    @Test
    // own sandbox: the downloader and the upgrade check are one per process
    @Config(instrumentedPackages = "cn.telsarel.tv.upgradeprogress")
    public void downloadFillsTheProgressBar() throws Exception {
        UpdateManager.INSTANCE.checkUpdate(activity, false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ProgressBar bar = dialog.findViewById(R.id.progressBar);
        // The bar stays hidden until confirm is pressed.
        assertFalse(bar.isShown());
        assertFalse(TextUtils.isEmpty(((TextView) dialog.findViewById(R.id.beta_confirm_button)).getText()));
        assertFalse(TextUtils.isEmpty(((TextView) dialog.findViewById(R.id.beta_cancel_button)).getText()));

        dialog.findViewById(R.id.beta_confirm_button).performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Polls up to 8 s until the download fills the bar to its maximum.
        assertTrue(waitFor(() -> bar.getProgress() == bar.getMax(), 8000));
    }
}
