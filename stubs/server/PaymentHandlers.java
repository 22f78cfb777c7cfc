/*
 * Server stand-in, payment family (see StubServer): the BMS billing request that the payment screens and the in-house
 * IPC send before they open the payment page (POST .../entity/user/billing/inapp/{version} and
 * .../entity/user/billing/v1, a JSON or encoded body with loginToken and productList[{prodId, aid}] or, in-app v17,
 * [{customPID, partnerProdId}]), and the payment page itself (/payment/page, its parameters posted or in the query). A
 * billing request with a login token this server did not issue answers 2001 (invalid login token); otherwise it opens
 * an order (StubState.orders: the user the token was issued to, the calling package its product names (v17), else the
 * one its User-Agent names last, and the product) and answers its purchase id, its state, the page address and its
 * parameters. The state is "free" (paid, nothing to pay) when a test's own call has set that user's purchase of the
 * package's product in StubState.purchases, else "payment" (the page must take the payment). The page takes no payment:
 * it reports to the screen through the IAPLibrary bridge (onPaymentResult(id, resJson)) responseCode 1 (not paid), or
 * responseCode 0 with the purchase only when the order's purchase is set (its product id as its purchase token, as
 * IapHandlers lists it), and closes an in-house screen through its "android" bridge (webview_finish).
 * Subscriptions (the IAP API, sdk/{version}/apps/...): the signed-in user's list (POST
 * .../apps/purchases/subscription/list, body loginToken) holds that user's purchases of type auto or subscription a
 * test has set, with the state it set as their status and the product id as the purchase token; a subscription's detail
 * (POST .../apps/{package}/purchases/subscription/{purchaseToken}) answers that one, with the price of the product a
 * test registered in StubState.products, or 8 (not owned); its payment method (POST be/api/v1/subscription/paymethod)
 * is none (the stand-in takes no payment) for a subscription the user holds, else 8. The PayPlanet subscription change
 * (POST be/api/v1/subscription/change-ready: loginToken, packageName, the purchaseToken held and the new product's
 * customPId) opens an order for the new product and answers the payment page's address with its parameters as
 * redirectUrl, only for a subscription the user holds (else responseCode 8). A login token this server did not issue
 * answers 10 (login needed).
 * The ONE pay page (POST {IAP v4 host}/payment.iap) and the membership page (POST {mobile web host}/mobilepoc/web/membership/
 * main.omp, through HostProxy) take the member's web token (form field token, a login token issued here) and answer a plain
 * page naming that member; a token this server did not issue is refused (401). A debug payment request (PayActivity's
 * self-test) posts the ONE pay page "data" instead: YOUR_APP_ID, the AES key RSA-encrypted and the request ("appid=...&
 * product_id=...&...") with its metadata AES-encrypted, read as IapCommandHandlers reads the query page's metadata. It names
 * no member: its order is for the app StubState.appIds maps the appid to, its product and the user a test set that purchase
 * for (else none), and it is answered with that order's payment page. A "data" this server cannot read is refused (400).
 */
