/*
 * Exposes a Joda-Time Chronology and three long values through a, b and c.
 */
package app.health.model;

import org.joda.time.Chronology;

public interface z_2 {
    Chronology getChronology();

    long a();

    long b();

    long c();
}
