package coroutine.dispatch;

import coroutines.CoroutineDispatcher;

import kotlin.coroutines.CoroutineContext;

final class ForwardingDispatcher extends CoroutineDispatcher {

    public static final ForwardingDispatcher INSTANCE = new ForwardingDispatcher();

    private ForwardingDispatcher() {}

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        // Sends work to the default scheduler tagged as blocking; dispatchYield differs only by
        // passing fair as true.
        DefaultScheduler.INSTANCE.dispatchToScheduler(block, TasksKt.BlockingContext, false);
    }

    @Override
    public void dispatchYield(CoroutineContext context, Runnable block) {
        DefaultScheduler.INSTANCE.dispatchToScheduler(block, TasksKt.BlockingContext, true);
    }

    @Override
    public CoroutineDispatcher limitedParallelism(int parallelism) {
        internal.LimitedDispatcherKt.checkParallelism(parallelism);
        // Blocking work may use up to the maximum pool size, so only parallelism at or above it
        // is no limit and returns this dispatcher unchanged.
        return parallelism >= TasksKt.MAX_POOL_SIZE ? this : super.limitedParallelism(parallelism);
    }
}
