package com.caldatec.sixcourse.base;

/**
 * ================================================
 * 展示View的基类
 * ================================================
 */

public interface BaseView {

    /**
     * 显示一个消息提示
     */
    void showMessage(String message);

    /**
     * 停止加载
     */
    void stopLoading();

}
