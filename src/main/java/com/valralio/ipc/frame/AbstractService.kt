/*
 * Hosts a bound Android service whose binder is built once by the subclass in onCreate, handed to
 * every client from onBind, and released through RequestStubInterface in onDestroy before being
 * dropped.
 */
package com.valralio.ipc.frame

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

abstract class AbstractService<T : Binder?> protected constructor() : Service() {
    private var mRequestStub: T? = null

    override fun onCreate() {
        super.onCreate()
        mRequestStub = onMakeRequestStub()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mRequestStub is RequestStubInterface) {
            (mRequestStub as RequestStubInterface).release()
        }
        mRequestStub = null
    }

    override fun onBind(intent: Intent): IBinder? {
        return mRequestStub
    }

    protected abstract fun onMakeRequestStub(): T?
}
