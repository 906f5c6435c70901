package bluetooth.currenttime;

// Receives system time changes together with an adjust reason code.
interface TimeChangeListener {
    /**
     * timestamp comes from System.currentTimeMillis() when the change is detected.
     */
    void onTimeChanged(long timestamp, int reason);
}
