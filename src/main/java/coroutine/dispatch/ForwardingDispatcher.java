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
        // Parallelism at or above the core pool size is no limit, so this dispatcher is returned
        // unchanged.
        return parallelism >= TasksKt.CORE_POOL_SIZE ? this : super.limitedParallelism(parallelism);
    }
}
