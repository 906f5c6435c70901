package app.band.state;

/**
 * Stand-in for the unserved wristband SDK of watch mode 4: events its client reports beside the
 * link state.
 */
public enum ConnectionEvent {
    /**
     * A connect attempt ended without a link.
     */
    CONNECT_FAILED
}
