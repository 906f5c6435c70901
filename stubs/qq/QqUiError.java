/*
 * Stand-in for the unserved QQ sign-in SDK (com.tencent.tauth, used here under the names qq.*):
 * the error a failed login reports.
 */
package qq;

/**
 * A failed QQ request: its code and message.
 */
public class QqUiError {

    public final int errorCode;
    public final String errorMessage;

    public QqUiError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
