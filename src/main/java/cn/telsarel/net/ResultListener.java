package cn.telsarel.net;

/**
 * Http请求回调接口
 */

public interface ResultListener {

    void onStart();

    /**
     * Failures pass only a numeric code, with no result string.
     */
    void onError(int errotCode);

    void onSuccess(String result);

    void onFinish();
}
