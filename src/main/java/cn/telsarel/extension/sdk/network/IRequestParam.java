/*
 * Contract for one HTTP request's settings as read by the code that sends it: where to send it,
 * with which method, what to send, how long to wait and how often to retry. It also supplies the
 * handlers that receive the result. Only the URL can be changed through it.
 */
package cn.telsarel.extension.sdk.network;

import android.content.Context;
import android.os.Bundle;

import cn.telsarel.extension.sdk.network.bean.FileExt;
import cn.telsarel.extension.sdk.network.config.ProgressListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public interface IRequestParam {
    public static enum RequestType{
        POST,GET,DELETE,PATCH
    }

    public String getUrl();

    public void setUrl(String url);

    public Bundle getHeaders();

    public Bundle getParams();

    public Bundle getBodyParams();

    public Context getContext();

    public boolean isDebug();

    public int getTimeout();

    public int getRetryCount();

    public ArrayList<KeyValue> getKeyValues();

    public ArrayList<ResponseHandler> getHandlers();

    public RequestType getRequestType();

    public Map<String, Part<File>> getFileParts();

    public FileExt getFileExt();

    public Map<String, byte[]> getByteParts();

    public String getTag();

    public ProgressListener getConfig();

    /**
     * Named part of a request; getFileParts uses it with a File value.
     */
    public static class Part<T> {
        public String name;
        public T value;
    }
}
