/*
 * Declares submit for a single Function call, and for a Collection split into batchCount batches
 * with one Future per batch.
 */
package io.dais.executors;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Future;
import java.util.function.Function;

public interface ChunkedSubmissionExecutorService
{
	<T, R> Future<R> submit(Function<T, R> function, T argument);
	<T, R> List<Future<Collection<R>>> submit(Function<T, R> function, Collection<T> arguments, int batchCount);
}
