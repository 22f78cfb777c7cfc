/*
 * Server stand-in, CCS auth family (see StubServer): the cipher nonce, sign-in (a plain stand-in: any account signs in and
 * gets a login token, with an eToken and session in the Set-Cookie / x-ccs-session-info headers; a line's phone-number
 * sign-ins give its one member, see StubState.lineMembers; a social account only with the token its sign-in service gave it
 * and once it has joined, see StubState.socialAccounts), login by that token (answering the telco the member's last sign-in
 * named; a token it did
 * not issue refused with 4325, invalid login token, one StubState.expiredLoginTokens marks with 4324, any of a line
 * StubState.refusedLines marks with its code), the re-agreement to changed terms (kept per member), and the ARM login-token
 * check.
 * Encoded requests come as "encoding=<algorithm>;<hex>", the query string under AES/CTR with the nonce as key and its iv,
 * as the app's nonce managers send them; a request under a nonce this server did not issue is refused.
 */
package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class CcsAuthHandlers {
    static final String OK = "00000";
    static final String ALGORITHM = "AES-CTR";
    private static final Pattern SOCIAL_LOGIN = Pattern.compile("/entity/user/login/(google|facebook|naver|nate)/");

    private CcsAuthHandlers() {
    }

    static void register(StubServer server) {
        server.add((request, state) -> request.is("GET", "/miscellaneous/auth/nonce/v3") ? nonce(state) : null);
        // Social sign-in: the account of that service whose token the request carries (and whose ID, when it names one)
        // signs in under that ID; a token no such account holds is refused with 4320 (invalid social auth), an account
        // that has not joined the store with 4200 (not a member).
        server.add((request, state) -> {
            Matcher social = SOCIAL_LOGIN.matcher(request.path);
            if (!request.method.equals("POST") || !social.find()) return null;
            Map<String, String> params = decode(request.body, state);
            if (params == null) return error("-1003", "invalid nonce");
            String accountId = socialAccount(state, social.group(1), params);
            if (accountId == null) return error("4320", "invalid social auth");
            if (!state.socialMembers.contains(social.group(1) + "/" + accountId)) {
                JSONObject user = new JSONObject().put("userId", accountId).put("userStatus", "");
                return StubServer.Reply.json(result("4200", "not a member").put("user", user).toString());
            }
            return login(request, state, accountId, social.group(1), params);
        });
        server.add((request, state) -> {
            if (!request.method.equals("POST") || !request.path.contains("/entity/user/login/")) return null;
            Map<String, String> params = decode(request.body, state);
            if (params == null) return error("-1003", "invalid nonce");
            String userId = params.getOrDefault("id", "");
            if (userId.isEmpty() && request.path.contains("/entity/user/login/mobile/")) userId = member(state, StoreApiHandlers.phone(request, state));
            if (userId.isEmpty()) userId = "user" + state.randomHex(4);
            return login(request, state, userId, request.path.substring(request.path.indexOf("/login/") + 7), params);
        });
        server.add((request, state) -> {
            if (!request.is("POST", "/entity/user/loginToken/v3")) return null;
            Map<String, String> params = decode(request.body, state);
            if (params == null) return error("-1003", "invalid nonce");
            String refused = state.refusedLines.get(StoreApiHandlers.phone(request, state));
            if (refused != null) return StubServer.Reply.json(result(refused, "refused").put("user", new JSONObject()).toString());
            String loginToken = params.getOrDefault("loginToken", "");
            if (state.expiredLoginTokens.contains(loginToken)) return error("4324", "expired login token");
            String userId = state.loginTokens.get(loginToken);
            return userId == null ? error("4325", "invalid login token") : login(request, state, userId, "loginToken", params);
        });
        // Re-agreement: the member whose session the request's cookie names keeps the versions of the terms it agrees to
        // (StubState.agreedTerms); its sign-ins list no changed term it agreed to at that version.
        server.add((request, state) -> {
            if (!request.is("POST", "/entity/user/agreement/additional/setting/v1")) return null;
            String userId = state.sessions.get(String.valueOf(request.header("Cookie")));
            if (userId == null) return error("2002", "invalid session");
            Map<String, String> agreed = state.agreedTerms.computeIfAbsent(userId, u -> new ConcurrentHashMap<>());
            JSONArray clauses = new JSONObject(request.body).getJSONArray("clause");
            for (int i = 0; i < clauses.length(); i++) {
                JSONObject clause = clauses.getJSONObject(i);
                if ("Y".equals(clause.optString("agreementYn"))) agreed.put(clause.getString("clauseCd"), clause.getString("clauseVer"));
            }
            return error(OK, "");
        });
        server.add((request, state) -> {
            if (!request.is("POST", "/entity/user/validation/armtoken/v2")) return null;
            Map<String, String> params = decode(request.body, state);
            if (params == null) return error("-1003", "invalid nonce");
            String userId = state.loginTokens.get(params.getOrDefault("loginToken", ""));
            return userId != null && userId.equals(params.get("id")) ? error(OK, "") : error("2001", "invalid login token");
        });
    }

    /** The ID of the account of that social service whose token the request carries (and whose ID, when it names one), or null. */
    static String socialAccount(StubState state, String service, Map<String, String> params) {
        String token = params.getOrDefault("userAuthToken", "");
        String id = params.getOrDefault("id", "");
        for (Map.Entry<String, String> account : state.socialAccounts.entrySet()) {
            String accountId = account.getKey().substring(account.getKey().indexOf('/') + 1);
            if (account.getKey().startsWith(service + "/") && !token.isEmpty() && account.getValue().equals(token)
                    && (id.isEmpty() || id.equals(accountId))) {
                return accountId;
            }
        }
        return null;
    }

    private static StubServer.Reply nonce(StubState state) throws Exception {
        String nonce = state.randomHex(16);
        String iv = state.randomHex(16);
        state.nonces.put(nonce, iv);
        JSONObject cipher = new JSONObject().put("algorithm", ALGORITHM).put("nonce", nonce).put("iv", iv);
        return StubServer.Reply.json(result(OK, "").put("cipher", cipher).toString());
    }

    /** The member of the line (StubState.lineMembers): the one its first phone-number sign-in or join made, named by its number. */
    static String member(StubState state, String line) {
        return state.lineMembers.computeIfAbsent(line, l -> l);
    }

    /**
     * A login reply: the user (with the telecom code the request names, else the one the member's last sign-in gave, and the essential terms changed for the line, see
     * StubState.changedTerms) in the body, its eToken and CCS session in the headers.
     */
    private static StubServer.Reply login(StubServer.Request request, StubState state, String userId, String userType,
            Map<String, String> params) throws Exception {
        String token = state.randomHex(16);
        state.loginTokens.put(token, userId);
        openSession(request, state, userId);
        String telco = params.getOrDefault("telcoCd", "");
        if (telco.isEmpty()) telco = state.memberTelcos.getOrDefault(userId, "");
        else state.memberTelcos.put(userId, telco);
        JSONObject user = new JSONObject().put("userId", userId).put("userType", userType).put("loginToken", token)
                .put("telcoCd", telco);
        String[] changed = state.changedTerms.get(StoreApiHandlers.phone(request, state));
        if (changed != null && !changed[1].equals(state.agreedTerms.getOrDefault(userId, Map.of()).get(changed[0]))) {
            user.append("userClauseList", new JSONObject().put("clauseCd", changed[0]).put("essential", "Y").put("agreementYn", "Y")
                    .put("reAgreeYn", "Y").put("forceReClauseVer", changed[1]));
        }
        return StubServer.Reply.json(result(OK, "").put("user", user).toString());
    }

    /** Opens a CCS session of the user: its eToken and session info in the Set-Cookie / x-ccs-session-info headers. */
    static void openSession(StubServer.Request request, StubState state, String userId) {
        String eToken = state.randomHex(16);
        state.sessions.put(eToken, userId);
        request.exchange.getResponseHeaders().add("Set-Cookie", eToken);
        request.exchange.getResponseHeaders().add("x-ccs-session-info", state.randomHex(8));
    }

    static JSONObject result(String code, String message) throws Exception {
        return new JSONObject().put("errorInfo", new JSONObject().put("code", code).put("message", message));
    }

    static StubServer.Reply error(String code, String message) throws Exception {
        return StubServer.Reply.json(result(code, message).toString());
    }

    /** The parameters of an encoded body, or null when no nonce this server issued opens it. */
    static Map<String, String> decode(String body, StubState state) {
        return decode(body, state, "reqts=");
    }

    /** As decode(body, state), for a body whose plain text holds the given parameter (calls that send no reqts). */
    static Map<String, String> decode(String body, StubState state, String marker) {
        if (body == null || !body.startsWith("encoding=") || body.indexOf(';') < 0) return null;
        byte[] data = hex(body.substring(body.indexOf(';') + 1).trim());
        for (Map.Entry<String, String> nonce : state.nonces.entrySet()) {
            try {
                Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(hex(nonce.getKey()), "AES"),
                        new IvParameterSpec(hex(nonce.getValue())));
                String text = new String(cipher.doFinal(data), StandardCharsets.UTF_8);
                if (text.contains(marker)) return query(text);
            } catch (Exception ignored) {
                // not this nonce
            }
        }
        return null;
    }

    static Map<String, String> query(String text) throws Exception {
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }

    static byte[] hex(String text) {
        byte[] out = new byte[text.length() / 2];
        for (int i = 0; i < out.length; i++) out[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        return out;
    }
}
