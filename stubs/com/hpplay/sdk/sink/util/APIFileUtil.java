/* Stand-in for the Lelink cast receiver SDK (not served by any registry): file helpers of the module loader (update folders, config "key=value" lines, MD5, copy, unzip). */
package com.hpplay.sdk.sink.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class APIFileUtil {
    private static final int API_VERSION = 60033;

    public static final String UPDATE_API_HOME_PATH_IN_DATA = ContextPath.jointPath(ContextPath.getPath("data_update"), API_VERSION);
    public static final String UPDATE_API_HOME_PATH_IN_SDCARD = ContextPath.jointPath(ContextPath.getPath("sdcard_hpplay"), "update", API_VERSION);

    /** Creates the update folders. */
    public static void e() {
        new File(UPDATE_API_HOME_PATH_IN_DATA).mkdirs();
    }

    public static void clearUpdateDirs() {
        deleteFile(new File(UPDATE_API_HOME_PATH_IN_DATA));
        deleteFile(new File(UPDATE_API_HOME_PATH_IN_SDCARD));
    }

    public static List<File> getUpdateFolders() {
        List<File> folders = new ArrayList<>();
        for (String home : new String[]{UPDATE_API_HOME_PATH_IN_DATA, UPDATE_API_HOME_PATH_IN_SDCARD}) {
            File[] children = new File(home).listFiles();
            if (children != null) {
                for (File child : children) {
                    folders.add(child);
                }
            }
        }
        return folders;
    }

    public static HashMap<String, String> getAssetConfig(Context context) {
        try (InputStream in = context.getAssets().open("hpplay/dat/config.dat")) {
            return readConfig(in);
        } catch (IOException e) {
            return new HashMap<>();
        }
    }

    public static HashMap<String, String> readConfig(String path) {
        try (InputStream in = new FileInputStream(path)) {
            return readConfig(in);
        } catch (IOException e) {
            return new HashMap<>();
        }
    }

    private static HashMap<String, String> readConfig(InputStream in) throws IOException {
        HashMap<String, String> map = new HashMap<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        String line;
        while ((line = reader.readLine()) != null) {
            int eq = line.indexOf('=');
            if (eq > 0) {
                map.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            }
        }
        return map;
    }

    public static boolean checkConfigVersion(HashMap<String, String> config, String api, String bu) {
        return config != null && api.equals(config.get("api")) && bu.equals(config.get("bu"));
    }

    public static String getFileMd5(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                md.update(buf, 0, len);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    public static void copyAssetFile(Context context, String dst, String asset) {
        try (InputStream in = context.getAssets().open("hpplay/dat/" + asset)) {
            copy(in, new File(dst));
        } catch (IOException e) {
            SinkLog.w("APIFileUtil", e);
        }
    }

    public static void copyFolder(String src, String dst) throws IOException {
        File[] children = new File(src).listFiles();
        new File(dst).mkdirs();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    copyFolder(child.getAbsolutePath(), ContextPath.jointPath(dst, child.getName()));
                } else {
                    copyFile(child, new File(dst, child.getName()));
                }
            }
        }
    }

    public static void copyFile(File src, File dst) throws IOException {
        try (InputStream in = new FileInputStream(src)) {
            copy(in, dst);
        }
    }

    public static void unZip(String zipPath, String dstDir) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(dstDir, entry.getName());
                if (!out.getCanonicalPath().startsWith(new File(dstDir).getCanonicalPath())) {
                    throw new IOException("bad zip entry " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    copy(zip, out);
                }
            }
        }
    }

    private static void copy(InputStream in, File dst) throws IOException {
        dst.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        }
    }
}
