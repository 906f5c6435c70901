/*
 * Carries the signed-in account between the server and the app. Fields with only getters, such as
 * the token, uid, login type and third-party ids, are set only when the JSON is parsed. Profile
 * fields have setters, so a screen can change the stored copy, write it back to prefs and send it
 * in an update. The bound watch is a nested value object that is built whole and swapped through
 * setDevice, never changed field by field.
 */
package com.cylalia.lib_core.http.bean;

/**
 * The signed-in account as the server returns it at sign-in and from user/findCurrentUser: the
 * token that later calls send, the profile (gender 1 male; height in cm, weight in kg; weight2 is
 * a number of the app's own), the ids of the sign-in services used, the login type (0 email, 1
 * WeChat, 2 QQ, 3 Facebook, 4 Twitter, 6 guest, 7 Google, 8 to 10 phone, 11 email code) and the
 * watch bound to the account. The app keeps it as JSON in its prefs.
 */
public class ServerUserInfo {
    private int uid;
    /**
     * No setter exists, so the token changes only when a new copy is parsed from a server reply.
     */
    private String token;
    private String name;
    private String email;
    private String phone;
    /**
     * Has a setter, so it can be filled locally before the object is sent; it is not only
     * something received from the server.
     */
    private String password;
    private String headImage;
    private String coverImage;
    private int gender;
    private String birthday;
    private int age;
    private int height;
    /**
     * weight is a float in kg, while weight2 is a separate int with only a getter, so setWeight
     * never changes it.
     */
    private float weight;
    private int weight2;
    /**
     * Read-only here, so any change of unit comes from a freshly parsed copy and not from this
     * object.
     */
    private int unit;
    private String country;
    private String city;
    private double lat;
    private double lon;
    private int loginType;
    /**
     * The registration moment comes twice, as text and as a long; they are two independent fields
     * and nothing here keeps them in step.
     */
    private String registerTime;
    private long registerTimestamp;
    /**
     * The only flag with a setter, so the app can mark the first setup as done on its stored copy.
     */
    private boolean finishBaseSetting;
    private String deviceUniqueId;
    private String facebookId;
    private String googleId;
    private String qqOpenid;
    private String wxOpenid;
    private String twitterId;
    /**
     * Null when no watch is bound; setDevice replaces the whole nested object rather than editing
     * it.
     */
    private ServerUserDevice device;

    public int getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getAge() {
        return age;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public int getWeight2() {
        return weight2;
    }

    public int getUnit() {
        return unit;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public int getLoginType() {
        return loginType;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public long getRegisterTimestamp() {
        return registerTimestamp;
    }

    public boolean isFinishBaseSetting() {
        return finishBaseSetting;
    }

    public void setFinishBaseSetting(boolean finishBaseSetting) {
        this.finishBaseSetting = finishBaseSetting;
    }

    public String getDeviceUniqueId() {
        return deviceUniqueId;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public String getGoogleId() {
        return googleId;
    }

    public String getQqOpenid() {
        return qqOpenid;
    }

    public String getWxOpenid() {
        return wxOpenid;
    }

    public String getTwitterId() {
        return twitterId;
    }

    public ServerUserDevice getDevice() {
        return device;
    }

    public void setDevice(ServerUserDevice device) {
        this.device = device;
    }

    /**
     * The watch bound to the account: model (devicePlan), firmware number, name, address and the
     * session key of the binding.
     */
    public static class ServerUserDevice {
        /**
         * uid and name are stored but have no getters, so only JSON written from this object still
         * carries them.
         */
        private int uid;
        private int devicePlan;
        private int number;
        private String name;
        private String mac;
        private String sessionKey;

        /**
         * The constructor is the only way to set these fields in code, so a new binding means
         * building a new object and passing it to setDevice.
         */
        public ServerUserDevice(int uid, int devicePlan, int number, String name, String mac, String sessionKey) {
            this.uid = uid;
            this.devicePlan = devicePlan;
            this.number = number;
            this.name = name;
            this.mac = mac;
            this.sessionKey = sessionKey;
        }

        public int getDevicePlan() {
            return devicePlan;
        }

        public int getNumber() {
            return number;
        }

        public String getMac() {
            return mac;
        }

        public String getSessionKey() {
            return sessionKey;
        }
    }
}
