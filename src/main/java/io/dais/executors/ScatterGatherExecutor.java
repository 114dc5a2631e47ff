package io.dais.executors;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Stream;

/**
 * A {@link ThreadPoolExecutor} which provides convenience methods allowing the simple scatter-gather
 * execution of a {@link Function} across batches of a {@link Collection}.
 * <p>
 * The source {@link Collection} is partitioned into the requested number of batches; a batch count
 * below one or above the pool size falls back to the pool size. Each batch is submitted as a
 * {@link CancellableCallable}, and the resulting {@link Future} objects may be collected with the
 * static gather methods of this class.
 */
@SuppressWarnings("unused")
public class ScatterGatherExecutor extends ThreadPoolExecutor implements AccumulatingSubmissionExecutorService, ChunkedSubmissionExecutorService, InterruptibleExecutorService, ReducingSubmissionExecutorService
{
	/**
	 * The configured size, used as both core and maximum thread count; batch counts are capped to
	 * it.
	 */
	private int poolSize;
	private boolean isInterruptingPool = false;
	/** The task each worker thread is running, so interruptAll can reach it. */
	private final ConcurrentHashMap<Thread, Runnable> runningTasks = new ConcurrentHashMap<>();

	/*
	 * Public API
	 */
	public static int defaultPoolSize() {
		return Runtime.getRuntime()
				.availableProcessors();
	}

	public ScatterGatherExecutor() {
		// The queue's initial capacity is the processor count. PriorityBlockingQueue grows past
		// that, so submissions are never rejected for lack of queue space.
		this(defaultPoolSize(), new PriorityBlockingQueue<>(defaultPoolSize()));
	}

	public ScatterGatherExecutor(int poolSize, BlockingQueue<Runnable> workQueue) {
		// Core equals maximum, so the 100 ms keep-alive applies to no thread unless core thread
		// timeout is enabled.
		super(poolSize, poolSize, 100, TimeUnit.MILLISECONDS, workQueue);
		this.poolSize = poolSize;
	}

	/**
	 *
	 * @return The size of the {@link ThreadPoolExecutor} pool
	 */
	@Override
	public int getPoolSize()
	{
		// Returns the configured size, not the number of live threads that ThreadPoolExecutor
		// would report.
		return poolSize;
	}

	/**
	 *
	 * @param elementCount 0 or a natural number
	 * @param batchCount 0 or a natural number; values above {@code elementCount}
	 *                 are reduced to {@code elementCount}
	 * @return The {index, count} pairs of each batch, or {@code null} if either argument is negative
	 */
	public static int[][] idealPartitions(int elementCount, int batchCount)
	{
		if (elementCount < 0 || batchCount < 0)
		{
			return null;
		}
		// More batches than elements would leave empty batches, so the count drops to
		// elementCount. Zero elements or zero batches give an empty array.
		batchCount = (batchCount > elementCount ? elementCount : batchCount);
		int[][] partitions = new int[batchCount][2];
		int elementIndex = 0;
		for (int batchIndex = 0; batchIndex < batchCount; ++batchIndex)
		{
			// Integer division floors the share before Math.ceil sees it, so earlier batches get
			// the floor share and the remainder lands in later ones. Example: 10 elements in 3
			// batches gives {0,3}, {3,3}, {6,4}. Every batch holds at least one element.
			int batchSize = (int)Math.round(Math.ceil((elementCount - elementIndex) / (batchCount - batchIndex)));
			partitions[batchIndex] = new int[]{elementIndex, batchSize};
			elementIndex += batchSize;
		}
		return partitions;
	}

	public static <T> Iterator<T> advanceIterator(Iterator<T> iter, int advance) {
		// A negative advance is treated as zero. Advancing stops early, without error, at the end
		// of the iterator.
		advance = (advance < 0 ? 0 : advance);
		int currentAdvance = 0;
		while (currentAdvance < advance && iter.hasNext()) {
			iter.next();
			currentAdvance += 1;
		}
		return iter;
	}

