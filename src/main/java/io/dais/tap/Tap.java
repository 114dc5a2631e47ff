/*
 * Single-subscriber hand-off from producers to one consumer, delivered either as tasks on an
 * executor or through a disruptor's handler thread. An offer returns false and drops the item
 * unless a drain is active. Only one drain may be active at a time, and cancelDrain with its own
 * handle frees the tap for the next one. The static helpers treat a null tap as absent: no
 * delivery, a null handle or false.
 */
package io.dais.tap;

import com.lmax.disruptor.EventHandler;
import com.lmax.disruptor.dsl.Disruptor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Flow;
import java.util.function.Consumer;

public interface Tap<T> {
  boolean handleOffer(T item);

  Flow.Subscription drainTap(Consumer<T> consumer);

  boolean cancelDrain(Flow.Subscription handle);

  static <T> Tap<T> tap(Tappable<T> tappable) {
    return tappable.intoTap();
  }

  static <T> Tap<T> tap(ExecutorService es) {
    return new Tap<T>() {
      // Volatile because executor tasks and the disruptor handler read it on other threads;
      // subscription is only read by the calling side.
      volatile Consumer<T> runConsumer;
      Flow.Subscription subscription;

      @Override
      public boolean handleOffer(T item) {
        if (subscription != null && runConsumer != null) {
          es.execute(() -> {
            // Re-read when the task runs, so tasks queued before a cancel drop their item instead
            // of delivering it.
            Consumer<T> consumer = runConsumer;
            if (consumer != null) {
              consumer.accept(item);
            }
          });
          return true;
        } else {
          return false;
        }
      }

      @Override
      public Flow.Subscription drainTap(Consumer<T> consumer) {
        if (subscription != null) {
          // Holds until cancelDrain clears the field. Cancelling the handle directly only stops
          // delivery, and later drains still throw.
          throw new IllegalStateException("This tap only supports one active subscription.  There is already an active subscription");
        }
        runConsumer = consumer;
        subscription = new Flow.Subscription() {
          @Override
          public void cancel() {
            runConsumer = null;
          }

          @Override
          public void request(long n) {
            //demand is ignored
          }
        };
        return subscription;
      }

      @Override
      public boolean cancelDrain(Flow.Subscription subscription) {
        // Compared by identity, so a stale handle from an earlier drain, or one from another tap,
        // returns false and changes nothing.
        if (subscription != null && subscription == this.subscription) {
          this.subscription.cancel();
          this.subscription = null;
          return true;
        } else {
          return false;
        }
      }
    };
  }

  static <T> Tap<T> tap(Disruptor<DisruptorEvent<T>> disruptor) {
    return new Tap<T>() {
      Flow.Subscription subscription;
      volatile Consumer<T> runConsumer;
      EventHandler<DisruptorEvent<T>> handler;

      @Override
      public boolean handleOffer(T item) {
        if (subscription != null) {
          // Claims the next slot and copies item into its preallocated event; if the ring is full,
          // the producer waits for the handler to free a slot.
          disruptor.publishEvent((event, sequence, value) -> event.set(value), item);
          return true;
        } else {
          return false;
        }
      }

      @Override
      public Flow.Subscription drainTap(Consumer<T> consumer) {
        if (subscription != null) {
          throw new IllegalStateException("This tap only supports one active subscription.  There is already an active subscription");
        }
        runConsumer = consumer;
        // The handler must be registered before start(), and a disruptor starts only once, so the
        // first drain registers it for every later one. It passes on the value currently held in
        // the slot to the current consumer.
        if (handler == null) {
          handler = (event, sequence, endOfBatch) -> {
            Consumer<T> current = runConsumer;
            if (current != null) {
              current.accept(event.getValue());
            }
          };
          disruptor.handleEventsWith(handler);
          disruptor.start();
        }
        subscription = new Flow.Subscription() {
          @Override
          public void cancel() {
            // Waits until all events already published have been handled; the disruptor keeps
            // running for the next drain.
            while (disruptor.getSequenceValueFor(handler) < disruptor.getCursor()) {
              Thread.onSpinWait();
            }
            runConsumer = null;
          }

          @Override
          public void request(long n) {
            //demand is ignored
          }
        };
        return subscription;
      }

      @Override
      public boolean cancelDrain(Flow.Subscription subscription) {
        if (subscription != null && subscription == this.subscription) {
          this.subscription.cancel();
          this.subscription = null;
          return true;
        } else {
          return false;
        }
      }
    };
  }

  /**
   * Safe to call with a null tap; the item is simply not taken.
   */
  static <T> boolean offer(Tap<T> tap, T item) {
    if (tap != null) {
      return tap.handleOffer(item);
    } else {
      return false;
    }
  }

  /**
   * Returns null for a null tap, and cancel accepts that pair and returns false.
   */
  static <T> Flow.Subscription drain(Tap<T> tap, Consumer<T> consumer) {
    if (tap != null) {
      return tap.drainTap(consumer);
    } else {
      return null;
    }
  }

  static <T> boolean cancel(Tap<T> tap, Flow.Subscription handle) {
    if (tap != null) {
      return tap.cancelDrain(handle);
    } else {
      return false;
    }
  }
}
