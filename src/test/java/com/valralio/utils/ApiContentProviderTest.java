package com.valralio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.valralio.component.StandInHosts;
import com.valralio.component.StoreAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSubscriptionManager;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;
import org.robolectric.shadows.ShadowSystemClock;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.Base64;
import java.util.UUID;

/**
 * The content provider other apps call (job 1): getUUID answers the device UUID encoded with the caller's key (XOR,
 * the key restarting at its second byte after each pass, then Base64), so only the caller can read it; unknown
 * methods answer nothing. The UUID comes from OneStoreApp's AppComponent (its SettingsProvider makes it from the device's IMEI).
 * Its other methods, through the same call: the device's hardware ids (only for the store's own apps, on a system build,
 * with the privileged phone permission; V2 those of the SIM holding the caller's number), the kept dummy ad id, the selected
 * SIM slot of a dual-SIM phone, and the store service subscription status (the server stand-in's, for the signed-in user).
 */
@RunWith(RobolectricTestRunner.class)
public class ApiContentProviderTest {
    private static final String IMEI = "356938035643809";
    private static final Uri PROVIDER = Uri.parse("content://com.valralio.ApiContentProvider");

    @Test
    public void theUuidComesBackEncodedWithTheCallersKey() {
        // the device's IMEI, readable by the app
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setImei(IMEI);
        Robolectric.setupContentProvider(ApiContentProvider.class);
        ContentResolver resolver = app.getContentResolver();

        // a calling app asks the provider under the authority the manifest declares
        Bundle answer = resolver.call(Uri.parse("content://com.valralio.ApiContentProvider"), "getUUID", "k3y", null);

        String encoded = answer.getString(ApiContentProvider.KEY_UUID);
        assertEquals(UUID.nameUUIDFromBytes(IMEI.getBytes(StandardCharsets.UTF_8)).toString(), decode(encoded, "k3y"));
        assertNull(resolver.call(Uri.parse("content://com.valralio.ApiContentProvider"), "notAMethod", "k3y", null));
    }

    @Test
    public void hardwareIdsOnlyForTheStoreAppsOfASystemBuildWithThePrivilegedPermission() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setImei(IMEI);
        shadowOf(telephony).setSimSerialNumber("8982050000000000001");
        ApiContentProvider provider = Robolectric.setupContentProvider(ApiContentProvider.class);
        ContentResolver resolver = app.getContentResolver();

        shadowOf(provider).setCallingPackage("com.example.caller");
        assertEquals(2, resolver.call(PROVIDER, "getNonResettableHardwareIds", null, null).getInt("result"));
        shadowOf(provider).setCallingPackage("com.skt.skaf.OA00050017");
        assertEquals(1, resolver.call(PROVIDER, "getNonResettableHardwareIds", null, null).getInt("result"));
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.flags |=
                ApplicationInfo.FLAG_SYSTEM;
        assertEquals(0, resolver.call(PROVIDER, "getNonResettableHardwareIds", null, null).getInt("result"));