	/**
	 * Gathers the results of a collection of {@link Future} as provided by a
	 * {@link ScatterGatherExecutor#submit(Function, Collection, int)} and returns
	 * them as a {@link Stream}
	 * @param gatheredFutures A collection of {@link Future} as provided by a
	 * {@link ScatterGatherExecutor#submit(Function, Collection, int)}
	 * @param <T> The type of the {@link Collection} values
	 * @return A {@link Stream} of all collected values
	 * @throws InterruptedException If an exception occurs invoking {@link Future#get()}
	 * @throws ExecutionException If an exception occurs invoking {@link Future#get()}
	 */
	public static synchronized <T> Stream<T> gatherIntoStream(Collection<Future<Collection<T>>> gatheredFutures) throws InterruptedException, ExecutionException
	{
		// Every batch is waited on here, before the stream is returned, so the stream itself never
		// blocks. A cancelled batch makes get throw CancellationException.
		Stream<T> stream = Stream.empty();
		for(Future<Collection<T>> batch : gatheredFutures)
		{
			stream = Stream.concat(stream, batch.get().stream());
		}
		return stream;
	}

	/**
	 * All gather methods are static synchronized on the class, so concurrent gathers from any
	 * executor run one at a time.
	 */
	public static synchronized <T, R> R gatherReduced(Collection<Future<T>> gatheredFutures, BiFunction<R, T, R> accumulator, R initializer) throws InterruptedException, ExecutionException
	{
		R returnValue = initializer;
		for(Future<T> batch : gatheredFutures)
		{
			// Batches are folded in collection order, starting from initializer, with each
			// future's value as the second argument. An empty collection returns initializer
			// unchanged.
			returnValue = accumulator.apply(returnValue, batch.get());
		}
		return returnValue;
	}

	public static synchronized <T, R> R gatherReduced(Collection<Future<T>> gatheredFutures, BiFunction<R, T, R> accumulator, R initializer,
													  long timeoutBudget, TimeUnit timeoutBudgetUnit)
			throws InterruptedException, ExecutionException, TimeoutException
	{
		R returnValue = initializer;
		int batchNumber = 1;
		long nanoBudget = timeoutBudgetUnit.toNanos(timeoutBudget);
		long nanoTotal = 0;
		long tickNanos = System.nanoTime();
		for(Future<T> batch : gatheredFutures)
		{
			// Each get waits only for what is left of the budget, and the elapsed total is checked
			// after a batch is accumulated. Once every batch is in, the result is returned even if
			// the total has reached the budget.
			returnValue = accumulator.apply(returnValue, batch.get(nanoBudget - nanoTotal, TimeUnit.NANOSECONDS));
			nanoTotal = System.nanoTime() - tickNanos;
			if (nanoTotal >= nanoBudget && batchNumber < gatheredFutures.size())
			{
				long millisTotal = TimeUnit.NANOSECONDS.toMillis(nanoTotal);
				long millisBudget = timeoutBudgetUnit.toMillis(timeoutBudget);
				throw new TimeoutException("Timed out while fetching batch " + batchNumber
						+ " of " + gatheredFutures.size() + ".\nTotal nanos: " + nanoTotal
						+ "; Total millis: " + millisTotal + " of budget " + millisBudget);
			}
			batchNumber += 1;
		}
		return returnValue;
	}

	/**
	 * Gathers the results of a collection of {@link Future} as provided by a
	 * {@link ScatterGatherExecutor#submit(Function, Collection, int)} and returns
	 * them as a {@link List}.
	 * @param gatheredFutures A collection of {@link Future} as provided by a
	 * {@link ScatterGatherExecutor#submit(Function, Collection, int)}
	 * @param <T> The type of the {@link Collection} of {@link List} values
	 * @return A {@link List} of all collected values
	 * @throws InterruptedException If an exception occurs invoking {@link Future#get()}
	 * @throws ExecutionException If an exception occurs invoking {@link Future#get()}
	 */
	public static synchronized <T> List<T> gatherIntoList(Collection<Future<Collection<T>>> gatheredFutures) throws InterruptedException, ExecutionException
	{
		List<T> returnValue = new ArrayList<>();
		for(Future<Collection<T>> batch : gatheredFutures)
		{
			returnValue.addAll(batch.get());
		}
		return returnValue;
	}

