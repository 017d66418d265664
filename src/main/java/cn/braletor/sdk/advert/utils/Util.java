/*
 * Reads the app's version name, RAM figures from ActivityManager and storage figures from StatFs,
 * and deletes files and folder trees. The memory and storage queries fall back instead of
 * throwing: a missing ActivityManager leaves MemoryInfo at its defaults, and any StatFs failure
 * yields 0 for both sizes. Internal storage is measured on the data directory, external storage on
 * the external storage directory.
 */
package cn.braletor.sdk.advert.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * Device sizes (bytes) for the terminal registration, the app version, and file deletion.
 */
public class Util {

    public static String getVersionName(Context context) {
        try {
            // Any failure, such as NameNotFoundException, gives "". versionName itself may still
            // be null when the manifest sets none.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    private static ActivityManager.MemoryInfo memoryInfo(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            // Fills info in place; without this call availMem and totalMem stay 0.
            am.getMemoryInfo(info);
        }
        return info;
    }

    public static long getAvailMemory(Context context) {
        return memoryInfo(context).availMem;
    }

    public static long getTotalMemory(Context context) {
        return memoryInfo(context).totalMem;
    }

    private static long[] sizes(File dir) {
        try {
            StatFs stat = new StatFs(dir.getPath());
            // Index 0 is available bytes and index 1 is total bytes. Each public getter calls this
            // again, so asking for both sizes queries the file system twice.
            return new long[]{stat.getAvailableBytes(), stat.getTotalBytes()};
        } catch (Exception e) {
            return new long[]{0, 0};
        }
    }

    public static long getRomavAilableSize() {
        return sizes(Environment.getDataDirectory())[0];
    }

    public static long getRomTotalSize() {
        return sizes(Environment.getDataDirectory())[1];
    }

    public static long getAvailableSDCardSize() {
        return sizes(Environment.getExternalStorageDirectory())[0];
    }

    public static long getSDCardSize() {
        return sizes(Environment.getExternalStorageDirectory())[1];
    }

    public static void deleteFile(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /** Deletes the folder and everything in it. */
    public static void deleteDir(String path) {
        if (path == null) {
            return;
        }
        File dir = new File(path);
        // listFiles returns null for a missing path or a plain file; then only dir.delete() runs,
        // which also removes a plain file.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    // Depth first: subfolders are emptied before this folder's own delete, which
                    // would fail on a non-empty folder.
                    deleteDir(f.getPath());
                } else {
                    f.delete();
                }
            }
        }
        dir.delete();
    }
}
