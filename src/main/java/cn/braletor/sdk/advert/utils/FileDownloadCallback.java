/*
 * Writes the body of a finished ad-material download to savePath/fileName and reports the result
 * through the listener. Image ads (ad type 1) are decoded and re-encoded as JPEG at quality 100,
 * so a body that does not decode as a bitmap is rejected rather than saved; other types are copied
 * byte for byte. On success the AdInfoBean is marked downloaded and given the file path before
 * onFinish. Any failure after the file is created deletes it and calls onError with the same bean.
 */
package cn.braletor.sdk.advert.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.braletor.sdk.advert.common.AdLog;
import cn.braletor.sdk.advert.bean.AdInfoBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 素材下载请求的回调，将响应内容写入保存目录
 */
class FileDownloadCallback implements Callback {
    /**
     * Supplies createFile, which must succeed before any of the body is read.
     */
    final FileDownloader downloader;
    final FileDownloader.IDLListener listener;
    final AdInfoBean dlInfo;
    final String savePath;
    final String fileName;

    FileDownloadCallback(FileDownloader downloader, FileDownloader.IDLListener listener, AdInfoBean dlInfo, String savePath, String fileName) {
        this.downloader = downloader;
        this.listener = listener;
        this.dlInfo = dlInfo;
        this.savePath = savePath;
        this.fileName = fileName;
    }

    /**
     * Transport failure: nothing has been created on disk yet, so only the listener, when set, is
     * told.
     */
    @Override
    public void onFailure(Call call, IOException e) {
        AdLog.log("FileDownloader", "downLoadImage onFailure: ");
        if (listener != null){
            listener.onError(dlInfo);
        }
    }

    @Override
    public void onResponse(Call call, Response response)  {
        // 一般的策略都是
        // 首先判断我们要存储在磁盘的文件是否存在
        // 检测文件所在的目录是否存在
        // 如果存在，准备创建文件，进行判断 如果文件存在就做覆盖或者不保存
        if (!downloader.createFile(savePath, fileName)) {
            // createFile failed, so the response body is never read or written.
            AdLog.log("FileDownloader", "Can not create file:" + savePath + "picName");
            listener.onError(dlInfo);
            return;
        }

        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;
        File file = new File(savePath, fileName);
        try {
            // A non-2xx reply deletes the file createFile made, so no empty file stays at the
            // path.
            if (!response.isSuccessful()) {
                AdLog.log("FileDownloader", "download " + fileName + " failed, code: " + response.code());
                response.close();
                file.delete();
                listener.onError(dlInfo);
                return;
            }
            is = response.body().byteStream();
            fos = new FileOutputStream(file);
            //如果是图片，先校验 防止图片错误时异常
            if (dlInfo.getAdType() == 1){
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                if (bitmap == null){
                    AdLog.log("FileDownloader","decodeStream "+ fileName+" bitmap is null");
                    file.delete();
                    listener.onError(dlInfo);
                    return;
                }
                //压缩存储
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            }  else {
                // Copies in 2048-byte chunks until read returns -1 at end of stream.
                while ((len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                }
            }
            // Set before onFinish so the listener already sees the saved path.
            dlInfo.setDownloadOver(true);
            dlInfo.setDownloadPath(file.getPath());
            listener.onFinish(dlInfo);
        } catch (Exception e) {
            // Any exception while reading, decoding or writing removes the file and reports the
            // bean as failed.
            e.printStackTrace();
            file.delete();
            listener.onError(dlInfo);
        } finally {
            // Runs on every path, including the early returns; the output stream is flushed before
            // it is closed.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
