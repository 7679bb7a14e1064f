/*
 * Stand-in for ShareSDK's QQClientNotExistException (cn.sharesdk.tencent.qq): reported to the
 * listener when no QQ client is installed.
 */
package cn.sharesdk.tencent.qq;

public class QQClientNotExistException extends Throwable {
    public QQClientNotExistException() {
        super("QQ client is not installed");
    }
}
