/*
 * Server stand-in, legacy XML store API family (see StubServer): the CCS calls the com.valralio.api classes send
 * (LoginV5Api, MemberV5Api), answered in the store's XML profiles form ("application/vnd.planet.profiles+xml").
 * - GET /tsc/miscellaneous/auth/nonce/v1: a cipher nonce (as CcsAuthHandlers' nonce/v3 gives it), the store API's nonce,
 *   with a router that names no other hosts.
 * - POST /tsc/entity/user/login/<userType>/v2 (mobile/v2: the MDN login, whose line's member, StubState.lineMembers, is the user) and
 *   /tsc/entity/user/loginToken/v2: bodies encrypted under a nonce this server issued (CcsAuthHandlers' nonce); sign-in
 *   is a plain stand-in (any account or phone signs in; login/samsung/v2, the Samsung ID login, and the social logins
 *   login/google|facebook|naver|nate/v2 only with the token that service gave the account, see StubState.socialAccounts,
 *   else 4327, invalid user auth token; a social account not in StubState.socialMembers gets 4200, not a member), the
 *   token login accepts only a login token this server issued.
 *   All answer the user with a new login token (the token attribute and its cert) and set an eToken cookie. A store-ID
 *   sign-in (login/tstoreId/v2) needs the user auth token issued to that ID (4327 otherwise), and is answered with the
 *   code StubState.refusedLines holds for the phone number of that ID (StubState.tstoreIds), e.g. 4341 (auth info mismatch).
 * - POST /tsc/entity/user/tstoreId/acquireCert/v2: the store ID's user auth token (its cert), as MemberHandlers' v3 route
 *   gives it: refused with 4411 for an ID StubState.lockedIds holds, with 4330 (wrong password) for an ID of
 *   StubState.tstoreIds but with its password.
 * - POST /tsc/miscellaneous/auth/sms/v1: the SMS auth code sent to a phone number (StubState.smsCodes), with a signature;
 *   a sign-in that carries an SMS certificate passes only with the code sent to its number (22202 otherwise), and the MDN
 *   login of a line StubState.changedDeviceLines marks is answered with its code until it carries that line's certificate.
 * - POST /tsc/entity/user/join/mobile/v2: the MDN join; the member of the phone's line (the number the request's device
 *   identity carries, encrypted under the nonce) is the user, with the terms the join agreed to.
 * - POST /tsc/entity/user/agreement/v3 (agree / disagree lists) and GET /tsc/entity/user/agreement/list/v1: the terms
 *   each user agreed to, kept here; both need the eToken cookie of a sign-in, else they answer EXPIRE_COOKIE (2005).
 * - GET /tsc/entity/user/device/v1 and POST /tsc/entity/user/device/v2 (action=delete, list=device keys): the devices a
 *   user signed in from (the model of each sign-in's User-Agent, one device key per model, and the day it first signed in),
 *   listed and removed.
 * - POST /tsc/entity/user/purchase/mig/count/v1 and /mig/v1: the purchases held under a Naver ID (StubState.naverPurchases,
 *   none unless a test sets them; 51000 when none), counted and moved to the signed-in user (54051 when the count differs).
 * Only requests that ask for XML are answered here, so the JSON sign-in of CcsAuthHandlers keeps its paths.
 * The store API builds every CCS address as "https://" + host: startTls() gives a TLS front on 127.0.0.1 that relays to
 * the stand-in, with a certificate made for it here (one for the whole JVM, so every front is trusted), and makes this
 * JVM's HTTPS connections trust that certificate (as a device would with the stand-in's CA installed).
 */
package stubs.server;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.TrustManagerFactory;

public final class StoreApiHandlers {
    static final String XML = "application/vnd.planet.profiles+xml; charset=utf-8";
    static final String EXPIRE_COOKIE = "2005";

