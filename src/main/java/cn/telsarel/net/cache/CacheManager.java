/*
 * Holds the cache directory that CacheStore reads through getDir, so storage does nothing until
 * init has run. On init it compares the version code with the text stored in the .version file in
 * that directory. When they differ, or the file is missing, it deletes the directory's entries,
 * including .version, and then writes the new code.
 */
package cn.telsarel.net.cache;

import java.io.File;
import java.io.IOException;

/**
 * 接口缓存目录的管理：应用版本变化时清空旧缓存
 */
public class CacheManager {
    private static final String VERSION_FILE = ".version";
    private static final CacheManager instance = new CacheManager();

    private File dir;

    public static CacheManager getInstance() {
        return instance;
    }

    public synchronized void init(File dir, int versionCode) {
        this.dir = dir;
        // The directory is assigned before this check, so even when mkdirs fails, later puts still
        // target it and fail when they write.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        File versionFile = new File(dir, VERSION_FILE);
        String stored = CacheStore.readFile(versionFile);
        // For example, a stored "12" with versionCode 13 wipes the cache, while a stored "13"
        // keeps it.
        if (!String.valueOf(versionCode).equals(stored)) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    // File.delete removes plain files and empty subdirectories only, so a
                    // subdirectory that has contents stays.
                    file.delete();
                }
            }
            try {
                CacheStore.writeFile(versionFile, String.valueOf(versionCode));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    synchronized File getDir() {
        return dir;
    }
}
