/*
 * Holds what one network request needs: URL, method, header, query, form and extra Bundles, file
 * and byte parts, timeouts, interceptors, response handlers and a progress listener. These are
 * assembled through the nested Builder, whose build() passes itself to the constructor. The
 * constructor copies the Bundles and maps with putAll but keeps the builder's interceptor and
 * handler lists by reference. Getters hand out the live objects, so RequestManager can merge
 * interceptor output directly into them.
 */
package cn.telsarel.extension.sdk.network.request;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.telsarel.extension.sdk.network.IRequestParam;
import cn.telsarel.extension.sdk.network.KeyValue;
import cn.telsarel.extension.sdk.network.ResponseHandler;
import cn.telsarel.extension.sdk.network.bean.FileExt;
import cn.telsarel.extension.sdk.network.config.ProgressListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RequestParam implements IRequestParam {
   private Bundle queryParams = new Bundle();
    private Bundle headers = new Bundle();//头部字符串
      private Bundle formParams = new Bundle();
    private  Bundle extras = new Bundle();
    private String url;
     private Map<String,Part<File>> fileParams = new HashMap<>();
    private Map<String,byte[]> rawBodies = new HashMap<>();
    private Context context;
    private HashMap<String,Object> attributes;
    private RequestType method;
    private boolean shouldCache;
     private FileExt fileExt;
    /**
     * The constructor replaces these initial lists with the builder's own list objects.
     */
    private ArrayList<KeyValue> interceptors = new ArrayList<>();

    private ArrayList<ResponseHandler> callbacks = new ArrayList<>();

    private boolean retryOnFailure;

    private int connectTimeout;

    private int readTimeout;

    private String tag;

    private ProgressListener progressListener;

 

    /**
     * The Bundles and maps get new containers filled from the builder, so a later addHeader on the
     * builder does not reach a request that is already built; the File and byte[] values
     * themselves are shared.
     */
    public RequestParam(Builder builder) {
        this.url = builder.url;
        this.queryParams.putAll(builder.queryParams);
        this.headers.putAll(builder.headers);
        this.method = builder.method;
        this.formParams.putAll(builder.extras);
        this.extras.putAll(builder.formParams);
        this.shouldCache = builder.shouldCache;
        this.fileParams.putAll(builder.fileParams);
        this.fileExt = builder.fileExt;
        this.rawBodies.putAll(builder.rawBodies);
        this.context = builder.context;
        this.attributes = new HashMap<>();

        // Shared by reference: a callback added through addCallback after build() also reaches
        // this request and every other request built from the same Builder.
        this.interceptors = builder.interceptors;
        this.callbacks = builder.callbacks;

        this.retryOnFailure = builder.retryOnFailure;
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;

        this.tag = builder.tag;
        this.progressListener = builder.progressListener;

    }

    @Override
    public String getUrl() {
        return this.url;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public Bundle getHeaders() {
        return this.headers;
    }

    @Override
    public Bundle getParams() {
        return this.formParams;
    }

    @Override
    public Bundle getBodyParams() {
        return this.queryParams;
    }

    @Override
    public Context getContext() {
        return this.context;
    }

  
    @Override
    public boolean isDebug() {

        return false;
    }

    @Override
    public int getTimeout() {
        return connectTimeout;
    }

    @Override
    public int getRetryCount() {
        return readTimeout;
    }

    @Override
    public ArrayList<KeyValue> getKeyValues() {
        return interceptors;
    }

    @Override
    public ArrayList<ResponseHandler> getHandlers() {
        return callbacks;
    }

    @Override
    public RequestType getRequestType() {
        return method;
    }

    @Override
    public Map<String, Part<File>> getFileParts() {
        return fileParams;
    }

    @Override
    public FileExt getFileExt() {
        return fileExt;
    }

    @Override
    public Map<String, byte[]> getByteParts() {
        return rawBodies;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public ProgressListener getConfig(){
        return this.progressListener;
    }
    /**
     * Setters return void, so calls go one per statement before build(). The defaults are POST,
     * caching on, no retry and 30000 for both timeouts.
     */
    public static final class Builder {
        private String tag;
        private FileExt fileExt;
        private ProgressListener progressListener;
        String url;
          Bundle queryParams = new Bundle();
          Bundle headers = new Bundle();//头部字符串
          Bundle formParams = new Bundle();
        RequestType method = RequestType.POST;
          Bundle extras = new Bundle();
          boolean shouldCache = true;
          ArrayList<KeyValue> interceptors = new ArrayList<>();

        private ArrayList<ResponseHandler> callbacks = new ArrayList<>();
     private Map<String,Part<File>> fileParams = new HashMap<>();
    private Map<String,byte[]> rawBodies = new HashMap<>();

         boolean retryOnFailure = false;

         private int connectTimeout = 30000;

         private int readTimeout = 30000;
          Context context;

        /**
         * RequestManager reads this context for its connectivity check before anything else runs.
         */
        public Builder(Context context) {
            this.context = context;

        }

        /**
         * Each call creates a new request with separate Bundles and maps, but repeated builds
         * share the interceptor and callback lists.
         */
        public RequestParam build() {

            return new RequestParam(this);

        }

      
        
    /**
     * Stored as given, with no range check; getTimeout reports this value.
     */
    public void setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
        }
    public void setMethod(RequestType method) {
            this.method = method;
        }

        /**
         * Null callbacks are accepted here; RequestManager skips them when it notifies handlers.
         */
        public void addCallback(ResponseHandler callback) {
            this.callbacks.add(callback);
        }

    public void setUrl(String urlStr) {
            this.url = urlStr;
    }

    /**
     * TextUtils.isEmpty drops null or empty values and leaves any earlier value for the key in
     * place; for example, addHeader("a","x") then addHeader("a","") keeps "x".
     */
    public void addHeader(String key, String value) {
        if(!TextUtils.isEmpty(value)) {
            this.headers.putString(key, value);
        }
    }
    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }
    /**
     * Follows the same rule as addHeader: null or empty values are ignored, and a repeated key
     * keeps the newest non-empty value.
     */
    public void addQueryParam(String key, String value) {
        if(!TextUtils.isEmpty(value)) {
            this.queryParams.putString(key, value);
        }
    }

    }

    
    
    
}
