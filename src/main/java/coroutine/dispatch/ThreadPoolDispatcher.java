/*
 * Coroutine dispatcher backed by a single CoroutineScheduler, built in the constructor from the
 * stored pool sizes, keep-alive time and name. dispatch and dispatchYield pass blocks to that
 * scheduler and differ only in the fairness flag. dispatchToScheduler lets callers supply their
 * own TaskContext and fairness.
 */
package coroutine.dispatch;

import coroutines.ExecutorCoroutineDispatcher;

import kotlin.coroutines.CoroutineContext;

public abstract class ThreadPoolDispatcher extends ExecutorCoroutineDispatcher {

    private CoroutineScheduler scheduler;

    private final int corePoolSize;

    private final int maxPoolSize;

    private final long keepAliveNanos;

    private final String schedulerName;

    public ThreadPoolDispatcher(int corePoolSize, int maxPoolSize, long keepAliveNanos, String schedulerName) {
        this.corePoolSize = corePoolSize;
        this.maxPoolSize = maxPoolSize;
        this.keepAliveNanos = keepAliveNanos;
        this.schedulerName = schedulerName;

        // createScheduler reads the four fields, so it must run after they are assigned.
        scheduler = createScheduler();
    }

    private final CoroutineScheduler createScheduler() {
        return new CoroutineScheduler(corePoolSize, maxPoolSize, keepAliveNanos, schedulerName);
    }


    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        // Mask 6 sets bits 2 and 4, so the scheduler's defaults replace both the null task context
        // and the false fairness flag passed here.
        CoroutineScheduler.dispatch$default(scheduler, block, null, false, 6, null);
    }


    @Override
    public void dispatchYield(CoroutineContext context, Runnable block) {
        // Mask 2 defaults only the task context, so the passed true fairness flag is used.
        CoroutineScheduler.dispatch$default(scheduler, block, null, true, 2, null);
    }

    public final void dispatchToScheduler(Runnable command, TaskContext taskContext, boolean fair) {
        scheduler.dispatch(command, taskContext, fair);
    }

}
