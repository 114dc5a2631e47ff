package io.dais.interceptor;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The mutable map that one execution of the Engine runs on. It holds its queue of interceptors
 * under QUEUE_KEY and its terminators under TERMINATORS_KEY.
 */
public class Context extends HashMap<Object, Object> {
  public static final long serialVersionUID = 100L;
  public static final String QUEUE_KEY = "dais.queue";
  public static final String TERMINATORS_KEY = "dais.terminators";

  public Context() {
  }

  public Context(Map<Object, Object> entries) {
    super(entries);
  }

  /** Interceptors are kept as they are, and ToInterceptor values are converted. */
  public static Deque<IInterceptor> convertToInterceptors(Collection elements) {
    final Deque<IInterceptor> interceptors = new ArrayDeque<IInterceptor>();
    if (elements != null) {
      for (Object element : elements) {
        interceptors.add(element instanceof ToInterceptor
                         ? ((ToInterceptor)element).toInterceptor()
                         : (IInterceptor)element);
      }
    }
    return interceptors;
  }

  public Context withTerminators(List<Predicate<Map<Object, Object>>> terminators) {
    this.put(TERMINATORS_KEY, new ArrayList<Predicate<Map<Object, Object>>>(terminators));
    return this;
  }

  /** The deque is copied, since the Engine consumes the queue of the context it runs. */
  public Context withInterceptors(Deque<IInterceptor> interceptors) {
    this.put(QUEUE_KEY, new ArrayDeque<IInterceptor>(interceptors));
    return this;
  }
}
