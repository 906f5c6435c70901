package app.health.model;

import org.joda.time.ReadablePeriod;

/**
 * Extends ReadablePeriod with clear, int-argument setters, and b, which takes another ReadablePeriod.
 */
public interface w_2 extends ReadablePeriod {
    void a(int index, int value);

    void b(ReadablePeriod source);

    void clear();

    void g(int value);

    void h(int value);

    void i(int value);

    void k(int value);

    void l(int value);

    void m(int value);

    void n(int value);

    void t(int value);
}
