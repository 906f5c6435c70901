/*
 * Read-only description of one membership card offer, parsed from the server.
 */
package com.cylalia.lib_core.http.bean;

/**
 * A membership card on sale: name, price before and after discount, currency and how the discount
 * is shown. selected is local state of the list.
 */
public class VipConfig {
    private int id;
    private String cardName;
    /**
     * The two amounts are kept as doubles in the given currency, and discountType with
     * discountDesc says how the gap between them is shown.
     */
    private double cardAmount;
    private double cardDiscountAmount;
    private String currency;
    private int discountType;
    private String discountDesc;
    /**
     * sort is the server's ordering key; this class does not sort by it.
     */
    private int sort;
    /**
     * Never filled by the server and has no setter, so it stays false unless set through
     * reflection or parsing.
     */
    private boolean selected;

    public int getId() {
        return id;
    }

    public String getCardName() {
        return cardName;
    }

    public double getCardAmount() {
        return cardAmount;
    }

    public double getCardDiscountAmount() {
        return cardDiscountAmount;
    }

    public String getCurrency() {
        return currency;
    }

    public int getDiscountType() {
        return discountType;
    }

    public String getDiscountDesc() {
        return discountDesc;
    }

    public int getSort() {
        return sort;
    }

    public boolean isSelected() {
        return selected;
    }
}
