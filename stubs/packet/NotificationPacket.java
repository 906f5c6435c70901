package packet;

/**
 * Stand-in for the unserved wristband SDK of watch mode 4: one notification to show on the watch,
 * its type code and its text.
 */
public class NotificationPacket {
    private byte type;
    private String content;

    public void setType(byte type) {
        this.type = type;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
