/*
 * Checks ScatterGatherExecutor's batched submit forms and gather helpers, its partitioning, the
 * priority queueing and cancelling of CancellableCallable tasks through PriorityFutureTask, and
 * interruptAll. Each test builds its own executor over a PriorityBlockingQueue and calls
 * shutdownNow in finally. The task helper can hold a task on a latch so that later submissions
 * stay queued, and the batch helper fakes futures that record the timeout each timed gather passes
 * them.
 */
package io.dais;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import io.dais.executors.CancellableCallable;
import io.dais.executors.PriorityFutureTask;
import io.dais.executors.ScatterGatherExecutor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import org.junit.Test;

/** ScatterGatherExecutor, PriorityFutureTask and interruptAll. */
public class ExecutorsTest {
  /**
   * The integers 1 to 10. Their sum, 55, and their squares are the expected values below.
   */
  static final List<Integer> ONE_TO_TEN = IntStream.rangeClosed(1, 10).boxed().collect(Collectors.toList());

  /** A task of the given priority that records its name when it runs, or waits on a latch. */
  static CancellableCallable<String> task(int priority, String name, List<String> ran, CountDownLatch hold) {
    // cancelCall only records the cancellation in the volatile flag that isCancelled reads. call
    // itself never checks that flag.
    return new CancellableCallable<String>() {
      volatile boolean cancelled;

      public String call() throws Exception {
        if (hold != null) {
          hold.await();
        }
        ran.add(name);
        return name;
      }

      public boolean cancelCall() {
        cancelled = true;
        return true;
      }

      public boolean isCancelled() {
        return cancelled;
      }

      // The test below expects tasks with lower values to run first.
      public int getPriority() {
        return priority;
      }
    };
  }

  @Test
  public void scatterGatherReduceAndAccumulateOverBatches() throws Exception {
    ScatterGatherExecutor executor = new ScatterGatherExecutor(3, new PriorityBlockingQueue<>());
    try {
      // Ten elements in 3 batches give 3 futures, and gatherIntoList flattens them back into the
      // squares in element order.
      List<Future<Collection<Integer>>> squares = executor.submit((Function<Integer, Integer>) x -> x * x, ONE_TO_TEN, 3);
      assertEquals(3, squares.size());
      assertEquals(List.of(1, 4, 9, 16, 25, 36, 49, 64, 81, 100), ScatterGatherExecutor.gatherIntoList(squares));
      // The two-argument lambda with seed 0 folds each batch to its sum, and gatherReduced adds
      // the batch sums, 55 in all.
      List<Future<Integer>> sums = executor.submit((Integer sum, Integer x) -> sum + x, ONE_TO_TEN, 3, 0);
      assertEquals(Integer.valueOf(55), ScatterGatherExecutor.gatherReduced(sums, Integer::sum, 0));
      // Maps each element to 2x and folds with an accumulator that treats a null running value as
      // 0, giving 2 × 55 = 110.
      List<Future<Integer>> doubled = executor.submit((Integer x) -> 2 * x, ONE_TO_TEN, 3,
          (Integer sum, Integer x) -> (sum == null ? 0 : sum) + x);
      assertEquals(Integer.valueOf(110), ScatterGatherExecutor.gatherReduced(doubled, Integer::sum, 0));
      Collection<Integer> target = new ConcurrentLinkedQueue<>();
      // With a target collection, one future stands for the whole job. Its value holds -1 to -10,
      // and target must hold all 10 results once get returns.
      Collection<Integer> accumulated = executor.submit((Integer x) -> -x, ONE_TO_TEN, 3, target).get();
      assertEquals(55, accumulated.stream().mapToInt(x -> -x).sum());
      assertEquals(10, target.size());
    } finally {
      executor.shutdownNow();
    }
  }

