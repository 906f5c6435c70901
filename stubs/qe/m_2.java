// Stand-in for a class of the unserved Aliyun IoT (com.fd.Aliiot) SDK, under the shortened name its
// callback uses: the acknowledgement of a cloud message.
package qe;

/**
 * An acknowledgement from the IoT cloud: the id of the message it answers and whether the device
 * should ignore the messages that follow.
 */
public class m_2 {
    private final String messageId;
    private final boolean ignoreFollowing;

    public m_2(String messageId, boolean ignoreFollowing) {
        this.messageId = messageId;
        this.ignoreFollowing = ignoreFollowing;
    }

    /**
     * The id of the acknowledged message.
     */
    public String b() {
        return messageId;
    }

    /**
     * Whether the following messages are to be ignored.
     */
    public boolean e() {
        return ignoreFollowing;
    }
}
