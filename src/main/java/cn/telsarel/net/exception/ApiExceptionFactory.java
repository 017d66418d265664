/*
 * Turns any failure into a ResponseThrowable. An existing one is reused as it is, a Retrofit
 * HttpException keeps its HTTP status as the code, and anything else, including null, gets
 * UNKNOWN. In every case the url is stored as the function, replacing any earlier one on a reused
 * instance.
 */
package cn.telsarel.net.exception;

import retrofit2.HttpException;

/**
 * 把请求链路上的异常统一转换为 ResponseThrowable，并记下出错的地址
 */
public class ApiExceptionFactory {
    /**
     * Code for failures that carry no server or HTTP code.
     */
    public static final int UNKNOWN = 6000;

    public static Throwable create(Throwable throwable, String url) {
        ResponseThrowable result;
        if (throwable instanceof ResponseThrowable) {
            result = (ResponseThrowable) throwable;
        } else if (throwable instanceof HttpException) {
            result = new ResponseThrowable(throwable, ((HttpException) throwable).code());
        } else {
            result = new ResponseThrowable(throwable, UNKNOWN);
        }
        result.setFunction(url);
        return result;
    }
}
