package com.caldatec.sixcourse.net;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 使用SubscriptionManager来管理注册事件
 */
public class SubscriptionManager {

    public RxBus eventBus = RxBus.getInstance();
    /**
     * Keyed by name: subscribing the same name again replaces the stored observable. clear()
     * unregisters only the stored one.
     */
    private Map<String, Observable<?>> subscriptions = new HashMap<>();
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    public <T> void subscribeEvent(String eventName, Action1<T> eventAction) {
        Observable<T> subscription = eventBus.register(eventName);
        subscriptions.put(eventName, subscription);

        compositeSubscription.add(subscription.observeOn(AndroidSchedulers.mainThread())
                .subscribe(eventAction, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // After an error, this subscription receives no further events.
                        logError(throwable);
                    }

                    private void logError(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }));
    }

    public void add(Subscription s) {
        compositeSubscription.add(s);
    }

    /**
     * Unsubscribes first so no action runs during unregistering. Once unsubscribed,
     * CompositeSubscription unsubscribes anything added later, so this manager can't be reused.
     */
    public void clear() {
        compositeSubscription.unsubscribe();

        for (Map.Entry<String, Observable<?>> entry : subscriptions.entrySet()) {
            eventBus.unregister(entry.getKey(), entry.getValue());
        }
    }

    public void postEvent(Object eventName, Object event) {
        eventBus.post(eventName, event);
    }

}
