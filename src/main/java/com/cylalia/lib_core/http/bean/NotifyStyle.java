/*
 * Describes how a notification looks: six String fields for colors and a button background image,
 * plus an int width and height. Each has a plain getter and setter, and toString prints them all
 * for logging.
 */
package com.cylalia.lib_core.http.bean;

public class NotifyStyle {
    /**
     * Colors are stored as Strings and never parsed here, so any format passed to the setters is
     * kept unchanged until a caller converts it.
     */
    private String backgroundColor;
    private String titleColor;
    private String descColor;
    private String buttonTitleColor;
    private String buttonBackgroundColor;
    /**
     * buttonBackImage sits alongside buttonBackgroundColor, and nothing in this class picks one
     * over the other.
     */
    private String buttonBackImage;

    /**
     * width and height are ints that read 0 until set, and no unit or range is enforced.
     */
    private int width;
    private int height;

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getButtonBackImage() {
        return buttonBackImage;
    }

    public String getButtonBackgroundColor() {
        return buttonBackgroundColor;
    }

    public String getButtonTitleColor() {
        return buttonTitleColor;
    }

    public String getDescColor() {
        return descColor;
    }

    public int getHeight() {
        return height;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public int getWidth() {
        return width;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setButtonBackImage(String buttonBackImage) {
        this.buttonBackImage = buttonBackImage;
    }

    public void setButtonBackgroundColor(String buttonBackgroundColor) {
        this.buttonBackgroundColor = buttonBackgroundColor;
    }

    public void setButtonTitleColor(String buttonTitleColor) {
        this.buttonTitleColor = buttonTitleColor;
    }

    public void setDescColor(String descColor) {
        this.descColor = descColor;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        // Strings print in single quotes and the two ints bare, so an unset style shows 'null'
        // colors and 0 sizes.
        return "NotifyStyle{" +
                "backgroundColor='" + backgroundColor + '\'' +
                ", titleColor='" + titleColor + '\'' +
                ", descColor='" + descColor + '\'' +
                ", buttonTitleColor='" + buttonTitleColor + '\'' +
                ", buttonBackgroundColor='" + buttonBackgroundColor + '\'' +
                ", buttonBackImage='" + buttonBackImage + '\'' +
                ", width=" + width +
                ", height=" + height +
                '}';
    }
}
