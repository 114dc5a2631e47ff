package io.dais.executors;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Combines a {@link FutureTask} and {@link CancellableCallable} into a single class
 * whose {@link PriorityFutureTask#cancel(boolean)} method also calls
 * {@link CancellableCallable#cancelCall()} on the underlying {@link CancellableCallable}.
 * Additionally, offers {@link PriorityFutureTask#getOrCancel(long, TimeUnit, boolean)}
 * which cancels the task when the wait times out.
 *
 * @param <V> The type of the object returned by {@link PriorityFutureTask#get()}
 */
public class PriorityFutureTask<V> extends FutureTask<V> implements Prioritized, Comparable<Prioritized> {

    /**
     * Ordering key used when this task sits in a PriorityBlockingQueue; compareTo sets the
     * direction.
     */
    protected int priority = DEFAULT_PRIORITY;
    /**
     * Stays null for the Runnable and plain Callable constructors, so cancel only reaches
     * cancelCall when the CancellableCallable constructor was used.
     */
    protected CancellableCallable<V> cancellableCallable = null;

    /**
     * Constructor wrapping the {@link FutureTask#FutureTask(Runnable, Object)} constructor
     * with a {@link Prioritized}
     */
    public PriorityFutureTask(Runnable runnable, V result, int priority)
    {
        super(runnable, result);
        this.priority = priority;
    }

    /**
     * Constructor wrapping the {@link FutureTask#FutureTask(Callable)}
     * with a {@link Prioritized}
     */
    public PriorityFutureTask(Callable<V> callable, int priority)
    {
        super(callable);
        this.priority = priority;
    }

    /**
     * Constructor taking a {@link CancellableCallable} and a priority
     * The {@link CancellableCallable} is stored as a {@link FutureTask} but also
     * as a {@link CancellableCallable}
     * @param callable A {@link CancellableCallable}
     * @param priority The priority of the {@link CancellableCallable}
     */
    public PriorityFutureTask(CancellableCallable<V> callable, int priority)
    {
        super(callable);
        this.priority = priority;
        this.cancellableCallable = callable;
    }

    /**
     * Will call {@link CancellableCallable#cancelCall()} on the underlying
     * {@link CancellableCallable} if it exists, then cancels this task.
     * @param mayInterruptIfRunning Whether to allow the {@link Thread}
     * executing the task to be interrupted while cancellation is performed
     * @return True if the task was cancelled, false otherwise
     */
    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // cancelCall runs before super.cancel and regardless of its outcome. The cooperative flag
        // is therefore set even when the task has already finished or mayInterruptIfRunning is
        // false. In the latter case the flag is the only thing that stops a running loop.
        if (cancellableCallable != null)
        {
            cancellableCallable.cancelCall();
        }
        return super.cancel(mayInterruptIfRunning);
    }

    /**
     * Reports whether the underlying {@link CancellableCallable} has been cancelled.
     * @return True if the cancelled state of the underlying {@link CancellableCallable}
     * is set, false otherwise or if there is none
     */
    public boolean isCallCancelled() {
        return (cancellableCallable != null && cancellableCallable.isCancelled());
    }

    /**
     * This method calls {@link PriorityFutureTask#get(long, TimeUnit)} but cancels
     * the task if the {@link TimeoutException} is encountered
     * @param timeout See {@link PriorityFutureTask#get(long, TimeUnit)}
     * @param unit See {@link PriorityFutureTask#get(long, TimeUnit)}
     * @param mayInterruptIfRunning Whether to interrupt the {@link Thread}
     * executing the task if a {@link TimeoutException} is thrown
     * @return See {@link PriorityFutureTask#get(long, TimeUnit)}
     * @throws InterruptedException See {@link PriorityFutureTask#get(long, TimeUnit)}
     * @throws ExecutionException See {@link PriorityFutureTask#get(long, TimeUnit)}
     * @throws TimeoutException See {@link PriorityFutureTask#get(long, TimeUnit)}
     */
    public V getOrCancel(long timeout, TimeUnit unit, boolean mayInterruptIfRunning)
            throws InterruptedException, ExecutionException, TimeoutException {
        try
        {
            return get(timeout, unit);
        }
        catch (TimeoutException te)
        {
            // The cancel result is ignored. The TimeoutException is rethrown even if the task
            // completed between the timeout and the cancel.
            this.cancel(mayInterruptIfRunning);
            throw te;
        }
    }

    /**
     * Lower priority values order first, so a PriorityBlockingQueue hands out the smallest value
     * first; for example, priority -1 runs before 0. Equal priorities compare as 0, which leaves
     * their relative order to the queue. A null argument throws NullPointerException.
     */
    @Override
    public int compareTo(Prioritized o) {
        int priorityOfOther = o.getPriority();
        if (priorityOfOther == this.priority)
        {
            return 0;
        }
        else
        {
            return this.priority < priorityOfOther ? -1 : 1;
        }
    }

    @Override
    public int getPriority() {
        return this.priority;
    }
}
