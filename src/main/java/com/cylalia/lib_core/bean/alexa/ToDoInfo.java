package com.cylalia.lib_core.bean.alexa;

/**
 * One row of an Alexa list as the watch shows it: the text on its left (its number) and on its
 * right (the item).
 */
public class ToDoInfo {
    private String leftText;
    private String rightText;

    public String getLeftText() {
        return leftText;
    }

    public void setLeftText(String leftText) {
        this.leftText = leftText;
    }

    public String getRightText() {
        return rightText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }
}
