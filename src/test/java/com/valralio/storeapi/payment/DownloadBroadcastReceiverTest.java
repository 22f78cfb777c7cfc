package com.valralio.storeapi.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadBroadcastReceiverTest {

    private final List<String> events = new ArrayList<>();

    private final DownloadBroadcastReceiver.DownloadCallback callback = new DownloadBroadcastReceiver.DownloadCallback() {
        @Override public void onStardInstall() { events.add("install"); }
        @Override public void onProgressDownload(int progress) { events.add("progress " + progress); }
        @Override public void onSuccess() { events.add("success"); }
        @Override public void onFail() { events.add("fail"); }
    };

    /** The receiver the manifest declares, as Android created it. */
    private DownloadBroadcastReceiver declaredReceiver(Application app) {
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            BroadcastReceiver r = w.getBroadcastReceiver();
            if (r instanceof DownloadBroadcastReceiver) return (DownloadBroadcastReceiver) r;
        }
        return null;
    }

    private void send(Application app, String action, String pid) {
        app.sendBroadcast(new Intent(action).putExtra("pid", pid));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void downloaderBroadcastsReachTheCallbackOfTheirProduct() {
        Application app = RuntimeEnvironment.getApplication();
        DownloadBroadcastReceiver receiver = declaredReceiver(app);
        assertNotNull(receiver);
        receiver.setCallback("0000123456", callback);

        send(app, "com.valralio.downloader.action.COMPLETE", "0000123456");
        send(app, "com.valralio.downloader.action.COMPLETE", "0000999999");
        send(app, "com.valralio.installer.action.INSTALL_SUCCESS", "0000123456");
        // the callback was cleared by the install result
        send(app, "com.valralio.installer.action.INSTALL_FAILED", "0000123456");

        assertEquals("[install, success]", events.toString());
    }

    @Test
    public void legacyInstalledEndsTheDownloadButTheNewInstalledActionDoesNot() {
        Application app = RuntimeEnvironment.getApplication();
        DownloadBroadcastReceiver receiver = declaredReceiver(app);
        receiver.setCallback("P1", callback);

        send(app, "com.valralio.downloader.action.INSTALLED", "P1");
        send(app, "com.skt.skaf.Z0000OMPDL.ERROR", "P1");
        send(app, "com.skt.skaf.Z0000OMPDL.INSTALLED", "P1");

        assertEquals("[fail]", events.toString());
    }
}
