/*
 * Server stand-in, the route of the hosts the app fixes with no setting of its own (see StubServer): an HTTP proxy on
 * 127.0.0.1 that the start command and the tests' plugin set as the JVM's ProxySelector (selector()), so every HTTP(S)
 * connection to a host other than this machine comes here (127.0.0.1 and localhost go direct). A CONNECT is answered and
 * its TLS ended with a certificate made here for the host asked, signed with the stand-in's key (StoreApiHandlers'
 * certificate, which this JVM is made to trust); the requests inside, and plain-http requests (absolute URI), go on to the
 * stand-in as they came, Host header included, so the same handlers answer them and can tell the host asked. A host and
 * path no handler takes answers 404.
 */
package stubs.server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public final class HostProxy {
    private static final char[] PASS = "stand-in".toCharArray();

    private final ServerSocket socket;
    private final int target;
    private final KeyStore authority;
    private final Map<String, SSLContext> contexts = new ConcurrentHashMap<>();

    private HostProxy(ServerSocket socket, int target, KeyStore authority) {
        this.socket = socket;
        this.target = target;
        this.authority = authority;
    }

    public static HostProxy start(StubServer server) throws Exception {
        KeyStore authority = StoreApiHandlers.certificate(PASS);
        StoreApiHandlers.trust(authority, PASS);
        HostProxy proxy = new HostProxy(new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1")),
                URI.create(server.url()).getPort(), authority);
        Thread accept = new Thread(() -> {
            while (!proxy.socket.isClosed()) {
                try {
                    Socket client = proxy.socket.accept();
                    Thread worker = new Thread(() -> proxy.serve(client), "stand-in proxy");
                    worker.setDaemon(true);
                    worker.start();
                } catch (IOException closed) {
                    return;
                }
            }
        }, "stand-in proxy accept");
        accept.setDaemon(true);
        accept.start();
        return proxy;
    }

    /** Sends http and https connections to hosts other than this machine through this proxy. */
    public Route selector() {
        return new Route(this);
    }

    /** The JVM's proxy setting of this proxy's route; open() while the proxy runs. */
    public static final class Route extends ProxySelector {
        private final HostProxy proxy;
        private final List<Proxy> here;

        private Route(HostProxy proxy) {
            this.proxy = proxy;
            here = Collections.singletonList(new Proxy(Proxy.Type.HTTP, proxy.socket.getLocalSocketAddress()));
        }

        public boolean open() {
            return !proxy.socket.isClosed();
        }

        @Override
        public List<Proxy> select(URI uri) {
            String host = uri.getHost();
            boolean web = "http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme());
            boolean local = host == null || host.equalsIgnoreCase("localhost") || host.startsWith("127.")
                    || host.equals("[::1]") || host.equals("::1");
            return web && !local ? here : Collections.singletonList(Proxy.NO_PROXY);
        }

        @Override
        public void connectFailed(URI uri, SocketAddress address, IOException e) {
            // nothing else to try
        }
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    private void serve(Socket client) {
        try {
            InputStream in = client.getInputStream();
            String head = head(in);
            String[] requestLine = head.substring(0, head.indexOf("\r\n")).split(" ");
            Socket inner = client;
            byte[] start = head.getBytes(StandardCharsets.ISO_8859_1);
            if (requestLine[0].equalsIgnoreCase("CONNECT")) {
                String authority = requestLine[1];
                String host = authority.contains(":") ? authority.substring(0, authority.lastIndexOf(':')) : authority;
                OutputStream out = client.getOutputStream();
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                SSLSocket tls = (SSLSocket) context(host).getSocketFactory().createSocket(client, host, client.getPort(), true);
                tls.setUseClientMode(false);
                tls.startHandshake();
                inner = tls;
                start = new byte[0];
            }
            pipe(inner, start);
        } catch (Exception e) {
            close(client);
        }
    }

    /** Relays the connection's requests to the stand-in and its answers back, until either side closes. */
    private void pipe(Socket client, byte[] start) throws IOException {
        Socket server = new Socket();
        server.connect(new InetSocketAddress("127.0.0.1", target));
        server.getOutputStream().write(start);
        Thread up = new Thread(() -> copy(client, server), "stand-in proxy upload");
        up.setDaemon(true);
        up.start();
        copy(server, client);
    }

    private static void copy(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException e) {
            // one side went away
        } finally {
            close(from);
            close(to);
        }
    }

    private static void close(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    /** The request's head up to its blank line, read a byte at a time so nothing after it is taken from the socket. */
    private static String head(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int matched = 0;
        for (int c; matched < 4 && (c = in.read()) != -1; ) {
            out.write(c);
            matched = (c == (matched % 2 == 0 ? '\r' : '\n')) ? matched + 1 : (c == '\r' ? 1 : 0);
        }
        return new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    /** The server side TLS of a host: its certificate, made once a JVM and signed with the stand-in's key. */
    private SSLContext context(String host) throws Exception {
        SSLContext context = contexts.get(host);
        if (context != null) return context;
        String pass = new String(PASS);
        String name = host.replaceAll("[^A-Za-z0-9.-]", "_");
        File keys = StoreApiHandlers.keyFile("host-" + name);
        File cert = new File(keys.getPath() + ".crt");
        synchronized (keys.getPath().intern()) {
            if (!cert.exists()) {
                File request = new File(keys.getPath() + ".csr");
                keys.deleteOnExit();
                request.deleteOnExit();
                cert.deleteOnExit();
                String alt = host.matches("[0-9.]+|\\[?[0-9a-fA-F]*:[0-9a-fA-F:]*]?") ? "ip:" + host.replaceAll("[\\[\\]]", "") : "dns:" + host;
                StoreApiHandlers.keytool("-genkeypair", "-alias", "host", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                        "-dname", "CN=" + name, "-storetype", "PKCS12", "-keystore", keys.getPath(), "-storepass", pass,
                        "-keypass", pass);
                StoreApiHandlers.keytool("-certreq", "-alias", "host", "-keystore", keys.getPath(), "-storepass", pass,
                        "-file", request.getPath());
                StoreApiHandlers.keytool("-gencert", "-alias", "stand-in", "-keystore", StoreApiHandlers.keyFile("key").getPath(),
                        "-storepass", pass, "-infile", request.getPath(), "-outfile", cert.getPath(), "-ext", "SAN=" + alt,
                        "-validity", "2");
            }
        }
        KeyStore hostKeys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keys)) {
            hostKeys.load(in, PASS);
        }
        Certificate leaf;
        try (InputStream in = new FileInputStream(cert)) {
            leaf = CertificateFactory.getInstance("X.509").generateCertificate(in);
        }
        KeyStore served = KeyStore.getInstance("PKCS12");
        served.load(null, null);
        served.setKeyEntry("host", hostKeys.getKey("host", PASS), PASS,
                new Certificate[] {leaf, authority.getCertificate("stand-in")});
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(served, PASS);
        context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        contexts.put(host, context);
        return context;
    }
}
