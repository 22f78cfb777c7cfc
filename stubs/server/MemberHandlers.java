/*
 * Server stand-in, CCS member family (see StubServer): the telecom of the caller's network operator, the SMS auth code (the code sent to a phone
 * number is the only one a later request with that number's SMS certificate passes; a line whose device or SIM changed, as a
 * test sets it in StubState, signs in by its number only with it), the joins (a social one only with
 * its service's token, as its sign-in, and once), the FDS login info (it needs
 * a login token this server issued at sign-in, see CcsAuthHandlers), logout (of a session opened here) and withdrawal (of the
 * member whose session the request names), the auto update (a new session for a login token issued here), the member of the
 * line (StubState.lineMembers: a line's phone-number join is its one member), the legal representative's registration (an
 * under-14 line signs in once it names the web token of that line's 2999 answer), the
 * store-ID sign-in (refused for an ID locked in StubState), and with the store-ID accounts a test sets in StubState: the auth
 * code sent by e-mail, find ID (the IDs sent to the number or address the code went to) and the password reset.
 * Registered before CcsAuthHandlers, so a sign-in that carries an SMS certificate is checked here first.
 */
package stubs.server;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

final class MemberHandlers {
    private static final Pattern SOCIAL_JOIN = Pattern.compile("/entity/user/join/(google|facebook|naver|nate)/");
    private static final Pattern OPERATOR = Pattern.compile("operator=\"([0-9]*)\"");
    private static final Pattern FIND_ID = Pattern.compile("/entity/user/find/tstoreId/authNo/(byMdn|byEmail)/v1$");

    private MemberHandlers() {
    }

