/*
 * A Callable with a priority, plus a cancel request that its running code can poll.
 */
package io.dais.executors;

import java.util.concurrent.Callable;

public interface CancellableCallable<T> extends Callable<T>, Prioritized
{
	public boolean cancelCall();
	public boolean isCancelled();
}
