package com.valralio.component;

import com.valralio.ccs.host.HostManager;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import stubs.server.StubServer;

/**
 * Runs before Robolectric creates each test's Application (OneStoreApp, from the manifest): unless a test class has already
 * pointed the app's host setting (HostManager) at a running server stand-in of its own, it points the CCS, BMS, SGC, FDS log and
 * in-app ads (dmpCert) hosts at one server stand-in shared by the test run, so no app start reaches for the store's real hosts.
 * Tests that need to set that server's state get it from {@link #server()}. Registered in META-INF/services.
 */
public final class StandInHosts implements TestEnvironmentLifecyclePlugin {
    private static StubServer shared;

    /** The shared server stand-in, started on first use. */
    public static synchronized StubServer server() {
        if (shared == null) {
            try {
                shared = StubServer.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return shared;
    }

    @Override
    public void onSetupApplicationState() {
        if (answers(HostManager.INSTANCE.getBaseUrl())) return;
        String url = server().url() + "/";
        HostManager.INSTANCE.updateUrl(url, url, url);
        HostManager.INSTANCE.setIapLog(server().url());
        HostManager.INSTANCE.setDmpCert(url);
    }

    private static boolean answers(String url) {
        URI uri = URI.create(url);
        if (!"127.0.0.1".equals(uri.getHost())) return false;
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(uri.getHost(), uri.getPort()), 200);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
