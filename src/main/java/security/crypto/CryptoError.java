/*
 * CryptoException subtype carrying only a message, with no wrapped cause.
 */
package security.crypto;

public class CryptoError extends CryptoException {
    public CryptoError(final String message) {
        super(message);
    }
}
