/*
 * A single-method callback; the free space arrives as a plain int.
 */
package callback;

/**
 * Free space on the watch for watch faces, in KB.
 */
public interface CapacityCallback {
    void onCapacity(int space);
}
