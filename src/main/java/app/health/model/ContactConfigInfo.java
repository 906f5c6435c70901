/*
 * Describes the contact features a device reports: whether contacts are supported, how many, the
 * avatar width and height, and the name length limit. It starts with false and zeros and is filled
 * by setters. Count is the only field with a getter; the rest appear only in toString.
 */
package app.health.model;

public class ContactConfigInfo {
    /**
     * 手环是否支持联系人功能
     */
    private boolean supported;
    /**
     * 手环支持的联系人个数
     */
    private int count;
    /**
     * 联系人头像宽度
     */
    private int width;
    /**
     * 联系人头像高度
     */
    private int height;
    /**
     * 联系人名字最大长度
     */
    private int nameLength;


    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setNameLength(int nameLength) {
        this.nameLength = nameLength;
    }

    public void setSupported(boolean supported) {
        this.supported = supported;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        return "CRPContactConfigInfo{" +
                "supported=" + supported +
                ", count=" + count +
                ", width=" + width +
                ", height=" + height +
                ", nameLength=" + nameLength +
                '}';
    }


}
