package com.valralio.extern.licensing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.skt.skaf.OA00018282.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 5 (licensing) under the app as it starts (OneStoreApp): a calling app binds LicensingService and calls
 * checkLicense through ILicensingService. The service's binder (LicensingServiceStub) runs the licence verifier: with
 * nobody signed in to the store there is no login token to send, so the licence server stand-in (which refuses every
 * licence) is not asked and the caller gets the code's own "login needed" bundle (10 with its message).
 */
@RunWith(RobolectricTestRunner.class)
public class LicensingServiceTest {
    private Bundle checkLicense(int apiVersion, String packageName) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setComponent(new ComponentName(context, LicensingService.class));
        assertNotNull("declared in the manifest", context.getPackageManager().resolveService(intent, 0));
        IBinder binder = Robolectric.buildService(LicensingService.class, intent).create().get().onBind(intent);

        // the call as the licensing SDK's proxy sends it
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(ILicensingService.DESCRIPTOR);
        data.writeInt(apiVersion);
        data.writeString(packageName);
        data.writeLong(42L);
        binder.transact(2, data, reply, 0);
        reply.readException();
        assertEquals(1, reply.readInt());
        return Bundle.CREATOR.createFromParcel(reply);
    }

    @Test
    public void withNobodySignedInTheCallerIsAskedToLogIn() throws Exception {
        Bundle result = checkLicense(5, "com.example.game");

        assertEquals(10, result.getInt("responseCode"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.licensing_message_code_10),
                result.getString("responseMessage"));
        assertFalse(result.containsKey("license"));
    }

    @Test
    public void anOldLicensingApiIsRefusedBeforeAnyCheck() throws Exception {
        assertEquals(3, checkLicense(4, "com.example.game").getInt("responseCode"));
    }
}
