/*
 * Turns a list of stream descriptions into a DASH manifest file on a background thread and reports
 * the outcome through a callback. generate fails at once on an empty list. Otherwise an AsyncTask
 * runs buildManifest, which recreates the manifest file and drops entries that lack a quality
 * description or label. It then hands the remaining entries to DashWriter. The callback gets
 * success, with the path and the filtered list, only when DashWriter returns a non-null entry; any
 * exception during the build ends in failure.
 */
package cn.telsarel.krplayer.dash;

import android.os.AsyncTask;
import android.text.TextUtils;

import cn.telsarel.krplayer.KrPlayer;
import cn.telsarel.krplayer.bean.DashDetailBean;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class DashGenerator {

    /**
     * Computed when the class loads, so KrPlayer.appContext must already be set before
     * DashGenerator is first touched. Every build writes this one file, so a later build replaces
     * the earlier manifest.
     */
    public static final String MPD_PATH = getDashDir() + "/dash/telsarel.mpd";

    public interface DashCallback {
        void onSuccess(DashResult result);

        void onFailure();
    }

    public static class DashResult {
        String path;
        List<DashDetailBean> streams;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public List<DashDetailBean> getStreams() {
            return streams;
        }

        public void setStreams(List<DashDetailBean> streams) {
            this.streams = streams;
        }
    }

    public static void generate(final List<DashDetailBean> list, final DashCallback callback) {
        // Null or empty input fails synchronously on the calling thread, and no task is started.
        if (list == null || list.size() == 0) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }
        new AsyncTask<Integer, Integer, DashResult>() {
            @Override
            protected DashResult doInBackground(Integer... params) {
                return runBuild(params);
            }

            @Override
            protected void onPostExecute(DashResult result) {
                // Runs on the main thread after the background build; a null result means the
                // build threw or DashWriter returned null.
                deliver(result);
            }

            protected DashResult runBuild(Integer... params) {
                return buildManifest(list);
            }

            protected void deliver(DashResult result) {
                if (callback != null) {
                    if (result != null) {
                        callback.onSuccess(result);
                    } else {
                        callback.onFailure();
                    }
                }
            }
        }.execute(0);
    }

    private static DashResult buildManifest(List<DashDetailBean> list) {
        DashResult result = null;
        try {
            File file = new File(MPD_PATH);
            File dir = file.getParentFile();
            // Creates the cache subdirectory on first use so that createNewFile below has a parent
            // to write into.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            // Removes entries from the caller's own list, so the streams in the result are that
            // same filtered list. A list whose iterator cannot remove throws here, and the catch
            // below turns that into a failure.
            filterInvalid(list);
            DashDetailBean representation = DashWriter.writeMpd(file, list);
            if (representation != null) {
                result = new DashResult();
                result.setPath(MPD_PATH);
                result.setStreams(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getDashDir() {
        return KrPlayer.appContext.getCacheDir().getPath();
    }

    // 过滤清晰度描述或标签为空的数据
    private static void filterInvalid(List<DashDetailBean> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        Iterator<DashDetailBean> iterator = list.iterator();
        while (iterator.hasNext()) {
            DashDetailBean bean = iterator.next();
            if (TextUtils.isEmpty(bean.getQuality_desc()) || TextUtils.isEmpty(bean.getQuality_label())) {
                iterator.remove();
            }
        }
    }

}
