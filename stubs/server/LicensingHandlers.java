/*
 * Server stand-in, licence family (see StubServer): POST api/license/verify/{version}/{packageName} with the JSON body
 * {"loginToken", "nonce"} that calbenor...VerifyLicenseDto.Request sends. The licence server always refuses: a login
 * token this server issued gets responseCode 3 (no purchase of the app), any other token responseCode 10 (login needed);
 * no licence and no signature are ever issued.
 */
package stubs.server;

import org.json.JSONObject;

final class LicensingHandlers {
    static final int NOT_PURCHASED = 3;
    static final int LOGIN_NEEDED = 10;

    private LicensingHandlers() {
    }

    static void register(StubServer server) {
        server.add((request, state) -> {
            if (!request.method.equals("POST") || !request.path.contains("/api/license/verify/")) return null;
            JSONObject body = new JSONObject(request.body.isEmpty() ? "{}" : request.body);
            String userId = state.loginTokens.get(body.optString("loginToken", ""));
            int code = userId == null ? LOGIN_NEEDED : NOT_PURCHASED;
            return StubServer.Reply.json(new JSONObject().put("responseCode", code).toString());
        });
    }
}
