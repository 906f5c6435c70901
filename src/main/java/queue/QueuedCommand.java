/*
 * Holds one kind and value pair; the array is kept as given, not copied. CommandQueue treats every
 * kind other than NOTIFY and READ as a write.
 */
package queue;

/**
 * One GATT operation waiting in the CommandQueue: kind WRITE writes the value to the command
 * characteristic, kind NOTIFY turns on the notifications that the code in value[0] selects, and kind
 * READ reads the characteristic whose id is value[0].
 */
public class QueuedCommand {
    public static final int WRITE = 0;
    public static final int NOTIFY = 1;
    /**
     * CommandQueue reads byte 0 of value for READ and NOTIFY, and ignores the rest.
     */
    public static final int READ = 3;

    private final int kind;
    private final byte[] value;

    public QueuedCommand(int kind, byte[] value) {
        this.kind = kind;
        this.value = value;
    }

    public int getKind() {
        return kind;
    }

    public byte[] getValue() {
        return value;
    }
}
