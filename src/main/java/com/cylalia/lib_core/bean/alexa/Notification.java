package com.cylalia.lib_core.bean.alexa;

import java.io.ByteArrayOutputStream;

/**
 * An Alexa card shown on the watch: up to four lines of text, its title, quote, version and id.
 */
public class Notification {
    private String title;
    private String quoto;
    private String version;
    private String id;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setQuoto(String quoto) {
        this.quoto = quoto;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Packs title, quote, version and id in this order, each as a length byte and its bytes; a
     * line that was not set goes out empty.
     */
    public byte[] unPack() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        AlexaPacker.putText(out, title);
        AlexaPacker.putText(out, quoto);
        AlexaPacker.putText(out, version);
        AlexaPacker.putText(out, id);
        return out.toByteArray();
    }
}
