/*
 * Runs submitted tasks one at a time, in submission order, on a delegate executor. Each task is
 * wrapped so that finishing it starts the next.
 */
package app.compat;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class SerialExecutor implements Executor
	{
		public final Executor executor;
		public final Object lock = new Object();
		public final ArrayDeque tasks = new ArrayDeque();
		public Runnable active;

		public SerialExecutor(DelegateExecutor delegateExecutor)
		{
			this.executor = delegateExecutor;
		}

		public final void scheduleNext()
		{
			synchronized (lock)
			{
				Runnable runnable = (Runnable)tasks.poll();
				// active becomes null when the queue empties, so the next execute() starts the
				// chain again.
				active = runnable;
				if (runnable != null)
				{
					executor.execute(runnable);
				}
			}
		}

		@Override
		public final void execute(final Runnable command)
		{
			synchronized (lock)
			{
				tasks.add(new DispatchRunnable(this, 0, command));
				if (active == null)
				{
					scheduleNext();
				}
			}
		}
	}
