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
class FileDownloader$1 implements Callback {
    final FileDownloader this$0;
    final FileDownloader.IDLListener val$mDLListener;
    final AdInfoBean val$dlInfo;
    final String val$savePath;
    final String val$fileName;

    FileDownloader$1(FileDownloader this$0, FileDownloader.IDLListener val$mDLListener, AdInfoBean val$dlInfo, String val$savePath, String val$fileName) {
        this.this$0 = this$0;
        this.val$mDLListener = val$mDLListener;
        this.val$dlInfo = val$dlInfo;
        this.val$savePath = val$savePath;
        this.val$fileName = val$fileName;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        AdLog.log("FileDownloader", "downLoadImage onFailure: ");
        if (val$mDLListener != null){
            val$mDLListener.onError(val$dlInfo);
        }
    }

    @Override
    public void onResponse(Call call, Response response)  {
        // 一般的策略都是
        // 首先判断我们要存储在磁盘的文件是否存在
        // 检测文件所在的目录是否存在
        // 如果存在，准备创建文件，进行判断 如果文件存在就做覆盖或者不保存
        if (!this$0.createFile(val$savePath, val$fileName)) {
            AdLog.log("FileDownloader", "Can not create file:" + val$savePath + "picName");
            val$mDLListener.onError(val$dlInfo);
            return;
        }

        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;
        File file = new File(val$savePath, val$fileName);
        try {
            if (!response.isSuccessful()) {
                AdLog.log("FileDownloader", "download " + val$fileName + " failed, code: " + response.code());
                response.close();
                file.delete();
                val$mDLListener.onError(val$dlInfo);
                return;
            }
            is = response.body().byteStream();
            fos = new FileOutputStream(file);
            //如果是图片，先校验 防止图片错误时异常
            if (val$dlInfo.getAdType() == 1){
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                if (bitmap == null){
                    AdLog.log("FileDownloader","decodeStream "+ val$fileName+" bitmap is null");
                    file.delete();
                    val$mDLListener.onError(val$dlInfo);
                    return;
                }
                //压缩存储
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            }  else {
                while ((len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                }
            }
            val$dlInfo.setDownloadOver(true);
            val$dlInfo.setDownloadPath(file.getPath());
            val$mDLListener.onFinish(val$dlInfo);
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
            val$mDLListener.onError(val$dlInfo);
        } finally {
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
