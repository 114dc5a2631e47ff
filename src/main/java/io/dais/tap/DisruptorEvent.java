/*
 * Mutable single-value holder that serves as the ring-buffer slot type. Both factories preallocate
 * every slot with the no-arg constructor, so publishers overwrite value in place. The one-argument
 * factory runs handlers on daemon threads, which do not keep the JVM alive.
 */
package io.dais.tap;

import com.lmax.disruptor.dsl.Disruptor;
import com.lmax.disruptor.util.DaemonThreadFactory;

import java.util.concurrent.ThreadFactory;

public class DisruptorEvent<T> {
    private T value;

    public void set(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    public static <X> Disruptor<DisruptorEvent<X>> disruptorOf(int bufferSize) {
        return new Disruptor<>(
                DisruptorEvent::new,
                bufferSize,
                DaemonThreadFactory.INSTANCE);
    }

    public static <X> Disruptor<DisruptorEvent<X>> disruptorOf(int bufferSize, ThreadFactory factory) {
        return new Disruptor<>(
                DisruptorEvent::new,
                bufferSize,
                factory);
    }
}
