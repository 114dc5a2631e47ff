package io.dais.interceptor;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** Runs a context's queue of interceptors. */
public class Engine {
  /**
   * Enters the queued interceptors in order until a terminator holds for the context or the queue
   * is empty, then leaves those that ran in reverse. When one throws, the error is handed to each
   * interceptor that ran, in reverse, instead.
   */
  public static Map<Object, Object> execute(Map<Object, Object> ctx) {
    final Deque<IInterceptor> queue = (Deque<IInterceptor>)ctx.get(Context.QUEUE_KEY);
    final List<Predicate<Map<Object, Object>>> terminators =
        (List<Predicate<Map<Object, Object>>>)ctx.getOrDefault(Context.TERMINATORS_KEY, Collections.emptyList());
    final Deque<IInterceptor> ran = new ArrayDeque<IInterceptor>();
    try {
      boolean terminated = false;
      while (!terminated && queue != null && !queue.isEmpty()) {
        final IInterceptor interceptor = queue.poll();
        ran.push(interceptor);
        ctx = interceptor.enter(ctx);
        for (Predicate<Map<Object, Object>> terminator : terminators) {
          terminated = terminated || terminator.test(ctx);
        }
      }
      while (!ran.isEmpty()) {
        ctx = ran.pop().leave(ctx);
      }
    } catch (RuntimeException e) {
      while (!ran.isEmpty()) {
        ctx = ran.pop().error(ctx, e);
      }
    }
    return ctx;
  }
}
