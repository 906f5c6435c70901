/*
 * The status is plain text, so a check for SUCCESS is a string comparison.
 */
package com.cylalia.lib_core.http.bean;

/**
 * State of a membership payment: "SUCCESS" once paid.
 */
public class PayState {
    private String status;

    public String getStatus() {
        return status;
    }
}
