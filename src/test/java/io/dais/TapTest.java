/*
 * Runs one shared scenario against two Tap backends: a single-thread ExecutorService and a
 * Disruptor sized 1024. The scenario checks that offers are refused while nothing drains and that
 * only one drain may be active. It also checks that items reach the drain in offer order and that
 * cancel frees the slot for a new drain.
 */
package io.dais;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import io.dais.tap.DisruptorEvent;
import io.dais.tap.Tap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Flow;
import org.junit.Test;

/** A Tap over an ExecutorService and one over a Disruptor. */
public class TapTest {
  static void offerDrainCancel(Tap<String> tap) throws Exception {
    List<String> drained = new CopyOnWriteArrayList<>();
    // Nothing drains yet, so the offer is refused and "before" never appears in the lists checked
    // below.
    assertFalse(Tap.offer(tap, "before"));
    Flow.Subscription handle = Tap.drain(tap, drained::add);
    try {
      Tap.drain(tap, drained::add);
      fail("a second drain was accepted");
    } catch (IllegalStateException expected) {
      assertTrue(expected.getMessage().contains("one active subscription"));
    }
    for (String item : List.of("a", "b", "c")) {
      assertTrue(Tap.offer(tap, item));
    }
    // Delivery is asynchronous, so this polls up to 100 times at 50 ms, about five seconds; a
    // timeout shows up as a failed equality check.
    for (int wait = 0; wait < 100 && drained.size() < 3; ++wait) {
      Thread.sleep(50);
    }
    assertFalse(Tap.cancel(tap, null));
    assertTrue(Tap.cancel(tap, handle));
    assertEquals(List.of("a", "b", "c"), drained);
    assertFalse(Tap.offer(tap, "after"));
    // A handle that is already cancelled gives false, and the drain below shows that cancelling
    // freed the one subscription slot.
    assertFalse(Tap.cancel(tap, handle));
    Flow.Subscription again = Tap.drain(tap, drained::add);
    assertTrue(Tap.offer(tap, "d"));
    for (int wait = 0; wait < 100 && drained.size() < 4; ++wait) {
      Thread.sleep(50);
    }
    assertTrue(Tap.cancel(tap, again));
    assertEquals(List.of("a", "b", "c", "d"), drained);
  }

  @Test
  public void executorServiceTap() throws Exception {
    ExecutorService executor = Executors.newSingleThreadExecutor();
    try {
      offerDrainCancel(Tap.tap(executor));
    } finally {
      executor.shutdown();
    }
  }

  @Test
  public void disruptorTap() throws Exception {
    offerDrainCancel(Tap.tap(DisruptorEvent.disruptorOf(1024)));
  }
}
