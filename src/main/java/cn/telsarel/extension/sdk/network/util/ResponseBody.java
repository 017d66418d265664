/*
 * Wraps a response stream and turns it into a String on request.
 */
package cn.telsarel.extension.sdk.network.util;

import cn.telsarel.extension.sdk.network.exception.RequestException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ResponseBody  {
    private InputStream stream;
    private long length;

    public ResponseBody(InputStream stream, long length) {
        this.stream = stream;
        this.length = length;
    }

    /**
     * Copies the stream in 1024-byte blocks until end of stream, closes it, and decodes with the
     * platform default charset. Because the stream is closed, the body can be read only once. An
     * IOException becomes a RequestException carrying its text.
     */
    public String readString() throws RequestException {
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();

            byte[] buff = new byte[1024];
            int hasRead = 0;
            while ((hasRead = stream.read(buff)) != -1) {
                os.write(buff, 0, hasRead);
            }

            stream.close();
            os.close();

            byte[] readBytes = os.toByteArray();

           return new String(readBytes);

        } catch (IOException e) {
           throw new RequestException(e.toString());
        }

    }

}
