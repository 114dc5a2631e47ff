/*
 * Uses CljContext from Clojure code, and deploys JettyContainer with a one-interceptor queue on a
 * free port to see requests pass through the Engine. The HTTP test reads the Jetty request and
 * response from the context keys dais.containerRequest and dais.containerResponse, checks a
 * handled and an unhandled path, and checks that undeploy stops the server.
 */
package io.dais;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import clojure.java.api.Clojure;
import clojure.lang.IFn;
import io.dais.interceptor.IInterceptor;
import io.dais.interceptor.clj.CljContext;
import io.dais.server.JettyContainer;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Response;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.util.thread.QueuedThreadPool;
import org.junit.Test;

/** CljContext from Clojure, and JettyContainer serving through the Engine. */
public class InterceptorJobsTest {
  @Test
  public void cljContextIsATransientMapForClojure() {
    // Evaluates a Clojure fn that uses ctx as a transient: it sets :a, sets :b to nil, adds and
    // then removes :c, reads the keys back and calls persistent!. The expected vector shows that a
    // nil value counts as present (get gives nil, not :none), that the removed key gives the
    // default, and that the count is 2.
    IFn use = (IFn) Clojure.var("clojure.core", "eval").invoke(Clojure.read(
        "(fn [ctx] (let [ctx (-> ctx (assoc! :a 1) (assoc! :b nil) (assoc! :c 3) (dissoc! :c))]"
            + " [(get ctx :a) (get ctx :b :none) (get ctx :c :none) (count ctx) (persistent! ctx)]))"));
    CljContext ctx = (CljContext) CljContext.newInstance();
    Object seen = use.invoke(ctx);
    assertTrue(String.valueOf(seen), clojure.lang.Util.equiv(Clojure.read("[1 nil :none 2 {:a 1 :b nil}]"), seen));
    // The same CljContext still reports size 2 on the Java side after persistent!.
    assertEquals(2, ctx.size());
  }

  static int status(int port, String path) throws IOException {
    HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
    return connection.getResponseCode();
  }

  @Test
  public void deployedQueueAnswersRequestsAndTheRestGet404() throws Exception {
    int port;
    // Port 0 asks the OS for a free port. The probe closes before deploy is given that port.
    try (ServerSocket probe = new ServerSocket(0)) {
      port = probe.getLocalPort();
    }
    List<String> left = new java.util.ArrayList<>();
    // enter answers only /hello: it sets status 200, writes the body and marks the request
    // handled. Other paths pass through unhandled, and the test expects those to get 404. leave
    // records every URI, so both requests appear in left.
    IInterceptor hello = new IInterceptor() {
      public Map<Object, Object> enter(Map<Object, Object> ctx) {
        Request request = (Request) ctx.get("dais.containerRequest");
        if (request.getRequestURI().equals("/hello")) {
          try {
            Response response = (Response) ctx.get("dais.containerResponse");
            response.setStatus(200);
            response.getWriter().print("hello");
          } catch (IOException e) {
            throw new RuntimeException(e);
          }
          request.setHandled(true);
        }
        return ctx;
      }

      public Map<Object, Object> leave(Map<Object, Object> ctx) {
        left.add((String) ((Request) ctx.get("dais.containerRequest")).getRequestURI());
        return ctx;
      }
    };
    // The queue sits under "dais.queue", the same key as Context.QUEUE_KEY. maxThreads 30 is
    // checked against the Jetty thread pool, which the test reads from this same map under
    // HTTPSERVER_KEY after deploy.
    Map<Object, Object> service = new HashMap<>(Map.of(
        "dais.serverOptions", Map.of("host", "127.0.0.1", "port", port, "maxThreads", 30),
        "dais.queue", List.of(hello)));
    JettyContainer.deploy(service);
    try {
      HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/hello").openConnection();
      assertEquals(200, connection.getResponseCode());
      assertEquals("hello", new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
      assertEquals(404, status(port, "/missing"));
      // Both requests ran leave, in the order they were sent.
      assertEquals(List.of("/hello", "/missing"), left);
      Server server = (Server) service.get(JettyContainer.HTTPSERVER_KEY);
      assertEquals(30, ((QueuedThreadPool) server.getThreadPool()).getMaxThreads());
    } finally {
      JettyContainer.undeploy(service);
    }
    // After undeploy the port must refuse connections. A ConnectException is the expected outcome,
    // and any answer fails the test.
    try {
      status(port, "/hello");
      throw new AssertionError("server still answers after undeploy");
    } catch (java.net.ConnectException expected) {
      assertTrue(expected.getMessage(), true);
    }
  }
}