        shadowOf(app).grantPermissions("android.permission.READ_PRIVILEGED_PHONE_STATE");
        Bundle ids = resolver.call(PROVIDER, "getNonResettableHardwareIds", null, null);
        assertEquals(-1, ids.getInt("result"));
        assertEquals(IMEI, ids.getString("imei"));
        assertEquals("8982050000000000001", ids.getString("simSerialNumber"));
    }

    @Test
    public void hardwareIdsV2AreThoseOfTheSimHoldingTheCallersNumber() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, "android.permission.READ_PRIVILEGED_PHONE_STATE");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.flags |=
                ApplicationInfo.FLAG_SYSTEM;
        dualSim(app);
        TelephonyManager second = Shadow.newInstanceOf(TelephonyManager.class);
        shadowOf(second).setImei("356938035643817");
        shadowOf(second).setSimSerialNumber("8982050000000000002");
        shadowOf(app.getSystemService(TelephonyManager.class)).setTelephonyManagerForSubscriptionId(1, Shadow.newInstanceOf(TelephonyManager.class));
        shadowOf(app.getSystemService(TelephonyManager.class)).setTelephonyManagerForSubscriptionId(2, second);
        ApiContentProvider provider = Robolectric.setupContentProvider(ApiContentProvider.class);
        shadowOf(provider).setCallingPackage(app.getPackageName());
        ContentResolver resolver = app.getContentResolver();

        Bundle ids = resolver.call(PROVIDER, "getNonResettableHardwareIdsV2", "01033334444", null);
        assertEquals(-1, ids.getInt("result"));
        assertEquals("356938035643817", ids.getString("imei"));
        assertEquals("8982050000000000002", ids.getString("simSerialNumber"));
        // no SIM holds the number: the caller is told to use the device id
        assertEquals(5, resolver.call(PROVIDER, "getNonResettableHardwareIdsV2", "01099998888", null).getInt("result"));
    }

    @Test
    public void theDummyAdIdIsMadeOnceAndKept() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(ApiContentProvider.class);
        ContentResolver resolver = app.getContentResolver();

        String first = decode(resolver.call(PROVIDER, "getDummyGoogleADID", "k3y", null)
                .getString(ApiContentProvider.KEY_DUMMY_GOOGLE_ADID), "k3y");
        assertTrue(first, first.matches("00000000-[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}"));
        // an id made anew would differ: it is made from the time
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        assertEquals(first, decode(resolver.call(PROVIDER, "getDummyGoogleADID", "other", null)
                .getString(ApiContentProvider.KEY_DUMMY_GOOGLE_ADID), "other"));
    }

    @Test
    public void simSlotInfoNamesTheSelectedSimOnlyOnADualSimPhone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        Robolectric.setupContentProvider(ApiContentProvider.class);
        ContentResolver resolver = app.getContentResolver();
        assertTrue(resolver.call(PROVIDER, "getSimSlotInfo", null, null).isEmpty());

        dualSim(app);
        ShadowSubscriptionManager.setDefaultSubscriptionId(2);
        Bundle slot = resolver.call(PROVIDER, "getSimSlotInfo", null, null);
        assertEquals(1, slot.getInt("sim_slot_index"));
        byte[] md5 = MessageDigest.getInstance("MD5").digest("01033334444".getBytes(StandardCharsets.UTF_8));
        assertEquals(String.format("%032x", new BigInteger(1, md5)), slot.getString("sim_number_hash"));
    }

    @Test
    public void subscriptionStatusAsksForASignInFirst() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(ApiContentProvider.class);

        Bundle answer = app.getContentResolver().call(PROVIDER, "getServiceSubscriptionStatus", "com.caller.app", null);

        assertEquals(10, answer.getInt("responseCode"));
        assertFalse(answer.containsKey("isSubscribed"));
        Intent login = answer.getParcelable("loginIntent");
        assertEquals("com.valralio.sdk.extern.ACTION_EXTERNAL_LOGIN", login.getAction());
        assertEquals("com.caller.app", login.getStringExtra("package_name"));
    }

    @Test
    public void subscriptionStatusIsTheServersForTheSignedInUser() {
        Application app = RuntimeEnvironment.getApplication();
        StoreAccount.phoneWithSim("01012345678");
        StoreAccount.signIn("subscription-token");
        StoreAccount.pointBillingAtStandIn();
        Robolectric.setupContentProvider(ApiContentProvider.class);
        ContentResolver resolver = app.getContentResolver();
        try {
            Bundle unpaid = resolver.call(PROVIDER, "getServiceSubscriptionStatus", "com.caller.app", null);
            assertEquals(0, unpaid.getInt("responseCode"));
            assertFalse(unpaid.getBoolean("isSubscribed", true));

            StandInHosts.server().state().setPurchase(StoreAccount.USER, "emoticonplus", "emoticon_monthly", "subscription", "ACTIVE");
            Bundle paid = resolver.call(PROVIDER, "getServiceSubscriptionStatus", "com.caller.app", null);
            assertEquals(0, paid.getInt("responseCode"));
            assertTrue(paid.getBoolean("isSubscribed"));
            assertNull(paid.getParcelable("loginIntent"));
        } finally {
            StoreAccount.forgetCaller("emoticonplus");
        }
    }

    /** Two SIMs: subscription 1 in slot 0, subscription 2 in slot 1, each with its own number. */
    private static void dualSim(Application app) {
        SubscriptionManager subscriptions = app.getSystemService(SubscriptionManager.class);
        shadowOf(subscriptions).setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).buildSubscriptionInfo(),
                SubscriptionInfoBuilder.newBuilder().setId(2).setSimSlotIndex(1).buildSubscriptionInfo());
        shadowOf(subscriptions).setPhoneNumber(1, "01011112222");
        shadowOf(subscriptions).setPhoneNumber(2, "01033334444");
    }

    /** The provider's encoding undone: XOR again with the same key walk. */
    private static String decode(String encoded, String key) {
        byte[] data = Base64.getDecoder().decode(encoded);
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        int offset = 0;
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (data[i] ^ keyBytes[offset]);
            offset = offset >= keyBytes.length - 1 ? 1 : offset + 1;
        }
        return new String(data, StandardCharsets.UTF_8);
    }
}
