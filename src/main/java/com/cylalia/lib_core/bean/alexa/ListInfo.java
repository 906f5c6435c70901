package com.cylalia.lib_core.bean.alexa;

/**
 * One item of an Alexa list card: the text on its left and on its right.
 */
public class ListInfo {
    private String leftTextField;
    private String rightTextField;

    public String getLeftText() {
        return leftTextField;
    }

    public String getRightText() {
        return rightTextField;
    }
}