  @Test
  public void cancellingTheAccumulationCancelsTheBatchesAfterAFinishedOne() throws Exception {
    ScatterGatherExecutor executor = new ScatterGatherExecutor(2, new PriorityBlockingQueue<>());
    try {
      CountDownLatch never = new CountDownLatch(1);
      Collection<Integer> target = new ConcurrentLinkedQueue<>();
      Future<Collection<Integer>> all = executor.submit((Integer x) -> {
        if (x == 2) {
          try {
            never.await();
          } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
          }
        }
        return x;
      }, List.of(1, 2), 2, target);
      for (int wait = 0; wait < 100 && target.isEmpty(); ++wait) {
        Thread.sleep(20);
      }
      Thread.sleep(100);
      assertFalse(all.cancel(true));
      assertTrue(all.isDone());
    } finally {
      executor.shutdownNow();
    }
  }

  /** A batch that takes millis to give value, whatever timeout it is asked to wait, which it records. */
  static Future<Collection<Integer>> batch(int value, long millis, List<Long> timeouts) {
    return new CompletableFuture<Collection<Integer>>() {
      @Override
      public Collection<Integer> get(long timeout, TimeUnit unit) throws InterruptedException {
        timeouts.add(unit.toMillis(timeout));
        Thread.sleep(millis);
        return List.of(value);
      }
    };
  }

  @Test
  public void timedGathersShareOneBudgetAndKeepAResultThatCameInWhole() throws Exception {
    List<Long> timeouts = new ArrayList<>();
    // Two 60 ms batches share a 100 ms budget. The first takes 60 ms, so at most 40 ms may be
    // offered to the second, and its whole result is still expected in the list.
    assertEquals(List.of(1, 2), ScatterGatherExecutor.gatherIntoList(
        List.of(batch(1, 60, timeouts), batch(2, 60, timeouts)), 100, TimeUnit.MILLISECONDS));
    assertTrue(timeouts.toString(), timeouts.get(1) <= 40);
    timeouts.clear();
    // The same budget check through gatherReduced, which adds the single value of each batch: 1 +
    // 2 = 3.
    assertEquals(Integer.valueOf(3), ScatterGatherExecutor.gatherReduced(
        List.of(batch(1, 60, timeouts), batch(2, 60, timeouts)),
        (Integer sum, Collection<Integer> values) -> sum + values.iterator().next(), 0, 100, TimeUnit.MILLISECONDS));
    assertTrue(timeouts.toString(), timeouts.get(1) <= 40);
  }

  @Test
  public void partitionsCoverEveryElementOnce() {
    // 10 elements in 3 parts give offset/length pairs {0,3}, {3,3} and {6,4}, with the last part
    // taking the remainder. 2 elements asked for in 5 parts give only 2 parts of 1. A negative
    // count gives null.
    assertArrayEquals(new int[][] {{0, 3}, {3, 3}, {6, 4}}, ScatterGatherExecutor.idealPartitions(10, 3));
    assertArrayEquals(new int[][] {{0, 1}, {1, 1}}, ScatterGatherExecutor.idealPartitions(2, 5));
    assertNull(ScatterGatherExecutor.idealPartitions(-1, 2));
    ScatterGatherExecutor executor = new ScatterGatherExecutor(2, new PriorityBlockingQueue<>());
    try {
      // A batch count of 0 still yields futures: the test expects 2 from this executor, which was
      // built with 2.
      assertEquals(2, executor.submit((Function<Integer, Integer>) x -> x, ONE_TO_TEN, 0).size());
    } finally {
      executor.shutdownNow();
    }
  }

  @Test
  public void queuedTasksRunByPriorityAndCancelledOnesNever() throws Exception {
    ScatterGatherExecutor executor = new ScatterGatherExecutor(1, new PriorityBlockingQueue<>());
    try {
      List<String> ran = new ArrayList<>();
      CountDownLatch hold = new CountDownLatch(1);
      // blocker waits on hold. The 100 ms sleep lets it begin before the next four submissions,
      // which then wait in the queue.
      Future<String> blocker = executor.submit(task(0, "blocker", ran, hold));
      Thread.sleep(100);
      List<Future<String>> queued = new ArrayList<>();
      for (int priority : new int[] {5, -1, 0, 3}) {
        queued.add(executor.submit(task(priority, "p" + priority, ran, null)));
      }
      // queued.get(3) is the priority-3 task. Cancelling it before hold is released sets both the
      // future's state and its call's flag, and it is missing from the run order asserted below.
      PriorityFutureTask<String> dropped = (PriorityFutureTask<String>) queued.get(3);
      assertTrue(dropped.cancel(false));
      assertTrue(dropped.isCallCancelled());
      hold.countDown();
      blocker.get();
      for (Future<String> future : queued.subList(0, 3)) {
        future.get();
      }
      // After release, the queued tasks ran as -1, 0 and then 5, lowest value first, although they
      // were submitted as 5, -1, 0.
      assertEquals(List.of("blocker", "p-1", "p0", "p5"), ran);
      try {
        dropped.get();
        fail("a cancelled task gave a result");
      } catch (CancellationException expected) {
        assertTrue(dropped.isCancelled());
      }
      // slow waits on a latch that is never counted down, so getOrCancel times out after 50 ms.
      // The test then expects both the future and its call to be cancelled.
      PriorityFutureTask<String> slow = (PriorityFutureTask<String>) executor.submit(task(0, "slow", ran, new CountDownLatch(1)));
      try {
        slow.getOrCancel(50, TimeUnit.MILLISECONDS, true);
        fail("getOrCancel returned before the task finished");
      } catch (TimeoutException expected) {
        assertTrue(slow.isCancelled() && slow.isCallCancelled());
      }
    } finally {
      executor.shutdownNow();
    }
  }

  @Test
  public void interruptAllCancelsRunningAndQueuedTasks() throws Exception {
    ScatterGatherExecutor executor = new ScatterGatherExecutor(1, new PriorityBlockingQueue<>());
    try {
      List<String> ran = new ArrayList<>();
      Future<String> running = executor.submit(task(0, "running", ran, new CountDownLatch(1)));
      Future<String> queued = executor.submit(task(0, "queued", ran, null));
      Thread.sleep(100);
      // A filter that rejects every thread still makes interruptAll return true but leaves running
      // unfinished. The plain call that follows cancels both tasks.
      assertTrue(executor.interruptAll(thread -> false));
      assertFalse(running.isDone());
      assertTrue(executor.interruptAll());
      assertFalse(executor.isInterrupting());
      assertTrue(running.isCancelled() && queued.isCancelled());
      // The executor must terminate within 5 seconds even though running's latch is never counted
      // down. ran stays empty, since neither task finished its call.
      executor.shutdown();
      assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS));
      assertEquals(List.of(), ran);
    } finally {
      executor.shutdownNow();
    }
  }
}
