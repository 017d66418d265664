/*
 * Downloads ad material files asynchronously through one shared OkHttp client held by a lazily
 * created singleton. loadFile derives a local file name from the bean's source URL and reports an
 * existing non-empty file straight away. Otherwise it queues the request with a
 * FileDownloadCallback, which gets this downloader, the listener, the bean, the directory and the
 * name. createFile prepares the target directory and file under the instance lock.
 */
package cn.braletor.sdk.advert.utils;

import android.text.TextUtils;

import cn.braletor.sdk.advert.common.AdLog;
import cn.braletor.sdk.advert.bean.AdInfoBean;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 文件异步下载工具
 */
public class FileDownloader {

    public interface IDLListener {
        void onFinish(AdInfoBean adInfoBean);
        void onError(AdInfoBean adInfoBean);
    }

    private static final String TAG = "FileDownloader";
    private String savePath;

    private static final AtomicReference<FileDownloader> INSTANCE = new AtomicReference<FileDownloader>();
    private OkHttpClient mClient;

    /**
     * Only the thread whose compareAndSet succeeds publishes its instance; any thread that loses
     * drops its own and loops to return the published one.
     */
    public static FileDownloader getInstance(){
        for (;;) {
            FileDownloader instance = INSTANCE.get();
            if (instance != null) {
                return instance;
            }
            instance = new FileDownloader();
            if (INSTANCE.compareAndSet(null, instance)) {
                return instance;
            }
        }
    }

    private FileDownloader(){
        mClient = new OkHttpClient.Builder().build();
    }


    /**
     * 异步下载广告素材,注意:下载完成的回调在子线程中执行
     * @param adInfoBean 广告素材bean
     * @param path       保存目录
     * @param listener   下载监听
     */
    public void loadFile(final AdInfoBean adInfoBean,String path, final IDLListener listener){
        // A null bean or empty URL goes to onError with that same, possibly null, bean, and no
        // request is made.
        if (adInfoBean == null||TextUtils.isEmpty(adInfoBean.getSourceUrl())){
            if (listener != null){
                listener.onError(adInfoBean);
            }
            return;
        }

        final String sourceUrl = adInfoBean.getSourceUrl();
        // Example: ".../a/b.png?v=1" gives "b.png?v=1", then "b.png"; ".../img?id=3" gives "img",
        // which has no dot.
        String fileName = sourceUrl.substring(sourceUrl.lastIndexOf("/") + 1);
        if (fileName.contains("?")) {
            fileName = fileName.substring(0, fileName.indexOf("?"));
        }
        //某些图片素材没有后缀，
        if (!fileName.contains(".")){
            // Ad type 1 gets ".jpg" and every other type gets ".mp4", so "img" becomes "img.jpg"
            // for type 1.
            if (adInfoBean.getAdType() == 1) {
                fileName += ".jpg";
            } else {
                fileName += ".mp4";
            }
        }
        // 判断是否存在对应的资源 如果存在就直接调用返回图片文件的地址
        File fileOrg = new File(path, fileName);
        // A zero-length file counts as missing and is downloaded again; for a file that is already
        // present, onFinish runs on the calling thread.
        if (fileOrg.exists() && fileOrg.length() > 0) {
            adInfoBean.setDownloadOver(true);
            adInfoBean.setDownloadPath(fileOrg.getPath());
            AdLog.log(TAG,"local is exists :" + fileName + "  path-->" +fileOrg.getPath());
            listener.onFinish(adInfoBean);
            return;
        }

        final Request request = new Request.Builder().url(sourceUrl).build();
        mClient.newCall(request).enqueue(new FileDownloadCallback(this, listener, adInfoBean, path, fileName));
    }

    /**
     * Returns true whether the file was just created or already existed; returns false if creating
     * the directory or the file fails or throws.
     */
    final synchronized boolean createFile(String dir, String picName) {
        boolean isCreate = false;
        try {
            File dirFile = new File(dir);
            if (dirFile.exists() || dirFile.mkdirs()) {
                File file = new File(dirFile, picName);
                if (file.exists() || file.createNewFile()) {
                    isCreate = true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return isCreate;
    }

}
