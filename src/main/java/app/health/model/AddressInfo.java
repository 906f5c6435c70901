/*
 * Holds the four location codes, set only by the constructor and read through getters.
 */
package app.health.model;

/**
 * Four one-byte values that setAddress sends to the watch in this order: province, city,
 * area and country code.
 */
public class AddressInfo {
    private int provinceCode;
    private int cityCode;
    private int areaCode;
    private int countryCode;

    /**
     * The argument order is the send order: province, city, area, country.
     */
    public AddressInfo(int provinceCode, int cityCode, int areaCode, int countryCode) {
        this.provinceCode = provinceCode;
        this.cityCode = cityCode;
        this.areaCode = areaCode;
        this.countryCode = countryCode;
    }

    public int getProvinceCode() {
        return provinceCode;
    }

    public int getCityCode() {
        return cityCode;
    }

    public int getAreaCode() {
        return areaCode;
    }

    public int getCountryCode() {
        return countryCode;
    }
}
