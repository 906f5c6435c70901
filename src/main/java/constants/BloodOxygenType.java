/*
 * Selects whether a blood-oxygen series is today's or yesterday's.
 */
package constants;

/**
 * Which day a blood-oxygen series of the watch covers.
 */
public enum BloodOxygenType {
    TODAY,
    YESTERDAY
}
