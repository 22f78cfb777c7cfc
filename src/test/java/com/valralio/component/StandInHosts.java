package com.valralio.component;

import com.cysanix.tstore.assist.EmulateSetter;
import com.valralio.api.manager.StoreApiManager;
import a8.OpenApiRetrofitManager;
import com.valralio.ccs.host.HostManager;
import com.valralio.common.AppEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.net.Socket;
import java.net.URI;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import stubs.server.HostProxy;
import stubs.server.StoreApiHandlers;
import stubs.server.StubServer;

/**
 * Runs before Robolectric creates each test's Application (OneStoreApp, from the manifest): unless a test class has already
 * pointed the app's host setting (HostManager) at a running server stand-in of its own, it points the CCS, BMS, SGC, FDS log and
 * in-app ads (dmpCert) hosts, and the Open API host (OpenApiRetrofitManager.baseUrl, which the app's URL manager reads), at one
 * server stand-in shared by the test run, so no app start reaches for the store's real hosts.
 * Likewise the legacy store API's CCS, BMS and mobile web hosts (HOSTCCS / HOSTBMS / HOSTMOBILE(SHORT) of
 * AppEnvironment.SERVER_DATA, which the app's start hands StoreApiManager): unless they name a running stand-in, the shared
 * stand-in's TLS front; a StoreApiManager already made is pointed at them through its initializeCCSHost. The hosts the app
 * fixes with no setting (the offerwall SDK's, the server log's, the store's web hosts) reach the shared stand-in through the
 * JVM's proxy setting (HostProxy's route), unless a running stand-in's route of this test sandbox is set already. Tests that
 * need to set that server's state get it from
 * {@link #server()}. Registered in META-INF/services.
 */
public final class StandInHosts implements TestEnvironmentLifecyclePlugin {
    private static StubServer shared;
    private static StoreApiHandlers.TlsFront sharedTls;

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
        if (!answers(HostManager.INSTANCE.getBaseUrl())) {
            String url = server().url() + "/";
            HostManager.INSTANCE.updateUrl(url, url, url);
            HostManager.INSTANCE.setIapLog(server().url());
            HostManager.INSTANCE.setDmpCert(url);
            OpenApiRetrofitManager.setBaseUrl(url);
        }
        EmulateSetter serverData = new EmulateSetter();
        serverData.setData(AppEnvironment.SERVER_DATA);
        String host = serverData.getValue(EmulateSetter.HOST_CCS);
        if (host == null || !answers("https://" + host)) {
            host = sharedTls().host();
            setStoreApiHost(host);
        }
        StoreApiManager manager = StoreApiManager.getInstance();
        if (manager != null) manager.initializeCCSHost(host + "/tsc", host + "/purchasepoc");
        ProxySelector route = ProxySelector.getDefault();
        if (!(route instanceof HostProxy.Route && ((HostProxy.Route) route).open())) {
            try {
                ProxySelector.setDefault(server().proxy().selector());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The legacy store API's host setting, as the app's start reads it: the server data's CCS, BMS and mobile web hosts. */
    static void setStoreApiHost(String host) {
        AppEnvironment.SERVER_DATA = "{\"" + EmulateSetter.HOST_CCS + "\":\"" + host + "\",\"" + EmulateSetter.HOST_BMS + "\":\""
                + host + "\",\"HOSTMOBILE\":\"https://" + host + "\",\"HOSTMOBILESHORT\":\"https://" + host + "\"}";
    }

    private static synchronized StoreApiHandlers.TlsFront sharedTls() {
        if (sharedTls == null) {
            try {
                sharedTls = StoreApiHandlers.startTls(server());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return sharedTls;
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
