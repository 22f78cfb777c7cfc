/*
 * Abstract Parcelable holder for one binder interface; subclasses supply the parceling, and the
 * stored reference can be read or replaced.
 */
package com.valralio.ipc.frame;

import android.os.IInterface;
import android.os.Parcelable;

public abstract class BinderWrapper<T extends IInterface> implements Parcelable {
    private IInterface mBinder = null;

    protected BinderWrapper(T binder) {
        mBinder = binder;
    }

    public T getBinder() {
        // The constructor and setter accept only T, so this unchecked cast holds.
        return (T) mBinder;
    }

    public void setBinder(T binder) {
        mBinder = binder;
    }
}
