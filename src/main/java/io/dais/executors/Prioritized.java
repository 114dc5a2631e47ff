/*
 * Gives tasks an integer priority; the static helpers read it from any object, falling back to
 * DEFAULT_PRIORITY otherwise.
 */
package io.dais.executors;

/**
 * An interface for prioritized tasks.
 */
public interface Prioritized
{
	public static final int DEFAULT_PRIORITY = 0;

	public int getPriority();

	/**
	 * A null task is not an instance of Prioritized, so it gets DEFAULT_PRIORITY.
	 */
	public static int getPriority(Object task)
	{
		if (task instanceof Prioritized)
		{
			return ((Prioritized)task).getPriority();
		}
		else
		{
			return DEFAULT_PRIORITY;
		}
	}

	public static int getPriority(Prioritized prioritized)
	{
		return prioritized.getPriority();
	}
}
