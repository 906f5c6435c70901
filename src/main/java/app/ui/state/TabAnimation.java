package app.ui.state;

/**
 * The animations a popup can show with (see {@code app.popup.PopupConfig.Builder}).
 */
public enum TabAnimation { ScrollAlphaFromBottom }
