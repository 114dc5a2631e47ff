/*
 * Each test requires one clojure.test namespace through the Clojure Java API, runs its tests and
 * fails when any test failed or raised an error.
 */
package quavalor.libclj;

import static org.junit.Assert.assertEquals;

import clojure.java.api.Clojure;
import clojure.lang.IFn;
import java.util.Map;
import org.junit.Test;

/** Runs the clojure.test namespaces under src/test/clojure. */
public class ClojureLibrariesTest {
  static void run(String namespace) {
    IFn require = Clojure.var("clojure.core", "require");
    require.invoke(Clojure.read("clojure.test"));
    require.invoke(Clojure.read(namespace));
    Map<?, ?> counts = (Map<?, ?>) Clojure.var("clojure.test", "run-tests").invoke(Clojure.read(namespace));
    // run-tests returns a map of counts, and :fail plus :error must sum to 0; one failure and no
    // errors gives 1, which fails with the namespace and the whole map as the message.
    assertEquals(namespace + " " + counts, 0L,
        ((Number) counts.get(Clojure.read(":fail"))).longValue() + ((Number) counts.get(Clojure.read(":error"))).longValue());
  }

  @Test
  public void io() {
    run("quavalor.libclj.io-test");
  }

  @Test
  public void sqlServer() {
    run("quavalor.libclj.io.jdbc.sql-server-test");
  }

  @Test
  public void tracing() {
    run("quavalor.libclj.tracing-test");
  }

  @Test
  public void format() {
    run("io.pedestal.util.format-test");
  }
}
