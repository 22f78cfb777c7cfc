/*
 * Server stand-in, payment family (see StubServer): the BMS billing request that the payment screens send before they open
 * the payment page (POST .../entity/user/billing/inapp/{version} and .../entity/user/billing/v1, a JSON or encoded body with
 * loginToken and productList[{prodId, aid}] or, in-app v17, [{customPID, partnerProdId}]), and the payment page itself (POST /payment/page). A billing request with a
 * login token this server did not issue answers 2001 (invalid login token); otherwise it answers a purchase id, the page
 * address and its parameters. The page takes no payment: it reports to the screen through the IAPLibrary bridge
 * (onPaymentResult(id, resJson)) responseCode 1 (not paid), or responseCode 0 with the purchase only when a test's own call
 * has set "package/productId" in StubState.purchases (its product id as its purchase token, as IapHandlers lists it). The signed-in user's subscription list (POST
 * sdk/{version}/apps/purchases/subscription/list, body loginToken) holds the purchases a test has set, each with its
 * product id as its purchase token; a login token this server did not issue answers 10 (login needed).
 */
package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

final class PaymentHandlers {
    static final int PAID = 0;
    static final int NOT_PAID = 1;

    private PaymentHandlers() {
    }

    static void register(StubServer server) {
        server.add((request, state) -> {
            if (!request.method.equals("POST")) return null;
            if (request.path.contains("/entity/user/billing/inapp/") || request.path.endsWith("/entity/user/billing/v1")) {
                return billing(server, request, state);
            }
            if (request.path.equals("/payment/page")) return page(request, state);
            if (request.path.matches("/+sdk/[^/]+/apps/purchases/subscription/list")) return subscriptions(request, state);
            return null;
        });
    }

    private static StubServer.Reply billing(StubServer server, StubServer.Request request, StubState state) throws Exception {
        String loginToken;
        String productId = "";
        String appId = "";
        if (request.body.startsWith("encoding=")) {
            Map<String, String> params = CcsAuthHandlers.decode(request.body, state);
            if (params == null) return CcsAuthHandlers.error("-1003", "invalid nonce");
            loginToken = params.getOrDefault("loginToken", "");
        } else {
            JSONObject body = new JSONObject(request.body.isEmpty() ? "{}" : request.body);
            loginToken = body.optString("loginToken", "");
            JSONArray products = body.optJSONArray("productList");
            if (products != null && products.length() > 0) {
                JSONObject product = products.getJSONObject(0);
                // v16 names the product prodId / aid; the v17 in-app request customPID / partnerProdId (ProductV17)
                productId = product.optString("prodId", product.optString("customPID", ""));
                appId = product.optString("aid", product.optString("partnerProdId", ""));
            }
        }
        if (!state.loginTokens.containsKey(loginToken)) return CcsAuthHandlers.error("2001", "invalid login token");
        String purchaseId = state.randomHex(8);
        String pageParam = "prchsId=" + purchaseId + "&prodId=" + productId + "&aid=" + appId;
        return StubServer.Reply.json(CcsAuthHandlers.result(CcsAuthHandlers.OK, "")
                .put("prchsId", purchaseId).put("prchsState", "")
                .put("paymentPageUrl", server.url() + "/payment/page").put("paymentPageParam", pageParam).toString());
    }

    private static StubServer.Reply subscriptions(StubServer.Request request, StubState state) throws Exception {
        JSONObject body = new JSONObject(request.body.isEmpty() ? "{}" : request.body);
        if (!state.loginTokens.containsKey(body.optString("loginToken", ""))) {
            return StubServer.Reply.json(new JSONObject().put("responseCode", 10).toString());
        }
        JSONArray subscriptions = new JSONArray();
        for (String purchase : state.purchases) {
            int slash = purchase.indexOf('/');
            if (slash < 0) continue;
            String productId = purchase.substring(slash + 1);
            subscriptions.put(new JSONObject().put("packageName", purchase.substring(0, slash)).put("purchaseToken", productId)
                    .put("productId", productId).put("productName", productId).put("status", "ACTIVE"));
        }
        return StubServer.Reply.json(new JSONObject().put("responseCode", 0).put("subscriptions", subscriptions)
                .put("continuationKey", "").toString());
    }

    private static StubServer.Reply page(StubServer.Request request, StubState state) throws Exception {
        Map<String, String> params = CcsAuthHandlers.query(request.body);
        String purchaseId = params.getOrDefault("prchsId", "");
        String productId = params.getOrDefault("prodId", "");
        JSONObject result = new JSONObject().put("responseCode", NOT_PAID);
        for (String purchase : state.purchases) {
            int slash = purchase.indexOf('/');
            if (slash < 0 || productId.isEmpty() || !purchase.substring(slash + 1).equals(productId)) continue;
            result = new JSONObject().put("responseCode", PAID).put("billingKey", "").put("purchaseSignature", "")
                    .put("purchaseDetail", new JSONObject().put("orderId", purchaseId).put("packageName", purchase.substring(0, slash))
                            .put("productId", productId).put("purchaseTime", System.currentTimeMillis())
                            .put("purchaseId", purchaseId).put("purchaseToken", productId));
            break;
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>payment</title></head><body>"
                + "<p>Payment page stand-in: no payment is taken.</p><script>"
                + "if (window.IAPLibrary) IAPLibrary.onPaymentResult(" + JSONObject.quote(purchaseId) + ", "
                + JSONObject.quote(result.toString()) + ");"
                + "</script></body></html>";
        return new StubServer.Reply(200, "text/html; charset=utf-8", html);
    }
}
