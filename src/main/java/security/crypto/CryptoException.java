package security.crypto;

/**
 * Exception raised by cryptographic operations, optionally wrapping a cause.
 * It may be subclassed to create more specific exception classes.
 */
public class CryptoException extends Exception {

    private Throwable cause;

    /**
     * Creates the exception.
     * Passes the exception message up to the superclass constructor of
     * <code>java.lang.Exception</code>.
     *
     * @param message the detail message.
     */
    public CryptoException(String message) {
        super(message);
    }

    /**
     * Creates the exception wrapping an additional cause beyond
     * the exception message.
     *
     * @param message the detail message.
     * @param cause   the underlying cause of the exception.
     */
    public CryptoException(String message, Throwable cause) {
        super(message);
        this.cause = cause;
    }

    /**
     * Returns the cause of this exception.
     */
    @Override
    public Throwable getCause() {
        return cause;
    }

}
