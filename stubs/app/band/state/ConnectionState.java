package app.band.state;

/**
 * Stand-in for the unserved wristband SDK of watch mode 4: the link states its client reports.
 */
public enum ConnectionState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED
}