	public static synchronized <T> List<T> gatherIntoList(Collection<Future<Collection<T>>> gatheredFutures,
														  long timeoutBudget, TimeUnit timeoutBudgetUnit)
			throws InterruptedException, ExecutionException, TimeoutException
	{
		List<T> returnValue = new ArrayList<>();
		int batchNumber = 1;
		long nanoBudget = timeoutBudgetUnit.toNanos(timeoutBudget);
		long nanoTotal = 0;
		long tickNanos = System.nanoTime();
		for(Future<Collection<T>> batch : gatheredFutures)
		{
			// Same budget rule as the timed gatherReduced: each get waits for what is left of the
			// budget, with the total checked after each batch is added while batches remain.
			returnValue.addAll(batch.get(nanoBudget - nanoTotal, TimeUnit.NANOSECONDS));
			nanoTotal = System.nanoTime() - tickNanos;
			if (nanoTotal >= nanoBudget && batchNumber < gatheredFutures.size())
			{
				long millisTotal = TimeUnit.NANOSECONDS.toMillis(nanoTotal);
				long millisBudget = timeoutBudgetUnit.toMillis(timeoutBudget);
				throw new TimeoutException("Timed out while fetching batch " + batchNumber
						+ " of " + gatheredFutures.size() + ".\nTotal nanos: " + nanoTotal
						+ "; Total millis: " + millisTotal + " of budget " + millisBudget);
			}
			batchNumber += 1;
		}
		return returnValue;
	}

	@Override
	protected <T> RunnableFuture<T> newTaskFor(Runnable runnable, T result) {
		// Plain Runnables get DEFAULT_PRIORITY. Wrapping them in PriorityFutureTask makes tasks
		// created through submit comparable in the priority queue.
		return new PriorityFutureTask<>(runnable, result, Prioritized.getPriority(runnable));
	}

