/*
 * Declares submit methods that apply a Function to one value or to a Collection in batchCount
 * batches, returning a Future over the given target Collection.
 */
package io.dais.executors;

import java.util.Collection;
import java.util.concurrent.Future;
import java.util.function.Function;

public interface AccumulatingSubmissionExecutorService
{
	<T, R> Future<Collection<R>> submit(Function<T, R> transformer, T source, Collection<R> target);
	<T, R> Future<Collection<R>> submit(Function<T, R> transformer, Collection<T> source, int batchCount, Collection<R> target);
}
