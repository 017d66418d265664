/*
 * Converts objects to and from Java serialization bytes, turning every failure into a logged stack
 * trace and a null result instead of an exception.
 */
package cn.evvidor.sdk.upload.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public final class ObjectSerializer {
    /**
     * Swallows close errors so cleanup in the finally blocks never throws.
     */
    private static final void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public static final <T> T deserialize(byte[] bytes, Class<T> clazz) {
        // Null bytes or a null class return null before any stream is opened.
        if ((bytes == null) || clazz == null) {
            return null;
        }

        ByteArrayInputStream bais = null;
        ObjectInputStream ois = null;
        Object nextObject = null;
        try {
            bais = new ByteArrayInputStream(bytes);
            ois = new ObjectInputStream(bais);
            nextObject = ois.readObject();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            closeQuietly(bais);
            closeQuietly(ois);
        }

        // Requires the exact class: a subclass instance or any other type yields null, as does a
        // stream that failed to read.
        if ((nextObject == null) || !nextObject.getClass().equals(clazz)) {
            return null;
        }

        return (T) nextObject;
    }

    public static final byte[] serialize(Object obj) {
        if (obj == null) {
            return null;
        }
        ObjectOutputStream oos = null;
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            // Closing oos below flushes its buffered bytes into baos; closing a
            // ByteArrayOutputStream first has no effect, so those bytes still arrive before
            // toByteArray.
            oos.writeObject(obj);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            closeQuietly(baos);
            closeQuietly(oos);
        }
        if (baos != null) {
            return baos.toByteArray();
        }
        return null;
    }
}
