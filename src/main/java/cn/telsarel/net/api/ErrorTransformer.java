/*
 * Rewrites any upstream error into the exception that ApiExceptionFactory builds from the
 * throwable and the URL given at construction, so subscribers get errors tagged with the request
 * URL; values pass through unchanged.
 */
package cn.telsarel.net.api;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

import cn.telsarel.net.exception.ApiExceptionFactory;

public class ErrorTransformer<D> implements ObservableTransformer<D, D> {
    private String url;

    public ErrorTransformer(String url) {
        this.url = url;
    }

    @Override
    public ObservableSource<D> apply(Observable<D> upstream) {
        return upstream.onErrorResumeNext(new Function<Throwable, ObservableSource<D>>() {
            @Override
            public ObservableSource<D> apply(Throwable throwable) throws Exception {
                return Observable.error(ApiExceptionFactory.create(throwable, url));
            }
        });
    }
}
