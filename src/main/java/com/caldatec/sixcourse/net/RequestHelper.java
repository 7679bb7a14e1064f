/*
 * Builds a cache-first request. The value cached under cacheKey is emitted if present; otherwise
 * the network result is emitted and stored under that key. The network observable is wrapped so
 * that every item it emits is written to CacheManager with cacheMode before it is passed on.
 */
package com.caldatec.sixcourse.net;

import android.content.Context;

import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.network.NetworkUtils;
import com.caldatec.sixcourse.utils.CacheManager;
import com.caldatec.sixcourse.utils.ToastUtils;

import java.io.Serializable;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RequestHelper {

    public static <T> Observable<T> requestWithCache(final Context context,
                                                     final String cacheKey,
                                                     final int cacheMode,
                                                     Observable<T> observable,
                                                     boolean complete) {
        Observable<T> cacheObservable = Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                // Emits the cached object, or completes empty so that concat moves on to the
                // network.
                T data = (T) CacheManager.get(context).getAsObject(cacheKey);
                if (data != null) {
                    subscriber.onNext(data);
                } else {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        Observable<T> networkObservable = observable.map(new Func1<T, T>() {
            @Override
            public T call(T data) {
                // data must be Serializable, otherwise this cast throws and the stream errors.
                CacheManager.get(context).put(cacheKey, (Serializable) data, cacheMode);
                return data;
            }
        });

        // With complete set, the cache is not read, but network results are still written to it.
        if (complete) {
            return networkObservable;
        }

        if (!NetworkUtils.isNetworkAvailable(BaseApplication.getAppContext())) {
            new ToastUtils().showShort(context, "网络不通，请检查下网络设置");
        }

        // concat subscribes to the network only after the cache completes empty, and first() takes
        // one item, so when the cache has data no request is made. If neither emits anything,
        // first() fails with NoSuchElementException.
        Observable<T> combinedObservable = Observable.concat(cacheObservable, networkObservable).first();

        return combinedObservable;
    }
}
