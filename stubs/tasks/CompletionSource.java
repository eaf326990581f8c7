// Stand-in for Play services' TaskCompletionSource: the future that a task completes.
package tasks;

import executors.TaskFuture;

public final class CompletionSource {
    public final TaskFuture future = new TaskFuture();
}
