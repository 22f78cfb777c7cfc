/*
 * Server stand-in, CCS member family (see StubServer): the caller's telecom, the SMS auth code (the code sent to a phone
 * number is the only one a later request with that number's SMS certificate passes), the joins (a social one only with
 * its service's token, as its sign-in), the FDS login info (it needs
 * a login token this server issued at sign-in, see CcsAuthHandlers), logout, withdrawal (of the member whose session the
 * request names), the auto update (a new session for a login token issued here), the store ID of the line, the
 * store-ID sign-in (refused for an ID locked in StubState).
 * Registered before CcsAuthHandlers, so a sign-in that carries an SMS certificate is checked here first.
 */
package stubs.server;

import org.json.JSONObject;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class MemberHandlers {
    private static final Pattern SOCIAL_JOIN = Pattern.compile("/entity/user/join/(google|facebook|naver|nate)/");

    private MemberHandlers() {
    }

    static void register(StubServer server) {
        server.add((request, state) -> request.is("GET", "/entity/user/find/telco/v2")
                ? StubServer.Reply.json(CcsAuthHandlers.result(CcsAuthHandlers.OK, "").put("userType", "mobile").put("telcoCd", "01")
                .put("deviceType", "H").put("mdnUserYn", state.loginTokens.isEmpty() ? "N" : "Y").toString())
                : null);
        // The store ID of this line: the member signed in on this server, if any ("" = none), and the kind of account the line holds.
        server.add((request, state) -> request.is("GET", "/entity/user/find/tstoreId/v2")
                ? StubServer.Reply.json(CcsAuthHandlers.result(CcsAuthHandlers.OK, "")
                .put("userId", state.loginTokens.values().stream().findFirst().orElse("")).put("userStatus", state.lineUserStatus).toString())
                : null);
        server.add((request, state) -> {
            if (!request.is("POST", "/miscellaneous/auth/sms/v2")) return null;
            Map<String, String> params = CcsAuthHandlers.decode(request.body, state);
            if (params == null) return CcsAuthHandlers.error("-1003", "invalid nonce");
            String msisdn = params.getOrDefault("msisdn", "");
            if (msisdn.isEmpty()) return CcsAuthHandlers.error("40005", "msisdn is empty");
            String code = String.format("%06d", Integer.parseInt(state.randomHex(3), 16) % 1000000);
            state.smsCodes.put(msisdn, code);
            return StubServer.Reply.json(CcsAuthHandlers.result(CcsAuthHandlers.OK, "").put("signature", state.randomHex(16))
                    .put("signData", msisdn).put("serviceNo", "sms").put("modelType", params.getOrDefault("carrier", "")).toString());
        });
        // A sign-in or join that carries an SMS certificate: refused unless its code is the one sent to its number.
        server.add((request, state) -> {
            if (!request.method.equals("POST") || !(request.path.contains("/entity/user/login/")
                    || request.path.contains("/entity/user/join/"))) return null;
            Map<String, String> params = CcsAuthHandlers.decode(request.body, state);
            if (params == null) return CcsAuthHandlers.error("-1003", "invalid nonce");
            String code = params.get("smsAuthNo");
            if (code != null && !code.isEmpty()) {
                String sent = state.smsCodes.get(params.getOrDefault("smsRecvMsisdn", ""));
                if (sent == null || !sent.equals(code)) return CcsAuthHandlers.error("3010", "invalid sms auth number");
                state.smsCodes.remove(params.get("smsRecvMsisdn"));
            }
            if (!request.path.contains("/entity/user/join/")) return null;
            // A social join: only the account that service gave the token, which then is a member (4320 as at sign-in otherwise).
            Matcher social = SOCIAL_JOIN.matcher(request.path);
            if (social.find()) {
                String accountId = CcsAuthHandlers.socialAccount(state, social.group(1), params);
                if (accountId == null) return CcsAuthHandlers.error("4320", "invalid social auth");
                state.socialMembers.add(social.group(1) + "/" + accountId);
            }
            JSONObject user = new JSONObject().put("userId", "user" + state.randomHex(4)).put("telcoCd", params.getOrDefault("telcoCd", ""));
            return StubServer.Reply.json(CcsAuthHandlers.result(CcsAuthHandlers.OK, "").put("user", user).toString());
        });
        server.add((request, state) -> {
            if (!request.is("POST", "/miscellaneous/fds/loginInfo/v1")) return null;
            Map<String, String> params = CcsAuthHandlers.decode(request.body, state);
            if (params == null) return CcsAuthHandlers.error("-1003", "invalid nonce");
            return state.loginTokens.containsKey(params.getOrDefault("loginToken", ""))
                    ? CcsAuthHandlers.error(CcsAuthHandlers.OK, "") : CcsAuthHandlers.error("2001", "invalid login token");
        });
        server.add((request, state) -> request.is("POST", "/entity/user/logout/v2") ? CcsAuthHandlers.error(CcsAuthHandlers.OK, "") : null);
        // Withdrawal: the member whose session the request's cookie names leaves the store (its login tokens and sessions end).
        server.add((request, state) -> {
            if (!request.is("POST", "/entity/user/withdraw/v3")) return null;
            if (CcsAuthHandlers.decode(request.body, state) == null) return CcsAuthHandlers.error("-1003", "invalid nonce");
            String userId = state.sessions.get(String.valueOf(request.header("Cookie")));
            if (userId == null) return CcsAuthHandlers.error("2002", "invalid session");
            state.loginTokens.values().removeIf(userId::equals);
            state.sessions.values().removeIf(userId::equals);
            return CcsAuthHandlers.error(CcsAuthHandlers.OK, "");
        });
        // Auto update: a login token issued here opens a new session of its member (eToken in the Set-Cookie header).
        server.add((request, state) -> {
            if (!request.is("POST", "/entity/user/loginAutoUpdate/v3")) return null;
            Map<String, String> params = CcsAuthHandlers.decode(request.body, state);
            if (params == null) return CcsAuthHandlers.error("-1003", "invalid nonce");
            String userId = state.loginTokens.get(params.getOrDefault("loginToken", ""));
            if (userId == null) return CcsAuthHandlers.error("2001", "invalid login token");
            CcsAuthHandlers.openSession(request, state, userId);
            return CcsAuthHandlers.error(CcsAuthHandlers.OK, "");
        });
        // Store-ID sign-in (a plain stand-in: any ID and password get a user auth token), refused with 4411 for a locked ID.
        server.add((request, state) -> {
            if (!request.is("POST", "/entity/user/tstoreId/acquireCert/v3")) return null;
            Map<String, String> params = CcsAuthHandlers.decode(request.body, state);
            if (params == null) return CcsAuthHandlers.error("-1003", "invalid nonce");
            String id = params.getOrDefault("id", "");
            if (state.lockedIds.contains(id)) return CcsAuthHandlers.error("4411", "password failed 5 times");
            String token = state.randomHex(16);
            state.userAuthTokens.put(token, id);
            return StubServer.Reply.json(CcsAuthHandlers.result(CcsAuthHandlers.OK, "").put("userAuthToken", token).toString());
        });
    }
}
