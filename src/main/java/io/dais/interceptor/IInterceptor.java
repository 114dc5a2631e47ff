package io.dais.interceptor;

import java.util.Map;

/**
 * A step that Engine runs on a context: enter in queue order, then leave in reverse. When a step
 * throws, error is called instead of leave on each step that ran, in reverse.
 */
public interface IInterceptor {
  Map<Object, Object> enter(Map<Object, Object> ctx);

  default Map<Object, Object> leave(Map<Object, Object> ctx) {
    return ctx;
  }

  default Map<Object, Object> error(Map<Object, Object> ctx, Throwable t) {
    return ctx;
  }
}
