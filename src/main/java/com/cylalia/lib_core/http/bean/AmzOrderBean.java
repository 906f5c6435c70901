/*
 * Read-only order details parsed from the server answer; the address arrives as separate text
 * fields, country, state, city and postcode, and any of them stays null if absent.
 */
package com.cylalia.lib_core.http.bean;

/**
 * An Amazon order the server verified: its id and the delivery address that prefills the
 * fast-exchange form.
 */
public class AmzOrderBean {
    private String orderId;
    private String country;
    private String state;
    private String city;
    private String postcode;

    public String getOrderId() {
        return orderId;
    }

    public String getCountry() {
        return country;
    }

    public String getState() {
        return state;
    }

    public String getCity() {
        return city;
    }

    public String getPostcode() {
        return postcode;
    }
}