    static void register(StubServer server) {
        // The telecom of the line's network operator, and whether the line holds a member.
        server.add((request, state) -> request.is("GET", "/entity/user/find/telco/v2")
                ? StubServer.Reply.json(CcsAuthHandlers.result(CcsAuthHandlers.OK, "").put("userType", "mobile").put("telcoCd", telco(request))
                .put("deviceType", "H").put("mdnUserYn", state.lineMembers.containsKey(StoreApiHandlers.phone(request, state)) ? "Y" : "N").toString())
                : null);
        // The store ID of this line: its member, if any ("" = none), and the kind of account the line holds.
        server.add((request, state) -> request.is("GET", "/entity/user/find/tstoreId/v2")
                ? StubServer.Reply.json(CcsAuthHandlers.result(CcsAuthHandlers.OK, "")
                .put("userId", state.lineMembers.getOrDefault(StoreApiHandlers.phone(request, state), "")).put("userStatus", state.lineUserStatus).toString())
                : null);
        server.add((request, state) -> {
            if (!request.is("POST", "/miscellaneous/auth/sms/v2")) return null;
            Map<String, String> params = CcsAuthHandlers.decode(request.body, state);
            if (params == null) return CcsAuthHandlers.error("-1003", "invalid nonce");
            String msisdn = params.getOrDefault("msisdn", "");
            if (msisdn.isEmpty()) return CcsAuthHandlers.error("40005", "msisdn is empty");
            if (state.refusedLines.containsKey(msisdn)) return CcsAuthHandlers.error(state.refusedLines.get(msisdn), "refused");
            state.smsCodes.put(msisdn, code(state));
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
            boolean certified = code != null && !code.isEmpty();
            if (certified) {
                String sent = state.smsCodes.get(params.getOrDefault("smsRecvMsisdn", ""));
                if (sent == null || !sent.equals(code)) return CcsAuthHandlers.error("22202", "incorrect auth number");
                state.smsCodes.remove(params.get("smsRecvMsisdn"));
            }
            // The phone-number sign-in of a line whose device or SIM changed (StubState.changedDeviceLines): its code, until
            // the sign-in carries the SMS certificate of that line; then the line's new device is taken.
            String line = request.path.contains("/entity/user/login/mobile/") ? StoreApiHandlers.phone(request, state) : null;
            String changed = line == null ? null : state.changedDeviceLines.get(line);
            if (changed != null && !(certified && line.equals(params.get("smsRecvMsisdn")))) {
                return CcsAuthHandlers.error(changed, "device or usim changed");
            }
            if (changed != null) state.changedDeviceLines.remove(line);
            // The phone-number sign-in of a line that StubState.fdsCertLines (its certification code) or refusedLines marks:
            // that code, with a web token.
            String fdsCode = line == null ? null : state.fdsCertLines.getOrDefault(line, state.refusedLines.get(line));
            if (fdsCode != null) {
                JSONObject user = new JSONObject().put("webToken", state.randomHex(16));
                state.webTokens.put(user.getString("webToken"), line);
                return StubServer.Reply.json(CcsAuthHandlers.result(fdsCode, "identity certification needed").put("user", user).toString());
            }
            if (!request.path.contains("/entity/user/join/")) return null;
            // A social join: only the account that service gave the token, which then is a member (4320 as at sign-in otherwise;
            // 22100 for an account already a member).
            Matcher social = SOCIAL_JOIN.matcher(request.path);
            if (social.find()) {
                String accountId = CcsAuthHandlers.socialAccount(state, social.group(1), params);
                if (accountId == null) return CcsAuthHandlers.error("4320", "invalid social auth");
                if (!state.socialMembers.add(social.group(1) + "/" + accountId)) return CcsAuthHandlers.error("22100", "already joined member");
            }
            String userId = request.path.contains("/entity/user/join/mobile/")
                    ? CcsAuthHandlers.member(state, StoreApiHandlers.phone(request, state)) : "user" + state.randomHex(4);
            JSONObject user = new JSONObject().put("userId", userId).put("telcoCd", params.getOrDefault("telcoCd", ""));
            return StubServer.Reply.json(CcsAuthHandlers.result(CcsAuthHandlers.OK, "").put("user", user).toString());
        });
        // The legal representative's registration with the web token of a line's answer: an under-14 line (2999) signs in.
        server.add((request, state) -> {
            if (!request.is("POST", "/entity/user/realName/register/v1")) return null;
            Map<String, String> params = CcsAuthHandlers.decode(request.body, state);
            if (params == null) return CcsAuthHandlers.error("-1003", "invalid nonce");
            String line = state.webTokens.get(params.getOrDefault("webToken", ""));
            if (line == null) return CcsAuthHandlers.error("2001", "invalid web token");
            state.refusedLines.remove(line, "2999");
            return CcsAuthHandlers.error(CcsAuthHandlers.OK, "");
        });
        server.add((request, state) -> {
            if (!request.is("POST", "/miscellaneous/fds/loginInfo/v1")) return null;
            Map<String, String> params = CcsAuthHandlers.decode(request.body, state);
            if (params == null) return CcsAuthHandlers.error("-1003", "invalid nonce");
            return state.loginTokens.containsKey(params.getOrDefault("loginToken", ""))
                    ? CcsAuthHandlers.error(CcsAuthHandlers.OK, "") : CcsAuthHandlers.error("2001", "invalid login token");
        });
        // Logout: the session the request's cookie names ends; one this server never opened (or already ended) is refused.
        server.add((request, state) -> {
            if (!request.is("POST", "/entity/user/logout/v2")) return null;
            return state.sessions.remove(String.valueOf(request.header("Cookie"))) == null
                    ? CcsAuthHandlers.error("2002", "invalid session") : CcsAuthHandlers.error(CcsAuthHandlers.OK, "");
        });
        // Withdrawal: the member whose session the request's cookie names leaves the store (its login tokens and sessions end,
        // and its line holds no member).
        server.add((request, state) -> {
            if (!request.is("POST", "/entity/user/withdraw/v3")) return null;
            if (CcsAuthHandlers.decode(request.body, state) == null) return CcsAuthHandlers.error("-1003", "invalid nonce");
            String userId = state.sessions.get(String.valueOf(request.header("Cookie")));
            if (userId == null) return CcsAuthHandlers.error("2002", "invalid session");
            state.loginTokens.values().removeIf(userId::equals);
            state.sessions.values().removeIf(userId::equals);
            state.lineMembers.values().removeIf(userId::equals);
            return CcsAuthHandlers.error(CcsAuthHandlers.OK, "");
        });
        // Auto update: a login token issued here opens a new session of its member (eToken in the Set-Cookie header); refused
        // as at token login (4325 not issued here, 4324 expired).
        server.add((request, state) -> {
            if (!request.is("POST", "/entity/user/loginAutoUpdate/v3")) return null;
            Map<String, String> params = CcsAuthHandlers.decode(request.body, state);
            if (params == null) return CcsAuthHandlers.error("-1003", "invalid nonce");
            String loginToken = params.getOrDefault("loginToken", "");
            if (state.expiredLoginTokens.contains(loginToken)) return CcsAuthHandlers.error("4324", "expired login token");
            String userId = state.loginTokens.get(loginToken);
            if (userId == null) return CcsAuthHandlers.error("4325", "invalid login token");
            CcsAuthHandlers.openSession(request, state, userId);
            return CcsAuthHandlers.error(CcsAuthHandlers.OK, "");
        });
        // Store-ID sign-in (a plain stand-in: any ID and password get a user auth token), refused with 4411 for a locked ID;
        // an ID of StubState.tstoreIds only with its password.
        server.add((request, state) -> {
            if (!request.is("POST", "/entity/user/tstoreId/acquireCert/v3")) return null;
            Map<String, String> params = CcsAuthHandlers.decode(request.body, state);
            if (params == null) return CcsAuthHandlers.error("-1003", "invalid nonce");
            String id = params.getOrDefault("id", "");
            if (state.lockedIds.contains(id)) return CcsAuthHandlers.error("4411", "password failed 5 times");
            String[] account = state.tstoreIds.get(id);
            if (account != null && !account[0].equals(params.getOrDefault("pw", ""))) return CcsAuthHandlers.error("4410", "wrong password");
            String token = state.randomHex(16);
            state.userAuthTokens.put(token, id);
            return StubServer.Reply.json(CcsAuthHandlers.result(CcsAuthHandlers.OK, "").put("userAuthToken", token).toString());
        });
        server.add((request, state) -> {
            if (!request.is("POST", "/miscellaneous/auth/email/v2")) return null;
            Map<String, String> params = CcsAuthHandlers.decode(request.body, state);
            if (params == null) return CcsAuthHandlers.error("-1003", "invalid nonce");
            state.smsCodes.put(params.getOrDefault("email", ""), code(state));
            return CcsAuthHandlers.error(CcsAuthHandlers.OK, "");
        });
        // Find ID: with the code sent to the phone number (byMdn) or e-mail address (byEmail), the store IDs held for it are
        // sent there (StubState.sentIds); a wrong code is refused with 22202, an address no store ID holds with 22200.
        server.add((request, state) -> {
            Matcher find = FIND_ID.matcher(request.path);
            if (!request.method.equals("POST") || !find.find()) return null;
            JSONObject params = new JSONObject(request.body);
            boolean byMdn = find.group(1).equals("byMdn");
            String address = params.optString(byMdn ? "msisdn" : "email");
            if (!state.smsCodes.remove(address, params.optString(byMdn ? "smsAuthNo" : "emailAuthNo"))) {
                return CcsAuthHandlers.error("22202", "incorrect auth number");
            }
            List<String> ids = state.tstoreIds.entrySet().stream().filter(e -> e.getValue()[byMdn ? 1 : 2].equals(address))
                    .map(Map.Entry::getKey).sorted().collect(Collectors.toList());
            if (ids.isEmpty()) return CcsAuthHandlers.error("22200", "not a member");
            state.sentIds.put(address, ids);
            return CcsAuthHandlers.error(CcsAuthHandlers.OK, "");
        });
        // Password reset: the code goes to the store ID's phone number (authType msisdn) or e-mail address (email), with a
        // signature naming the ID; the new password is set only with that signature and the code sent.
        server.add((request, state) -> {
            if (!request.is("POST", "/miscellaneous/auth/signature/v2")) return null;
            Map<String, String> params = CcsAuthHandlers.decode(request.body, state);
            if (params == null) return CcsAuthHandlers.error("-1003", "invalid nonce");
            String id = params.getOrDefault("userId", "");
            String[] account = state.tstoreIds.get(id);
            if (account == null) return CcsAuthHandlers.error("22200", "not a member");
            boolean byEmail = "email".equals(params.get("authType"));
            state.smsCodes.put(account[byEmail ? 2 : 1], code(state));
            String signature = state.randomHex(16);
            state.resetSignatures.put(signature, id);
            JSONObject authNo = new JSONObject().put("authType", byEmail ? "email" : "msisdn").put("msisdn", byEmail ? "" : account[1])
                    .put("signature", signature).put("userKey", state.randomHex(8));
            return StubServer.Reply.json(CcsAuthHandlers.result(CcsAuthHandlers.OK, "").put("authNo", authNo).toString());
        });
        server.add((request, state) -> {
            if (!request.is("POST", "/entity/user/password/modify/v2")) return null;
            Map<String, String> params = CcsAuthHandlers.decode(request.body, state);
            if (params == null) return CcsAuthHandlers.error("-1003", "invalid nonce");
            String id = state.resetSignatures.get(params.getOrDefault("signature", ""));
            if (id == null) return CcsAuthHandlers.error("22201", "invalid signature");
            String[] account = state.tstoreIds.get(id);
            boolean byEmail = "email".equals(params.get("authType"));
            String code = params.getOrDefault(byEmail ? "emailAuthNo" : "smsAuthNo", "");
            if (!state.smsCodes.remove(account[byEmail ? 2 : 1], code)) return CcsAuthHandlers.error("22202", "incorrect auth number");
            state.resetSignatures.remove(params.get("signature"));
            account[0] = params.getOrDefault("newPwd", "");
            return CcsAuthHandlers.error(CcsAuthHandlers.OK, "");
        });
    }

    /**
     * The CCS telecom code of the request's network operator (x-planet-network-info operator="<MCC><MNC>"): SKT US001201,
     * KT US001202, LG U+ US001203 for Korean operators (MCC 450), as TelcoManager reads the same operator codes; US001205
     * another network, US001206 none.
     */
    static String telco(StubServer.Request request) {
        Matcher operator = OPERATOR.matcher(String.valueOf(request.header("x-planet-network-info")));
        String code = operator.find() ? operator.group(1) : "";
        if (code.isEmpty()) return "US001206";
        if (!code.startsWith("450")) return "US001205";
        switch (code.substring(3)) {
            case "03": case "05": return "US001201";
            case "02": case "04": case "08": return "US001202";
            case "06": return "US001203";
            case "11": return "US001208";
            default: return "US001205";
        }
    }

    /** A six-digit auth code. */
    static String code(StubState state) {
        return String.format("%06d", Integer.parseInt(state.randomHex(3), 16) % 1000000);
    }
}
