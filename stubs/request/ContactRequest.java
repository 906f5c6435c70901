package request;

/**
 * Stand-in for the unserved wristband SDK of watch mode 4: one contact of a contact upload.
 */
public class ContactRequest {
    private String name;
    private String number;

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
