/*
 * Stores strings as UTF-8 files in CacheManager's directory, one file per key, named by
 * Md5Utils.md5 of the key. put overwrites the whole file and get reads the whole file back. Both
 * are synchronized on the singleton, so one thread's get never overlaps another thread's put
 * through this class. readFile and writeFile are also used by CacheManager for the version file.
 */
package cn.telsarel.net.cache;

import cn.telsarel.util.Md5Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 接口数据的本地缓存：每个 key 一个文件，保存在 CacheManager 初始化的目录下
 */
public class CacheStore {
    private static final CacheStore instance = new CacheStore();

    public static CacheStore getInstance() {
        return instance;
    }

    /**
     * Does nothing until CacheManager.init has set the directory.
     */
    public synchronized void put(String key, String value) {
        File file = fileFor(key);
        if (file == null) {
            return;
        }
        // A write failure is only printed, so the caller cannot tell that nothing was stored. A
        // null value throws NullPointerException out of put, since only IOException is caught
        // here.
        try {
            writeFile(file, value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null when nothing is stored under the key.
     */
    public synchronized String get(String key) {
        File file = fileFor(key);
        return file != null ? readFile(file) : null;
    }

    private File fileFor(String key) {
        File dir = CacheManager.getInstance().getDir();
        // A null key, or a directory not yet set by CacheManager.init, gives null, so put does
        // nothing and get returns null.
        return dir != null && key != null ? new File(dir, Md5Utils.md5(key)) : null;
    }

    static String readFile(File file) {
        // A missing file, or a path that is a directory, gives null.
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Reads in 4096-byte chunks until end of file, so files of any length are read in
            // full.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    static void writeFile(File file, String value) throws IOException {
        // FileOutputStream truncates an existing file, so the new value replaces the old one
        // completely.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        }
    }
}