	@Override
	protected <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
		// Keeping the CancellableCallable reference lets Future.cancel also set the task's own
		// cancellation flag.
		if (callable instanceof CancellableCallable<?>)
		{
			return new PriorityFutureTask<>((CancellableCallable<T>) callable, Prioritized.getPriority(callable));
		}
		return new PriorityFutureTask<>(callable, Prioritized.getPriority(callable));
	}

	protected <T> RunnableFuture<T> newTaskFor(CancellableCallable<T> callable)
	{
		return new PriorityFutureTask<>(callable, Prioritized.getPriority(callable));
	}

	/**
	 * Submits a single application of the {@link Function} to the given argument.
	 * @param function A {@link Function} to be executed
	 * @param argument The argument passed to the {@link Function}
	 * @param <T> The argument type of the {@link Function}
	 * @param <R> The return type of the {@link Function}
	 * @return A {@link Future} reflecting the result of the single {@link Function#apply(Object)}
	 */
	@Override
	public <T, R> Future<R> submit(Function<T, R> function, T argument)
	{
		// The lambda returns a value, so it is a Callable; since it is not Prioritized, it runs at
		// DEFAULT_PRIORITY.
		return submit(() -> function.apply(argument));
	}

	public <T, R> List<Future<Collection<R>>> submit(Function<T, R> function, Collection<T> arguments)
	{
		return submit(function, arguments, 0);
	}

	/**
	 * @param operator The {@link Function} applied to each element of {@code source}
	 * @param source The {@link Collection} of values which is partitioned and sent to the
	 *             {@link ExecutorService} for processing with the {@link Function}
	 * @param batchCount The number of batches the {@code source} is divided into; values below one
	 *                    or above the pool size fall back to the pool size
	 * @param <T> Input type to the {@link Function}
	 * @param <R> Output type of the {@link Function}
	 * @return A {@link List} with one {@link Future} per batch, each yielding the batch's results
	 */
	@Override
	public <T, R> List<Future<Collection<R>>> submit(Function<T, R> operator, Collection<T> source, int batchCount)
	{
		// Batch counts below one or above the pool size fall back to the pool size; for example,
		// with a pool of 4, a count of 0 or 9 gives 4 batches.
		batchCount = (batchCount > poolSize || batchCount < 1 ? poolSize : batchCount);
		// An empty source yields no partitions and an empty list of futures.
		int[][] partitions = idealPartitions(source.size(), batchCount);
		int indexCount = partitions.length;
		List<Future<Collection<R>>> outputs = new ArrayList<>(indexCount);
		for (int partitionIndex = 0; partitionIndex < indexCount; ++partitionIndex)
		{
			int startIndex = partitions[partitionIndex][0];
			final int batchSize = partitions[partitionIndex][1];
			// Each batch opens its own iterator and skips startIndex elements on the submitting
			// thread, then reads on a worker thread, so source must not change until every batch
			// finishes.
			final Iterator<T> sourceIterator = advanceIterator(source.iterator(), startIndex);
			Future<Collection<R>> result = this.submit(new CancellableCallable<Collection<R>>()
			{
				private volatile boolean isCancelled = false;
				@Override
				public Collection<R> call() {
					ArrayDeque<R> scatteredCollection = new ArrayDeque<>(batchSize);
					// The loop stops early on cancelCall or on interrupt; Thread.interrupted also
					// clears the thread's interrupt flag. A cancelled batch's Future still throws
					// CancellationException from get, whatever was collected.
					for(int subcall = 0; sourceIterator.hasNext() && subcall < batchSize && !isCancelled && !Thread.interrupted(); ++subcall)
					{
						scatteredCollection.offer(operator.apply(sourceIterator.next()));
					}
					return scatteredCollection;
				}

				/**
				 * @return True, since the cancellation flag is always set
				 */
				@Override
				public synchronized boolean cancelCall() {
					isCancelled = true;
					return true;
				}

				@Override
				public boolean isCancelled() {
					return isCancelled;
				}

				@Override
				public int getPriority() {
					return Prioritized.DEFAULT_PRIORITY;
				}
			});
			outputs.add(result);
		}
		return outputs;
	}

	/**
	 * Partitions {@code source} into batches and reduces each batch separately with
	 * {@code accumulator}, starting each batch from {@code null}.
	 *
	 * @param accumulator A {@link BiFunction} combining the accumulated value with the next element
	 * @param source The {@link Collection} of values to be passed as an argument to {@code accumulator}
	 *               in {@code batchCount} chunks in parallel.
	 * @param batchCount The number of subsets to be partitioned from the {@code source}
	 *                       Collection
	 * @param <T> The type of the items held by the {@code source} {@link Collection}
	 * @param <R> The type of the type returned by the {@code accumulator}
	 * @return A {@link List} of each reduced {@code R} value returned by a batch
	 */
	@Override
	public <T, R> List<Future<R>> submit(BiFunction<R, T, R> accumulator, Collection<T> source, int batchCount)
	{
		return submit(accumulator, source, batchCount, (R)null);
	}

	/**
	 * Like the above, but every batch starts from the value obtained once from the {@link Supplier}.
	 */
	public <T, R> List<Future<R>> submit(BiFunction<R, T, R> accumulator, Collection<T> source, int batchCount, Supplier<R> initialValueSupplier)
	{
		// The Supplier is called once, so every batch starts from the same object. A mutable
		// initial value is therefore shared by batches running concurrently.
		return submit(accumulator, source, batchCount, initialValueSupplier.get());
	}

	public <T, R> List<Future<R>> submit(BiFunction<R, T, R> accumulator, Collection<T> source, int batchCount, R initialValue)
	{
		batchCount = (batchCount > poolSize || batchCount < 1 ? poolSize : batchCount);
		int[][] partitions = idealPartitions(source.size(), batchCount);
		int indexCount = partitions.length;
		List<Future<R>> outputs = new ArrayList<>(indexCount);
		for (int partitionIndex = 0; partitionIndex < indexCount; ++partitionIndex)
		{
			int startIndex = partitions[partitionIndex][0];
			final int batchSize = partitions[partitionIndex][1];
			final Iterator<T> sourceIterator = advanceIterator(source.iterator(), startIndex);
			Future<R> result = this.submit(new CancellableCallable<R>()
			{
				private volatile boolean isCancelled = false;
				@Override
				public R call() {
					// The same initialValue starts every batch.
					R accumulatedValue = initialValue;
					for(int subcall = 0; sourceIterator.hasNext() && subcall < batchSize && !isCancelled && !Thread.interrupted(); ++subcall)
					{
						accumulatedValue = accumulator.apply(accumulatedValue, sourceIterator.next());
					}
					return accumulatedValue;
				}

				@Override
				public synchronized boolean cancelCall() {
					isCancelled = true;
					return true;
				}

				@Override
				public boolean isCancelled() {
					return isCancelled;
				}

				@Override
				public int getPriority() {
					return Prioritized.DEFAULT_PRIORITY;
				}
			});
			outputs.add(result);
		}
		return outputs;
	}

	/**
	 * Partitions {@code source} into batches, applies {@code operator} to each element and
	 * folds the results of each batch with {@code accumulator}, starting each batch from {@code null}.
	 *
	 * @param operator The {@link Function} applied to each element of {@code source}
	 * @param source The {@link Collection} of values to be processed
	 * @param batchCount The number of batches the {@code source} is divided into
	 * @param accumulator A {@link BiFunction} combining the accumulated value with the next result of {@code operator}
	 * @param <T> The type of the {@code source} elements
	 * @param <R> The return type of {@code operator}
	 * @param <U> The return type of {@code accumulator}
	 * @return A {@link List} with one {@link Future} per batch, each yielding the batch's accumulated value
	 */
	@Override
	public <T, U, R> List<Future<U>> submit(Function<T, R> operator, Collection<T> source, int batchCount, BiFunction<U, R, U> accumulator)
	{
		batchCount = (batchCount > poolSize || batchCount < 1 ? poolSize : batchCount);
		int[][] partitions = idealPartitions(source.size(), batchCount);
		int indexCount = partitions.length;
		List<Future<U>> outputs = new ArrayList<>(indexCount);
		for (int partitionIndex = 0; partitionIndex < indexCount; ++partitionIndex)
		{
			int startIndex = partitions[partitionIndex][0];
			final int batchSize = partitions[partitionIndex][1];
			final Iterator<T> sourceIterator = advanceIterator(source.iterator(), startIndex);
			Future<U> result = this.submit(new CancellableCallable<U>()
			{
				private volatile boolean isCancelled = false;
				@Override
				public U call() {
					// Every batch starts from null, so accumulator must accept a null first
					// argument.
					U accumulatedValue = null;
					for(int subcall = 0; sourceIterator.hasNext() && subcall < batchSize && !isCancelled && !Thread.interrupted(); ++subcall)
					{
						accumulatedValue = accumulator.apply(accumulatedValue, operator.apply(sourceIterator.next()));
					}
					return accumulatedValue;
				}

				/**
				 * @return True, since the cancellation flag is always set
				 */
				@Override
				public synchronized boolean cancelCall() {
					isCancelled = true;
					return true;
				}

				@Override
				public boolean isCancelled() {
					return isCancelled;
				}

				@Override
				public int getPriority() {
					return Prioritized.DEFAULT_PRIORITY;
				}
			});
			outputs.add(result);
		}
		return outputs;
	}

	@Override
	public <T, R> Future<Collection<R>> submit(Function<T, R> function, T argument, Collection<R> target)
	{
		return submit(() -> {
			target.add(function.apply(argument));
			return target;
		});
	}

	/**
	 * Processes {@code source} in batches and adds every result to {@code target}.
	 * The returned {@link Future} combines the {@link Future} of every batch.
	 */
	@Override
	public <T, R> Future<Collection<R>> submit(Function<T, R> function, Collection<T> source, int batchCount, Collection<R> target)
	{
		List<Future<Collection<R>>> batches = submit(function, source, batchCount, (Collection<R> accumulated, R value) -> {
			// Each batch's first call swaps null for target, so all batches add into the same
			// target concurrently; target must tolerate concurrent add.
			Collection<R> destination = accumulated == null ? target : accumulated;
			destination.add(value);
			return destination;
		});
		return new Future<Collection<R>>()
		{
			@Override
			public boolean cancel(boolean mayInterruptIfRunning) {
				// Cancels every batch, and reports true only when each cancel did. An empty batch
				// list reports true.
				boolean cancelled = true;
				synchronized (batches)
				{
					Iterator<Future<Collection<R>>> iterator = batches.iterator();
					while (iterator.hasNext())
					{
						cancelled = iterator.next().cancel(mayInterruptIfRunning) && cancelled;
					}
				}
				return cancelled;
			}

			@Override
			public boolean isCancelled() {
				// True only when every batch is cancelled; an empty batch list counts as
				// cancelled.
				boolean cancelled = true;
				synchronized (batches)
				{
					Iterator<Future<Collection<R>>> iterator = batches.iterator();
					while (cancelled && iterator.hasNext())
					{
						cancelled = iterator.next().isCancelled();
					}
				}
				return cancelled;
			}

			@Override
			public boolean isDone() {
				// Done only when every batch is done; an empty batch list counts as done.
				boolean done = true;
				synchronized (batches)
				{
					Iterator<Future<Collection<R>>> iterator = batches.iterator();
					while (done && iterator.hasNext())
					{
						done = iterator.next().isDone();
					}
				}
				return done;
			}

			@Override
			public Collection<R> get() throws InterruptedException, ExecutionException {
				// Waits on every batch in order. The first failing batch's exception propagates,
				// and target may already hold partial results.
				synchronized (batches)
				{
					for (Future<Collection<R>> batch : batches)
					{
						batch.get();
					}
				}
				return target;
			}

			/**
			 * Returns the target collection without waiting for the batches.
			 */
			@Override
			public Collection<R> get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
				return target;
			}
		};
	}

	@Override
	public boolean isInterrupting() {
		return isInterruptingPool;
	}

	@Override
	protected void beforeExecute(Thread thread, Runnable task) {
		runningTasks.put(thread, task);
	}

	@Override
	protected void afterExecute(Runnable task, Throwable thrown) {
		runningTasks.remove(Thread.currentThread());
	}

	/**
	 * Cancels every queued task, then interrupts every running one.
	 */
	@Override
	public boolean interruptAll() {
		for (Runnable queued : getQueue().toArray(new Runnable[0]))
		{
			if (queued instanceof Future<?>)
			{
				((Future<?>) queued).cancel(true);
			}
		}
		return interruptAll(thread -> true);
	}

	/**
	 * Cancels, with interruption, the running tasks whose worker thread satisfies the predicate.
	 */
	@Override
	public boolean interruptAll(Predicate<Thread> interruptionPredicate) {
		isInterruptingPool = true;
		try
		{
			runningTasks.forEach((thread, task) -> {
				if (task instanceof Future<?> && interruptionPredicate.test(thread))
				{
					((Future<?>) task).cancel(true);
				}
			});
		}
		finally
		{
			isInterruptingPool = false;
		}
		return true;
	}
}
