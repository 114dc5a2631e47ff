/*
 * Exposes Clojure functions from the elrolin.db-cleanup.main namespace as a Java class with a main
 * method and Object overrides. Each of main, equals, toString, hashCode and clone looks up its
 * function var and calls that function with this (or the arguments) when the var holds a value.
 * Otherwise it falls back to Object's behavior, and main throws. The static initializer loads the
 * namespace first, so the vars are bound before any instance or main can use them.
 */
package elrolin.db_cleanup;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Util;
import clojure.lang.Var;

public class main_2 {

    /**
     * internPrivate creates the var if it is absent, so these lookups succeed even when the
     * namespace never defines the function; only isBound tells whether it exists.
     */
    private static final Var mainVar = Var.internPrivate("elrolin.db-cleanup.main", "-main");
    private static final Var equalsVar = Var.internPrivate("elrolin.db-cleanup.main", "-equals");
    private static final Var toStringVar = Var.internPrivate("elrolin.db-cleanup.main", "-toString");
    private static final Var hashCodeVar = Var.internPrivate("elrolin.db-cleanup.main", "-hashCode");
    private static final Var cloneVar = Var.internPrivate("elrolin.db-cleanup.main", "-clone");

    static {
        try {
            // Runs at class initialization; any load error is rethrown unchecked, so the class
            // fails to initialize rather than running with unbound vars.
            Util.loadWithClass("/elrolin/db_cleanup/main", main_2.class);
        } catch (Throwable t) {
            throw Util.sneakyThrow(t);
        }
    }

    @Override
    public boolean equals(Object other) {
        Var f = equalsVar;
        // An unbound var and a var bound to nil are treated alike and both take the Object
        // fallback.
        Object fn = f.isBound() ? f.get() : null;
        if (fn != null) {
            // The function must return a Boolean; any other result fails the cast with
            // ClassCastException.
            return ((Boolean) ((IFn) fn).invoke(this, other)).booleanValue();
        }
        return super.equals(other);
    }

    @Override
    public String toString() {
        Var f = toStringVar;
        Object fn = f.isBound() ? f.get() : null;
        if (fn != null) {
            return (String) ((IFn) fn).invoke(this);
        }
        return super.toString();
    }

    @Override
    public int hashCode() {
        Var f = hashCodeVar;
        Object fn = f.isBound() ? f.get() : null;
        if (fn != null) {
            // Any Number is accepted and narrowed with intValue, so a Long result keeps only its
            // low 32 bits.
            return ((Number) ((IFn) fn).invoke(this)).intValue();
        }
        return super.hashCode();
    }

    @Override
    public Object clone() {
        try {
            Var f = cloneVar;
            Object fn = f.isBound() ? f.get() : null;
            if (fn != null) {
                return ((IFn) fn).invoke(this);
            }
            // The class does not implement Cloneable, so without a bound -clone this throws
            // CloneNotSupportedException, which sneakyThrow passes on undeclared.
            return super.clone();
        } catch (Throwable t) {
            throw Util.sneakyThrow(t);
        }
    }

    /**
     * Entry point; delegates to the Clojure function elrolin.db-cleanup.main/-main.
     */
    public static void main(String[] args) {
        Var f = mainVar;
        Object fn = f.isBound() ? f.get() : null;
        if (fn != null) {
            ((IFn) fn).applyTo(RT.seq(args));
        } else {
            throw new UnsupportedOperationException("elrolin.db-cleanup.main/-main not defined");
        }
    }
}
