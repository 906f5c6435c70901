/*
 * Holds one contact for the watch; every field is set by the constructor and read only through the
 * getters.
 */
package app.health.model;

/**
 * A contact as setName sends it to the watch: slot id, status, group, a number and two
 * texts (the name, in nameLength bytes, and a 20-byte second line, here the phone number).
 */
public class ContactEntry {
    private int id;
    private int status;
    private int group;
    private long number;
    private String name;
    private String nickname;
    private int nameLength;

    public ContactEntry(int id, int status, int group, long number, String name, String nickname) {
        this.id = id;
        this.status = status;
        this.group = group;
        this.number = number;
        this.name = name;
        this.nickname = nickname;
        // The name size is not a parameter: every entry gets 20, so getNameLength always returns
        // 20.
        this.nameLength = 20;
    }

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public int getGroup() {
        return group;
    }

    public long getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public int getNameLength() {
        return nameLength;
    }
}
