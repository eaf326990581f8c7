// Stand-in for the future behind a Firebase task.
package executors;

import futures.ResultFuture;

public final class TaskFuture extends ResultFuture {
}
