// Stand-in for the unserved Realtek (com.realsil) SDK: the error of loading an image file.
package com.realsil.sdk.dfu.exception;

/**
 * The image file is missing, unreadable or empty.
 */
public class LoadFileException extends Exception {
    public LoadFileException(String message) {
        super(message);
    }
}