    /** What this family keeps per server: eToken -> user id, user id -> (terms filter -> version, "" when none). */
    private static final class Store {
        final Map<String, String> eTokens = new ConcurrentHashMap<>();
        final Map<String, Map<String, String>> agreements = new ConcurrentHashMap<>();
        /** user id -> (device key -> model) of the devices the user signed in from */
        final Map<String, Map<String, String>> devices = new ConcurrentHashMap<>();
        /** user id + "\n" + model -> the day (yyyyMMdd) that device first signed in */
        final Map<String, String> days = new ConcurrentHashMap<>();
    }

    private static final Map<StubState, Store> STORES = Collections.synchronizedMap(new WeakHashMap<>());

    private StoreApiHandlers() {
    }

    private static Store store(StubState state) {
        synchronized (STORES) {
            return STORES.computeIfAbsent(state, s -> new Store());
        }
    }

    static void register(StubServer server) {
        server.add((request, state) -> {
            if (!wantsXml(request) || !request.method.equals("POST")) return null;
            String path = request.path;
            if (path.endsWith("/entity/user/loginToken/v2")) {
                Map<String, String> params = CcsAuthHandlers.decode(urlDecoded(request.body), state);
                if (params == null) return answer(action("-1003"));
                String userId = state.loginTokens.get(params.getOrDefault("loginToken", ""));
                return userId == null ? answer(action("2001")) : signIn(request, state, userId, "loginToken");
            }
            if (path.endsWith("/entity/user/join/mobile/v2")) {
                Map<String, String> params = CcsAuthHandlers.decode(urlDecoded(request.body), state, "telcoCd=");
                if (params == null) return answer(action("-1003"));
                String userId = CcsAuthHandlers.member(state, phone(request, state));
                Map<String, String> agreed = store(state).agreements.computeIfAbsent(userId, u -> new ConcurrentHashMap<>());
                for (String item : split(params.get("agree"))) agreed.put(item, "");
                return answer(action("0") + "<user identifier=\"" + esc(userId) + "\" type=\"mobile\" status=\"normal\"/>");
            }
            if (path.endsWith("/entity/user/tstoreId/acquireCert/v2")) {
                Map<String, String> params = CcsAuthHandlers.decode(urlDecoded(request.body), state, "id=");
                if (params == null) return answer(action("-1003"));
                String id = params.getOrDefault("id", "");
                if (state.lockedIds.contains(id)) return answer(action("4411"));
                String[] account = state.tstoreIds.get(id);
                if (account != null && !account[0].equals(params.getOrDefault("pw", ""))) return answer(action("4330"));
                String token = state.randomHex(16);
                state.userAuthTokens.put(token, id);
                return answer(action("0") + "<cert name=\"userAuthToken\">" + token + "</cert>");
            }
            int at = path.indexOf("/entity/user/login/");
            if (at >= 0 && path.endsWith("/v2")) {
                Map<String, String> params = CcsAuthHandlers.decode(urlDecoded(request.body), state);
                if (params == null) return answer(action("-1003"));
                String userType = path.substring(at + "/entity/user/login/".length(), path.length() - "/v2".length());
                String userId = params.getOrDefault("id", "");
                if (userType.matches("samsung|google|facebook|naver|nate")) {
                    // the account of that service whose token the service gave it; any other token: 4327
                    userId = CcsAuthHandlers.socialAccount(state, userType, params);
                    if (userId == null) return answer(action("4327"));
                    // a social account that has not joined the store: 4200, not a member
                    if (!userType.equals("samsung") && !state.socialMembers.contains(userType + "/" + userId)) return answer(action("4200"));
                }
                String line = userType.equals("mobile") ? phone(request, state) : "";
                if (userId.isEmpty()) userId = userType.equals("mobile") ? CcsAuthHandlers.member(state, line) : userType + "-" + state.randomHex(4);
                // An SMS certificate passes only with the code sent to its number; a line StubState.changedDeviceLines marks
                // gets its code until the MDN login carries that line's certificate.
                String code = params.get("smsAuthNo");
                boolean certified = code != null && !code.isEmpty();
                if (certified && !state.smsCodes.remove(params.getOrDefault("smsRecvMsisdn", ""), code)) return answer(action("22202"));
                String changed = userType.equals("mobile") ? state.changedDeviceLines.get(line) : null;
                if (changed != null && !(certified && line.equals(params.get("smsRecvMsisdn")))) return answer(action(changed));
                if (changed != null) state.changedDeviceLines.remove(line);
                if (userType.equals("tstoreId") && !userId.equals(state.userAuthTokens.get(params.getOrDefault("userAuthToken", "")))) {
                    return answer(action("4327"));
                }
                String[] account = userType.equals("tstoreId") ? state.tstoreIds.get(userId) : null;
                if (account != null && state.refusedLines.containsKey(account[1])) return answer(action(state.refusedLines.get(account[1])));
                return signIn(request, state, userId, userType);
            }
            if (path.endsWith("/miscellaneous/auth/sms/v1")) {
                Map<String, String> params = CcsAuthHandlers.decode(urlDecoded(request.body), state, "msisdn=");
                if (params == null) return answer(action("-1003"));
                String msisdn = params.getOrDefault("msisdn", "");
                state.smsCodes.put(msisdn, MemberHandlers.code(state));
                return answer(action("0") + "<smsAuth purpose=\"basic\"><description>" + state.randomHex(16) + "," + esc(msisdn)
                        + ",sms," + esc(params.getOrDefault("carrier", "")) + "</description></smsAuth>");
            }
            if (path.endsWith("/entity/user/agreement/v3")) {
                String userId = user(request, state);
                if (userId == null) return answer(action(EXPIRE_COOKIE));
                Map<String, String> params = CcsAuthHandlers.query(request.body == null ? "" : request.body);
                Map<String, String> agreed = store(state).agreements.computeIfAbsent(userId, u -> new ConcurrentHashMap<>());
                for (String item : split(params.get("agree"))) {
                    int slash = item.indexOf('/');
                    agreed.put(slash < 0 ? item : item.substring(0, slash), slash < 0 ? "" : item.substring(slash + 1));
                }
                for (String item : split(params.get("disagree"))) agreed.remove(item);
                return answer(action("0"));
            }
            if (path.endsWith("/entity/user/device/v2") || path.endsWith("/entity/user/purchase/mig/count/v1")
                    || path.endsWith("/entity/user/purchase/mig/v1")) {
                Map<String, String> params = CcsAuthHandlers.decode(urlDecoded(request.body), state,
                        path.endsWith("/device/v2") ? "list=" : "id=");
                if (params == null) return answer(action("-1003"));
                if (path.endsWith("/mig/count/v1")) {
                    Integer count = state.naverPurchases.get(params.getOrDefault("id", ""));
                    if (count == null) return answer(action("51000"));
                    return new StubServer.Reply(200, XML, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><profiles count=\"" + count + "\">"
                            + action("0") + "</profiles>");
                }
                String userId = user(request, state);
                if (userId == null) return answer(action(EXPIRE_COOKIE));
                if (path.endsWith("/mig/v1")) {
                    Integer count = state.naverPurchases.get(params.getOrDefault("id", ""));
                    if (count == null || !String.valueOf(count).equals(params.get("count"))) return answer(action("54051"));
                    state.naverPurchases.remove(params.get("id"));
                    return answer(action("0"));
                }
                Map<String, String> devices = store(state).devices.getOrDefault(userId, Collections.emptyMap());
                boolean removed = "delete".equals(params.get("action"));
                for (String key : split(params.get("list"))) removed &= devices.remove(key) != null;
                return answer(action(removed ? "0" : "-1"));
            }
            return null;
        });
        server.add((request, state) -> {
            if (!wantsXml(request) || !request.is("GET", "/miscellaneous/auth/nonce/v1")) return null;
            String nonce = state.randomHex(16);
            String iv = state.randomHex(16);
            state.nonces.put(nonce, iv);
            return answer("<action identifier=\"0\"><cipher algorithm=\"" + CcsAuthHandlers.ALGORITHM + "\" nonce=\"" + nonce
                    + "\" iv=\"" + iv + "\"/><router/></action>");
        });
        server.add((request, state) -> {
            if (!wantsXml(request) || !request.is("GET", "/entity/user/agreement/list/v1")) return null;
            String userId = user(request, state);
            if (userId == null) return answer(action(EXPIRE_COOKIE));
            StringBuilder user = new StringBuilder("<user identifier=\"").append(esc(userId)).append("\">");
            Map<String, String> agreed = new TreeMap<>(store(state).agreements.getOrDefault(userId, Collections.emptyMap()));
            for (Map.Entry<String, String> terms : agreed.entrySet()) {
                user.append("<description name=\"").append(esc(terms.getKey())).append("\" code=\"Y\" type=\"")
                        .append(esc(terms.getValue())).append("\"/>");
            }
            return answer(action("0") + user.append("</user>"));
        });
        server.add((request, state) -> {
            if (!wantsXml(request) || !request.is("GET", "/entity/user/device/v1")) return null;
            String userId = user(request, state);
            if (userId == null) return answer(action(EXPIRE_COOKIE));
            StringBuilder list = new StringBuilder(action("0"));
            for (Map.Entry<String, String> device : store(state).devices.getOrDefault(userId, Collections.emptyMap()).entrySet()) {
                list.append("<device identifier=\"").append(esc(device.getKey())).append("\"><date type=\"date/reg\">")
                        .append(store(state).days.get(userId + "\n" + device.getValue())).append("</date><model>")
                        .append(esc(device.getValue())).append("</model><description name=\"deviceKey\">")
                        .append(esc(device.getKey())).append("</description></device>");
            }
            return answer(list.toString());
        });
    }

