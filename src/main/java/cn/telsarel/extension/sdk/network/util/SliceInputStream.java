/*
 * Reads a byte range of a file as its own stream, ending at the slice end rather than the file
 * end. position is the absolute file offset reached and end is the exclusive limit. Reads are
 * clamped to that limit, so position never passes end.
 */
package cn.telsarel.extension.sdk.network.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取文件中从 start 开始、长度为 length 的片段
 */
public class SliceInputStream extends InputStream {
    private FileInputStream stream;
    private long position, end;

    public SliceInputStream(File file, long start, long length) throws IOException {
        long totalSize = file.length();
        // Rejects ranges that leave the file: for a 1000-byte file, start 900 with length 150
        // throws, while length 100 gives end 1000.
        if (start < 0 || length < 0 || length > totalSize - start) {
            throw new IndexOutOfBoundsException();
        }

        long slice = Math.min(length, totalSize - start);

        stream = new FileInputStream(file);
        end = start + slice;
        if (start > 0) {
            // skip may move less than asked, so a short skip is reported as an IOException rather
            // than leaving later reads at the wrong offset.
            position = stream.skip(start);
        } else {
            position = 0;
        }

        if (position != start) {
            throw new IOException("FileInputStream skip(" + start + ") error! file length = " + totalSize);
        }
    }

    @Override
    public synchronized int available() throws IOException {
        long size = end - position;
        // A remaining count beyond int range is reported as 0.
        return size > Integer.MAX_VALUE ? 0 : (int) size;
    }

    @Override
    public synchronized void close() throws IOException {
        if (stream != null) {
            stream.close();
        }
    }

    @Override
    public int read() throws IOException {
        byte[] bytes = new byte[1];
        int ret = read(bytes, 0, 1);
        // Masking turns the signed byte into 0..255 so a real byte cannot be mistaken for -1.
        return ret == -1 ? -1 : bytes[0] & 255;
    }

    @Override
    public int read(byte[] b) throws IOException {
        return read(b, 0, b.length);
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        synchronized (this) {
            if (off < 0 || len < 0 || len > b.length - off) {
                throw new IndexOutOfBoundsException();
            } else if (position >= end) {
                return -1;
            } else {
                long size = end - position;

                // With position 990, end 1000 and len 64, at most 10 bytes are requested.
                if (len > size) {
                    len = (int) size;
                }

                if (len > 0) {
                    int ret = stream.read(b, off, len);
                    position += ret;
                    return ret;
                } else {
                    return 0;
                }
            }
        }
    }

    @Override
    public synchronized long skip(long n) throws IOException {
        return stream.skip(n);
    }
}
