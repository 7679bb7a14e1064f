// Stand-in for the Album library (com.yanzhenjie.album 2.0.x), whose picker screens cannot open here for want of its unserved dependencies (com.yanzhenjie:fragment, :loading): only the members this app calls.
package com.yanzhenjie.album;

/** Receives what a picker hands back. */
public interface Action<T> {
    void onAction(int requestCode, T result);
}
