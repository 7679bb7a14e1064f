/*
 * Ties RxBus event subscriptions and other subscriptions to one owner so they can all end
 * together. subscribeEvent registers a subject for a name, subscribes the action on the main
 * thread, and keeps both the subject and the Subscription. clear unsubscribes everything and
 * unregisters each stored subject from the bus.
 */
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
     * Keyed by name: subscribing the same name again replaces the stored observable. The
     * replaced one is kept in replaced, so clear() unregisters both.
     */
    private Map<String, Observable<?>> subscriptions = new HashMap<>();
    private Map<Observable<?>, String> replaced = new HashMap<>();
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    public <T> void subscribeEvent(String eventName, Action1<T> eventAction) {
        Observable<T> subscription = eventBus.register(eventName);
        Observable<?> previous = subscriptions.put(eventName, subscription);
        if (previous != null) {
            replaced.put(previous, eventName);
        }

        // Errors are printed. Under the Rx contract an error also ends this subscription, so later
        // posts for the name no longer reach eventAction.
        compositeSubscription.add(subscription.observeOn(AndroidSchedulers.mainThread())
                .subscribe(eventAction, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        logError(throwable);
                    }

                    private void logError(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }));
    }

    /**
     * Lets other subscriptions end in the same clear().
     */
    public void add(Subscription s) {
        compositeSubscription.add(s);
    }

    public void clear() {
        // Once unsubscribed, CompositeSubscription also unsubscribes anything added later, so this
        // instance is not reusable after clear.
        compositeSubscription.unsubscribe();

        for (Map.Entry<String, Observable<?>> entry : subscriptions.entrySet()) {
            eventBus.unregister(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<Observable<?>, String> entry : replaced.entrySet()) {
            eventBus.unregister(entry.getValue(), entry.getKey());
        }
    }

    public void postEvent(Object eventName, Object event) {
        eventBus.post(eventName, event);
    }

}
