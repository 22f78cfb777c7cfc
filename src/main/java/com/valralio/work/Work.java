/*
 * Base for runnable work items that hold an IPC callback binder; the optional lifecycle callback
 * gets onCreated from the constructor and onFinished whenever a subclass calls finish().
 */
package com.valralio.work;

import android.os.IInterface;

abstract class Work<T extends IInterface> implements Runnable, Workable {
    private final T callbackBinder;
    private final WorkLifeCallback lifeCallback;

    protected Work(T callbackBinder, WorkLifeCallback lifeCallback) {
        this.callbackBinder = callbackBinder;
        this.lifeCallback = lifeCallback;

        if (this.lifeCallback != null) {
            this.lifeCallback.onCreated(this);
        }
    }

    protected final void finish() {
        if (lifeCallback != null) {
            lifeCallback.onFinished(this);
        }
    }

    protected final T getCallbackBinder() {
        return callbackBinder;
    }
}
