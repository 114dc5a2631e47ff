/*
 * Lets an object supply its own Tap, which Tap.tap(Tappable) returns.
 */
package io.dais.tap;

public interface Tappable<T> {
    public Tap<T> intoTap();
}
