package com.cylalia.lib_core.bean.alexa;

/**
 * A language that the Alexa voice service can be set to: its locale tag and the string
 * resource of its name.
 */
public class AlexaLanguage {
    private String tag;
    private Integer id;

    public AlexaLanguage(String tag, Integer id) {
        this.tag = tag;
        this.id = id;
    }

    public String getTag() {
        return tag;
    }

    public Integer getId() {
        return id;
    }
}
