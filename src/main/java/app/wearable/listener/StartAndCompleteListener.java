/*
 * Joins the start and completion callbacks into one listener type.
 */
package app.wearable.listener;

public interface StartAndCompleteListener extends CompleteListener, StartListener {
}
