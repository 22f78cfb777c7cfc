package com.valralio.ipc.iap;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1 (callback parking): a calling app binds SavingCallbackService and hands over its ResultIap callback. */
@RunWith(RobolectricTestRunner.class)
public class SavingCallbackServiceTest {

    @Test
    public void savedCallbackIsParkedForThePermissionScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setComponent(new ComponentName(context, SavingCallbackService.class));
        assertNotNull("declared in the manifest", context.getPackageManager().resolveService(intent, 0));

        IBinder binder = Robolectric.buildService(SavingCallbackService.class, intent).create().get().onBind(intent);
        ResultIap.Stub callback = new ResultIap.Stub() {
            @Override public void onResponse(String response) { }
            @Override public void onError(String identifier, int code, String message) { }
        };

        // the call as the client's proxy sends it
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken("com.valralio.ipc.iap.SavingCallbackRequestBinder");
        data.writeStrongBinder(callback.asBinder());
        assertTrue(binder.transact(SavingCallbackRequestBinder.Stub.TRANSACTION_saveCallback, data, reply, 0));
        reply.readException();

        assertTrue(TicketForPermissionDepository.INSTANCE.check());
        assertSame(callback, TicketForPermissionDepository.INSTANCE.pop());
        assertFalse(TicketForPermissionDepository.INSTANCE.check());
    }
}