    private static StubServer.Reply signIn(StubServer.Request request, StubState state, String userId, String userType) {
        String loginToken = state.randomHex(16);
        state.loginTokens.put(loginToken, userId);
        String eToken = state.randomHex(16);
        store(state).eTokens.put(eToken, userId);
        String agent = request.header("User-Agent");
        String model = agent == null || agent.indexOf('(') < 0 ? "unknown" : agent.substring(agent.indexOf('(') + 1).split("[;)]")[0];
        Map<String, String> devices = store(state).devices.computeIfAbsent(userId, u -> Collections.synchronizedMap(new LinkedHashMap<>()));
        if (!devices.containsValue(model)) devices.put(state.randomHex(8), model);
        store(state).days.putIfAbsent(userId + "\n" + model, new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()));
        request.exchange.getResponseHeaders().add("Set-Cookie", "eToken=" + eToken + "; Path=/");
        return answer("<user identifier=\"" + esc(userId) + "\" type=\"" + esc(userType) + "\" status=\"normal\" token=\""
                + loginToken + "\"><cert name=\"loginToken\">" + loginToken + "</cert></user>");
    }

    /** The user of the request's eToken cookie ("eToken=<hex>", as the login's Set-Cookie gave it), or null. */
    private static String user(StubServer.Request request, StubState state) {
        String cookie = request.header("Cookie");
        if (cookie == null) return null;
        for (String part : cookie.split(";")) {
            String value = part.trim();
            if (value.startsWith("eToken=")) return store(state).eTokens.get(value.substring("eToken=".length()));
        }
        return null;
    }

    /**
     * The phone number of the request's device identity ("msisdn:<number>", or "cipher-msisdn:<hex>" encrypted under a nonce
     * this server issued, as the app sends it), else a new "mobile-<hex>" user.
     */
    static String phone(StubServer.Request request, StubState state) {
        List<String> identities = request.exchange.getRequestHeaders().get("x-planet-device-identity");
        // the CCS client joins the identities into one value ("a, b")
        for (String identity : identities == null ? new String[0] : String.join(", ", identities).split(", ")) {
            if (identity.startsWith("msisdn:")) return identity.substring("msisdn:".length());
            if (!identity.startsWith("cipher-msisdn:")) continue;
            byte[] data = CcsAuthHandlers.hex(identity.substring("cipher-msisdn:".length()).split(" ")[0]);
            for (Map.Entry<String, String> nonce : state.nonces.entrySet()) {
                try {
                    Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
                    cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(CcsAuthHandlers.hex(nonce.getKey()), "AES"),
                            new IvParameterSpec(CcsAuthHandlers.hex(nonce.getValue())));
                    String number = new String(cipher.doFinal(data), StandardCharsets.UTF_8);
                    if (number.matches("[0-9]{8,}")) return number;
                } catch (Exception ignored) {
                    // not this nonce
                }
            }
        }
        return "mobile-" + state.randomHex(4);
    }

    private static boolean wantsXml(StubServer.Request request) {
        String accept = request.header("Accept");
        return accept != null && accept.contains("xml");
    }

    private static String action(String code) {
        return "<action identifier=\"" + code + "\"/>";
    }

    static StubServer.Reply answer(String inner) {
        return new StubServer.Reply(200, XML, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><profiles>" + inner + "</profiles>");
    }

    private static String[] split(String list) {
        return list == null || list.isEmpty() ? new String[0] : list.split(",");
    }

    private static String urlDecoded(String body) throws Exception {
        return body == null ? null : URLDecoder.decode(body, "UTF-8");
    }

    static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    /**
     * A TLS front of the stand-in on 127.0.0.1; host() is "127.0.0.1:<port>", the form StoreHostManager's HOSTCCS takes.
     * It relays each request to the stand-in and writes the answer back with the header names as the store's servers
     * send them (standard names capitalised, "x-" names in lower case), one request a connection.
     */
    public static final class TlsFront {
        private final SSLServerSocket socket;

        private TlsFront(SSLServerSocket socket) {
            this.socket = socket;
        }

        public String host() {
            return "127.0.0.1:" + socket.getLocalPort();
        }

        public void stop() {
            try {
                socket.close();
            } catch (java.io.IOException ignored) {
                // already closed
            }
        }
    }

    public static TlsFront startTls(StubServer server) throws Exception {
        char[] pass = "stand-in".toCharArray();
        KeyStore keys = certificate(pass);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, pass);
        SSLContext serverContext = SSLContext.getInstance("TLS");
        serverContext.init(kmf.getKeyManagers(), null, null);

        trust(keys, pass);

        SSLServerSocket socket = (SSLServerSocket) serverContext.getServerSocketFactory()
                .createServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        String target = server.url();
        Thread accept = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    Thread worker = new Thread(() -> relay(client, target), "stand-in tls relay");
                    worker.setDaemon(true);
                    worker.start();
                } catch (java.io.IOException closed) {
                    return;
                }
            }
        }, "stand-in tls front");
        accept.setDaemon(true);
        accept.start();
        return new TlsFront(socket);
    }

    /**
     * Makes this JVM's HTTPS clients trust the stand-in's certificate (and those signed with its key): HttpsURLConnection
     * through its default socket factory, and clients that read the JVM's trust store (OkHttp) through a trust store file.
     */
    static void trust(KeyStore keys, char[] pass) throws Exception {
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        trusted.load(null, null);
        trusted.setCertificateEntry("stand-in", keys.getCertificate("stand-in"));
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trusted);
        SSLContext clientContext = SSLContext.getInstance("TLS");
        clientContext.init(null, tmf.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(clientContext.getSocketFactory());
        File file = keyFile("trust");
        if (!file.exists()) {
            file.deleteOnExit();
            try (OutputStream out = new java.io.FileOutputStream(file)) {
                trusted.store(out, pass);
            }
        }
        System.setProperty("javax.net.ssl.trustStore", file.getPath());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("javax.net.ssl.trustStorePassword", new String(pass));
    }

    private static void relay(Socket client, String target) {
        try (Socket s = client) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            String[] requestLine = line(in).split(" ");
            Map<String, List<String>> headers = new LinkedHashMap<>();
            int length = 0;
            for (String header; !(header = line(in)).isEmpty(); ) {
                int colon = header.indexOf(':');
                String name = header.substring(0, colon).trim();
                String value = header.substring(colon + 1).trim();
                if (name.equalsIgnoreCase("Content-Length")) length = Integer.parseInt(value);
                headers.computeIfAbsent(name, n -> new ArrayList<>()).add(value);
            }
            byte[] body = new byte[length];
            for (int off = 0, n; off < length && (n = in.read(body, off, length - off)) > 0; ) off += n;

            HttpURLConnection relay = (HttpURLConnection) new URL(target + requestLine[1]).openConnection();
            relay.setRequestMethod(requestLine[0]);
            for (Map.Entry<String, List<String>> header : headers.entrySet()) {
                if (header.getKey().equalsIgnoreCase("Content-Length") || header.getKey().equalsIgnoreCase("Host")) continue;
                for (String value : header.getValue()) relay.addRequestProperty(header.getKey(), value);
            }
            if (length > 0) {
                relay.setDoOutput(true);
                try (OutputStream out = relay.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = relay.getResponseCode();
            byte[] reply = read(status < 400 ? relay.getInputStream() : relay.getErrorStream());
            StringBuilder head = new StringBuilder("HTTP/1.1 ").append(status).append(' ').append(relay.getResponseMessage()).append("\r\n");
            for (Map.Entry<String, List<String>> header : relay.getHeaderFields().entrySet()) {
                String name = header.getKey();
                if (name == null || name.equalsIgnoreCase("Content-Length") || name.equalsIgnoreCase("Transfer-Encoding")
                        || name.equalsIgnoreCase("Connection")) continue;
                for (String value : header.getValue()) head.append(wireName(name)).append(": ").append(value).append("\r\n");
            }
            head.append("Content-Length: ").append(reply.length).append("\r\nConnection: close\r\n\r\n");
            relay.disconnect();
            OutputStream out = s.getOutputStream();
            out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
            out.write(reply);
            out.flush();
        } catch (Exception e) {
            // the client went away; nothing to answer
        }
    }

    private static String wireName(String name) {
        if (name.toLowerCase(Locale.ROOT).startsWith("x-")) return name.toLowerCase(Locale.ROOT);
        StringBuilder out = new StringBuilder();
        for (String part : name.toLowerCase(Locale.ROOT).split("-")) {
            if (out.length() > 0) out.append('-');
            if (!part.isEmpty()) out.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        return out.toString();
    }

    private static String line(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int c; (c = in.read()) != -1 && c != '\n'; ) if (c != '\r') out.write(c);
        return new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    /**
     * A self-signed key pair for 127.0.0.1 (a CA's: HostProxy signs its host certificates with it), made by the JDK's
     * keytool once a JVM: each test sandbox loads these classes anew, and HTTPS trust is set for the whole JVM, so every
     * front serves the same certificate.
     */
    static KeyStore certificate(char[] pass) throws Exception {
        File file = keyFile("key");
        synchronized (file.getPath().intern()) {
            if (!file.exists()) {
                file.deleteOnExit();
                keytool("-genkeypair", "-alias", "stand-in", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                        "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-ext", "BC:c=ca:true", "-storetype", "PKCS12",
                        "-keystore", file.getPath(), "-storepass", new String(pass), "-keypass", new String(pass));
            }
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            keys.load(in, pass);
        }
        return keys;
    }

    /** A file of this JVM's stand-in keys, in the temporary folder. */
    static File keyFile(String name) {
        return new File(System.getProperty("java.io.tmpdir"), "stand-in-" + ProcessHandle.current().pid() + "-" + name + ".p12");
    }

    /** Runs the JDK's keytool with these arguments. */
    static void keytool(String... args) throws Exception {
        List<String> command = new ArrayList<>();
        command.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool");
        Collections.addAll(command, args);
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(read(process.getInputStream()), "UTF-8");
        if (process.waitFor() != 0) throw new IllegalStateException("keytool: " + output);
    }

    private static byte[] read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in == null) return out.toByteArray();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}

