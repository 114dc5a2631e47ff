package io.dais.executors;

import java.util.function.Predicate;

/**
 * Defines an interface for an {@link ExecutorService} which may cooperatively cancel the elements
 * submitted to it in an interruptible manner while executing a task or when queued as a task.
 *
 */
public interface InterruptibleExecutorService
{
	/**
	 * Reports whether an interruption of the pool is in progress.
	 */
	public boolean isInterrupting();
	public boolean interruptAll();
	public boolean interruptAll(Predicate<Thread> interruptionPredicate);
}
