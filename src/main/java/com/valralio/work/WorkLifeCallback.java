/*
 * Lifecycle hooks that a work item calls on creation and on finish.
 */
package com.valralio.work;

public interface WorkLifeCallback {
    void onCreated(Workable work);

    void onFinished(Workable work);
}