package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class PaymentHandlers {
    static final int PAID = 0;
    static final int NOT_PAID = 1;
    static final int ITEM_NOT_OWNED = 8;
    static final int NEED_LOGIN = 10;
    private static final Pattern CALLER = Pattern.compile("\\(([^()/ ]+)/[^()]*\\)\\s*$");

    private PaymentHandlers() {
    }

    static void register(StubServer server) {
        server.add((request, state) -> {
            if (request.path.equals("/payment/page")) return page(request, state);
            if (request.is("POST", "/payment.iap")) {
                return request.body.startsWith("data=") ? selfTestPage(request, state) : memberPage(request, state, "ONE pay");
            }
            if (request.is("POST", "/mobilepoc/web/membership/main.omp")) return memberPage(request, state, "membership");
            if (!request.method.equals("POST")) return null;
            if (request.path.contains("/entity/user/billing/inapp/") || request.path.endsWith("/entity/user/billing/v1")) {
                return billing(server, request, state);
            }
            if (request.path.endsWith("/be/api/v1/subscription/change-ready")) return changeReady(server, request, state);
            if (request.path.endsWith("/be/api/v1/subscription/paymethod")) return paymentMethod(request, state);
            String[] p = request.path.replaceFirst("^/+", "").split("/");
            if (p.length < 6 || !p[0].equals("sdk") || !p[2].equals("apps")) return null;
            if (p.length == 6 && p[3].equals("purchases") && p[4].equals("subscription") && p[5].equals("list")) {
                return subscriptions(request, state, null, null);
            }
            if (p.length == 7 && p[4].equals("purchases") && p[5].equals("subscription")) return subscriptions(request, state, p[3], p[6]);
            return null;
        });
    }

    private static StubServer.Reply billing(StubServer server, StubServer.Request request, StubState state) throws Exception {
        String loginToken;
        String productId = "";
        String appId = "";
        String packageName = "";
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
                packageName = product.optString("packageName", "");
            }
        }
        String user = state.loginTokens.get(loginToken);
        if (user == null) return CcsAuthHandlers.error("2001", "invalid login token");
        // else the calling app the User-Agent names last: "... <service>/<version> (<package>/<version code>)"
        Matcher caller = CALLER.matcher(String.valueOf(request.header("User-Agent")));
        if (packageName.isEmpty() && caller.find()) packageName = caller.group(1);
        String purchaseId = order(state, user, packageName, productId);
        return StubServer.Reply.json(CcsAuthHandlers.result(CcsAuthHandlers.OK, "")
                .put("prchsId", purchaseId).put("prchsState", state.purchase(user, packageName, productId) != null ? "free" : "payment")
                .put("paymentPageUrl", server.url() + "/payment/page").put("paymentPageParam", pageParam(purchaseId, productId, appId))
                .toString());
    }

    private static String order(StubState state, String user, String packageName, String productId) {
        String purchaseId = state.randomHex(8);
        state.orders.put(purchaseId, new String[]{user, packageName, productId});
        return purchaseId;
    }

    private static String pageParam(String purchaseId, String productId, String appId) {
        return "prchsId=" + purchaseId + "&prodId=" + URLEncoder.encode(productId, StandardCharsets.UTF_8)
                + "&aid=" + URLEncoder.encode(appId, StandardCharsets.UTF_8);
    }

    /** The user's subscriptions (all packages), or with a package and purchase token that one subscription's detail. */
    private static StubServer.Reply subscriptions(StubServer.Request request, StubState state, String packageName,
                                                  String purchaseToken) throws Exception {
        JSONObject body = new JSONObject(request.body.isEmpty() ? "{}" : request.body);
        String user = state.loginTokens.get(body.optString("loginToken", ""));
        if (user == null) return StubServer.Reply.json(new JSONObject().put("responseCode", NEED_LOGIN).toString());
        JSONArray subscriptions = new JSONArray();
        for (Map.Entry<String, String> purchase : state.purchases.entrySet()) {
            String[] key = purchase.getKey().split("/");
            if (key.length != 4 || !key[0].equals(user) || !(key[3].equals("auto") || key[3].equals("subscription"))) continue;
            if (packageName != null && !(key[1].equals(packageName) && key[2].equals(purchaseToken))) continue;
            JSONObject subscription = new JSONObject().put("packageName", key[1]).put("purchaseToken", key[2])
                    .put("productId", key[2]).put("productName", key[2]).put("status", purchase.getValue());
            JSONObject product = new JSONObject(state.products.getOrDefault(key[1] + "/" + key[2], "{}"));
            if (product.has("price")) subscription.put("productAmount", product.getString("price")).put("paymentAmount", product.getString("price"));
            subscriptions.put(subscription);
        }
        if (packageName == null) {
            return StubServer.Reply.json(new JSONObject().put("responseCode", 0).put("subscriptions", subscriptions)
                    .put("continuationKey", "").toString());
        }
        if (subscriptions.length() == 0) return StubServer.Reply.json(new JSONObject().put("responseCode", ITEM_NOT_OWNED).toString());
        return StubServer.Reply.json(new JSONObject().put("responseCode", 0).put("subscription", subscriptions.get(0)).toString());
    }

    /** The payment method of a subscription the user holds: none, as the stand-in takes no payment. */
    private static StubServer.Reply paymentMethod(StubServer.Request request, StubState state) throws Exception {
        JSONObject body = new JSONObject(request.body.isEmpty() ? "{}" : request.body);
        String user = state.loginTokens.get(body.optString("loginToken", ""));
        if (user == null) return StubServer.Reply.json(new JSONObject().put("responseCode", NEED_LOGIN).toString());
        boolean held = state.purchases.keySet().stream()
                .anyMatch(p -> p.startsWith(user + "/") && p.split("/")[2].equals(body.optString("purchaseToken")));
        return StubServer.Reply.json(new JSONObject().put("responseCode", held ? 0 : ITEM_NOT_OWNED).toString());
    }

    private static StubServer.Reply changeReady(StubServer server, StubServer.Request request, StubState state) throws Exception {
        JSONObject body = new JSONObject(request.body.isEmpty() ? "{}" : request.body);
        String user = state.loginTokens.get(body.optString("loginToken", ""));
        if (user == null) return StubServer.Reply.json(new JSONObject().put("responseCode", NEED_LOGIN).toString());
        String packageName = body.optString("packageName", "");
        String held = state.purchase(user, packageName, body.optString("purchaseToken", ""));
        if (held == null) {
            return StubServer.Reply.json(new JSONObject().put("responseCode", ITEM_NOT_OWNED)
                    .put("responseDetail", new JSONObject().put("resultCode", ITEM_NOT_OWNED).put("resultMsg", "not subscribed")).toString());
        }
        String productId = body.optString("customPId", "");
        String purchaseId = order(state, user, packageName, productId);
        return StubServer.Reply.json(new JSONObject().put("responseCode", 0)
                .put("redirectUrl", server.url() + "/payment/page?" + pageParam(purchaseId, productId, "")).toString());
    }

    /** A page of the member the posted web token names, or 401 for a token not issued here. */
    private static StubServer.Reply memberPage(StubServer.Request request, StubState state, String title) throws Exception {
        String user = state.loginTokens.get(CcsAuthHandlers.query(request.body).getOrDefault("token", ""));
        if (user == null) return new StubServer.Reply(401, "text/plain", "web token not issued");
        return new StubServer.Reply(200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                + title + "</title></head><body><p>" + title + " page stand-in of member " + user + "</p></body></html>");
    }

    /** The payment page of the debug request "data" posts, or 400 for one it cannot read. */
    private static StubServer.Reply selfTestPage(StubServer.Request request, StubState state) throws Exception {
        Map<String, String> params;
        try {
            // after YOUR_APP_ID, the RSA-encrypted key: 344 Base64 characters (256 bytes, a 2048-bit key)
            String data = CcsAuthHandlers.query(request.body).get("data").substring("YOUR_APP_ID".length());
            params = CcsAuthHandlers.query(IapCommandHandlers.decrypt(data.substring(0, 344), data.substring(344)));
        } catch (Exception e) {
            return new StubServer.Reply(400, "text/plain", "unreadable request: " + e);
        }
        String packageName = state.appIds.getOrDefault(params.getOrDefault("appid", ""), "");
        String productId = params.getOrDefault("product_id", "");
        String user = state.purchases.keySet().stream().map(p -> p.split("/"))
                .filter(p -> p[1].equals(packageName) && p[2].equals(productId)).map(p -> p[0]).findFirst().orElse("");
        return page(order(state, user, packageName, productId), state);
    }

    private static StubServer.Reply page(StubServer.Request request, StubState state) throws Exception {
        Map<String, String> params = CcsAuthHandlers.query(request.body.isEmpty() && request.query != null ? request.query : request.body);
        return page(params.getOrDefault("prchsId", ""), state);
    }

    private static StubServer.Reply page(String purchaseId, StubState state) throws Exception {
        String[] order = state.orders.get(purchaseId);
        JSONObject result = new JSONObject().put("responseCode", NOT_PAID);
        if (order != null && state.purchase(order[0], order[1], order[2]) != null) {
            result = new JSONObject().put("responseCode", PAID).put("billingKey", "").put("purchaseSignature", "")
                    .put("purchaseDetail", new JSONObject().put("orderId", purchaseId).put("packageName", order[1])
                            .put("productId", order[2]).put("purchaseTime", System.currentTimeMillis())
                            .put("purchaseId", purchaseId).put("purchaseToken", order[2]));
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>payment</title></head><body>"
                + "<p>Payment page stand-in: no payment is taken.</p><script>"
                + "if (window.IAPLibrary) IAPLibrary.onPaymentResult(" + JSONObject.quote(purchaseId) + ", "
                + JSONObject.quote(result.toString()) + ");"
                + "if (window.android && android.webview_finish) android.webview_finish();"
                + "</script></body></html>";
        return new StubServer.Reply(200, "text/html; charset=utf-8", html);
    }
}
