/*
 * Comparable type exposing a Joda-Time Chronology and a long from c().
 */
package app.health.model;

import org.joda.time.Chronology;

public interface y_2 extends Comparable<y_2> {
    Chronology getChronology();

    long c();
}
