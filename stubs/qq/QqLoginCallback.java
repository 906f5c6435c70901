/*
 * Stand-in for the unserved QQ sign-in SDK (com.tencent.tauth, used here under the names qq.*):
 * the listener a login answers to.
 */
package qq;

/**
 * Receives the outcome of a QQ login: the JSON answer, an error or a cancel.
 */
public interface QqLoginCallback {

    void onComplete(Object response);

    void onError(QqUiError error);

    void onCancel();
}
