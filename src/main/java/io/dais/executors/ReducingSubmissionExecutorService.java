/*
 * Declares batched reductions: one folds each batch of the Collection with accumulator, and the
 * other maps elements with transformer before folding, giving one Future per batch.
 */
package io.dais.executors;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Future;
import java.util.function.BiFunction;
import java.util.function.Function;

public interface ReducingSubmissionExecutorService
{
	<T, R> List<Future<R>> submit(BiFunction<R, T, R> accumulator, Collection<T> sourceCollection, int batchCount);
	<T, U, R> List<Future<U>> submit(Function<T, R> transformer, Collection<T> sourceCollection, int batchCount, BiFunction<U, R, U> accumulator);
}
