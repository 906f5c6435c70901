/*
 * A holder with public fields for one address-book contact. The no-arg constructor leaves the
 * strings null and contactId 0, for filling in one field at a time.
 */
package bean;

/**
 * A contact of the phone's address book as the contact picker lists it: name, number, the
 * letter it is sorted under and its id in the address book.
 */
public class ConfigItem {
    public String name;
    public String number;
    public String sortLetters;
    public long contactId;

    public ConfigItem() {
    }

    public ConfigItem(String name, String number, String sortLetters, long contactId) {
        this.name = name;
        this.number = number;
        this.sortLetters = sortLetters;
        this.contactId = contactId;
    }
}
