// Stand-in for the executor that an AndroidX serial executor hands its tasks to: each task runs
// on a new thread.
package app.compat;

import java.util.concurrent.Executor;

public final class DelegateExecutor implements Executor {
    @Override
    public void execute(Runnable command) {
        new Thread(command).start();
    }
}
