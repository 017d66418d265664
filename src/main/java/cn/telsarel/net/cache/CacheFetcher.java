/*
 * Serves an API result from a local string cache before or instead of a network request. load
 * reads the entry stored under cacheKey, emits its data (or null) as a success response, and marks
 * the network unneeded when the entry is under three minutes old. The disposer then cancels the
 * network subscription, and the mapper stores new network bodies or blanks data that matches the
 * cache. All three share cacheEntry and needNetwork, so load must run first on the same instance.
 */
package cn.telsarel.net.cache;

import android.text.TextUtils;

import cn.telsarel.net.response.ApiResponse;
import cn.telsarel.util.Md5Utils;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import org.json.JSONException;

/**
 * 提取缓存数据
 *
 * @param <D> 数据类型
 */

public class CacheFetcher<D> {

    /**
     * 要缓存的数据实体
     */
    private static class Entry<D> {

        /**
         * 主体数据
         */
        private D data;

        /**
         * 加载数据的时间
         */
        private long time;

        /**
         * 缓存数据字符串的MD5
         */
        private String json;

        public D getData() {
            return data;
        }

        public void setData(D data) {
            this.data = data;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public String getJson() {
            return json;
        }

        public void setJson(String json) {
            this.json = json;
        }
    }

    private final Class<D> dataClass;
    private final String cacheKey;
    /**
     * Set by load and read by the mapper; stays null when the key is empty or nothing is stored.
     */
    private Entry<D> cacheEntry;

    /**
     * Starts true, and only load changes it, and only to false, so once a fresh cache is seen this
     * instance keeps cancelling network requests.
     */
    private boolean needNetwork = true;

    public CacheFetcher(Class<D> _dataClass, String _cacheKey) {
        dataClass = _dataClass;
        cacheKey = _cacheKey;
    }

    /**
     * 首先调用此方法，读取缓存，并设置是否要联网读取数据
     */
    public Observable<ApiResponse<D>> load() {
        return Observable.create(new ObservableOnSubscribe<ApiResponse<D>>() {
            @Override
            public void subscribe(ObservableEmitter<ApiResponse<D>> e) throws Exception {
                D data = null;

                if (!TextUtils.isEmpty(cacheKey)) {
                    cacheEntry = readCache();

                    if (cacheEntry != null) {
                        data = cacheEntry.getData();
                        long cacheTime = cacheEntry.getTime();
                        // Age in milliseconds, checked against 3*60*1000 = 180000 ms; an entry
                        // saved at 1000 and read at 100000 is 99000 ms old and counts as fresh.
                        long spendTime = System.currentTimeMillis() - cacheTime;

                        //如果缓存数据的时间没有超出指定时间，则不需要联网去读取数据
                        if (spendTime < 3 * 60 * 1000L) {
                            CacheLogger.log("缓存数据的时间未超出指定时间，不从服务器拉取数据");
                            needNetwork = false;
                        }
                    }
                }

                ApiResponse<D> resultData = new ApiResponse<>();
                resultData.setData(data);
                //设置成功标识
                resultData.setCode(200000);
                // Emitted even when data is null, so subscribers get one success response before
                // any network result.
                e.onNext(resultData);

                //缓存未过期时再发一次空数据
                if (!needNetwork) {
                    // With a fresh cache, e.onNext receives two items before e.onComplete(): the cached data,
                    // then a null-data response.
                    ApiResponse<D> nullData = new ApiResponse<>();
                    nullData.setData(null);
                    nullData.setCode(200000);
                    e.onNext(nullData);
                }
                e.onComplete();
            }
        });
    }

    /**
     * 停止联网下载
     */
    public Consumer<Disposable> createDisposer() {
        return new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                //如果不应该联网读取数据了，则放弃联网读取数据
                if (!needNetwork) {
                    // Disposing cancels the subscription this consumer is attached to, so no
                    // network data arrives while the cache is fresh.
                    disposable.dispose();
                }
            }
        };
    }

    /**
     * 保存网络下载的数据
     */
    public Function<ApiResponse<D>, ObservableSource<ApiResponse<D>>> createMapper() {
        return new Function<ApiResponse<D>, ObservableSource<ApiResponse<D>>>() {
            @Override
            public ObservableSource<ApiResponse<D>> apply(ApiResponse<D> data) throws Exception {
                try {
                    if (cacheEntry != null) {
                        // The stored hash is taken from the same raw string saveToCache writes, so
                        // an identical network body matches; its data is then nulled to mark it
                        // unchanged instead of being saved again.
                        if (TextUtils.equals(cacheEntry.getJson(), Md5Utils.md5(data.getRawData()))) {
                            CacheLogger.log("网络数据与缓存数据一致。");
                            data.setData(null);
                        } else if (data.isSuccess() && !TextUtils.isEmpty(data.getRawData())) {
                            //保存网络加载的数据
                            saveToCache(data.getRawData());
                        }
                    } else {
                        if (data.isSuccess() && !TextUtils.isEmpty(data.getRawData())) {
                            //保存网络加载的数据
                            saveToCache(data.getRawData());
                        }
                    }
                    return Observable.just(data);
                } catch (Throwable e) {
                    e.printStackTrace();
                    // Any failure, including from hashing or storing, reaches the stream as a
                    // JSONException carrying the original exception's text.
                    throw new JSONException(e.toString());
                }
            }
        };
    }

    /**
     * 保存网络下载的数据
     */
    private void saveToCache(String dataString) {
        //将联网数据缓存到本地
        String newCache = System.currentTimeMillis() + "|$_$|" + dataString;
        // Stored as the save time in milliseconds, the separator, then the raw body, which is the
        // layout readCache splits.
        CacheStore.getInstance().put(cacheKey, newCache);
    }

    /**
     * 获取缓存的数据
     */
    private Entry<D> readCache() {
        //从本地获取缓存
        String cache = CacheStore.getInstance().get(cacheKey);
        CacheLogger.log(cacheKey + "   " + cache);
        // A missing or empty stored string yields no entry, which leaves load's data null.
        if (TextUtils.isEmpty(cache) || TextUtils.isEmpty(cache)) {
            return null;
        }

        Entry<D> entry = null;
        try {
            entry = new Entry<>();
            // Without the separator the entry keeps time 0 and null data, so load treats it as
            // stale.
            int index = cache.indexOf("|$_$|");
            if (index >= 0) {
                long cacheTime = Long.parseLong(cache.substring(0, index));
                // Skips the five separator characters.
                String cacheDataString = cache.substring(index + 5);
                CacheLogger.log("cacheTime:" + cacheTime);
                CacheLogger.log("dataString:" + cacheDataString);

                entry.setTime(cacheTime);
                D data = new Gson().fromJson(cacheDataString, dataClass);
                entry.setData(data);
                entry.setJson(Md5Utils.md5(cacheDataString));
            }
        } catch (Exception e) {
            // The entry is still returned with whatever fields were set before the failure; a bad
            // time leaves time 0 and null data.
            e.printStackTrace();
        }

        return entry;
    }
}
