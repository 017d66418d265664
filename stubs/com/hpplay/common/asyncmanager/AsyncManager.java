/* Stand-in for the Lelink cast receiver SDK (not served by any registry): background execution (one serial queue, a shared pool) and file downloads. */
package com.hpplay.common.asyncmanager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncManager {
    private static final AsyncManager INSTANCE = new AsyncManager();

    private final ExecutorService serial = Executors.newSingleThreadExecutor();
    private final ExecutorService pool = Executors.newCachedThreadPool();

    public static AsyncManager getInstance() {
        return INSTANCE;
    }

    public void exeCallableWithoutParallel(Callable callable, Object listener) {
        serial.submit(callable);
    }

    public void exeRunnable(Runnable runnable, Object listener) {
        pool.execute(runnable);
    }

    public void exeFileTask(final AsyncFileParameter parameter, final AsyncFileRequestListener listener) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                parameter.out.resultType = download(parameter.in.fileUrl, parameter.in.localPath)
                        ? AsyncFileParameter.RESULT_FINISHED : AsyncFileParameter.RESULT_FAILED;
                if (listener != null) {
                    listener.onDownloadFinish(parameter);
                }
            }
        });
    }

    private static boolean download(String url, String path) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            if (conn.getResponseCode() != 200) {
                return false;
            }
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(new File(path))) {
                byte[] buf = new byte[8192];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
