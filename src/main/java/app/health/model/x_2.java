/*
 * Implementations compare with one another and expose c() returning long.
 */
package app.health.model;

public interface x_2 extends Comparable<x_2> {
    long c();
}
