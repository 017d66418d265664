/*
 * Provides file helpers that share no state: a readable size string, an APK file in the app's
 * private files directory that replaces other APKs there, and an MD5 hex digest of a file's
 * contents.
 */
package cn.telsarel.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.DecimalFormat;

public class FileUtils {
    public static String formatSize(long size) {
        // Zero returns "0" with no unit; other sizes step by 1024 with two decimals, e.g. 1536
        // gives 1.50K and 512 gives 512.00B.
        if (size == 0) {
            return String.valueOf(size);
        }
        String sizeString = null;
        DecimalFormat df = new DecimalFormat("#.00");
        if (0 < size && size < 1024) {
            sizeString = df.format((double) size) + "B";
        } else if (size < 1024 * 1024) {
            sizeString = df.format((double) size / 1024) + "K";
        } else if (size < 1024 * 1024 * 1024) {
            sizeString = df.format((double) size / (1024 * 1024)) + "M";
        } else {
            sizeString = df.format((double) size / (1024 * 1024 * 1024)) + "G";
        }
        return sizeString;
    }

    public static File getOrCreateApkFile(Context context, String apkName) {
        File file = null;
        try {
            File rootFile = context.getFilesDir();
            if (!rootFile.exists()) {
                rootFile.mkdirs();
            }
            file = new File(rootFile, apkName);
            // Deletes each other file in the directory whose name has .apk but does not contain
            // apkName, so only the requested APK remains.
            for (File f : rootFile.listFiles()) {
                if ((!f.getName().contains(apkName)) && f.getName().contains(".apk")) {
                    f.delete();
                }
            }
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            // Failures are only logged, so the result may be null or a file that was never
            // created.
            e.printStackTrace();
        }
        return file;
    }

    public static String computeMd5(File file) {
        // A missing path or a directory gives null, and so does any read error below.
        if (!file.isFile()) {
            return null;
        }

        MessageDigest digest = null;
        FileInputStream in = null;
        byte[] buffer = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // BigInteger drops leading zero digits, so this hex string can be shorter than 32
        // characters, unlike the output of Md5Utils.
        BigInteger bigInt = new BigInteger(1, digest.digest());
        return bigInt.toString(16);
    }
}
