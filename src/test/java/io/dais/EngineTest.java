/*
 * Drives Engine.execute with recording interceptors and checks the order of the enter, leave and
 * error calls in seen. JUnit makes a new instance for each test, so seen starts empty.
 */
package io.dais;

import static org.junit.Assert.assertEquals;

import io.dais.interceptor.Context;
import io.dais.interceptor.Engine;
import io.dais.interceptor.IInterceptor;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import org.junit.Test;

/** The Engine's rules: terminators stop the queue, leave unwinds in reverse, errors go back. */
public class EngineTest {
  final List<String> seen = new ArrayList<>();

  /**
   * Records each call with the step's name and stores the name under "last", so a terminator can
   * tell which step entered most recently. When fail is set, it throws IllegalStateException with
   * the name as its message.
   */
  IInterceptor step(String name, boolean fail) {
    return new IInterceptor() {
      public Map<Object, Object> enter(Map<Object, Object> ctx) {
        seen.add("enter " + name);
        ctx.put("last", name);
        if (fail) {
          throw new IllegalStateException(name);
        }
        return ctx;
      }

      public Map<Object, Object> leave(Map<Object, Object> ctx) {
        seen.add("leave " + name);
        return ctx;
      }

      public Map<Object, Object> error(Map<Object, Object> ctx, Throwable t) {
        seen.add("error " + name + " " + t.getMessage());
        return ctx;
      }
    };
  }

  @Test
  public void terminatorStopsTheQueueAndLeaveUnwindsInReverse() {
    // The middle element is a ToInterceptor lambda, which convertToInterceptors turns into b.
    // afterB holds once b has entered, so c never enters, and only b and then a leave.
    List<Object> queue = List.of(step("a", false), (io.dais.interceptor.ToInterceptor) () -> step("b", false), step("c", false));
    Predicate<Map<Object, Object>> afterB = ctx -> "b".equals(ctx.get("last"));
    Engine.execute(new Context().withTerminators(List.of(afterB)).withInterceptors(Context.convertToInterceptors(queue)));
    assertEquals(List.of("enter a", "enter b", "leave b", "leave a"), seen);
  }

  @Test
  public void errorIsHandedToEachInterceptorThatRanInReverse() {
    // b throws in enter after Engine has pushed it onto ran, so b gets error too. leave is skipped
    // for every step and c never enters. Both error entries carry the message "b".
    List<Object> queue = List.of(step("a", false), step("b", true), step("c", false));
    Engine.execute(new Context().withInterceptors(Context.convertToInterceptors(queue)));
    assertEquals(List.of("enter a", "enter b", "error b b", "error a b"), seen);
  }
}
