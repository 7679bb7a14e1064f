/*
 * Provides a compose() step that unwraps BaseResponseData. Each response is logged; a success
 * yields its data, and a failure yields an ApiException carrying msg. The work is subscribed on
 * the io scheduler, and results are delivered on the Android main thread.
 */
package com.caldatec.sixcourse.net;

import com.caldatec.sixcourse.utils.LogUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ResultTransformer {

    public static <T> Observable.Transformer<BaseResponseData<T>, T> resultTransformer() {
        return new Observable.Transformer<BaseResponseData<T>, T>() {
            @Override
            public Observable<T> call(Observable<BaseResponseData<T>> baseResponseDataObservable) {
                return baseResponseDataObservable.flatMap(new Func1<BaseResponseData<T>, Observable<T>>() {
                    @Override
                    public Observable<T> call(BaseResponseData<T> sourceData) {
                        LogUtils.info("OkHttp", "result from api :" + sourceData);

                        if (sourceData.isSuccess()) {
                            return just(sourceData.getData());
                        } else {
                            return Observable.error(new ApiException(sourceData.getMsg()));
                        }
                    }}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Emits the value, null included, then completes. An exception thrown from onNext or
     * onCompleted is routed to onError instead of escaping.
     */
    private static <T> Observable<T> just(final T result) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                try{
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                }catch(Exception e){
                    subscriber.onError(e);
                }
            }
        });
    }


}
