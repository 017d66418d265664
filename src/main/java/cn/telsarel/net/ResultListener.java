/*
 * Callbacks reporting a request's start, progress, error and finish.
 */
package cn.telsarel.net;

/**
 * Http请求回调接口
 */

public interface ResultListener {

    void onStart();

    void onProgress(int progress);

    void onError(String errorInfo);

    void onFinish();
}
