/*
 * Four constants; ordinal() follows declaration order, from Show at 0 to Dismissing at 3.
 */
package app.ui.state;

public enum DialogState { Show, Showing, Dismiss, Dismissing }
