/*
 * Lets the presenter release model resources when it detaches.
 */
package app.base;

public interface Model {
    void onDestroy();
}
