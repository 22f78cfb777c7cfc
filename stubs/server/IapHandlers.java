/*
 * Server stand-in, in-app purchase family (see StubServer): the IAP API that app/iap/extern/IapExternDataSourceImpl
 * calls through api2.PurchaseApi (the "api/..." routes of API version 5 and the "sdk/v{N}/apps/{packageName}/..."
 * routes of 6 and later). Billing answers unpaid: the purchase list holds only the purchases a test's own call has set
 * in StubState.purchases for the signed-in user (the one the login token was issued to) and the package, each with the
 * product id as its purchase id and token; consuming, acknowledging or managing the recurring payment of anything else
 * answers 8 (item not owned); acknowledged or managed, a purchase stays owned. Product details list those of the
 * requested product ids that a test has registered in StubState.products for the package and type; other ids are left
 * out. A store service's subscription status ("sdk/v{N}/services/{serviceName}/subscription") is subscribed only while
 * a test has set a purchase under the service's name (the service name as its package) for the user. A login token this
 * server did not issue answers 10 (login needed). The environment (an app's, and the signed-in user's check
 * sdk/v{N}/env/verify) is always commercial (US015402, EnvMode.COMMERCIAL): the stand-in serves no sandbox.
 */
package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

final class IapHandlers {
    static final int OK = 0;
    static final int ITEM_NOT_OWNED = 8;
    static final int NEED_LOGIN = 10;

    private IapHandlers() {
    }

    static void register(StubServer server) {
        server.add((request, state) -> {
            String[] route = route(request);
            if (route == null) return null;
            JSONObject body = new JSONObject(request.body.isEmpty() ? "{}" : request.body);
            String user = state.loginTokens.get(body.optString("loginToken", ""));
            if (user == null) return reply(NEED_LOGIN);
            String owner = user + "/" + route[1] + "/";
            String packageName = route[1];
            switch (route[0]) {
                case "service":
                    return StubServer.Reply.json(new JSONObject().put("responseCode", OK).put("subscription", new JSONObject()
                            .put("isSubscribed", state.purchases.keySet().stream().anyMatch(p -> p.startsWith(owner)))).toString());
                case "env":
                    return StubServer.Reply.json(new JSONObject().put("responseCode", OK).put("env", "US015402").toString());
                case "purchases":
                    return purchases(state, owner, packageName);
                case "products":
                    return products(state, packageName, route[2], body.optJSONArray("productIdList"));
                case "consume":
                    return consume(state, owner + route[2] + "/", route[2]);
                case "acknowledge":
                case "recurring":
                    return acknowledge(state, user, packageName, route[2]);
                default:
                    return null;
            }
        });
    }

    /** {call, packageName (or service name), purchase id/token or product type} of a request this family answers, or null. */
    private static String[] route(StubServer.Request request) {
        if (!request.method.equals("POST")) return null;
        String[] p = request.path.replaceFirst("^/+", "").split("/");
        if (p.length >= 5 && p[0].equals("api") && p[1].equals("etc") && p[2].equals("env")) return new String[]{"env", p[4], null};
        if (p.length >= 6 && p[0].equals("api") && p[1].equals("purchase") && p[2].equals("list")) return new String[]{"purchases", p[4], null};
        if (p.length == 6 && p[0].equals("api") && p[1].equals("product") && p[2].equals("details")) return new String[]{"products", p[4], p[5]};
        if (p.length == 4 && p[0].equals("sdk") && p[2].equals("env") && p[3].equals("verify")) return new String[]{"env", null, null};
        if (p.length == 5 && p[0].equals("sdk") && p[2].equals("services") && p[4].equals("subscription")) return new String[]{"service", p[3], null};
        if (p.length >= 4 && p[0].equals("sdk") && p[2].equals("apps")) {
            if (p.length == 5 && p[4].equals("env")) return new String[]{"env", p[3], null};
            if (p.length == 6 && p[4].equals("products")) return new String[]{"products", p[3], p[5]};
            if (p.length >= 6 && p[4].equals("purchases") && !p[5].equals("subscription")) {
                if (p.length == 8 && p[5].equals("inapp") && p[7].equals("consume")) return new String[]{"consume", p[3], p[6]};
                if (p.length == 8 && p[5].equals("all") && p[7].equals("acknowledge")) return new String[]{"acknowledge", p[3], p[6]};
                if (p.length == 8 && p[5].equals("auto")) return new String[]{"recurring", p[3], p[6]};
                if (p.length == 6 || (p.length == 8 && p[6].equals("patch"))) return new String[]{"purchases", p[3], null};
            }
        }
        return null;
    }

    private static StubServer.Reply purchases(StubState state, String owner, String packageName) throws Exception {
        JSONArray ids = new JSONArray();
        JSONArray details = new JSONArray();
        JSONArray signatures = new JSONArray();
        for (String purchase : state.purchases.keySet()) {
            if (!purchase.startsWith(owner)) continue;
            String productId = purchase.substring(owner.length(), purchase.lastIndexOf('/'));
            ids.put(productId);
            details.put(new JSONObject().put("packageName", packageName).put("productId", productId)
                    .put("purchaseId", productId).put("purchaseToken", productId).put("purchaseState", 0));
            signatures.put("");
        }
        return StubServer.Reply.json(new JSONObject().put("responseCode", OK).put("productIdList", ids)
                .put("purchaseDetailList", details).put("purchaseSignatureList", signatures).put("continuationKey", "").toString());
    }

    private static StubServer.Reply products(StubState state, String packageName, String type, JSONArray productIds) throws Exception {
        JSONArray details = new JSONArray();
        for (int i = 0; productIds != null && i < productIds.length(); i++) {
            String product = state.products.get(packageName + "/" + productIds.getString(i));
            if (product == null) continue;
            JSONObject detail = new JSONObject(product);
            if (type.equals(detail.optString("type"))) details.put(detail);
        }
        return StubServer.Reply.json(new JSONObject().put("responseCode", OK).put("productDetailList", details).toString());
    }

    private static StubServer.Reply consume(StubState state, String purchase, String purchaseToken) throws Exception {
        if (!state.purchases.keySet().removeIf(p -> p.startsWith(purchase))) return reply(ITEM_NOT_OWNED);
        return StubServer.Reply.json(new JSONObject().put("responseCode", OK).put("purchaseToken", purchaseToken).toString());
    }

    private static StubServer.Reply acknowledge(StubState state, String user, String packageName, String purchaseToken) throws Exception {
        if (state.purchase(user, packageName, purchaseToken) == null) return reply(ITEM_NOT_OWNED);
        return StubServer.Reply.json(new JSONObject().put("responseCode", OK).put("purchaseToken", purchaseToken).toString());
    }

    private static StubServer.Reply reply(int code) throws Exception {
        return StubServer.Reply.json(new JSONObject().put("responseCode", code).toString());
    }
}
