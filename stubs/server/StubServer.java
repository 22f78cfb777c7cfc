/*
 * A plain stand-in for the store's servers (CCS member and auth API, BMS billing, IAP, licensing, in-app ads, DMP and the
 * payment pages), which can't be had here. It runs on 127.0.0.1 on a free port, started by the start command and by tests;
 * the app is pointed at it through its own host settings (com.valralio.ccs.host.HostManager's hosts), and the hosts the code
 * fixes with no setting reach it through the JVM's proxy setting (proxy(), HostProxy). Each API family has
 * its handler file beside this one (CcsAuthHandlers, ...), registered in start(). Answers are computed from the requests
 * and from the server's own state (StubState); every body carries the CRC32 verification header the app checks.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

public final class StubServer {
    /** One call of an API family: answers the requests it matches, or null for those it does not. */
    public interface Handler {
        Reply handle(Request request, StubState state) throws Exception;
    }

    public static final class Request {
        public final String method;
        public final String path;
        public final String query;
        public final String body;
        public final HttpExchange exchange;

        Request(HttpExchange exchange, String body) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getPath();
            this.query = exchange.getRequestURI().getRawQuery();
            this.body = body;
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        public boolean is(String method, String pathSuffix) {
            return this.method.equalsIgnoreCase(method) && path.endsWith(pathSuffix);
        }
    }

    public static final class Reply {
        final int status;
        final String contentType;
        final String body;

        public Reply(int status, String contentType, String body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply json(String body) {
            return new Reply(200, "application/json; charset=utf-8", body);
        }
    }

    private final HttpServer http;
    private final StubState state = new StubState();
    private final List<Handler> handlers = new ArrayList<>();
    private HostProxy proxy;

    private StubServer(HttpServer http) {
        this.http = http;
    }

    public static StubServer start() throws IOException {
        StubServer server = new StubServer(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0));
        StoreApiHandlers.register(server);
        MemberHandlers.register(server);
        CcsAuthHandlers.register(server);
        OfferwallHandlers.register(server);
        LicensingHandlers.register(server);
        IapHandlers.register(server);
        IapCommandHandlers.register(server);
        PaymentHandlers.register(server);
        LegacyPaymentHandlers.register(server);
        IaaHandlers.register(server);
        FdsHandlers.register(server);
        SLogHandlers.register(server);
        SignedHashHandlers.register(server);
        AppPlayerHandlers.register(server);
        OpenApiHandlers.register(server);
        server.http.createContext("/", server::serve);
        server.http.start();
        return server;
    }

    public void add(Handler handler) {
        handlers.add(handler);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The proxy that routes the hosts the app fixes to this stand-in (HostProxy), started on first use. */
    public synchronized HostProxy proxy() throws Exception {
        if (proxy == null) proxy = HostProxy.start(this);
        return proxy;
    }

    public StubState state() {
        return state;
    }

    public void stop() {
        if (proxy != null) proxy.stop();
        http.stop(0);
    }

    /** The verification header of a body: the hex CRC32 of its UTF-8 bytes, as the app's interceptors compute it. */
    public static String verificationInfo(String body) {
        CRC32 crc = new CRC32();
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        crc.update(bytes, 0, bytes.length);
        return Long.toHexString(crc.getValue());
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply = null;
        try {
            Request request = new Request(exchange, read(exchange.getRequestBody()));
            for (Handler handler : handlers) {
                reply = handler.handle(request, state);
                if (reply != null) break;
            }
            if (reply == null) reply = new Reply(404, "text/plain", "no stand-in for " + request.path);
        } catch (Exception e) {
            reply = new Reply(500, "text/plain", String.valueOf(e));
        }
        byte[] bytes = reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.getResponseHeaders().set("x-planet-verification-info", verificationInfo(reply.body));
        exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toString(StandardCharsets.UTF_8.name());
    }
}
