/*
 * Generic wrapper read from every server answer; isSuccess compares code with 200 so a caller can
 * branch before reading the payload.
 */
package com.cylalia.lib_core.http;

/**
 * The envelope of every server answer: a status code and the payload. Code 200 is success; the
 * others are the server's reasons (402: token no longer valid; 2 to 9: bad email, account exists
 * or is missing, code expired or wrong, wrong password).
 *
 * @param <T> the payload type, as the Api method declares it
 */
public class BaseEntity<T> {
    private int code;
    /**
     * Stays null when the answer has no payload, because isSuccess looks only at the code.
     */
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 200;
    }
}
