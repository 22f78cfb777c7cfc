package com.cysanix.tstore.assist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.valralio.api.common.AppPlayerWrapper;
import com.valralio.api.manager.StoreApiManager;
import com.valralio.api.manager.StoreHostManager;

import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTelephonyManager;

/**
 * The store's device utilities (job 3 of the API part) as StoreApiManager sets them up, on the telephony Robolectric gives:
 * the carrier read from the SIM operator picks the CCS host of every store API call, and the sub token joins the phone
 * number with the SIM serial under an XOR with the number's last six digits.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceWrapperTest {
    private ShadowTelephonyManager telephony;

    @Before
    public void setUp() throws Exception {
        // The utilities are process-wide singletons: each test starts them afresh on its own application.
        for (Class<?> type : new Class<?>[] {StoreApiManager.class, DeviceWrapper.class, AppAssist.class, NetStateManager.class,
                AppPlayerWrapper.class}) {
            for (java.lang.reflect.Field field : type.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS);
        telephony = Shadows.shadowOf(app.getSystemService(TelephonyManager.class));
        telephony.setSimState(TelephonyManager.SIM_STATE_READY);
        StoreApiManager.createStoreApiManager(app, new StoreApiManager.ApiContext() {
            @Override public String getServiceName() { return "OneStore-OSS"; }
            @Override public String getIDLPOCPackageName() { return app.getPackageName(); }
            @Override public String getMbrNo() { return null; }
            @Override public String getSessionId() { return null; }
        }, null);
    }

    @Test
    public void theSimOperatorPicksTheCarrierAndItsStoreHost() {
        telephony.setSimOperator("45008");
        assertEquals("KT", DeviceWrapper.getInstance().getCarrier());
        assertEquals("https://kccs.onestore.co.kr/tsc/device/info/v1",
                new StoreHostManager(null).getCCSHost(StoreHostManager.ApiName.DeviceInfoV1));

        telephony.setSimOperator("45006");
        assertEquals("LGT", DeviceWrapper.getInstance().getCarrier());
        telephony.setSimOperator("31026");
        assertEquals("NSH", DeviceWrapper.getInstance().getCarrier());
        assertEquals("https://ccs.onestore.co.kr/tsc/device/info/v1",
                new StoreHostManager(null).getCCSHost(StoreHostManager.ApiName.DeviceInfoV1));
    }

    @Test
    public void theSubTokenIsTheNumberAndSerialTailUnderTheNumbersLastSixDigits() {
        telephony.setLine1Number("+821012345678");
        telephony.setSimSerialNumber("89820501234567890");
        String token = TokenManager.getSubToken(0);

        String key = "345678";
        StringBuilder plain = new StringBuilder();
        for (int i = 0; i < token.length(); i++) plain.append((char) (token.charAt(i) ^ key.charAt(i % key.length())));
        assertEquals("01012345678|34567890", plain.toString());

        telephony.setSimSerialNumber("1234567");
        assertNull(TokenManager.getSubToken(0));
    }

    @Test
    public void withoutAnAndroidIdTheInstallationIdIsNamedAfterTheDeviceId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        telephony.setImei("356938035643809");
        SoftInstallationIdGenerator.sUniqueId = null;

        String id = SoftInstallationIdGenerator.getUniqueId(app);
        assertTrue(id, id.startsWith(UUID.nameUUIDFromBytes("356938035643809".getBytes("utf8")) + "_"));
    }

    @Test
    public void aRoamingPhoneWithoutANumberStillGetsItsUaProfile() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowBuild.setModel("SU310");
        telephony.setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
        telephony.setNetworkOperator("45005");
        telephony.setCellLocation(new GsmCellLocation());
        telephony.setLine1Number(null);
        NetworkInfo roaming = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0,
                true, NetworkInfo.State.CONNECTED);
        roaming.setRoaming(true);
        Shadows.shadowOf(app.getSystemService(ConnectivityManager.class)).addNetwork(ShadowNetwork.newInstance(7), roaming);

        String profile = DeviceWrapper.getInstance().getUAProfile();
        assertTrue(profile, profile.contains("CLGEC4511320480483316"));
    }
}
