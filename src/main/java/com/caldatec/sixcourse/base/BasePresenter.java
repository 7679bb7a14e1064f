/*
 * Holds a presenter's view, model, context and its own SubscriptionManager, created in the
 * constructor. attachView stores view and model and then calls the empty onStart hook. onDestroy,
 * called by the base activity and fragment, clears the subscriptions.
 */
package com.caldatec.sixcourse.base;

import android.content.Context;

import com.caldatec.sixcourse.net.SubscriptionManager;

/**
 * ================================================
 * Presenter基类
 * ================================================
 */
public abstract class BasePresenter<T, E> {

    //视图
    public T view;
    //模型
    public E model;

    //上下文
    public Context mContext;

    //订阅管理
    public SubscriptionManager subscriptions;

    public BasePresenter() {
        subscriptions = new SubscriptionManager();
    }

    public void attachView(T view, E model) {
        this.view = view;
        this.model = model;
        this.onStart();
    }

    public void onStart() {
    }

    /**
     * 在框架中默认添加在Activity&Fragment的销毁时调用
     *
     */
    public void onDestroy() {
        //解除所有订阅
        subscriptions.clear();
    }


}
