/*
 * Wraps an OkHttp ResponseBody so that every read from its source adds to a byte count and reports
 * the percentage read to a ResultListener. Content type and length come from the wrapped body. The
 * wrapping happens once, on the first call to source().
 */
package cn.telsarel.net.response;

import android.util.Log;

import cn.telsarel.net.ResultListener;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {

    private ResponseBody responseBody;
    private ResultListener listener;
    /**
     * Cached so every source() call returns the same counting stream and the byte total isn't
     * restarted.
     */
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, ResultListener listener) {
        this.responseBody = responseBody;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));

        }
        return bufferedSource;
    }

    private Source wrapSource(Source source) {

        return new ForwardingSource(source) {
            /**
             * 当前读取字节数
             */
            long totalBytes = 0L;
            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                // A result of -1 marks end of stream and adds nothing to the total.
                long bytesRead = super.read(sink, byteCount);
                //增加当前读取的字节数，如果读取完成了，增加0
                totalBytes += bytesRead != -1 ? bytesRead : 0;
                long contentLength = responseBody.contentLength();
                // Progress is skipped when there is no listener, at end of stream, or when the
                // length is unknown (-1) or zero, which also avoids dividing by zero.
                if (listener != null && bytesRead != -1 && contentLength > 0) {
                    Log.e("download", "read: " + (int) (totalBytes * 100 / contentLength));
                    // Example: 500 of 2000 bytes read gives 500*100/2000 = 25; the multiplication
                    // is done in long, so large totals don't overflow before the cast.
                    listener.onProgress((int) (totalBytes * 100 / contentLength));
                }
                return bytesRead;

            }
        };

    }
}
