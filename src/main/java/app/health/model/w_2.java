package app.health.model;

/**
 * Extends b0_2 with clear, int-argument setters, and b, which takes another b0_2.
 */
public interface w_2 extends b0_2 {
    void a(int index, int value);

    void b(b0_2 source);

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
