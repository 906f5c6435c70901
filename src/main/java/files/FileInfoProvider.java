/*
 * A one-method source of the file byte that check packets carry.
 */
package files;

/**
 * Tells which file a file check of the mode-8 link is about, as the byte that the check packets
 * carry after their type.
 */
public interface FileInfoProvider {
    byte getInfo();
}
