/*
 * Wraps a Runnable with its submission time and TaskContext so the scheduler can queue it as a
 * Task. run calls afterTask in a finally block, so the context is signalled even when the block
 * throws, and the exception still propagates.
 */
package coroutine.dispatch;

import coroutines.DebugStringsKt;

// Task that runs the wrapped Runnable and then signals its task context
public final class RunnableTask extends Task {

    public final Runnable block;

    public RunnableTask(Runnable block, long submissionTime, TaskContext taskContext) {
        super(submissionTime, taskContext);
        this.block = block;
    }

    @Override
    public void run() {
        try {
            block.run();
        } finally {
            taskContext.afterTask();
        }
    }

    @Override
    public String toString() {
        // Produces text such as Task[Name@hexaddress, submissionTime, context] for debugging.
        return "Task[" + DebugStringsKt.getClassSimpleName(block) + '@' + DebugStringsKt.getHexAddress(block) + ", " + submissionTime + ", " + taskContext + ']';
    }
}
