/*
 * A mutable text record. The constructor fixes text, alias, sender, id, type and duration, and the
 * four int parameters start at 0. Those parameters change only through the sunrise and sunset
 * setters.
 */
package app.health.model;

/**
 * A text shown on the watch (a message or the weather line): its text, sender and alias,
 * slot id, type, how long it shows, and four parameters; for the weather these carry the
 * sunrise and sunset time.
 */
public class TextMessage {
    private String text;
    private String alias;
    private String sender;
    private int id;
    private int type;
    private int duration;
    /**
     * These are generic slots that the setters map as sunrise hour and minute (A, B) and sunset
     * hour and minute (C, D); a message that never calls those setters leaves all four at 0.
     */
    private int paramA;
    private int paramB;
    private int paramC;
    private int paramD;

    /**
     * The argument order is text, alias, sender; alias and sender are both Strings, so passing
     * them the wrong way round compiles and silently swaps them.
     */
    public TextMessage(String text, String alias, String sender, int id, int type, int duration) {
        this.text = text;
        this.alias = alias;
        this.sender = sender;
        this.id = id;
        this.type = type;
        this.duration = duration;
    }

    public String getText() {
        return text;
    }

    public String getAlias() {
        return alias;
    }

    public String getSender() {
        return sender;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getDuration() {
        return duration;
    }

    public int getParamA() {
        return paramA;
    }

    public int getParamB() {
        return paramB;
    }

    public int getParamC() {
        return paramC;
    }

    public int getParamD() {
        return paramD;
    }

    public void setSunriseHour(int hour) {
        paramA = hour;
    }

    public void setSunriseMinute(int minute) {
        paramB = minute;
    }

    public void setSunsetHour(int hour) {
        paramC = hour;
    }

    public void setSunsetMinute(int minute) {
        paramD = minute;
    }
}
